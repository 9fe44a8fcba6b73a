package zixun.digu.ke.main.personal.task

import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.quadario.common.mvpBase.BaseModel
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.mvpBase.BaseView
import com.quadario.common.net.NetCallBack
import com.quadario.common.utils.GsonUtil
import java.io.Serializable
import zixun.digu.ke.api.ApiClient

class TaskContract {
    data class Entity(
            var pcid: Long,
            var type: Int = 1,   // 任务类型
            var gold: Int,      // 任务奖励
            var status: Int,// 任务状态
            var desc: String     // 任务描述
    ) : Serializable

    interface TaskView : BaseView<List<Entity>> 
    class TaskModel : BaseModel() {
        fun fetchTasks(context: Context, callback: NetCallBack<JsonObject>) {
            val params = requestMap(context, HashMap())
            ApiClient.getInstance().request("news.TaskHandler.taskHall", params, callback)
        }
    }

    class TaskPresenter(view: TaskView) : BasePresenter<TaskView,TaskModel>(view) {

        private var pcid:Long? =null

        override fun createModel(): TaskModel {
            return newModel()
        }

        protected open fun newModel(): TaskModel {
            return TaskModel()
        }
        fun handleIntent(intent: Intent?) {
            // A missing "pcid" extra gives 0, not null; pcid stays null only when the intent
            // itself is null.
            pcid = intent?.getLongExtra("pcid", 0)
        }
        fun getPcid(): Long?{
            return pcid
        }
        fun loadTaskList(context: Context) {
            // Unlike the address call, this callback is wrapped by addCallback before it reaches
            // the model.
            model?.fetchTasks(context, addCallback(object : NetCallBack<JsonObject> {
                override fun success(jsonElement: JsonObject) {
                    handleSuccess(jsonElement)
                }

                fun handleSuccess(jsonElement: JsonObject) {
                    // The view is checked before parsing, so a response arriving after the view is
                    // gone is never parsed.
                    if (getView() != null && getView()!!.isActive()) {
                        // A response without a "ja" array fails here rather than delivering an
                        // empty list.
                        val jsonString = jsonElement.getAsJsonArray("ja").toString()
                        val data = GsonUtil.jsonToList(jsonString, Entity::class.java)

                        getView()?.loadDataSuccess(data)
                    }
                }

                // The failure is forwarded only to an active view; code and throwable are not
                // passed on.
                override fun onfail(message: String?, code: Int, throwable: Throwable) {
                    if (getView() != null && getView()!!.isActive()) {
                        getView()?.loadDataFail(message)
                    }
                }
            }))
        }
    }
}
