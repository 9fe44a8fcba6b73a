/*
 * Maps a news item's JSON ids, Int flags, HTML and share URL, with recommended videos read from
 * the ja key.
 */
package zixun.digu.ke.main.home.details.video

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializing the whole bean also needs each recommendation to be Serializable, which
 * VideoDetailInfoBean is.
 */
data class VideoRecommendBean(
		val newsId: String,
		val cateName: String,
		val shortName: String,
		@SerializedName("userid") val userId: String,
		@SerializedName("ja") val recommends: List<VideoDetailInfoBean>,
		val share: Int,//是否已经分享
		@SerializedName("readed") val read: Int,//是否已读
		@SerializedName("newshtml") val newsHtml: String,
		@SerializedName("wxshareurl") val wxShareUrl: String,
		@SerializedName("iscoll") val isColl: Int,
		@SerializedName("rewardStatus") val rewardStatus: Int
) : Serializable
