/*
 * Runs a task hall screen: loading task lists, the daily sign-in, share tasks, reward claims and
 * invite-code binding, each as one TaskModel request to a named endpoint. Each TaskPresenter
 * request passes its callback through addCallback. On reply it either parses the whole JSON object
 * with GsonUtil or reads single fields, and it calls TaskView only while the view is present and
 * active. Claiming a reward and binding an invite code both end in reloadTasks, so the view can
 * fetch the lists again. handleIntent keeps a "pcid" read from the opening Intent for getPcid.
 */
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
import zixun.digu.ke.ad2.ShareInfo
import zixun.digu.ke.api.ApiClient
import zixun.digu.ke.main.c.TaskFragmentBean
import zixun.digu.ke.main.money2.SignBean

class TaskContract {
    data class Entity(
            var pcid: Long,
            var type: Int = 1,   // 任务类型
            var gold: Int,      // 任务奖励
            var status: Int,// 任务状态
            var desc: String     // 任务描述
    ) : Serializable

    /**
     * The task hall: its task lists, the daily sign-in, share tasks and reward claims.
     */
    interface TaskView : BaseView<Any> {
        fun showTasks(bean: TaskFragmentBean?)
        fun onTaskError(error: String)
        fun showSign(bean: SignBean?)
        fun onSignSuccess(s: String?)
        fun onSignError(error: String)
        fun showShareInfo(info: ShareInfo?)
        fun onShareSuccess(pcid: Int?, type: Int?)
        fun reloadTasks()
        fun showToast(s: String?)
        fun showMessage(s: String?)
        fun showError(error: String)
        fun showActivityToast(s: String?)
    }
    class TaskModel : BaseModel() {
        /**
         * Sends no parameters of its own beyond what requestMap builds from the context.
         */
        fun fetchTasks(context: Context, callback: NetCallBack<JsonObject>) {
            val params = requestMap(context, HashMap())
            ApiClient.getInstance().request("news.TaskHandler.taskHall", params, callback)
        }

        fun signIn(context: Context, callback: NetCallBack<JsonObject>) {
            val params = requestMap(context, HashMap<String, Any>())
            ApiClient.getInstance().request("news.SignHandler.signIn", params, callback)
        }

        /**
         * fetchShareConfig and reportShare send the same "type" parameter to different endpoints:
         * the first fetches what to share, the second reports a share as done.
         */
        fun fetchShareConfig(context: Context, shareType: Int, callback: NetCallBack<JsonObject>) {
            val params = HashMap<String, Any>()
            params["type"] = shareType
            ApiClient.getInstance().request("ktt.KttUserHandler.shareConfigNew", requestMap(context, params), callback)
        }

        fun reportShare(context: Context, shareType: Int, callback: NetCallBack<JsonObject>) {
            val params = HashMap<String, Any>()
            params["type"] = shareType
            ApiClient.getInstance().request("ktt.KttUserHandler.share", requestMap(context, params), callback)
        }

        /**
         * Both ids go in the request, since the reward is named by the task's pcid together with
         * its type.
         */
        fun claimTaskReward(context: Context, type: Int, pcid: Int, callback: NetCallBack<JsonObject>) {
            val params = HashMap<String, Any>()
            params["pcid"] = pcid
            params["type"] = type
            ApiClient.getInstance().request("news.TaskHandler.taskHallCallback", requestMap(context, params), callback)
        }

        fun bindInviteCode(context: Context, inviteCode: String, callback: NetCallBack<JsonObject>) {
            val params = HashMap<String, Any>()
            params["inviteCode"] = inviteCode
            ApiClient.getInstance().request("ktt.KttUserHandler.setInviteNewN", requestMap(context, params), callback)
        }
    }

    class TaskPresenter(view: TaskView) : BasePresenter<TaskView,TaskModel>(view) {

        /**
         * Stays null until handleIntent runs, and stays null afterwards if that call got a null
         * Intent.
         */
        private var pcid:Long? =null

        override fun createModel(): TaskModel {
            return newModel()
        }

        protected open fun newModel(): TaskModel {
            return TaskModel()
        }
        fun handleIntent(intent: Intent?) {
            // getLongExtra falls back to 0 when the extra is missing. An Intent without "pcid"
            // gives 0L, while a null Intent gives null.
            pcid = intent?.getLongExtra("pcid", 0)
        }
        fun getPcid(): Long?{
            return pcid
        }
        fun loadTaskList(context: Context) {
            // The whole reply object, not one field of it, is mapped onto TaskFragmentBean.
            model?.fetchTasks(context, addCallback(object : NetCallBack<JsonObject>() {
                override fun success(jsonElement: JsonObject) {
                    handleSuccess(jsonElement)
                }

                fun handleSuccess(jsonElement: JsonObject) {
                    if (getView() != null && getView()!!.isActive()) {
                        val data = GsonUtil.GsonToBean(jsonElement.toString(), TaskFragmentBean::class.java)

                        getView()?.showTasks(data)
                    }
                }

                override fun onfail(message: String?, code: Int, throwable: Throwable?) {
                    if (getView() != null && getView()!!.isActive()) {
                        // onTaskError takes a non-null String, so a null failure message becomes
                        // "".
                        getView()?.onTaskError(message ?: "")
                    }
                }
            }))
        }

