package zixun.digu.ke.main.home.details.video

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Read from the feed's JSON (articleTitle, articleAuthor, image_url) and from a search video's
 * (videoTitle, videoAuthor, videoImage) alike.
 */
data class VideoDetailInfoBean(
		@SerializedName("istop") val isTop: Int,
		val commentsCount: String,
		val newsId: String,
		@SerializedName(value = "articleAuthor", alternate = ["videoAuthor"]) val articleAuthor: String,
		val cateName: String,
		val articleHot: Int,
		@SerializedName(value = "articleTitle", alternate = ["videoTitle"]) val articleTitle: String,
		val videoUrl: String,
		val videoDuration: Int,
		val shortName: String,
		var rewardStatus: Int,
		@SerializedName("hasvideo") val hasVideo: Int,
		@SerializedName("publish_time") val publishTime: Long,
		@SerializedName(value = "image_url", alternate = ["videoImage"]) val image_url: String,
		var isRead: Boolean=false,
		@SerializedName("newshtml") val newsHtml: String,
		@SerializedName("wxshareurl") var wxShareUrl: String
) : Serializable
