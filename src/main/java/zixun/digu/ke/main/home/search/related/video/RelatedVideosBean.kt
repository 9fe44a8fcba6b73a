/*
 * Holds one page of related videos that Gson reads from a JSON array under the key "ja".
 */
package zixun.digu.ke.main.home.search.related.video

import com.google.gson.annotations.SerializedName
import zixun.digu.ke.main.home.search.SearchResult
import java.io.Serializable

data class RelatedVideosBean(@SerializedName("ja") val relatedVideos: List<SearchResult.SearchVideo>) : Serializable
