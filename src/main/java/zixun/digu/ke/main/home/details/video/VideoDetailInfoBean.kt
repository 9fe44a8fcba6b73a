package zixun.digu.ke.main.home.details.video

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoDetailInfoBean(
		@SerializedName("istop") val isTop: Int,
		val commentsCount: String,
		val newsId: String,
		val articleAuthor: String,
		val cateName: String,
		val articleHot: Int,
		val articleTitle: String,
		val videoUrl: String,
		val videoDuration: Int,
		val shortName: String,
		var rewardStatus: Int,
		@SerializedName("hasvideo") val hasVideo: Int,
		@SerializedName("publish_time") val publishTime: Long,
		val image_url: String,
		var isRead: Boolean=false,
		@SerializedName("newshtml") val newsHtml: String,
		@SerializedName("wxshareurl") var wxShareUrl: String
) : Serializable
