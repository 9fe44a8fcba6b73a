/*
 * Gson maps the JSON keys mychannel and rmchannel onto two channel lists; either list is null when
 * its key is absent.
 */
package zixun.digu.ke.main.home.video

import java.io.Serializable

import com.google.gson.annotations.SerializedName

import zixun.digu.ke.ad2.CategoryBrief

data class VideoChannelBean(
        @SerializedName("mychannel")
        val myChannel: List<CategoryBrief>?,
        @SerializedName("rmchannel")
        val rmChannel: List<CategoryBrief>?
):Serializable
