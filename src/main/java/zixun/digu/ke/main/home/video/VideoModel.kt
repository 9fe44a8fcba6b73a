/*
 * Fetches the video channel lists from the server and reads or writes them in the local video
 * channel table. saveChannels sets each channel's select flag from the list it arrived in, and
 * loadLocalChannels later filters on that flag.
 */
package zixun.digu.ke.main.home.video

import android.app.Activity
import android.content.Context
import com.google.gson.JsonObject
import com.quadario.common.mvpBase.BaseModel
import com.quadario.common.net.NetCallBack

import zixun.digu.ke.ad2.CategoryBrief
import zixun.digu.ke.api.ApiClient
import zixun.digu.ke.db.DbRepos
import zixun.digu.ke.db.gen.VideoChannelEntityDao

/**
 * Video channels: fetched with the news channel method under type 1, and kept on the device.
 */
class VideoModel : BaseModel() {

    fun requestChannels(activity: Activity, callback: NetCallBack<JsonObject>) {
        val param = HashMap<String, Any>()
        // Type 1 asks for the video channels; the news tab sends 0 to the same method.
        param["type"] = 1
        ApiClient.getInstance().request("ktt.KttNewsHandler.getChannelBD", requestMap(activity, param), callback)
    }

    /**
     * @param isSelect true: the chosen channels; false: the recommended ones
     */
    fun loadLocalChannels(context: Context, isSelect: Boolean): List<CategoryBrief> {
        // No ordering is applied, so channels come back in the database's order.
        return DbRepos.getVideoChannelRepo(context).queryBuilder()
                .where(VideoChannelEntityDao.Properties.IsSelect.eq(isSelect))
                .list()
    }

    /**
     * Marks the chosen channels selected and the recommended ones not, and stores both.
     */
    fun saveChannels(context: Context, bean: VideoChannelBean) {
        val repo = DbRepos.getVideoChannelRepo(context)
        // A null list is skipped, so a reply carrying only one list writes only that group.
        bean.myChannel?.let { channels ->
            channels.forEach { it.isSelect = true }
            repo.insertAll(channels)
        }
        bean.rmChannel?.let { channels ->
            channels.forEach { it.isSelect = false }
            repo.insertAll(channels)
        }
    }
}
