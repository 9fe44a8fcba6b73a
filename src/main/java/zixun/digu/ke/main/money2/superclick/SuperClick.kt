/*
 * Holds the data types, view contract, presenter and model for a task list and for reporting a
 * task's new type. The presenter asks its model, which builds a request with requestMap and sends
 * it through ApiClient to one of two handler names. Callbacks return early unless the view is
 * still active. A list response is turned into an Entity and passed to loadDataSuccess, and a type
 * update reads "gold" from the response and passes it to updateGold. Either failure goes to
 * loadDataFail.
 */
package zixun.digu.ke.main.money2.superclick

import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.quadario.common.mvpBase.BaseModel
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.mvpBase.BaseView
import com.quadario.common.net.NetCallBack
import com.quadario.common.utils.GsonUtil
import com.quadario.common.utils.LogUtil
import zixun.digu.ke.ad2.DownloadAdInfo
import zixun.digu.ke.api.ApiClient
import java.io.Serializable

/**
 * @ClassName: SuperClick
 */
class SuperClick {

    /**
     * Built by GsonUtil from the whole response object: JSON "ja" fills tasks and "secondtime"
     * fills secondTime, and tasks is null when "ja" is absent.
     */
    data class Entity(
            @SerializedName("ja") val tasks:List<Task>?,
            @SerializedName("secondtime") val secondTime:Long) : Serializable

    /**
     * begin defaults to false, and Serializable lets an instance be put into an Intent or Bundle
     * extra.
     */
    data class DoubleTask(val tasks: List<Task>,val begin:Boolean = false) : Serializable

    data class Task(val pcid:Long,var type:Int, var title:String,
        val gold:Int,val shortName:String?,val channelType:Int,
                    var status:Int,val desc:String?): Serializable

    interface SuperClickView:BaseView<Entity> {
        /**
         * Receives the pcid given to updateTaskType together with the "gold" integer from that
         * call's response.
         */
        fun updateGold(pcid:Long,gold:Int)
    }

    /**
     * Each outcome carries pcid and type, so the receiver can tell which task the result belongs
     * to.
     */
    interface ResultCallback {
        fun onSuccess(info: DownloadAdInfo,pcid:Long,type: Int,gold:Int)
        fun onFailure(errMsg:String,pcid:Long,type:Int,shortName: String)
    }

    class SuperClickPresenter(view:SuperClickView): BasePresenter<SuperClickView, BaseModel>(view) {
        /**
         * The loadTasks and updateTaskType methods below cast model to SuperClickModel, so
         * whatever newModel returns must be of that type.
         */
        override fun createModel(): BaseModel = newModel()

        protected fun newModel():SuperClickModel{
            return SuperClickModel()
        }


        fun loadTasks(context: Context){
            (model as SuperClickModel?)?.loadTasks(context,object : NetCallBack<JsonObject>(){
                override fun success(o: JsonObject?) {
                    // A null success body throws here instead of reaching the view.
                    handleTasks(o!!)
                }
                private fun handleTasks(json: JsonObject){
                    // Stops UI updates once the view is detached or no longer active.
                    if(view == null ||!view!!.isActive){
                        return
                    }
                    LogUtil.e("gson >> $json")
                    // The JsonObject is turned back into text because GsonUtil maps from a string
                    // to Entity.
                    val data = json.toString()
                    val entity = GsonUtil.GsonToBean(data,Entity::class.java)
                    view?.loadDataSuccess(entity)
                }

                override fun onfail(message: String?, code: Int, e: Throwable) {
                    if(view == null ||!view!!.isActive){
                        return
                    }
                    view?.loadDataFail(message)
                }
            })
        }


        fun updateTaskType(context: Context,pcid: Long,type:Int){
            (model as SuperClickModel?)?.updateTaskType(context,pcid,type,object : NetCallBack<JsonObject>(){
                override fun success(o: JsonObject?) {
                    handleGold(o!!)
                }

                private fun handleGold(json: JsonObject){
                    if(view == null ||!view!!.isActive){
                        return
                    }
                    // A response without a numeric "gold" field makes this line throw.
                    val gold = json["gold"].asInt
                    view?.updateGold(pcid,gold)
                }

                override fun onfail(message: String?, code: Int, e: Throwable) {
                    if(view == null ||!view!!.isActive){
                        return
                    }
                    // A failed type update is reported through the same loadDataFail path as a
                    // failed list load.
                    view?.loadDataFail(message)
                }
            })
        }
        fun handleIntent(intent: Intent) {
        }

    }

    class SuperClickModel:BaseModel() {

        /**
         * Sends no parameters of its own, and requestMap builds the payload from the context and
         * the empty map.
         */
        fun loadTasks(context: Context,callBack: NetCallBack<JsonObject>){
            val map = HashMap<String,Any>()
            val data = requestMap(context,map)
            ApiClient.getInstance().request("ktt.KttTaskHandler.getChaoJiDian", data, callBack)

        }

        /**
         * The server receives the task id as "pcid" and the new value as "type".
         */
        fun updateTaskType(context: Context,pcid: Long,type:Int,callBack: NetCallBack<JsonObject>){
            val map = HashMap<String,Any>()
            map["pcid"] = pcid
            map["type"] = type

            val data = requestMap(context,map)
            ApiClient.getInstance().request("ktt.KttTaskHandler.setChaoJiDian", data, callBack)

        }
    }
}
