/*
 * Holds one page of related news parsed by Gson from a JSON array under the key "ja".
 */
package zixun.digu.ke.main.home.search.related.news

import com.google.gson.annotations.SerializedName
import zixun.digu.ke.main.home.search.SearchResult
import java.io.Serializable

data class RelatedNewsBean(@SerializedName("ja") val relatedNews: List<SearchResult.SearchNews>) : Serializable
