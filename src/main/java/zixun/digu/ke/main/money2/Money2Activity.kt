/*
 * Drives a rewards screen. The presenter loads a Money2Bean, which fills in the balance, a
 * red-packet button gated by a countdown, and a list whose item URLs handleUrl routes to share
 * sheets, a rewarded video or other screens. Sharing takes two routes: adHelper.shareByUrl for the
 * URL-only types, whose rewards are claimed later through flags set here and consumed by onStop
 * and then onResume, and ShareAction with a UMShareListener for the rest. The presenter answers
 * through the MoneyView callbacks (showShareInfo, showRewardStatus, showGoldReward and others),
 * and several reward outcomes call loadMoneyData again to refresh the screen. Rewarded-video and
 * native express ad callbacks ask the presenter for ad rewards and show a reward dialog that
 * closes itself.
 */
package zixun.digu.ke.main.money2

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.mobvista.msdk.out.MVRewardVideoHandler
import com.mobvista.msdk.out.RewardVideoListener
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.quadario.common.ThreePkg.event.EventBusEvent
import com.quadario.common.ThreePkg.event.EventMassage
import com.quadario.common.extension.actived
import com.quadario.common.mvpBase.BaseActivity
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.utils.AppUtil
import com.quadario.common.utils.LogUtil
import com.quadario.common.utils.ToastUtil
import com.quadario.common.utils.UIHandler
import kotlinx.android.synthetic.main.activity_money.*
import zixun.digu.ke.R
import zixun.digu.ke.ad2.ShareInfo
import zixun.digu.ke.constant.AdConstants
import zixun.digu.ke.main.ShareHelper
import zixun.digu.ke.main.money2.superclick.SuperClickActivity
import zixun.digu.ke.main.personal.invitation2.b.InviteCodeDialog
import zixun.digu.ke.main.personal.invitation2.mass.MassTextingActivity
import zixun.digu.ke.utils.CountdownTimer
import zixun.digu.ke.utils.SystemUtil
import zixun.digu.ke.wieght.dialog.LoadingDialog
import zixun.digu.ke.wieght.dialog.ShareDialog
import zixun.digu.ke.wieght.popup.ShareAdapter
import zixun.digu.ke.wieght.popup.ShareSheetDialog
import zixun.digu.ke.extension.dismissDialog

/**
 * Serves as the MoneyView for MoneyPresenter and as the native express ad listener. mPresenter is
 * typed as the base presenter, so every presenter call here casts it to MoneyPresenter.
 */
@Suppress("NAME_SHADOWING")
class Money2Activity : BaseActivity<BasePresenter<*, *>>(), NativeExpressAD.NativeExpressADListener, MoneyView {


    companion object

    /**
     * Builds the presenter that createPresenter hands to the base class, with this activity as its
     * view.
     */
    protected fun newPresenter(): MoneyPresenter {
        return MoneyPresenter(this)
    }

    /**
     * Share dialog built by showShareDialog. Only this class assigns it. It is dismissed on resume
     * and whenever a share result, share error or gold result arrives.
     */
    var shareDialog: ShareDialog? = null
        private set
    /**
     * Invitation share sheet built by initInvitationDialog. It is dismissed at the same points as
     * shareDialog.
     */
    private var mDialog: ShareSheetDialog? = null

    /**
     * Created and shown in initView and shown again on every onResume. It is dismissed in onPause,
     * onUserInfoLoaded and loadDataFail.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * List of reward items. A tapped item's url goes to handleUrl. Clicks are enabled only after
     * the rewarded video reports a successful load, and are disabled again when that video closes.
     */
    private var adapter: RedBagAdapter? = null


    /**
     * The red-packet ImageView that was last tapped. It stays null until the first tap, so every
     * reset path checks it before calling updateRedOpenState(false).
     */
    private var mRedView: ImageView? = null

    /**
     * Taken from the last loaded bean and appended to generic jump URLs in handleUrl.
     */
    private var userType: Int = 0

    /**
     * Set after a type-5 share through adHelper. onStop turns it into needVideoOnResume, so the
     * gold claim waits until the user has left for the share target and come back.
     */
    private var needVideoReward = false
    /**
     * Set after an adHelper share in showShareInfo. onStop turns it into needShareOnResume, which
     * replays shareResult with currentShareType when the user returns.
     */
    private var adReward = false
    private var needVideoOnResume = false
    private var needShareOnResume = false
    /**
     * Platform recorded by showShareInfo for the adHelper route, which reports no result to this
     * class. onResume clears it after use.
     */
    private var currentShareType: SHARE_MEDIA? = null
    /**
     * Copied from the loaded bean and shown by InviteCodeDialog. It stays empty until data
     * arrives.
     */
    private var inviteCode: String = ""

