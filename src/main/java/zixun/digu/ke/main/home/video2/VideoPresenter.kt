/*
 * Forwards paging values to the video2 VideoModel. While the view is active, it delivers either a
 * parsed HomeBeans page or the failure message.
 */
package zixun.digu.ke.main.home.video2

import android.app.Activity
import com.google.gson.JsonObject
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.net.NetCallBack
import com.quadario.common.utils.GsonUtil

import zixun.digu.ke.main.home.feed.HomeBeans

/**
 * Loads the pages of a video channel and hands each to the view as HomeBeans.
 */
class VideoPresenter(view: VideoView) : BasePresenter<VideoView, VideoModel>(view) {

    override fun createModel(): VideoModel {
        return VideoModel()
    }

    fun requestVideos(activity: Activity, page: Int, channelType: String, shortName: String, minTime: Long, maxTime: Long) {
        model?.requestVideos(activity, page, channelType, shortName, minTime, maxTime, addCallback(object : NetCallBack<JsonObject>() {
            override fun success(jsonElement: JsonObject) {
                // An inactive or missing view drops the reply, so a page closed during the request
                // gets no update.
                if (getView()?.isActive() != true) return
                // The reply JsonObject is turned back into text and parsed as HomeBeans before
                // delivery.
                getView()?.loadDataSuccess(GsonUtil.GsonToBean(jsonElement.toString(), HomeBeans::class.java))
            }

            override fun onfail(message: String?, code: Int, throwable: Throwable?) {
                if (getView()?.isActive() != true) return
                getView()?.loadDataFail(message)
            }
        }))
    }
}
