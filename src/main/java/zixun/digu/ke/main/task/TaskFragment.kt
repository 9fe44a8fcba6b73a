/*
 * Shows the task screen, which has a sign-in strip, a grid of new-user tasks and a list of daily
 * tasks, and sends their taps to the presenter, to other activities, or to the share and
 * invite-code flows. The TaskPresenter loads the data and calls back into this view: showTasks
 * fills the grid and rebuilds the daily rows, showSign and showSignTop draw the sign-in state, and
 * showShareInfo starts a share. Most actions, such as sign-in, a share report, a retry or a
 * default click, end by calling loadTaskList again. Share progress is kept in shareState, which
 * performShare, onPause and onResume move forward. A timestamp per task, stored in SPUtil, links
 * onShareSuccess to addBottomTask.
 */
package zixun.digu.ke.main.task

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.quadario.common.ThreePkg.event.EventBusEvent
import com.quadario.common.ThreePkg.event.EventMassage
import com.quadario.common.extension.actived
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.utils.AppUtil
import com.quadario.common.utils.GsonUtil
import com.quadario.common.utils.SPUtil
import com.quadario.common.utils.ToastUtil
import com.quadario.common.utils.UIHandler

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import zixun.digu.ke.R
import zixun.digu.ke.adapter.NewUserTaskBinder
import zixun.digu.ke.task.listener.TaskActions
import zixun.digu.ke.ad2.ShareInfo
import zixun.digu.ke.base.PresenterFragment
import zixun.digu.ke.extension.dismissDialog
import zixun.digu.ke.main.HomeActivity
import zixun.digu.ke.main.ShareHelper
import zixun.digu.ke.main.c.TaskFragmentBean
import zixun.digu.ke.main.money2.SignBean
import zixun.digu.ke.main.personal.duoduozhuan.DuoduoZhuanActivity
import zixun.digu.ke.main.personal.invitation2.Invitation2Activity
import zixun.digu.ke.main.personal.task.TaskContract.TaskPresenter
import zixun.digu.ke.main.personal.task.TaskContract.TaskView
import com.quadario.common.utils.DateUtils
import zixun.digu.ke.wieght.dialog.LoadingDialog

class TaskFragment : PresenterFragment<BasePresenter<*, *>>(), TaskView {

    /**
     * Holds the last list from showTasks. Invitation jumps read its inviteCode with !!, so a list
     * must have loaded before one of them is tapped.
     */
    var taskBean: TaskFragmentBean? = null
        private set
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set only when showSign gets a non-null bean. Together with signDate, it decides whether a
     * tap on the sign strip asks the server again.
     */
    var signBean: SignBean? = null
        private set
    // System share progress: 1 started, 2 paused, 3 resumed once; the next resume reports it
    private var shareState: Int = 0
    var shareInfo: ShareInfo? = null
        private set
    /**
     * Created in initView. performShare does not share while this is null.
     */
    private var shareHelper: ShareHelper? = null

    /**
     * Holds the last red packet dialog. Each call to showRedPacketDialog replaces it with a new
     * one.
     */
    private var dialog: AppCompatDialog? = null
    private var adapter: MultiTypeAdapter? = null


    /**
     * Two-digit day of month ("dd") of the last showSign call. It is set even when that call had a
     * null bean.
     */
    var signDate = ""
        private set
    /**
     * Backing list of the grid adapter. showTasks clears and refills this same object rather than
     * replacing it.
     */
    private val items = Items()
    /**
     * Casts mPresenter on every read. The cast works because newPresenter returns a TaskPresenter.
     */
    private val presenter: TaskPresenter
        get() = mPresenter as TaskPresenter

