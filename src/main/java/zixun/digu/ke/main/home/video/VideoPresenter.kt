/*
 * Bridges VideoView and the video VideoModel. getLocalChannels answers from the device at once,
 * and requestChannels fetches from the server, stores the reply, then hands the chosen channels to
 * the view. A failure only passes its message to an active view.
 */
package zixun.digu.ke.main.home.video

import android.app.Activity
import android.content.Context
import com.google.gson.JsonObject
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.net.NetCallBack
import com.quadario.common.utils.GsonUtil

import zixun.digu.ke.ad2.CategoryBrief

/**
 * Loads the video channels from the device and the network; a network result is stored before
 * the view gets the chosen channels.
 */
class VideoPresenter(view: VideoView) : BasePresenter<VideoView, VideoModel>(view) {

    override fun createModel(): VideoModel {
        return VideoModel()
    }

    /**
     * The stored channels, or null when none are stored (or there is no context).
     */
    fun getLocalChannels(context: Context?, isSelect: Boolean): ArrayList<CategoryBrief>? {
        if (context == null) return null
        val channels = model?.loadLocalChannels(context, isSelect)
        // An empty table is reported as null, like a missing context, so callers need one check
        // before falling back to the network. A non-empty result is copied into a new ArrayList.
        return if (channels == null || channels.isEmpty()) null else ArrayList(channels)
    }

    fun requestChannels(activity: Activity) {
        model?.requestChannels(activity, addCallback(object : NetCallBack<JsonObject>() {
            override fun success(jsonElement: JsonObject) {
                // An inactive or missing view ends the handler, so nothing is stored for it.
                if (getView()?.isActive() != true) return
                // A null bean ends the handler without storing anything or telling the view.
                val bean: VideoChannelBean = GsonUtil.GsonToBean(jsonElement.toString(), VideoChannelBean::class.java) ?: return
                model?.saveChannels(activity, bean)
                getView()?.updateChannels(bean.myChannel)
            }

            override fun onfail(message: String?, code: Int, throwable: Throwable?) {
                if (getView()?.isActive() != true) return
                getView()?.loadDataFail(message)
            }
        }))
    }
}
