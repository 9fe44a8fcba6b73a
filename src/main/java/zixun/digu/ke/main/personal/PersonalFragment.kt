/*
 * Shows the signed-in user's profile page (balances, avatar, VIP badge, version state) and sends
 * taps on its rows to other screens, to share flows and to dialogs. Data comes in through
 * presenter callbacks. loadDataSuccess caches the user in personalBean, and showSettingInfo caches
 * the update setting in versionBean. Most click handlers read these fields at tap time and return
 * early until they are set. Event-bus codes reload, clear or adjust this state. For sharing,
 * showInvitePopup picks a type, the presenter's loadShareConfig returns a ShareInfo to
 * showShareConfig, and shareContent sends it either to the system share sheet or to a Umeng
 * ShareAction.
 */
package zixun.digu.ke.main.personal

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jzvd.JZVideoPlayer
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
import com.quadario.common.utils.LogUtil
import com.quadario.common.utils.SPUtil
import com.quadario.common.utils.SystemShareUtils
import com.quadario.common.utils.ToastUtil
import zixun.digu.ke.wieght.CircleImageView
import zixun.digu.ke.R
import zixun.digu.ke.appbar.AppBarStateListener
import zixun.digu.ke.base.KsWebActivity
import zixun.digu.ke.base.PresenterFragment
import zixun.digu.ke.ad2.ShareInfo
import zixun.digu.ke.extension.ImageLoadKt
import zixun.digu.ke.main.personal.Propose.ProposeActivity
import zixun.digu.ke.main.personal.collection.MeCollectionActivity
import zixun.digu.ke.main.personal.compile.CompileActivity
import zixun.digu.ke.main.personal.invitation2.Invitation2Activity
import zixun.digu.ke.main.personal.invitation2.b.InviteCodeDialog
import zixun.digu.ke.main.personal.message.MeMessageActivity
import zixun.digu.ke.main.personal.money.MeMoneyActivity
import zixun.digu.ke.main.personal.setting.SettingBean
import zixun.digu.ke.main.personal.setting.MeSettingActivity
import zixun.digu.ke.main.personal.vip.UserVipActivity
import zixun.digu.ke.main.withdraw.WithdrawActivity
import zixun.digu.ke.utils.DensityUtil
import zixun.digu.ke.utils.SystemUtil
import zixun.digu.ke.utils.TimeUtil
import zixun.digu.ke.wieght.popup.ShareAdapter
import zixun.digu.ke.wieght.popup.ShareSheetDialog

class PersonalFragment : PresenterFragment<BasePresenter<*, *>>(), PersonalView {

    /**
     * Rebuilt on every showInvitePopup call; it is kept in a field so showForType can be called on
     * the new instance.
     */
    private var sharePopup: ShareSheetDialog? = null

    /**
     * Last user passed to showPersonalInfo. It is null before the first load and after event 18,
     * and most row clicks are ignored while it is null.
     */
    private var personalBean: UserInfo? = null

    /**
     * Update setting from showSettingInfo; the update row compares its vcode with the installed
     * version code.
     */
    private var versionBean: SettingBean? = null
    /**
     * Set by event 21 when the event data's string form is "3"; checkMoneyAlert only shows its
     * dialog when this is true.
     */
    private var isSpecialUser = false
    /**
     * Held so that checkMoneyAlert can see whether its dialog is still on screen and avoid
     * stacking a second one.
     */
    private var moneyDialog: AlertDialog? = null
    /**
     * These request codes tell apart which balance row launched MeMoneyActivity.
     */
    private val requestCodeMoney = 101
    private val requestCodeGold = 102
    private val requestCodeKit = 103
    /**
     * Creates the presenter through newPresenter4, so mPresenter is a PersonalPresenter and the
     * casts to PersonalPresenter below hold.
     */
    override fun newPresenter(): BasePresenter<*, *> = newPresenter4()


    /**
     * Presenter callback after the user info loads; showPersonalInfo does the caching and
     * rendering.
     */
    override fun loadDataSuccess(data: UserInfo?) {
        showPersonalInfo(data)
    }