    /**
     * The one active countdown. bindUserInfo cancels and replaces it on each bind, and onDestroy
     * cancels it.
     */
    private var countDownTimer: CountdownTimer? = null
    /**
     * Assigned in initRewardVideo, which initView calls. handleUrl and onDestroy rely on that
     * having run.
     */
    private lateinit var rewardVideoHandler: MVRewardVideoHandler

    /**
     * Callbacks for the ShareAction route in showShareInfo. A reported success goes to
     * shareResult, which claims gold for the platform.
     */
    private val shareListener = object : UMShareListener {
        override fun onResult(p0: SHARE_MEDIA?) {
            shareResult(p0)
        }

        override fun onCancel(p0: SHARE_MEDIA?) {
            shareCancel(p0)
        }

        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
            shareError(p0, p1)
        }

        override fun onStart(p0: SHARE_MEDIA?) {
        }
    }

    /**
     * Performs the URL shares for types 1, 2 and 5. Its result is not reported here, so rewards on
     * this route depend on the onStop/onResume flags.
     */
    private val adHelper = ShareHelper()
    /**
     * Callbacks for the ShareAction route in showShareInfoWithType. They only show toasts and
     * claim no reward.
     */
    private val defaultShareListener = object : UMShareListener {
        override fun onResult(p0: SHARE_MEDIA?) {
            ToastUtil.showShort(this@Money2Activity, "分享成功")
        }

        override fun onCancel(p0: SHARE_MEDIA?) {
            ToastUtil.showShort(this@Money2Activity, "取消分享")

        }

        override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
            ToastUtil.showShort(this@Money2Activity, "分享失败")
        }

        override fun onStart(p0: SHARE_MEDIA?) {
        }
    }


    /**
     * Forwards to onUserInfoLoaded, which also handles a null bean by offering a retry.
     */
    override fun loadDataSuccess(data: Money2Bean?) {
        onUserInfoLoaded(data as Money2Bean?)
    }

    /**
     * bindUserInfo checks this and skips binding views when it returns false.
     */
    override fun isActive(): Boolean {
        return actived()
    }

    override fun createPresenter(): BasePresenter<*, *> {
        return newPresenter()
    }

    /**
     * Passes results to UMShareAPI so that the share SDK can finish a share and call the listener
     * set on the ShareAction.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun getlayoutXml(): Int {
        return R.layout.activity_money
    }

    /**
     * Styles the title bar and shows the loading dialog. It then wires the list and starts the
     * first rewarded-video load. The adapter is created before initRewardVideo, so a quick
     * load-success callback can enable item clicks.
     */
    override fun initView(savedInstanceState: Bundle?) {

        setStatusBar(ContextCompat.getColor(this, R.color.color_C42929))
        (window.decorView.findViewById(R.id.title) as TextView).text = "福利"
        (window.decorView.findViewById(R.id.title) as TextView).setTextColor(ContextCompat.getColor(this, R.color.color_white))
        // INVISIBLE hides the view but keeps its layout space.
        window.decorView.findViewById<View>(R.id.base_title_linear).visibility = View.INVISIBLE
        (window.decorView.findViewById(R.id.back_fan) as ImageView).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_back_white1))
        (findViewById<RelativeLayout>(R.id.title_bar)).setBackgroundColor(ContextCompat.getColor(this, R.color.color_C42929))
        // Both close controls go through onBackPressed, which first closes the ad overlay if it is
        // showing.
        window.decorView.findViewById<LinearLayout>(R.id.back).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.ad_close_view).setOnClickListener { onBackPressed() }
        loadingDialog = LoadingDialog.show(this)

        adapter = RedBagAdapter()
        adapter?.setListener(object : RedBagAdapter.ItemClickListener {
            override fun onItemClick(position: Int, item: Money2Bean.ItemInfo) {
                handleUrl(item.url)
            }

        })
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Must run before anything uses the lateinit rewardVideoHandler.
        initRewardVideo()
    }

    /**
     * 初始化奖励广告
     */
    private fun initRewardVideo() {
        // The same id is sent to the presenter along with the reward claim in onAdClose.
        val rewardId = "45369"
        rewardVideoHandler = MVRewardVideoHandler(this, rewardId)
        rewardVideoHandler.setRewardVideoListener(object : RewardVideoListener {
            override fun onVideoLoadSuccess(p0: String?) {
                LogUtil.e("onVideoLoadSuccess >> $p0")
                // Item clicks are enabled only once a video is ready to play.
                adapter?.setClickEnabled(true)
            }

            override fun onShowFail(p0: String?) {
                LogUtil.e("onShowFail >> $p0")
            }

            override fun onVideoAdClicked(p0: String?) {
                LogUtil.e("onVideoAdClicked >> $p0")
            }

            override fun onAdShow() {}

            // A reward is claimed only when the first argument is true. Clicks are disabled either
            // way and the next video is loaded, so clicks come back only after the next
            // load-success callback.
            override fun onAdClose(p0: Boolean, p1: String?, p2: Float) {
                LogUtil.e("onAdClose >> $p0 , $p1, $p2")
                if (p0) {
                    (mPresenter as MoneyPresenter).loadAdReward(this@Money2Activity, rewardId, 1, "Mobvista")
                }
                adapter?.setClickEnabled(false)
                rewardVideoHandler.load()
            }

            override fun onVideoLoadFail(p0: String?) {
                LogUtil.e("onVideoLoadFail >> $p0")
            }

        })
        rewardVideoHandler.load()
    }

    /**
     * Every resume reloads the data and shows the loading dialog, then handles any reward left
     * pending by onStop. A share that sent the user to another app is therefore rewarded on
     * return.
     */
    override fun onResume() {
        super.onResume()
        shareDialog?.dismissDialog()
        mDialog?.dismissDialog()
        (mPresenter as MoneyPresenter).loadMoneyData(this)
        loadingDialog?.show()

        if (needVideoOnResume) {
            needVideoOnResume = false
            // enabled works as a one-shot guard: it is cleared before claimGoldReward, so a later
            // resume cannot claim again. The 5 matches the type that set needReward in
            // showShareInfoWithType.
            if ((mPresenter as MoneyPresenter).enabled) {
                (mPresenter as MoneyPresenter).enabled = false
                (mPresenter as MoneyPresenter).claimGoldReward(this, 5)
            }
        }
        if (needShareOnResume) {
            needShareOnResume = false
            // Replays the stored platform through shareResult as though the share SDK had reported
            // success. Example: WEIXIN_CIRCLE leads to claimGoldReward with type 1.
            currentShareType?.let { shareResult(it) }
            currentShareType = null
        }
    }

    /**
     * Keeps the loading dialog from staying attached while the activity is in the background.
     */
    override fun onPause() {
        loadingDialog?.dismiss()
        super.onPause()
    }

    /**
     * A pending share reward is queued only once the activity is fully hidden, as when the share
     * target opens. Until a stop happens, the flags stay set.
     */
    override fun onStop() {
        super.onStop()
        if (needVideoReward) {
            needVideoReward = false
            needVideoOnResume = true
        }
        if (adReward) {
            adReward = false
            needShareOnResume = true
        }

    }

    /**
     * Chooses between showing the red packet at once and showing a countdown. Example: shareStatus
     * 1 with secondtime 0 shows the open button right away, and a timer still starts with time 0.
     * Any other combination shows the invitation header, with secondtime given to the timer as its
     * total and a tick every 1000. onFinish then switches to the open button.
     */
    private fun bindUserInfo(data: Money2Bean) {
        if (!isActive()) return
        var time: Long = 0L
        val status = data.status

        // With an empty prefix the whole amount is colored. Example: totalMoney 12.5 becomes a
        // highlighted "12.5元".
        user_blance.text = highlightPortion("", String.format("%s元", data.totalMoney.toString()))

        t_t.text = highlightPortion(
                "好友阅读多，", "红包就越大")

        if ((data.shareStatus == 1 && data.secondtime == 0L)) {
            rl_top_show.visibility = View.GONE
            image_redOpen.visibility = View.VISIBLE
            findViewById<View>(R.id.red_open_word).visibility = View.VISIBLE
            // Stores the view, starts the opening animation (which also disables the view) and
            // asks the presenter for the share reward. The result returns through showRewardStatus
            // or showRewardError.
            image_redOpen.setOnClickListener {
                if (it is ImageView) {
                    mRedView = it
                    updateRedOpenState(true)
                    (mPresenter as MoneyPresenter?)?.claimShareReward(this)
                }
            }

        } else {
            time = data.secondtime
            rl_top_show.visibility = View.VISIBLE
            image_redOpen.visibility = View.GONE
            findViewById<View>(R.id.red_open_word).visibility = View.GONE
            tv_invitation.text = data.inHeaderInfo.content
            // The header link goes through the same routing as list items.
            tv_invitation.setOnClickListener {
                val url = data.inHeaderInfo.url
                handleUrl(url)
            }
        }
        // bindUserInfo runs on every reload, which includes each resume. Without this cancel,
        // several timers would keep writing to tv_time and firing onFinish.
        countDownTimer?.cancel()
        countDownTimer = object : CountdownTimer(time, 1000) {
            // Switches to the open-packet state with the same click handling as the immediate
            // branch. The timer then cancels itself.
            override fun onFinish() {
                super.onFinish()
                rl_top_show.visibility = View.GONE
                image_redOpen.visibility = View.VISIBLE
                findViewById<View>(R.id.red_open_word).visibility = View.VISIBLE
                image_redOpen.setOnClickListener {
                    if (it is ImageView) {
                        mRedView = it
                        updateRedOpenState(true)
                        (mPresenter as MoneyPresenter?)?.claimShareReward(this@Money2Activity)
                    }
                }
                this.cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                time = millisUntilFinished
                tv_time.text = SystemUtil.formatDurationHms(millisUntilFinished)
            }
        }
        countDownTimer?.start()
    }

    /**
     * Builds HTML with the first string unstyled and the second wrapped in a #F8E71C font tag.
     * Example: ("好友阅读多，", "红包就越大") colors only the second phrase.
     */
    private fun highlightPortion(string: String, exciting: String): Spanned {
        return Html.fromHtml(
                "$string<font color=#F8E71C>$exciting</font>")
    }


    /**
     * A null bean shows a dialog whose buttons either retry loadMoneyData or finish the activity.
     * Otherwise it stores userType, binds the header and replaces the list and invite code.
     */
    fun onUserInfoLoaded(info: Money2Bean?) {

        loadingDialog?.dismiss()
        if (info == null) {
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("获取信息失败！")
                    .setNegativeButton("重新获取", { dialog, _ ->
                        dialog?.dismiss()
                        (mPresenter as MoneyPresenter).loadMoneyData(this)
                    })
                    .setNeutralButton("离开", { dialog, _ ->
                        dialog?.dismiss()
                        finish()
                    })
                    .create()
                    .show()
            return
        }
        userType = info.userType
        bindUserInfo(info)
        updateLayout()

        // Clearing before addAll makes the list mirror the latest bean instead of growing on each
        // resume.
        adapter?.items?.clear()
        adapter?.items?.addAll(info.itemInfoList)
        adapter?.notifyDataSetChanged()

        inviteCode = info.inviteCode

    }

    private fun updateLayout() {
    }

    override fun loadDataFail(msg: String?) {
        loadingDialog?.dismiss()
        ToastUtil.showShort(this, msg)

    }


    /**
     * Any status other than "1" resets the red-packet button. "2" only reloads. "0" shows a reward
     * popup and reloads. "1" keeps the packet open and shows the share-reward dialog, whose
     * dismissal resets the button. Other values only reset the button.
     */
    override fun showRewardStatus(reward: String, status: String) {
        if (status != "1" && mRedView != null) {
            updateRedOpenState(false)
        }
        when (status) {
            "2" -> {
                (mPresenter as MoneyPresenter).loadMoneyData(this)
            }
            "0" -> {
                if (!this.isFinishing) {
                    showRewardPopup(reward, true)
                }
                (mPresenter as MoneyPresenter).loadMoneyData(this)
            }
            "1" -> {
                if (!this.isFinishing) {

                    showShareRewardDialog(reward)

                }
            }
        }
    }

    /**
     * Re-enables the red-packet button so the user can tap again. Empty messages are not shown.
     */
    override fun showRewardError(message: String?) {
        if (mRedView != null) {
            updateRedOpenState(false)
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShort(this, message)
        }
    }


    /**
     * While the ad overlay is visible, back closes it and reloads the data instead of leaving the
     * screen.
     */
    override fun onBackPressed() {
        if (ad_layout.visibility == View.VISIBLE) {
            restoreMainLayout()
            (mPresenter as MoneyPresenter).loadMoneyData(this)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Types 1, 2 and 5 share a URL through adHelper, and only type 5 sets enabled and
     * needVideoReward for a reward on return. Other types copy the text when bean.shareType is 13,
     * or else share through ShareAction with defaultShareListener, which gives no reward.
     */
    override fun showShareInfoWithType(bean: ShareInfo, type: Int) {

        shareDialog?.dismissDialog()
        mDialog?.dismissDialog()
        when (type) {
            1, 2, 5 -> {
                val needReward = type == 5
                if (needReward) {
                    (mPresenter as MoneyPresenter).enabled = true
                } else {
                    (mPresenter as MoneyPresenter).enabled = false
                }

                // The sixth argument is 0 when bean.shareType is 2 and 1 for any other value,
                // including 1.
                adHelper.shareByUrl(this, bean.title, bean.content, bean.icon, bean.url, if (bean.shareType == 2) {
                    0
                } else {
                    1
                }, 0)
                if ((mPresenter as MoneyPresenter).enabled) needVideoReward = true

            }
            else -> {
                // 13 is the type that initInvitationDialog requests for its sixth sheet item.
                if (bean.shareType == 13) {
                    AppUtil.copyToClipboard(this, bean.content + " \n" + bean.url)
                    ToastUtil.showShort(this, "复制成功")
                } else {

                    var umImage: UMImage? = null
                    var web: UMWeb? = null
                    // When has_image is 1, only the icon image is shared. Otherwise a web link is
                    // built with the icon as thumbnail plus title and description. umImage holds
                    // the icon in both cases.
                    umImage = if (bean.has_image == 1) {
                        UMImage(this, bean.icon)
                    } else {
                        val thumb = UMImage(this, bean.icon)
                        web = UMWeb(bean.url)
                        web.title = bean.title//标题
                        web.setThumb(thumb) //缩略图
                        web.description = bean.content//描述
                        thumb
                    }
                    var m: SHARE_MEDIA? = null
                    // Types outside 1 to 4 leave m null.
                    when (type) {
                        1 -> m = SHARE_MEDIA.WEIXIN_CIRCLE
                        2 -> m = SHARE_MEDIA.WEIXIN //微信
                        3 -> m = SHARE_MEDIA.QQ  //qq
                        4 -> m = SHARE_MEDIA.QZONE //qzone
                    }
                    // The image is shared only when there is no web media and a platform was
                    // found. In every other case the web media is used.
                    if (web == null && m != null) {
                        ShareAction(this)
                                .setPlatform(m)//传入平台
                                .withMedia(umImage)
                                .setCallback(defaultShareListener)//回调监听器
                                .share()
                    } else {
                        ShareAction(this)
                                .setPlatform(m)//传入平台
                                .withMedia(web)
                                .setCallback(defaultShareListener)//回调监听器
                                .share()
                    }
                }
            }
        }
    }


    /**
     * Clears any open share dialog, and shows the message only when it is not empty.
     */
    override fun showShareError(message: String?) {
        shareDialog?.dismissDialog()
        mDialog?.dismissDialog()

        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShort(this, message)
        }
    }

    /**
     * Types 1 and 2 record the platform, clear enabled so onResume claims no video reward, and set
     * adReward so shareResult runs on return. Other types share through ShareAction with
     * shareListener, whose success claims gold directly.
     */
    override fun showShareInfo(bean: ShareInfo) {
        shareDialog?.dismissDialog()
        mDialog?.dismissDialog()

        when (bean.shareType) {
            1, 2 -> {
                if (bean.shareType == 2) {
                    currentShareType = SHARE_MEDIA.WEIXIN
                } else if (bean.shareType == 1) {
                    currentShareType = SHARE_MEDIA.WEIXIN_CIRCLE
                }

                (mPresenter as MoneyPresenter).enabled = false

                adHelper.shareByUrl(this, bean.title, bean.content, bean.icon, bean.url, if (bean.shareType == 2) {
                    0
                } else {
                    1
                }, 0)

                adReward = true
            }
            else -> {
                var umImage: UMImage? = null
                var web: UMWeb? = null
                umImage = if (bean.has_image == 1) {
                    UMImage(this, bean.icon)
                } else {
                    val thumb = UMImage(this, bean.icon)
                    web = UMWeb(bean.url)
                    web.title = bean.title//标题
                    web.setThumb(thumb) //缩略图
                    web.description = bean.content//描述
                    thumb
                }
                var m: SHARE_MEDIA? = null
                when (bean.shareType) {
                    1 -> m = SHARE_MEDIA.WEIXIN_CIRCLE
                    2 -> m = SHARE_MEDIA.WEIXIN //微信
                    3 -> m = SHARE_MEDIA.QQ  //qq
                    4 -> m = SHARE_MEDIA.QZONE //qzone
                }
                // Same choice between image and web media as in showShareInfoWithType, but with
                // the listener that rewards.
                if (web == null && m != null) {
                    ShareAction(this)
                            .setPlatform(m)//传入平台
                            .withMedia(umImage)
                            .setCallback(shareListener)//回调监听器
                            .share()
                } else {
                    ShareAction(this)
                            .setPlatform(m)//传入平台
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share()
                }


            }
        }


    }

    /**
     * Closes both share dialogs, and shows the message only when it is not empty.
     */
    override fun showShareDetailError(message: String?) {
        shareDialog?.dismissDialog()
        mDialog?.dismissDialog()
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShort(this, message)
        }
    }

    /**
     * Maps the platform to the type code sent with claimGoldReward: WEIXIN gives 11, QQ gives 12,
     * QZONE gives 4 and WEIXIN_CIRCLE gives 1. Null or any other platform gives 0, which is only
     * logged.
     */
    fun shareResult(p0: SHARE_MEDIA?) {
        val m: Int
        when (p0) {
            SHARE_MEDIA.WEIXIN -> m = 11
            SHARE_MEDIA.QQ -> m = 12
            SHARE_MEDIA.QZONE -> m = 4
            SHARE_MEDIA.WEIXIN_CIRCLE -> m = 1
            else -> m = 0
        }
        if (m > 0) {
            (mPresenter as MoneyPresenter).claimGoldReward(this, m)
        } else {
            LogUtil.e("分享成功后，返回的分享媒体不存在")
        }
    }

    /**
     * Only shows a toast. No reward flag or state is changed.
     */
    fun shareError(p0: SHARE_MEDIA?, p1: Throwable?) {
        ToastUtil.showShort(this, "分享失败")
    }

    fun shareCancel(p0: SHARE_MEDIA?) {
        ToastUtil.showShort(this, "取消分享")
    }


    /**
     * Shows a reward dialog that cannot be cancelled and closes itself after 1500 ms. Its
     * dismissal reloads the data. When isOpen is true and reward is empty, the layout's default
     * text stays. Otherwise the reward is formatted into the text.
     */
    override fun showGoldReward(reward: String, isOpen: Boolean) {
        if (!this.isFinishing) {
            val dialog = Dialog(this, R.style.customDialog)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_reward, null, false)
            dialog.setContentView(view)
            dialog.setOnDismissListener {
                (mPresenter as MoneyPresenter).loadMoneyData(this)
            }
            if (isOpen) {
                if (!TextUtils.isEmpty(reward)) {

                    view.findViewById<TextView>(R.id.tv_glod).text = String.format("奖励金币+%s个", reward)

                }
            } else {

                view.findViewById<TextView>(R.id.tv_glod).text = String.format("奖励金币+%s个", reward)

            }
            // Sends an EventBusEvent with code 16 through EventMassage each time this dialog is
            // shown.
            val msg = EventBusEvent<Any>()
            msg.setCode(16)
            EventMassage.sendEvent(msg)
            dialog.show()


            // The isShowing check skips dismissing a dialog that has already closed.
            UIHandler.get().postDelayed({
                if (dialog.isShowing) {
                    dialog.dismiss()
                }

            }, 1500)
            shareDialog?.dismissDialog()
            mDialog?.dismissDialog()
        }
    }


    override fun showGoldError(message: String?) {
        shareDialog?.dismissDialog()
        mDialog?.dismissDialog()

        ToastUtil.showShort(this, message)
    }

    /**
     * A null or empty reward shows nothing.
     */
    override fun showAdGold(reward: String?) {
        if (!TextUtils.isEmpty(reward)) {
            showRewardPopup(reward!!, false)
        }
    }


    override fun showAdError(message: String?) {
        ToastUtil.showShort(this, message)
    }

    /**
     * Same dialog and event as showGoldReward, but its dismissal does not reload the data. It
     * closes through dismissDialog after 1500 ms.
     */
    private fun showRewardPopup(point: String, isshow: Boolean) {
        if (!this.isFinishing) {
            val dialog = Dialog(this, R.style.customDialog)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_reward, null, false)
            dialog.setContentView(view)
            if (isshow) {
                if (!TextUtils.isEmpty(point)) {
                    view.findViewById<TextView>(R.id.tv_glod).text = String.format("奖励金币+%s个", point)
                }
            } else {
                view.findViewById<TextView>(R.id.tv_glod).text = String.format("奖励金币+%s个", point)
            }

            val msg = EventBusEvent<Any>()
            msg.setCode(16)
            EventMassage.sendEvent(msg)

            dialog.show()



            UIHandler.get().postDelayed({ dialog.dismissDialog() }, 1500)
        }
    }

    /**
     * The share button closes the dialog and asks the presenter for share info with type 1 and
     * true. Any dismissal, by button or by cancel, resets the red-packet button.
     */
    private fun showShareRewardDialog(reward: String) {
        if (!this.isFinishing) {
            val dialog = Dialog(this, R.style.customDialog)
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_share_reward, null, false)
            dialog.setContentView(view)
            view.findViewById<TextView>(R.id.tv_text).text = String.format("%s", reward)
            view.findViewById<TextView>(R.id.tv_share).setOnClickListener {
                dialog.dismiss()
                (mPresenter as MoneyPresenter).loadShareInfo(this@Money2Activity, 1, true)
            }
            dialog.setOnDismissListener {
                if (mRedView != null) {
                    updateRedOpenState(false)
                }
            }
            dialog.show()

        }
    }


    /**
     * true swaps in the home_red_open background, casts it to AnimationDrawable and starts it in a
     * posted runnable, then disables the view. false stops the animation, shows money_removal and
     * re-enables the view. Callers assign mRedView before passing true.
     */
    private fun updateRedOpenState(isOpen: Boolean) {
        if (!this.isFinishing) {
            if (!isOpen) {
                mRedView?.clearAnimation()
                mRedView?.background = ContextCompat.getDrawable(this, R.drawable.money_removal)
                mRedView?.isEnabled = true
            } else {
                val d = ContextCompat.getDrawable(this, R.drawable.home_red_open)
                mRedView?.setBackgroundDrawable(d)
                val anim = mRedView?.background as AnimationDrawable
                mRedView?.post {
                    anim.start()
                }
                mRedView?.isEnabled = false
            }
        }


    }


    /**
     * Maps sheet items to share types: 1 to 2, 2 to 1, 3 to 3, 5 to 4 and 6 to 13, each requested
     * with loadShareInfo(..., false). Item 4 opens MassTextingActivity and item 7 shows the invite
     * code, and neither of these sends a request.
     */
    private fun initInvitationDialog() {
        if (!this.isFinishing) {
            mDialog = ShareSheetDialog(this, object : ShareAdapter.OnShareClickListener {
                override fun onShareClick(type: Int, v: View) {
                    var m = 0
                    when (type) {
                        1 -> m = 2
                        2 -> m = 1
                        3 -> m = 3
                        4 -> {
                            startActivity(Intent(this@Money2Activity, MassTextingActivity::class.java))
                        }
                        5 -> m = 4
                        6 -> m = 13
                        7 -> InviteCodeDialog(this@Money2Activity, inviteCode).show()
                    }
                    if (m > 0) {
                        (mPresenter as MoneyPresenter?)?.loadShareInfo(this@Money2Activity, m, false)
                    }
                }
            })
            mDialog?.showForType(mDialog?.defaultType!!)
        }
    }

    /**
     * View ids map to share types 1, 2, 4 and 3 for loadShareDetail. When isWithVideo is true,
     * three of the options are hidden after showing, which leaves only the QQ entry.
     */
    private fun showShareDialog(isWithVideo: Boolean) {
        if (!this.isFinishing) {
            shareDialog = ShareDialog(this!!)
            shareDialog?.setClickListener(View.OnClickListener { v ->
                var m = 0
                when (v?.id) {
                    R.id.fp_linear_sharetoquan -> m = 1
                    R.id.fp_linear_sharetoWeixin -> m = 2
                    R.id.fp_linear_sharetoQzone -> m = 4
                    R.id.fp_linear_sharetoQQ -> m = 3

                }
                // The listener is removed after the first tap, even for an unmatched id, so a
                // single dialog sends at most one request.
                shareDialog?.setClickListener(null)

                if (m > 0) {
                    (mPresenter as MoneyPresenter?)?.loadShareDetail(this@Money2Activity, m)
                }

            })
            shareDialog?.show()
            if (isWithVideo) {
                shareDialog?.quanLayout?.visibility = View.GONE
                shareDialog?.weixinLayout?.visibility = View.GONE
                shareDialog?.qzoneLayout?.visibility = View.GONE
            }
        }
    }


    /**
     * Acts only on host "kzx", and the scheme picks the action. "share" opens the share dialog.
     * "ad" plays the video if it is ready. "jump" with "/invitation" or "/superClick" anywhere in
     * the url opens the sheet or SuperClickActivity. Any other jump url gets userType appended
     * (userType 2 gives url + "2") and opens only if an activity resolves it. Path "/home" instead
     * finishes with RESULT_OK and the toIndex extra.
     */
    private fun handleUrl(url: String?) {
        LogUtil.e("url is $url")
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            if ("kzx" == uri.host) {
                if ("share" == uri.scheme) {
                    showShareDialog(true)
                } else if ("ad" == uri.scheme) {
                    if (rewardVideoHandler.isReady) {
                        rewardVideoHandler.show("")
                    } else {
                        ToastUtil.showShort(this, "暂时无法观看广告")
                    }


                } else if ("jump" == uri.scheme) {
                    if (url!!.contains("/invitation")) {
                        initInvitationDialog()
                    } else if (url.contains("/superClick")) {
                        startActivity(Intent(this, SuperClickActivity::class.java))
                    } else {
                        val i = Intent()
                        val u = Uri.parse(url + userType)
                        i.action = Intent.ACTION_VIEW
                        i.data = u
                        if (i.resolveActivity(packageManager) != null) {
                            if ("/home" == uri.path) {
                                val intent = Intent()
                                intent.putExtra("toIndex", true)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            } else {

                                startActivity(i)
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Brings the main content back and hides every ad overlay control. Both back navigation and a
     * render failure call it.
     */
    private fun restoreMainLayout() {
        cl_main.visibility = View.VISIBLE
        ad_layout.visibility = View.GONE
        ad_close_view.visibility = View.GONE
        findViewById<View>(R.id.ad_close_word).visibility = View.GONE
        ad_skip_view.visibility = View.GONE
    }

    /**
     * Only the first ad is used. It is rendered and replaces whatever the container already holds.
     */
    override fun onADLoaded(p0: List<NativeExpressADView>?) {
        if (p0 == null || p0.isEmpty()) {
            return
        }
        if (p0.isNotEmpty()) {
            val mAdView = p0[0]
            mAdView.render()
            if (ad_container.childCount > 0) {
                ad_container.removeAllViews()
            }
            ad_container.addView(mAdView)
        }
    }


    /**
     * Shows an error toast and falls back to the main layout.
     */
    override fun onRenderFail(p0: NativeExpressADView?) {
        ToastUtil.show(this, "广告加载错误！", Toast.LENGTH_SHORT)
        restoreMainLayout()

    }

    override fun onADExposure(p0: NativeExpressADView?) {

    }

    /**
     * After 5 seconds, if the overlay is still shown, the close controls appear and the ad reward
     * is claimed with the GDT position id. Closing the overlay before then skips the claim.
     */
    override fun onRenderSuccess(p0: NativeExpressADView?) {
        ToastUtil.show(this, "观看5秒广告\n自动获取奖励", Toast.LENGTH_LONG)
        UIHandler.get().postDelayed({
            if (ad_layout.visibility != View.GONE) {
                ad_close_view.visibility = View.VISIBLE
                findViewById<View>(R.id.ad_close_word).visibility = View.VISIBLE
                (mPresenter as MoneyPresenter).loadAdReward(this@Money2Activity, AdConstants.Gdt.NATIVE_EXPRESS_POS_ID, 1, "GDT")


            }

        }, 5 * 1000)
    }

    override fun onADClicked(p0: NativeExpressADView?) {
    }

    override fun onADCloseOverlay(p0: NativeExpressADView?) {
    }

    override fun onADClosed(p0: NativeExpressADView?) {
    }

    override fun onADLeftApplication(p0: NativeExpressADView?) {
    }

    override fun onADOpenOverlay(p0: NativeExpressADView?) {
    }

    /**
     * Shows a failure toast and leaves the layout unchanged.
     */
    override fun onNoAD(p0: AdError?) {
        ToastUtil.showShort(this, "加载失败")
    }

    /**
     * Clears the video cache and stops the countdown, so its callbacks do not touch the views
     * after destruction.
     */
    override fun onDestroy() {
        rewardVideoHandler.clearVideoCache()
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }


}