        /**
         * Signs in for today. The reply is the sign-in state; its "gold" is the reward this call
         * paid, absent once today is already signed.
         */
        fun signIn(context: Context) {
            model?.signIn(context, addCallback(object : NetCallBack<JsonObject>() {
                override fun success(jsonElement: JsonObject) {
                    // One check covers both cases: a null view makes the expression null, and an
                    // inactive view makes it false; either way nothing is shown.
                    if (getView()?.isActive() != true) return
                    val bean = GsonUtil.GsonToBean(jsonElement.toString(), SignBean::class.java)
                    getView()?.showSign(bean)
                    // gold is read from the raw JSON apart from SignBean. A reply of {"gold":10}
                    // calls showSign and then onSignSuccess("10"), while a missing or JSON-null
                    // gold calls showSign only.
                    val gold = jsonElement.get("gold")
                    if (gold != null && !gold.isJsonNull) {
                        getView()?.onSignSuccess(gold.asString)
                    }
                }

                override fun onfail(message: String?, code: Int, throwable: Throwable?) {
                    if (getView()?.isActive() != true) return
                    getView()?.onSignError(message ?: "")
                }
            }))
        }

        /**
         * Opens a share task: loads what to share for the share type and hands it to the view.
         */
        fun openTask(context: Context, shareType: Int) {
            model?.fetchShareConfig(context, shareType, addCallback(object : NetCallBack<JsonObject>() {
                override fun success(jsonElement: JsonObject) {
                    if (getView()?.isActive() != true) return
                    val info = GsonUtil.GsonToBean(jsonElement.toString(), ShareInfo::class.java)
                    // The reply does not carry the share type, so the requested one is stamped on.
                    info?.shareType = shareType
                    getView()?.showShareInfo(info)
                }

                override fun onfail(message: String?, code: Int, throwable: Throwable?) {
                    if (getView()?.isActive() != true) return
                    getView()?.showError(message ?: "")
                }
            }))
        }

        /**
         * Reports a finished share; the reply names the share task ("pcid") it counted for.
         */
        fun reportShareReward(context: Context, shareType: Int) {
            model?.reportShare(context, shareType, addCallback(object : NetCallBack<JsonObject>() {
                override fun success(jsonElement: JsonObject) {
                    if (getView()?.isActive() != true) return
                    // Each field is read on its own. A missing pcid is passed as null, and a
                    // missing type falls back to the requested shareType. With shareType 2 and a
                    // reply of {"pcid":7}, the view gets onShareSuccess(7, 2).
                    val pcid = jsonElement.get("pcid")
                    val type = jsonElement.get("type")
                    getView()?.onShareSuccess(
                            if (pcid == null || pcid.isJsonNull) null else pcid.asInt,
                            if (type == null || type.isJsonNull) shareType else type.asInt)
                }

                override fun onfail(message: String?, code: Int, throwable: Throwable?) {
                    if (getView()?.isActive() != true) return
                    getView()?.showError(message ?: "")
                }
            }))
        }

        /**
         * Claims the reward of a finished task, then reloads the lists.
         */
        fun doTaskAction(context: Context, type: Int, pcid: Int) {
            model?.claimTaskReward(context, type, pcid, addCallback(object : NetCallBack<JsonObject>() {
                override fun success(jsonElement: JsonObject) {
                    if (getView()?.isActive() != true) return
                    // With {"gold":50} the toast reads "金币+50". Without gold no toast is shown,
                    // but reloadTasks still runs.
                    val gold = jsonElement.get("gold")
                    if (gold != null && !gold.isJsonNull) {
                        getView()?.showToast("金币+" + gold.asString)
                    }
                    getView()?.reloadTasks()
                }

                override fun onfail(message: String?, code: Int, throwable: Throwable?) {
                    if (getView()?.isActive() != true) return
                    getView()?.showError(message ?: "")
                }
            }))
        }

        /**
         * Binds an invite code to the user. On success it shows a toast, with the gold reward
         * added when the reply has one, then reloads the lists. On failure the message goes to
         * showActivityToast as it is, possibly null, whereas the other failure paths replace null
         * with "".
         */
        fun bindInviteCode(context: Context, inviteCode: String) {
            model?.bindInviteCode(context, inviteCode, addCallback(object : NetCallBack<JsonObject>() {
                override fun success(jsonElement: JsonObject) {
                    if (getView()?.isActive() != true) return
                    val gold = jsonElement.get("gold")
                    // A reply of {"gold":100} gives "邀请码绑定成功，金币+100". A reply without gold gives
                    // the bare success text.
                    getView()?.showActivityToast(if (gold != null && !gold.isJsonNull) "邀请码绑定成功，金币+" + gold.asString else "邀请码绑定成功")
                    getView()?.reloadTasks()
                }

                override fun onfail(message: String?, code: Int, throwable: Throwable?) {
                    if (getView()?.isActive() != true) return
                    getView()?.showActivityToast(message)
                }
            }))
        }
    }
}
