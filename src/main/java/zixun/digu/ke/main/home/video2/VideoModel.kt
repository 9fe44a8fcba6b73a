/*
 * Builds the paging params, turns them into a body through BaseModel.requestMap and posts it to
 * the video list method. The raw reply goes to the callback.
 */
package zixun.digu.ke.main.home.video2

import android.app.Activity
import com.google.gson.JsonObject
import com.quadario.common.mvpBase.BaseModel
import com.quadario.common.net.NetCallBack

import zixun.digu.ke.api.ApiClient

/**
 * Requests a page of a video channel's feed.
 */
class VideoModel : BaseModel() {

    /**
     * Page 0 is the newest page. minTime and maxTime are the range of publish times the feed has
     * shown so far (0 and 0 before the first page).
     */
    fun requestVideos(activity: Activity, page: Int, channelType: String, shortName: String, minTime: Long, maxTime: Long,
                      callback: NetCallBack<JsonObject>) {
        val param = HashMap<String, Any>()
        // Same keys as the news feed's HomeModel, so paging works the same way; only the method
        // name differs.
        param["cPage"] = page
        param["channelType"] = channelType
        param["shortName"] = shortName
        param["minTime"] = minTime
        param["maxTime"] = maxTime
        ApiClient.getInstance().request("ktt.KttNewsHandler.getVideoListBD", requestMap(activity, param), callback)
    }
}