    /**
     * Passed to NewUserTaskBinder, so taps on grid cells arrive here.
     */
    private val taskListener = object : TaskActions.OnTaskClickListener {
        override
        fun onJumpAddress(jumpUrl: String) {
            // For "0" and "1", posts event 22 with the code as an Int. "2", "3" and "5" open tasks
            // 2, 3 and 4, "4" opens task 1, and "6" opens the invite-code dialog. Any other value
            // falls through and is treated as an activity class name.
            when (jumpUrl) {
                "0", "1" -> {
                    EventMassage.sendEvent(EventBusEvent((22), jumpUrl.toInt()))
                    return
                }
                "2" -> {
                    presenter.openTask(context!!, 2)
                    return
                }
                "3" -> {
                    presenter.openTask(context!!, 3)
                    return
                }
                "4" -> {
                    presenter.openTask(context!!, 1)
                    return
                }
                "5" -> {
                    presenter.openTask(context!!, 4)
                    return
                }
                "6" -> {
                    showRedPacketDialog()
                    return
                }
                else -> {
                }
            }
            // The invitation screen gets taskBean's inviteCode with mode 0. The login activity
            // name does nothing. Other names are launched with setClassName on this context, so
            // they must name an activity in this app's package.
            if (jumpUrl == "zixun.digu.ke.main.personal.invitation2.Invitation2Activity") {
                startActivity(
                        (Invitation2Activity.Companion as Invitation2Activity.Companion).newIntent(activity!!,
                                taskBean!!.inviteCode,
                                0))
            } else if (jumpUrl != "zixun.digu.ke.main.login2.Login2Activity") {
                val intent = Intent()
                intent.setClassName(context, jumpUrl)
                context!!.startActivity(intent)
            }
        }

        override
        // Passes a cell's status tap straight to doTaskAction with that cell's type and pcid.
        fun onStatusAction(type: Int, pcid: Int) {
            presenter.doTaskAction(context!!, type, pcid)
        }

        override
        fun onDefaultClick() {
            presenter.loadTaskList(context!!)
        }
    }
    private val shareListener = object : UMShareListener {

        override
        fun onStart(share_media: SHARE_MEDIA) {
        }

        override
        // Reports the reward with the shareType of the last showShareInfo. Nothing is reported
        // while shareInfo is null.
        fun onResult(share_media: SHARE_MEDIA) {
            if (shareInfo != null) {
                presenter.reportShareReward(context!!, shareInfo!!.shareType)
            }

        }

        override
        fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            // Error and cancel only show a toast. Neither reports a reward nor changes shareState.
            ToastUtil.showShort(context, "分享失败")

        }