    protected fun newPresenter4(): PersonalPresenter = PersonalPresenter(this)

    /**
     * Hiding the fragment stops every video player, and showing it again reloads the user info
     * each time, without a login check.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            JZVideoPlayer.releaseAllVideos()
        } else {
            (mPresenter as PersonalPresenter).loadData(activity)
        }
    }

    /**
     * Listeners are wired before the login check, so the rows respond even when logged out, but
     * the user and setting requests are only sent for a logged-in user.
     */
    override fun initView(bundle: Bundle?) {
        initClickListeners()
        // Switches the toolbar between a compact header when collapsed and the full info block
        // when expanded.
        view!!.findViewById<AppBarLayout>(R.id.person_appbar_layout)
            .addOnOffsetChangedListener(object : AppBarStateListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.State) {
                    when (state) {
                        // When collapsed, the title shows the nick, falling back to the default
                        // title with no user. The small avatar shows only when headimg is
                        // non-empty. The info block becomes INVISIBLE, so it keeps its layout
                        // space.
                        AppBarStateListener.State.COLLAPSED -> {
                            view!!.findViewById<TextView>(R.id.toolbar_title).apply {
                                visibility = View.VISIBLE
                                text = personalBean?.nick ?: "我的"
                            }
                            view!!.findViewById<CircleImageView>(R.id.toolbar_image_header).apply {
                                ImageLoadKt.loadLogo(this,personalBean?.headimg)
                                visibility = if (!personalBean?.headimg.isNullOrEmpty()) View.VISIBLE else View.GONE
                            }
                            view!!.findViewById<ConstraintLayout>(R.id.me_top_info).visibility = View.INVISIBLE
                        }
                        // When expanded, the title is reset to the default text, the small avatar
                        // is removed and the full info block is shown again.
                        AppBarStateListener.State.EXPANDED -> {

                            view!!.findViewById<TextView>(R.id.toolbar_title).apply {
                                visibility = View.VISIBLE
                                text = "我的"
                            }
                            view!!.findViewById<CircleImageView>(R.id.toolbar_image_header).apply {
                                visibility = View.GONE
                            }
                            view!!.findViewById<ConstraintLayout>(R.id.me_top_info).visibility = View.VISIBLE
                        }
                        else -> {

                            // In the intermediate state both the small avatar and the title are
                            // hidden, leaving only the full info block visible while scrolling.
                            if (view!!.findViewById<CircleImageView>(R.id.toolbar_image_header).visibility == View.VISIBLE) {
                                view!!.findViewById<CircleImageView>(R.id.toolbar_image_header).visibility = View.GONE
                            }
                            view!!.findViewById<ConstraintLayout>(R.id.me_top_info).visibility = View.VISIBLE
                            view!!.findViewById<TextView>(R.id.toolbar_title).visibility = View.INVISIBLE
                        }
                    }
                }
            })
        // A logged-out user sends no requests here; data appears later through event 16 or 17, or
        // when onHiddenChanged shows the fragment.
        if (!isLoggedIn()) {
            return
        }

        (mPresenter as PersonalPresenter).loadData(activity)

        (mPresenter as PersonalPresenter).loadSettingInfo(activity)
    }

    /**
     * Each listener reads personalBean when tapped rather than when wired, so taps always use the
     * most recently loaded user.
     */
    private fun initClickListeners() {
        // The invite page needs inviteCode and shareGold, so the tap is ignored until a user is
        // loaded.
        view!!.findViewById<LinearLayout>(R.id.fp_linear_invite).setOnClickListener {
            //          前往邀请有福利页面
            personalBean ?: return@setOnClickListener
            startActivity(
                (Invitation2Activity.Companion as Invitation2Activity.Companion).newIntent(
                    activity,
                    personalBean!!.inviteCode,
                    personalBean!!.shareGold
                )
            )

        }
        // Opens the share sheet without checking for a user; only the invite-code entry inside the
        // sheet waits for personalBean.
        view!!.findViewById<LinearLayout>(R.id.fp_linear_sharetoQQ).setOnClickListener {



            showInvitePopup()

        }
        // The income and pocket-money rows share requestCodeMoney but pass 0 and 1 as the third
        // argument to MeMoneyActivity.newIntent.
        view!!.findViewById<LinearLayout>(R.id.ll_me_Income).setOnClickListener {

            personalBean ?: return@setOnClickListener
            startActivityForResult(
                MeMoneyActivity.newIntent(
                    activity,
                    personalBean,
                    0
                ), requestCodeMoney
            )
        }
        view!!.findViewById<LinearLayout>(R.id.ll_me_pocketMoney).setOnClickListener {

            personalBean ?: return@setOnClickListener
            startActivityForResult(
                MeMoneyActivity.newIntent(
                    activity,
                    personalBean,
                    1
                ), requestCodeMoney
            )
        }
        // Passes 1 like the pocket-money row, but the result is tagged with requestCodeGold; there
        // is no personalBean guard here.
        view!!.findViewById<LinearLayout>(R.id.ll_me_Gold).setOnClickListener {
            startActivityForResult(
                MeMoneyActivity.newIntent(
                    activity,
                    personalBean,
                    1
                ), requestCodeGold
            )
        }
        // Passes 0 like the income row, but the result is tagged with requestCodeKit.
        view!!.findViewById<LinearLayout>(R.id.ll_me_Kit).setOnClickListener {

            personalBean ?: return@setOnClickListener
            startActivityForResult(
                MeMoneyActivity.newIntent(
                    activity,
                    personalBean,
                    0
                ), requestCodeKit
            )
        }
        // Opens the same invite page with the same arguments as the invite row.
        view!!.findViewById<RelativeLayout>(R.id.ll_me_welfare).setOnClickListener {
//点击邀请有福利

            personalBean ?: return@setOnClickListener
            startActivity(
                (Invitation2Activity.Companion as Invitation2Activity.Companion).newIntent(
                    activity,
                    personalBean!!.inviteCode,
                    personalBean!!.shareGold
                )
            )
        }
        view!!.findViewById<ImageView>(R.id.image_messag).setOnClickListener {
            //前往消息中级页面

            startActivity(Intent(activity, MeMessageActivity::class.java))
        }

        // The balance is passed to the withdraw screen as a string built with a "%s" format.
        view!!.findViewById<LinearLayout>(R.id.ll_me_Withdrawals).setOnClickListener {

            personalBean ?: return@setOnClickListener

            WithdrawActivity.companion.start(
                activity,
                java.lang.String.format("%s", this.personalBean?.money)
            )

        }
        // The propose screen needs the user's qqGroup, so this waits for a loaded user.
        view!!.findViewById<LinearLayout>(R.id.ll_me_propose).setOnClickListener {

            personalBean ?: return@setOnClickListener
            (ProposeActivity.Companion as ProposeActivity.Companion).start(activity, personalBean!!.qqGroup)
        }
        view!!.findViewById<LinearLayout>(R.id.ll_me_collection).setOnClickListener {

            startActivity(Intent(activity, MeCollectionActivity::class.java))
        }
        view!!.findViewById<ImageView>(R.id.user_vip_logo).setOnClickListener {

            startActivity(Intent(activity, UserVipActivity::class.java))


        }
        // Opens a help page bundled in the app's assets inside KsWebActivity.
        view!!.findViewById<LinearLayout>(R.id.ll_me_QA).setOnClickListener {

            KsWebActivity.start(
                activity,
                "file:///android_asset/html/questions/index.html"
            )
        }
        // Opens a chat for the user's qqGroup through SystemUtil, so this also needs a loaded
        // user.
        view!!.findViewById<LinearLayout>(R.id.ll_me_service).setOnClickListener {
            personalBean ?: return@setOnClickListener
            SystemUtil.openQqChat(context, personalBean!!.qqGroup)
        }
        view!!.findViewById<ImageView>(R.id.image_set).setOnClickListener {

            startActivity(Intent(activity, MeSettingActivity::class.java))
        }
        view!!.findViewById<FrameLayout>(R.id.ll_me_compile).setOnClickListener {

            startActivity(Intent(activity, CompileActivity::class.java))
        }
        // Does nothing until both versionBean and personalBean are loaded and the fragment is
        // attached. For example, installed code 5 with vcode 6 opens UpdateDialog, while vcode 5
        // shows the "already latest" toast.
        view!!.findViewById<LinearLayout>(R.id.ll_updateApp).setOnClickListener {
            if (versionBean != null) {
                if (null == personalBean) return@setOnClickListener
                if (!isActive()) return@setOnClickListener
                val versionCode = AppUtil.getVersionCode(activity)
                if (versionCode < versionBean!!.vcode) {
                    UpdateDialog(
                        activity,
                        versionBean!!
                    ).show()
                } else {
                    ToastUtil.showShort(activity, "已经是最新版本")
                }
            }
        }
    }

    /**
     * Opening the sheet only when attached avoids building a dialog on a finished activity.
     */
    private fun showInvitePopup() {

        if (isActive()) {

            sharePopup = ShareSheetDialog(activity, object : ShareAdapter.OnShareClickListener {
                override fun onShareClick(position: Int, view: View) {

                    // Maps the sheet position to a share type: 1→2, 2→1, 3→3, 5→4. Any other
                    // position leaves 0.
                    var type: Int = 0

                    when (position) {

                        1 -> {
                            type = 2
                        }

                        2 -> {
                            type = 1
                        }
                        3 -> {
                            type = 3
                        }
                        5 -> {
                            type = 4
                        }
                        7 -> {
                            // This uses the invite code from personalBean and does nothing until
                            // it is loaded.
                            val bean = personalBean ?: return
                            InviteCodeDialog(
                                activity,

                                bean.inviteCode
                            ).show()
                        }
                    }
                    // Only mapped positions send a share-config request; position 7 and unmapped
                    // positions stop here.
                    if (type > 0) {
                        (mPresenter as PersonalPresenter?)?.loadShareConfig(activity, type)
                    }
                }
            })

            // Opens the new sheet on the type the dialog itself reports as its default.
            sharePopup!!.showForType(sharePopup!!.defaultType)
        }
    }

    /**
     * A null share config is dropped without any message to the user.
     */
    override fun showShareConfig(shareInfo: ShareInfo?) {
        if (shareInfo != null) {
            shareContent(shareInfo)
        }
    }


    /**
     * Event codes: 2 shares the ShareInfo it carries, 16 and 17 reload the user, 18 logs out, 21
     * sets the special-user flag and 24 sets the VIP badge.
     */
    override fun receiveEvent(event: EventBusEvent<*>?) {
        when (event?.code) {
            //显示分享的接口

            2 -> shareContent(event.data as ShareInfo)

            16,
            17 -> {
                if (isActive()) {
                    (mPresenter as PersonalPresenter).loadData(activity)
                }
            }
            // Clears both the cached user and the visible labels, so rows that need a user stop
            // responding.
            18 -> {
                if (isActive()) {
                    this.personalBean = null
                    clearPersonalInfo()
                }
            }
            21 -> {
                isSpecialUser = event.data.toString() == "3"
            }

            24 -> {
                // toBoolean is true only for the string "true", ignoring case; any other data
                // string, including "null", turns the badge off.
                updateVipLogo(event.data.toString().toBoolean())
            }
        }
    }

    /**
     * 友盟分享到微信或者qq的接口
     */
    private fun shareContent(shareInfo: ShareInfo) {
        //是否调出系统分享
        if (shareInfo.has_system == 1) {
            // When has_system is 1, the system share sheet is used and the Umeng path is skipped,
            // so shareType and url are ignored.
            val shareUtils: SystemShareUtils =
                SystemShareUtils()

            shareUtils.shareinit(
                activity,
                shareInfo.icon, shareInfo.content
            )
            shareUtils.doshare("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")

            return
        }

        var image: UMImage? = null
        var shareWebContent: UMWeb? = null

        // has_image 1 shares the icon as a bare image; any other value shares a web link with a
        // title, description and the icon as its thumbnail.
        if (shareInfo.has_image == 1) {
            //分享图片
            image = UMImage(activity, shareInfo.icon)
        } else {
            //分享web
            image = UMImage(activity, shareInfo.icon)
            shareWebContent = UMWeb(shareInfo.url)
            shareWebContent.setTitle(shareInfo.title)
            shareWebContent.setThumb(image)
            shareWebContent.setDescription(shareInfo.content)
        }
        // shareType 1→WEIXIN_CIRCLE, 2→WEIXIN, 3→QQ, 4→QZONE; any other value leaves the platform
        // null.
        var share_media: SHARE_MEDIA? = null
        when (shareInfo.shareType) {
            1 -> {
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE
            }
            2 -> {
                share_media = SHARE_MEDIA.WEIXIN
            }
            3 -> {
                share_media = SHARE_MEDIA.QQ
            }
            4 -> {
                share_media = SHARE_MEDIA.QZONE
            }
        }
        // The image-only action runs only when no web content was built and a platform was chosen;
        // every other combination goes to the web branch.
        if (shareWebContent == null && share_media != null) {
            ShareAction(activity)
                .setPlatform(share_media)
                .withMedia(image)
                .setCallback(shareListener).share()
        } else {
            ShareAction(activity)
                .setPlatform(share_media)
                .withMedia(shareWebContent)
                .setCallback(shareListener)
                .share()
        }
    }

    /**
     * Reports the share outcome to the user as a toast; the start callback does nothing.
     */
    private val shareListener: UMShareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {//开始
        }

        override fun onResult(share_media: SHARE_MEDIA) {//结果
            ToastUtil.showShort(activity, "分享成功")
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {//错误
            ToastUtil.showShort(activity, "分享失败")
        }

        override fun onCancel(share_media: SHARE_MEDIA) {//取消
            ToastUtil.showShort(activity, "分享取消")
        }
    }

    /**
     * Layout inflated by the base fragment for this page.
     */
    override fun getlayoutXml(): Int {
        return R.layout.fragment_personal_new
    }

    /**
     * Returning true makes the base fragment register for events, so receiveEvent is called.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Requires both a live host activity and an attached fragment; it guards most view updates and
     * dialogs.
     */
    override fun isActive(): Boolean {
        return activity.actived() && isAdded
    }

    /**
     * Caches the user even when it is null, then fills the labels. A null field renders through
     * toString as "null"; for example, a missing gold value shows the text "null".
     */
    fun showPersonalInfo(userInfo: UserInfo?) {
        if (!isActive()) return

        this.personalBean = userInfo


        view!!.findViewById<TextView>(R.id.user_nick)?.apply {
            text = userInfo?.nick
        }
        view!!.findViewById<CircleImageView>(R.id.image_header).apply {
            ImageLoadKt.loadLogo(this,userInfo?.headimg)
        }


        view!!.findViewById<TextView>(R.id.tv_Money).apply {
            text = userInfo?.money.toString()
        }

        view!!.findViewById<TextView>(R.id.tv_glod).apply {
            text = userInfo?.gold.toString()
        }
        view!!.findViewById<TextView>(R.id.tv_income).apply {
            text = userInfo?.gmoney.toString()
        }
        view!!.findViewById<TextView>(R.id.tv_kit).apply {
            text = userInfo?.tips.toString()
        }
        // A null isIsvip falls to the non-VIP branch of updateVipLogo.
        updateVipLogo(userInfo?.isIsvip)

        // Publishes the balance as event 23 for other subscribers, sending 0.0 when there is no
        // user or money.
        EventMassage.sendEvent(EventBusEvent(23, userInfo?.money ?: 0.0))

        // Runs after personalBean is assigned, because checkMoneyAlert returns early while it is
        // null.
        checkMoneyAlert(20.0)
    }

    /**
     * A null setting counts as vcode 0, so the version label is shown. For example, installed 12
     * with vcode 13 shows the update marker and hides the label, while vcode 12 shows "V" plus the
     * version name.
     */
    override fun showSettingInfo(settingBean: SettingBean?) {
        if (!activity.actived()) return
        this.versionBean = settingBean
        if (AppUtil.getVersionCode(activity) >= settingBean?.vcode ?: 0){
            view!!.findViewById<ImageView>(R.id.image_update).visibility = View.GONE

            view!!.findViewById<TextView>(R.id.version).apply {
                visibility = View.VISIBLE
                text = String.format("V %s", AppUtil.getVersionName(activity))
            }
        }else{
            view!!.findViewById<ImageView>(R.id.image_update).visibility = View.VISIBLE

            view!!.findViewById<TextView>(R.id.version).apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Each resume re-runs the interval check for the special-user dialog.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.d("开始1onResume")

        checkMoneyAlert(20.0)
    }


    /**
     * VIP sets the logo's selected state and shows the header badge; false or null clears both.
     */
    private fun updateVipLogo(isVip: Boolean?) {
        if (isVip == true) {
            view!!.findViewById<ImageView>(R.id.user_vip_logo)
                .apply { isSelected = true }
            view!!.findViewById<ImageView>(R.id.image_header_logo)
                .apply { visibility = View.VISIBLE }
        } else {
            view!!.findViewById<ImageView>(R.id.user_vip_logo)
                .apply { isSelected = false }
            view!!.findViewById<ImageView>(R.id.image_header_logo)
                .apply { visibility = View.GONE }
        }
    }

    /**
     * Resets the balance and nick labels to empty and the avatar to the app logo, so the page
     * looks logged out.
     */
    private fun clearPersonalInfo() {
        personalBean = null
        view!!.findViewById<TextView>(R.id.tv_Money).text = ""

        view!!.findViewById<TextView>(R.id.tv_glod).text = ""
        view!!.findViewById<TextView>(R.id.tv_income).text = ""

        view!!.findViewById<TextView>(R.id.user_nick).text = ""

        view!!.findViewById<CircleImageView>(R.id.image_header)
            .setImageResource(R.mipmap.ic_logo)

    }

    /**
     * Shows the invite dialog for special users once the stored prompt interval has passed.
     * @param money Double
     */
    private fun checkMoneyAlert(money: Double) {
        //判断是否达到提示时间间隔
        if (!TimeUtil.isDifferentHalfDay(SPUtil.getInstance(context).getLong("PersonalMoney", -1))) return


        // The interval check runs first; a missing stored timestamp is read as -1. The user and
        // special-user checks follow.
        if (personalBean == null) return
        if (!isSpecialUser) return

        // If the dialog is still showing, only the timestamp is refreshed, which restarts the
        // interval without opening another dialog.
        if (moneyDialog != null && moneyDialog!!.isShowing) {
            SPUtil.getInstance(context).putLong("PersonalMoney", System.currentTimeMillis())
            return
        }

        // The timestamp is stored before showing, so repeated resumes within the interval do not
        // reopen the dialog.
        SPUtil.getInstance(context).putLong("PersonalMoney", System.currentTimeMillis())

        //金额弹窗
        val builder = AlertDialog.Builder(context)
        // Inflated without a parent; it becomes the window content after show().
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_me_fragment, null)

//      设置背景透明
        moneyDialog = builder.create()
        moneyDialog!!.apply {
            // The transparent background lets the inflated layout's own shape show. The width is
            // set after show() so the dialog's own setup does not override the 280dp width.
            window.setBackgroundDrawable(ColorDrawable(0))
            show()
            window.setLayout(DensityUtil.dpToPx(this@PersonalFragment.context, 280f), ViewGroup.LayoutParams.WRAP_CONTENT)
            window!!.setContentView(v)

            // Tapping the image opens the invite page for the loaded user and closes the dialog;
            // tapping close only closes it.
            v.findViewById<ImageView>(R.id.me_money_img).setOnClickListener {
                //前往有福利页面
                personalBean ?: return@setOnClickListener
                startActivity(
                    (Invitation2Activity.Companion as Invitation2Activity.Companion).newIntent(
                        this@PersonalFragment.activity,
                        personalBean!!.inviteCode,
                        personalBean!!.shareGold
                    )
                )
                moneyDialog!!.cancel()
            }
            v.findViewById<ImageView>(R.id.me_money_close).setOnClickListener {

                moneyDialog!!.cancel()
            }
        }
    }

    /**
     * Only delegates to the base implementation; the cached fields and any open dialog are left as
     * they are.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
