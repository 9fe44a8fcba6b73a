/*
 * Gson model of a search response: the top-level object holds a news list read from JSON key "ja"
 * and a video list from "jv", and each nested class maps its snake_case keys onto camelCase
 * properties via @SerializedName. Every class implements Serializable, so a whole result, lists
 * included, can be serialized together.
 */
package zixun.digu.ke.main.home.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills fields reflectively and does not enforce Kotlin nullability, so an absent "ja" or
 * "jv" key leaves that list null despite its non-null type.
 */
data class SearchResult(
    @SerializedName("ja")
    val news: List<SearchNews>,

    @SerializedName("jv")
    val videos: List<SearchVideo>
) : Serializable {

    /**
     * Replaces the data-class toString, labelling output "SearchResultBean"; the lists print
     * through the nested overrides below.
     */
    override fun toString(): String =
        "SearchResultBean(news=$news, videos=$videos)"

    /**
     * commentsCount is the only var, so a count can change after parsing; since equals and
     * hashCode include it, changing it alters the item's hash.
     */
    data class SearchNews(
        val articleAuthor: String,
        val articleHot: Int,
        val articleTitle: String,
        val articleTop: Int,
        val cateName: String,
        var commentsCount: Int,
        @SerializedName("date_time")
        val dataTime: String,
        @SerializedName("publish_time")
        val publishTime: String,
        @SerializedName("hasvideo")
        val hasVideo: Int,
        @SerializedName("image_url")
        val imageUrls: String,
        @SerializedName("istop")
        val isTop: Int,
        val newsId: String,
        val shortName: String
    ) : Serializable {

        /**
         * Prints with the label "SearchNewInfo", not the class name.
         */
        override fun toString(): String =
            "SearchNewInfo(articleAuthor=$articleAuthor, articleHot=$articleHot, articleTitle=$articleTitle, " +
                "articleTop=$articleTop, cateName=$cateName, commentsCount=$commentsCount, dataTime=$dataTime, " +
                "publishTime=$publishTime, hasVideo=$hasVideo, imageUrls=$imageUrls, isTop=$isTop, " +
                "newsId=$newsId, shortName=$shortName)"
    }


    /**
     * Reuses SearchNews's key mappings for date_time, publish_time, hasvideo and istop; viewCount
     * and videoDuration stay strings as received.
     */
    data class SearchVideo(
        val videoAuthor: String,
        val videoDuration: String,
        val videoHot: Int,
        val videoTitle: String,
        val videoUrl: String,
        val viewCount: String,
        val cateName: String,
        var commentsCount: Int,
        @SerializedName("date_time")
        val dataTime: String,
        @SerializedName("publish_time")
        val publishTime: String,
        @SerializedName("hasvideo")
        val hasVideo: Int,
        val videoImage: String,
        @SerializedName("istop")
        val isTop: Int,
        val newsId: String,
        val shortName: String,
        @SerializedName("newshtml")
        val newsHtml: String,
        @SerializedName("wxshareurl")
        val wxShareUrl: String

    ) : Serializable {

        /**
         * Prints with the label "SearchVideoInfo".
         */
        override fun toString(): String =
            "SearchVideoInfo(videoAuthor=$videoAuthor, videoDuration=$videoDuration, videoHot=$videoHot, " +
                "videoTitle=$videoTitle, videoUrl=$videoUrl, viewCount=$viewCount, cateName=$cateName, " +
                "commentsCount=$commentsCount, dataTime=$dataTime, publishTime=$publishTime, hasVideo=$hasVideo, " +
                "videoImage=$videoImage, isTop=$isTop, newsId=$newsId, shortName=$shortName, " +
                "newsHtml=$newsHtml, wxShareUrl=$wxShareUrl)"
    }



}