        override
        fun onCancel(share_media: SHARE_MEDIA) {
            ToastUtil.showShort(context, "分享取消")

        }
    }

    override fun newPresenter(): BasePresenter<*, *> {
        return createTaskPresenter()
    }

    /**
     * newPresenter depends on this returning a TaskPresenter, so that the cast in the presenter
     * getter succeeds.
     */
    protected fun createTaskPresenter(): TaskPresenter {
        return TaskPresenter(this)
    }

    override fun isActive(): Boolean {
        // Presenter callbacks should check this, since the views are reached through
        // view!!.
        return activity.actived() && isAdded
    }

    override fun getlayoutXml(): Int {
        return R.layout.fragment_task
    }

    /**
     * Creates the helper and the loading dialog first, then sends the task-list and sign-in
     * requests, then wires the click handlers and the grid. showTasks calls
     * adapter?.notifyDataSetChanged, which does nothing while adapter is still null.
     */
    override fun initView(bundle: Bundle?) {
        shareHelper = ShareHelper()
        loadingDialog = LoadingDialog(context)
        presenter.loadTaskList(context!!)

        //签到
        presenter.signIn(context!!)
        view!!.findViewById<LinearLayout>(R.id.task_sign_click).setOnClickListener {
            // Today's day of month, in two digits. Example: a showSign on the 5th stores "05". A
            // tap on the 6th sees "06" != "05" and signs in again, while a later tap on the 5th,
            // with signBean set, does nothing.
            val today = DateUtils.formatTime(System.currentTimeMillis(), "dd")
            if (signBean == null || signDate != today) {
                // Stays disabled until showSign or onSignError turns it back on, so repeated taps
                // cannot send several sign-in requests.
                view!!.findViewById<LinearLayout>(R.id.task_sign_click)
                    .isEnabled = false
                presenter.signIn(context!!)
            }
        }
        view!!.findViewById<RelativeLayout>(R.id.duoduozhuan_welfare)
            .setOnClickListener {
                context!!.startActivity(DuoduoZhuanActivity.createIntent(
                    activity!!))
            }

        view!!.findViewById<RecyclerView>(R.id.task_recycler).setHasFixedSize(true)

        // Lays out the new-user task cells in three columns.
        view!!.findViewById<RecyclerView>(R.id.task_recycler).layoutManager =
            GridLayoutManager(context, 3)
        adapter = MultiTypeAdapter()
        adapter?.register(TaskFragmentBean.TiroJa::class.java, NewUserTaskBinder(taskListener))
        // When the adapter exists, attaches the fragment's items list to it. showTasks later
        // refills that list and then calls notifyDataSetChanged.
        adapter?.let { items }?.let { adapter!!.items = it }
        view!!.findViewById<RecyclerView>(R.id.task_recycler).adapter = adapter
    }

    /**
     * Turns the sign strip back on and stamps signDate before the null check. A null bean
     * therefore records today but leaves signBean null, so the next tap still signs in because
     * signBean == null.
     */
    override fun showSign(bean: SignBean?) {
        view!!.findViewById<LinearLayout>(R.id.task_sign_click).isEnabled =
            true
        signDate = DateUtils.formatTime(System.currentTimeMillis(), "dd")
        if (bean == null) {
            return
        }

        signBean = bean
        // Sets the marker to the signed-in text on the task_clock2 background. showSignTop may
        // then replace this text with today's reward.
        view!!.findViewById<TextView>(R.id.task_sign_mark).text = "已签到"
        view!!.findViewById<TextView>(R.id.task_sign_mark).background =
            ContextCompat.getDrawable(context, R.drawable.task_clock2)
        showSignTop(bean)

    }

    override fun onSignError(error: String) {
        view!!.findViewById<LinearLayout>(R.id.task_sign_click).isEnabled =
            true
        ToastUtil.showShort(context, error)
    }

    /**
     * Reloads the tasks after signing in. The reward dialog appears only when the amount is
     * non-empty.
     */
    override fun onSignSuccess(s: String?) {
        presenter.loadTaskList(context!!)
        if (!TextUtils.isEmpty(s)) {
            showRewardDialog(s!!)
        }
    }

    /**
     * A null result leaves the screen unchanged. tiroJa is read with !!, so it must be non-null,
     * and an empty list hides the new-user section. Daily rows are removed and rebuilt on each
     * call, so repeated loads do not stack rows.
     */
    override fun showTasks(bean: TaskFragmentBean?) {
        if (bean == null) {
            return
        }
        taskBean = bean
        view!!.findViewById<TextView>(R.id.newsuser_glod_text).text =
            "+" + bean.tiroGold + "金币"
        view!!.findViewById<TextView>(R.id.day_glod_text).text =
            "+" + bean.dailyGold + "金币"

        view!!.findViewById<RecyclerView>(R.id.task_recycler).removeAllViews()


        view!!.findViewById<LinearLayout>(R.id.task_bottom_day_list)
            .removeAllViews()

        if (bean.tiroJa!!.isNotEmpty()) {
            view!!.findViewById<ConstraintLayout>(R.id.task_item_new_layout).visibility =
                View.VISIBLE
            items.clear()
            items.addAll(bean.tiroJa!!)
            adapter?.notifyDataSetChanged()
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.task_item_new_layout).visibility =
                View.GONE

        }
        if (bean.dailyJa.isEmpty()) {
            view!!.findViewById<ConstraintLayout>(R.id.task_item_day_layout).visibility =
                View.GONE
            view!!.findViewById<LinearLayout>(R.id.task_bottom_day_list).visibility =
                View.GONE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.task_item_day_layout).visibility =
                View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.task_bottom_day_list).visibility =
                View.VISIBLE

            // listType 2 makes addBottomTask append each row to task_bottom_day_list.
            for (task in bean.dailyJa) {
                addBottomTask(2, task)
            }
        }
        // Closes the loading dialog after a successful load. onTaskError does the same after a
        // failed one.
        loadingDialog?.dismissDialog()
    }


    override fun showToast(s: String?) {
        ToastUtil.showShort(context, s)
    }

    override fun showMessage(s: String?) {
        ToastUtil.showShort(context, s)

    }

    override fun showError(error: String) {
        ToastUtil.showShort(context, error)

    }

    override fun onTaskError(error: String) {

        ToastUtil.showShort(context, error)
        loadingDialog?.dismissDialog()
    }

    /**
     * Keeps the info for later reward reports from shareListener.onResult and onResume.
     */
    override fun showShareInfo(info: ShareInfo?) {
        if (info == null) {
            return
        }
        shareInfo = info
        performShare(info)
    }

    override fun showActivityToast(s: String?) {
        ToastUtil.showShort(activity, s)
    }

    override fun reloadTasks() {
        presenter.loadTaskList(context!!)
    }

    /**
     * Only type 1 stores the share time, under "TaskFragment"+pcid, which addBottomTask reads to
     * keep the first button for a minute. The reload that follows rebuilds the rows, so the stored
     * time takes effect at once.
     */
    override fun onShareSuccess(pcid: Int?, type: Int?) {
        if (pcid == null || type == null) {
            return
        }
        if (type == 1) {
            SPUtil.getInstance(context).putLong("TaskFragment" + pcid,
                    System.currentTimeMillis())
        }
        ToastUtil.showShort(context, "分享成功！")
        presenter.loadTaskList(context!!)

    }

    /**
     * Builds one daily-task row and appends it for any listType other than 1. Type 3 gets an "up
     * to N" yuan label with the money icon. jumpAddr "0" or "1" gets an "up to N" gold label, and
     * anything else gets a plain N gold label, both with the gold icon. The button text comes from
     * buttonName, a JSON array of strings indexed by status.
     */
    private fun addBottomTask(
        listType: Int, task: TaskFragmentBean.DailyJa?
    ) {

        // Inflated with a null parent. The row is attached to task_bottom_day_list at the end.
        val view = layoutInflater.inflate(R.layout.sub_fragment_task_bottom2, null)
        (view.findViewById<View>(R.id.task_bottom_name) as TextView).text =
            task?.taskName

        // Sets the gold icon by default. Every branch below sets the icon again.
        view.findViewById<ImageView>(R.id.task_image_type).setImageDrawable(ContextCompat.getDrawable(activity,
                R.drawable.task_daily_gold))
        if (task != null && task.type == 3) {
            view.findViewById<ImageView>(R.id.task_image_type).setImageDrawable(ContextCompat.getDrawable(
                    activity,
                    R.drawable.task_daily_money))
            (view.findViewById<View>(R.id.task_bottom_money) as TextView).text =
                "最高" + task.reward + "元"
        } else if (task?.jumpAddr == "0" || task?.jumpAddr == "1") {
            (view.findViewById<View>(R.id.task_bottom_money) as TextView).text =
                "最高" + task?.reward + "金币"

            view.findViewById<ImageView>(R.id.task_image_type).setImageDrawable(ContextCompat.getDrawable(
                    activity,
                    R.drawable.task_daily_gold))
        } else {
            (view.findViewById<View>(R.id.task_bottom_money) as TextView).text =
                "" + task?.reward + "金币"
            view.findViewById<ImageView>(R.id.task_image_type).setImageDrawable(ContextCompat.getDrawable(
                    activity,
                    R.drawable.task_daily_gold))
        }

        (view.findViewById<View>(R.id.task_bottom_info) as TextView).text =
            task?.desc

        (view.findViewById<View>(R.id.task_bottom_money) as TextView).visibility =
            View.VISIBLE
        var list: List<String>? = null
        if (!TextUtils.isEmpty(task?.buttonName)) {
            // Parses buttonName only when it is non-empty. Otherwise list stays null and none of
            // the button branches runs.
            list = GsonUtil.jsonToList(task?.buttonName!!, String::class.java)
        }
        // A share recorded for this task within the last minute keeps the first button
        var flag = false
        val savedTime = SPUtil.getInstance(context).getLong("TaskFragment" + task?.pcid,
                -1)
        // elapsed >= 0 rejects a saved time in the future, for example after the clock was set
        // back. Example: saved at 100000 and now 150000 gives elapsed 50000, so flag is true. At
        // 170000, elapsed is 70000, flag is false and the key is removed.
        val elapsed = System.currentTimeMillis() - savedTime
        if (savedTime > 0 && elapsed >= 0 && elapsed < 60000) {
            flag = true
        }
        // Clears stale timestamps so that later rebuilds skip the check. The default -1 means no
        // key is stored, and nothing is removed.
        if (!flag && savedTime > 0) {
            SPUtil.getInstance(context).remove("TaskFragment" + task?.pcid)
        }

        // flag overrides status, so a recently shared task shows list[0] and its jump action even
        // if the server has already moved it past status 0. No button is set when buttonName was
        // empty, because list then stays null.
        if ((flag || task != null && task.status == 0) && list != null && !list.isEmpty()) {

            (view.findViewById<View>(R.id.task_bottom_affirm) as TextView).text =
                list[0]
            view.findViewById<TextView>(R.id.task_bottom_affirm).setBackgroundResource(R.drawable.select_click_but)
            view.findViewById<TextView>(R.id.task_bottom_affirm)
                    .setOnClickListener {
                        // An empty jumpAddr only reloads the list. Other codes follow the same
                        // mapping as onJumpAddress, except that here the login activity name is
                        // not skipped.
                        if (TextUtils.isEmpty(task?.jumpAddr)) {
                            presenter.loadTaskList(context!!)
                            return@setOnClickListener

                        }
                        when (task?.jumpAddr) {
                            "0", "1" -> {
                                EventMassage.sendEvent(EventBusEvent((22),
                                        task!!.jumpAddr.toInt()))
                                return@setOnClickListener
                            }
                            "2" -> {
                                presenter.openTask(context!!, 2)
                                return@setOnClickListener
                            }
                            "3" -> {
                                presenter.openTask(context!!, 3)
                                return@setOnClickListener
                            }
                            "4" -> {
                                presenter.openTask(context!!, 1)
                                return@setOnClickListener
                            }
                            "5" -> {
                                presenter.openTask(context!!, 4)
                                return@setOnClickListener
                            }
                            "6" -> {
                                showRedPacketDialog()
                                return@setOnClickListener
                            }
                            else -> {
                            }
                        }

                        if (task?.jumpAddr
                                        == "zixun.digu.ke.main.personal.invitation2.Invitation2Activity") {
                            startActivity((Invitation2Activity.Companion as Invitation2Activity.Companion).newIntent(
                                    activity!!,
                                    taskBean!!.inviteCode,
                                    0))
                        } else {
                            val intent = Intent()
                            intent.setClassName(context, task?.jumpAddr)
                            context!!.startActivity(intent)
                        }

                    }
        } else if (task != null && task.status == 1 && list != null && !list.isEmpty()) {

            (view.findViewById<View>(R.id.task_bottom_affirm) as TextView).text =
                list[1]
            view.findViewById<TextView>(R.id.task_bottom_affirm).setBackgroundResource(R.drawable.select_click_but)
            view.findViewById<TextView>(R.id.task_bottom_affirm)
                    .setOnClickListener {

                        presenter.doTaskAction(context!!, task.type, task.pcid)
                    }
        } else if (task != null && task.status == 2 && list != null && !list.isEmpty()) {


            (view.findViewById<View>(R.id.task_bottom_affirm) as TextView).text =
                list[2]

            // Status 2 shows a grey button with no click handler and hides the reward label. Any
            // other status leaves the button as it was inflated.
            view.findViewById<TextView>(R.id.task_bottom_affirm).setBackgroundResource(R.drawable.shape_click_but_dedede)
            view.findViewById<TextView>(R.id.task_bottom_affirm).setOnClickListener(null)
            (view.findViewById<View>(R.id.task_bottom_money) as TextView).visibility =
                View.GONE
        }

        // listType 1 builds the row but never attaches it.
        when (listType) {
            1 -> {
            }
            else -> this.view!!.findViewById<LinearLayout>(R.id.task_bottom_day_list)
                .addView(view)

        }
    }

    /**
     * Rebuilds the sign-in strip with one equal-width cell per entry of ja. The strip is cleared
     * only when ja has entries, so an empty ja leaves the old cells in place.
     */
    fun showSignTop(signBean: SignBean) {
        if (signBean.ja.isNotEmpty()) {
            view!!.findViewById<LinearLayout>(R.id.task_sign_top_layout)
                .removeAllViews()
        }

        for (index in 0 until signBean.ja.size) {
            val view = layoutInflater.inflate(R.layout.item_task_top, null)
            val leftVisibility = if (index == 0) View.GONE else View.VISIBLE
            val rightVisibility = if (index == signBean.ja.size - 1) View.GONE else View.VISIBLE

            view.findViewById<View>(R.id.task_top_left_linear).visibility = leftVisibility
            view.findViewById<View>(R.id.task_top_right_linear).visibility = rightVisibility

            view.findViewById<View>(R.id.task_top_left_linear).visibility =
                View.GONE
            view.findViewById<View>(R.id.task_top_right_linear).visibility =
                View.GONE

            // days counts the days already signed, and each slot's day is index + 1. Example with
            // days 3: slots 1 and 2 get state 1, slot 3 gets state 2 and writes its reward into
            // the sign marker, and slots 4 onward get state 3.
            val state: Int = when {
                signBean.days < index + 1 -> {
                    3
                }
                signBean.days > index + 1 -> {
                    1
                }
                signBean.days == index + 1 -> {
                    this.view!!.findViewById<TextView>(R.id.task_sign_mark).text =
                        "已签到 +" + signBean.ja[index].reward + "金币"

                    2
                }
                else -> 0
            }

            // A width of 0 with weight 1 splits the strip evenly among the cells.
            val params = LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            params.weight = 1.0f
            view.layoutParams = params

            showSignItem(view.findViewById(R.id.task_top_img),
                    view.findViewById<View>(R.id.task_top_left_linear),
                    view.findViewById<View>(R.id.task_top_right_linear),
                    view.findViewById<View>(R.id.task_top_money) as TextView,
                    view.findViewById<View>(R.id.task_top_mark) as TextView,
                    state, signBean.ja[index],
                    view.findViewById<View>(R.id.task_top_money_type) as TextView)
            this.view!!.findViewById<LinearLayout>(R.id.task_sign_top_layout)
                .addView(view)
        }
    }

    /**
     * Returns early when the fragment has no context. States 1 (collected) and 2 (today) both use
     * the gray coin with the A06300 text color. State 3 uses the yellow coin, white text and the
     * entry's day count. Any other state sets only the reward and its unit.
     */
    fun showSignItem(
        view: ImageView, leftLayout: View?,
        rightLayout: View?, viewMoney: TextView,
        viewDay: TextView, state: Int, ja: SignBean.Ja,
        viewMoneyType: TextView
    ) {
        if (context == null) {
            return
        }
        viewMoney.text = ja.reward
        viewMoneyType.text = "金币"

        when (state) {
            1 -> {
                view.setBackgroundResource(R.drawable.me_gold_gray)
                viewDay.setTextColor(context!!.resources.getColor(R.color.color_A06300))
                viewDay.text = "已领取"


            }
            2 -> {
                view.setBackgroundResource(R.drawable.me_gold_gray)
                viewDay.setTextColor(
                        context!!.resources.getColor(R.color.color_A06300))
                viewDay.text = "今天"
            }
            3 -> {
                view.setBackgroundResource(R.drawable.me_gold_yellow)

                viewDay.setTextColor(
                        context!!.resources.getColor(R.color.color_white))
                viewDay.text = "" + ja.days + "天"
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The first resume after a pause only moves state 2 to 3. The resume after that reports the
     * reward for shareInfo's type and resets to 0. Example: performShare sets 1, a pause sets 2,
     * the next resume sets 3, and a later resume reports. While shareInfo is null, the state stays
     * at 3.
     */
    override fun onResume() {
        super.onResume()
        if (shareState == 2) {
            shareState = 3
        } else if (shareState == 3) {
            if (shareInfo != null) {
                shareState = 0
                presenter.reportShareReward(context!!, shareInfo!!.shareType)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Only a share that has started moves to 2. A pause in any other state leaves shareState
        // unchanged.
        if (shareState == 1) {
            shareState = 2
        }
    }

    /**
     * Takes one of three routes. has_system 1, or shareType 1 or 2, uses the ShareHelper share.
     * shareType 13 copies to the clipboard. Everything else goes through a UMeng ShareAction that
     * reports back through shareListener. The context is cast to HomeActivity, so the host must be
     * one.
     */
    private fun performShare(info: ShareInfo?) {
        if (info == null) {
            return
        }
        if (info.has_system == 1 || (info.shareType == 1 || info.shareType == 2)) {
            // Set before the helper check, so a null helper still leaves the state at 1.
            shareState = 1

            if (shareHelper == null) {
                return
            }
            shareHelper!!.shareByUrl(context as HomeActivity,
                    info.title,
                    info.content,
                    info.icon,
                    info.url,
                    (if (info.shareType == 2) 0 else 1),
                    0)
            return
        }
        if (info.shareType == 13) {
            //复制
            AppUtil.copyToClipboard(context, info.content + " \n" + info.url)
            ToastUtil.showShort(context, "复制成功")
            return
        }

        var platform: SHARE_MEDIA? = null
        var share: ShareAction? = null
        var imagemedia: UMImage? = null
        var webMedia: UMWeb? = null
        // has_image 1 shares only the icon image. Otherwise it shares a web link with the icon as
        // its thumbnail. Types 1 and 2 returned above, so in this branch only type 3 gets the
        // description.
        if (info.has_image == 1) {
            imagemedia = UMImage(context, info.icon)
        } else {
            //网上加载图片
            // 文本图片分享
            imagemedia = UMImage(context, info.icon)
            webMedia = UMWeb(info.url)
            webMedia.title = info.title
            webMedia.setThumb(imagemedia)
            if (info.shareType == 2 || info.shareType == 3) {
                webMedia.description = info.content
            }

        }
        // For the same reason, only 3 (QQ) and 4 (QZONE) can match here. Any other type leaves
        // platform null.
        when (info.shareType) {
            1 -> platform = SHARE_MEDIA.WEIXIN_CIRCLE
            2 -> platform = SHARE_MEDIA.WEIXIN
            3 -> platform = SHARE_MEDIA.QQ
            4 -> platform = SHARE_MEDIA.QZONE
        }
        // An image-only share needs a known platform. Every other case shares webMedia.
        if (webMedia == null && platform != null) {
            share = ShareAction(context as HomeActivity).setPlatform(platform).withMedia(
                    imagemedia).setCallback(shareListener)
            share.share()
        } else {
            share = ShareAction(context as HomeActivity).setPlatform(platform).withMedia(
                    webMedia).setCallback(shareListener)
            share.share()

        }

    }


    /**
     * Opens the newbie-packet dialog already in its opened state, showing an invite-code field.
     * Back, a touch outside or the close icon dismisses it. An empty code or one shorter than five
     * characters only shows a toast. A valid code goes to bindInviteCode and the dialog closes.
     */
    private fun showRedPacketDialog() {
        dialog = AppCompatDialog(context)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setContentView(R.layout.dialog_newbie_packet)
        dialog!!.setCancelable(true)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        val redPacketView = dialog!!.findViewById<ConstraintLayout>(R.id.red_packet_layout)
        redPacketView!!.visibility = View.GONE
        val openedPacketView = dialog!!.findViewById<ConstraintLayout>(R.id.opened_packet_layout)
        openedPacketView!!.visibility = View.VISIBLE
        val closeView = dialog!!.findViewById<ImageView>(R.id.dialog_invitation_close)
        if (closeView != null) {
            closeView.setOnClickListener { dialog!!.cancel() }
        }

        val codeEdit = dialog!!.findViewById<EditText>(R.id.et_invitation_code)
        val confirmView = dialog!!.findViewById<TextView>(R.id.tv_confirm)
        if (codeEdit != null && confirmView != null) {
            confirmView.setOnClickListener {
                val code = codeEdit.text.toString()
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShort(context, "请输入邀请码")
                } else if (code.length < 5) {

                    ToastUtil.showShort(context, "邀请码有误，请重新输入")
                } else {
                    presenter.bindInviteCode(activity!!, code)
                    dialog!!.cancel()
                }
            }
        }
        dialog!!.show()
    }


    /**
     * Shows the gold amount in a dialog the user cannot cancel. It is cancelled after 1500 ms, but
     * only if the fragment is still active then. onSignSuccess ignores the returned dialog.
     */
    private fun showRewardDialog(s: String): Dialog {
        val rewardDialog = Dialog(context, R.style.customDialog)
        rewardDialog.setCancelable(false)
        rewardDialog.setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_reward, null, false)
        rewardDialog.setContentView(view)
        val text = view.findViewById<TextView>(R.id.tv_glod)
        text.text = "金币+$s"
        rewardDialog.show()
        UIHandler.get().postDelayed(Runnable {
            if (isActive) {
                rewardDialog.cancel()
            }
        }, 1500)

        return rewardDialog
    }

    override fun loadDataSuccess(`object`: Any?) {

    }

    /**
     * Reloads the task list after the base class handles the retry.
     */
    override fun onRetry() {
        super.onRetry()
        presenter.loadTaskList(context!!)
    }

}
