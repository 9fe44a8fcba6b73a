/*
 * Runs the interaction red-bag screen: the presenter loads an InteractionRedBean, and
 * loadDataSuccess passes it through bindData into the slot grid and the notice marquee. Ready
 * friend slots call doToucai, whose reply opens a coin dialog, stores shareFlag and reloads.
 * Waiting slots count down each second and reload when done. Sharing goes showShareSheet,
 * loadShareConfig, showShareData, doShare, and is reported only with a non-empty shareFlag and
 * myType 1, from the share listener or, for WeChat friend shares, from onResume. showCode resets
 * the share state, and dismissing its dialog loads an interstitial ad.
 */
package zixun.digu.ke.main.money2.interaction

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.mobads.f_2
import com.baidu.mobads.g_2
import com.qq.e.ads.interstitial.InterstitialAD
import com.qq.e.ads.interstitial.InterstitialADListener
import com.qq.e.comm.util.AdError
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.quadario.common.ThreePkg.GlideMassage
import com.quadario.common.mvpBase.BaseActivity
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.utils.LogUtil
import com.quadario.common.utils.ToastUtil
import zixun.digu.ke.wieght.CircleImageView

import zixun.digu.ke.R
import zixun.digu.ke.ad2.ShareInfo
import zixun.digu.ke.constant.AdConstants
import zixun.digu.ke.extension.dismissDialog
import zixun.digu.ke.main.ShareHelper
import zixun.digu.ke.main.money2.RedBagPresenter
import zixun.digu.ke.utils.SystemUtil
import zixun.digu.ke.wieght.MyMarqueeView
import zixun.digu.ke.wieght.dialog.LoadingDialog
import zixun.digu.ke.wieght.dialog.ShareDialog

class InteractionRedActivity : BaseActivity<RedBagPresenter>(),View.OnClickListener, ShareView {

    override fun createPresenter(): RedBagPresenter = newPresenter()

    /**
     * Holds the last bean from bindData, so empty slots can show its redbag award text.
     */
    var redData: InteractionRedBean? = null
    protected fun newPresenter(): RedBagPresenter  = RedBagPresenter(this)

    override fun initView(savedInstanceState: Bundle?) {
        window.decorView.apply {
            findViewById<TextView>(R.id.title).text = "互动红包"
            findViewById<LinearLayout>(R.id.back).setOnClickListener {
                onBackPressed()
            }
        }

        // The loading dialog stays up until fillRedBags, showNotices or loadDataFail dismisses it.
        loadingDialog = LoadingDialog.show(this)
        mPresenter.loadRedBagInfo(this)
    }

    ////////////////////////////////////////////////////////////
    // 處理紅包列表
    ////////////////////////////////////////////////////////////
    // 红包格子在 interaction_red 中的起始子 view 下标
    private val offset = 2
    /**
     * Exclusive bound on child indices of interaction_red. With offset 2, slots are children 2 to
     * 14, so at most 13 entries are shown.
     */
    private val maxRedBags = 15
    /**
     * Every running slot countdown, kept so a rebuild or onDestroy can cancel them before their
     * onFinish reloads the data.
     */
    private val countDownTimers = ArrayList<CountDownTimer>()

    /**
     * Maps entry i to child i + offset of interaction_red. A null list returns early, leaving the
     * loading dialog to showNotices.
     */
    fun fillRedBags(data: ArrayList<InteractionRedBean.Caidi>?) {
        data ?: return
        // Appends two entries with an empty cuserid to the caller's list, in place, so two award
        // slots always follow the friends.
        data.add(InteractionRedBean.Caidi("", "", "", 0))
        data.add(InteractionRedBean.Caidi("", "", "", 0))

        //hide first
        hideUnusedSlots(data.size)

        // Timers from the previous build still point at views about to be removed, so they are
        // stopped first.
        countDownTimers.forEach { it.cancel() }
        countDownTimers.clear()

        //show red bags
        for (i in data.indices) {
            // Only children below maxRedBags are filled, as hideUnusedSlots hides up to it, so any
            // further entries are dropped.
            if (i + offset >= maxRedBags) break
            val item = findViewById<ConstraintLayout>(R.id.interaction_red).getChildAt(i + offset) as FrameLayout
            item.visibility = View.VISIBLE
            // Slots are reused across reloads, so the old friend or award view is dropped before a
            // new one is added.
            item.removeAllViews()
            // The pulse is started only once per slot. A reload keeps the running animation
            // instead of restarting it.
            if (item.animation == null) {
                setScaleAnimation(item)
            }
            if (!TextUtils.isEmpty(data[i].cuserid)) {
                item.addView(createFriendView(data[i], i))
            } else {
                // Entries with an empty cuserid, including the two appended ones, become award
                // slots showing redData's redbag text, or an empty string.
                item.addView(createNullRedView(if (TextUtils.isEmpty(redData?.redbag)) "" else redData?.redbag!!))
            }
        }

        loadingDialog?.dismissDialog()
    }

    private fun hideUnusedSlots(count: Int) {
        // If count + offset is 15 or more the range is empty and nothing is hidden.
        for (i in (count + offset)..(maxRedBags-1)) {
            findViewById<ConstraintLayout>(R.id.interaction_red).getChildAt(i).visibility = View.GONE
        }
    }

    private fun createNullRedView(award: String): View {
        val view = LayoutInflater.from(this).inflate(R.layout.sub_interaction_null, null)
        view.findViewById<TextView>(R.id.interaction_award).text = award
        // Interaction code 0 marks a share started from an empty slot. The result dialog passes 1.
        view.setOnClickListener {
            showShareSheet(true, 0)
        }
        return view
    }


    ////////////////////////////////////////////////////////////
    // 处理好友view
    ////////////////////////////////////////////////////////////
    private fun createFriendView(caidi: InteractionRedBean.Caidi, index: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.sub_interaction_friends, null)

        // A remain of zero or less means the bag can be taken now: timer and shade are hidden and
        // a tap sends cuserid and index to doToucai.
        if (caidi.remain <= 0) {
            view.findViewById<TextView>(R.id.interaction_time).visibility = View.GONE
            view.findViewById<View>(R.id.interaction_shade).visibility = View.GONE
            view.setOnClickListener {
                mPresenter.doToucai(this,caidi.cuserid,index)
            }
        } else {
            // While waiting, the view gets no click listener, so taps do nothing until the reload
            // after the countdown.
            view.setOnClickListener(null)
            view.findViewById<TextView>(R.id.interaction_time).visibility = View.VISIBLE
            view.findViewById<View>(R.id.interaction_shade).visibility = View.VISIBLE

            // remain is the countdown length in milliseconds, ticking every 1000 ms. Example:
            // 65000 shows about 00:01:05, if formatDurationHms prints hours, minutes and seconds.
            countDownTimers.add(object : CountDownTimer(caidi.remain, 1000){
                override fun onTick(millisUntilFinished: Long) {
                    view.findViewById<TextView>(R.id.interaction_time)
                            .text = SystemUtil.formatDurationHms(millisUntilFinished)
                }

                override fun onFinish() {
                  // Each finished timer reloads the whole screen, which rebuilds every slot and
                  // its timers.
                  mPresenter.loadRedBagInfo(this@InteractionRedActivity)
                }
            }.start())
        }
        GlideMassage.loadImageViewLoading(this, caidi.headimg,
                view.findViewById<CircleImageView>(R.id.interaction_head), R.drawable.head_original)

        view.findViewById<TextView>(R.id.interaction_name).text = caidi.nick

        return view
    }

    ///////////////////////////////////////////////////////////////////////

    fun bindData(data: InteractionRedBean?) {
        // redData is set before fillRedBags so the award slots built there can read its redbag.
        redData = data
        fillRedBags(data?.caidi)
        showNotices(data?.gonggao)
    }

    fun showNotices(data: ArrayList<InteractionRedBean.Gonggao>?) {
        // The marquee is started only for a non-empty notice list, but the loading dialog is
        // dismissed either way.
        if (data != null && data.size > 0) {
            findViewById<MyMarqueeView>(R.id.marqueeView).startMarquee(data)
        }

        loadingDialog?.dismissDialog()
    }

    override fun showError(msg: String?) {
    }

    /**
     * A failed load shows a toast and leaves the screen.
     */
    override fun loadDataFail(msg: String?) {
        loadingDialog?.dismissDialog()
        ToastUtil.showShort(this, "请求失败")
        onBackPressed()
    }

    override fun loadDataSuccess(data: InteractionRedBean?) {
        bindData(data)
    }

    /**
     * Set from the doToucai reply and cleared in showResultDialog's type 2 branch. Share reports
     * are sent only while it is non-empty.
     */
    private var shareFlag = ""
    private val shareHelper = ShareHelper()
    private val shareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA?) {
            onShareResult(platform)
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
            onShareCancel(platform)
        }

        override fun onStart(platform: SHARE_MEDIA?) {
        }

        override fun onError(platform: SHARE_MEDIA?, error: Throwable?) {
            onShareError(platform, error)
        }
    }
    /**
     * -1 is idle. doShare sets 1 for a WeChat friend share with myType 1, onStop moves 1 to 2, and
     * onResume then reports. Only showResultDialog's type 2 branch sets it back to -1.
     */
    private var pendingShareState = -1
    var shareDialog: ShareDialog? = null

    override fun showShareData(shareInfo: ShareInfo) {
        doShare(shareInfo)
    }
// shareType:1=微信朋友圈，4=qq空间，11=微信好友，12=qq好友
    fun doShare(shareInfo: ShareInfo) {
        // Any open share sheet is closed before the share leaves the app.
        if (shareDialog != null) if (shareDialog!!.isShowing && isActive) shareDialog?.dismiss()

        myType = shareInfo.myType

        // Type 11 goes through ShareHelper, not ShareAction, so shareListener never fires for it.
        // Its report relies on pendingShareState in onStop and onResume.
        if (shareInfo.shareType == 11) {
            if (shareInfo.myType == 1) {
                pendingShareState = 1
            }
            shareHelper.shareByUrl(this, shareInfo.title, shareInfo.content, shareInfo.icon, shareInfo.url, 0, 0)
            return
        }

        var umImage: UMImage? = null
        var web: UMWeb? = null
        // has_image 1 shares the icon as a plain image. Otherwise the icon becomes the thumbnail
        // of a web link with title and description.
        if (shareInfo.has_image == 1) {
            umImage = UMImage(this, shareInfo.icon)
        } else {
            umImage = UMImage(this, shareInfo.icon)
            web = UMWeb(shareInfo.url)
            web.setTitle(shareInfo.title)
            web.setThumb(umImage)
            web.setDescription(shareInfo.content)
        }

        var platform: SHARE_MEDIA? = null
        // Only 1, 4 and 12 can reach this mapping, because type 11 returned above.
        when (shareInfo.shareType) {
            11 -> platform = SHARE_MEDIA.WEIXIN
            1 -> platform = SHARE_MEDIA.WEIXIN_CIRCLE
            4 -> platform = SHARE_MEDIA.QZONE
            12 -> platform = SHARE_MEDIA.QQ
        }

        if (web == null && platform != null) {
            ShareAction(this).setPlatform(platform).withMedia(umImage).setCallback(shareListener).share()
        } else {
            ShareAction(this).setPlatform(platform).withMedia(web).setCallback(shareListener).share()
        }

    }

    /**
     * The platform is mapped to a local code: circle 1, WeChat 2, QQ 3, QZone 4.
     */
    fun onShareResult(platform: SHARE_MEDIA?) {
        val shareType = if (platform != null) when (platform) {
            SHARE_MEDIA.WEIXIN_CIRCLE -> 1
            SHARE_MEDIA.WEIXIN -> 2
            SHARE_MEDIA.QQ -> 3
            SHARE_MEDIA.QZONE -> 4
            else -> 0
        } else 0

        // 分享成功后上报
        if (!TextUtils.isEmpty(shareFlag) && myType == 1) {
            // QQ reports 12 and every other platform reports 11. Example: a QZone share maps to 4
            // and is reported as 11.
            val shareResultType = if (shareType == 3) 12 else 11
            mPresenter.reportShareResult(this, shareFlag, shareResultType)
        }
    }

    fun onShareError(platform: SHARE_MEDIA?, error: Throwable?) {
        ToastUtil.showShort(this, "分享失败")
    }

    fun onShareCancel(platform: SHARE_MEDIA?) {
        ToastUtil.showShort(this, "取消分享")
    }

    var myType = 0 // 分享信息中的 myType，为 1 时上报分享结果
    private var loadingDialog: LoadingDialog? = null


    /**
     * Closes and forgets the share sheet, so showShareSheet later builds a fresh one.
     */
    override fun showMessage(msg: String?) {
        shareDialog?.dismissDialog()
        shareDialog = null
    }

    /**
     * A successful doToucai shows the coin dialog as type 1, keeps shareFlag for the next share
     * report and reloads the slots.
     */
    override fun showPlatformResult(result: InteractionRedBean.DoToucai, index: Int) {
        showResultDialog(result.redbag.toString(), 1)
        shareFlag =  result.shareFlag
        mPresenter.loadRedBagInfo(this)
    }

    /**
     * The code is shown as the coin count in a type 2 dialog. Resetting myType stops onShareResult
     * and onResume from reporting again.
     */
    override fun showCode(code: Int) {
        showResultDialog(code.toString(), 2)
        myType = 0
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // 显示获得金币弹窗
    ////////////////////////////////////////////////////////////////////////////////////
    var dialog: Dialog? = null
    /**
     * Only one result dialog is kept: a previous one is dismissed before the new one replaces it.
     */
    private fun showResultDialog(result: String, type: Int) {
        if (isFinishing) return
        if (dialog != null) dialog!!.dismiss()
        dialog = Dialog(this, R.style.customDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_share_interaction, null, false)
        dialog!!.setContentView(view)

        (view.findViewById<TextView>(R.id.tv_interaction_text)).text = "恭喜，获得了" + result + "个金币"
        (view.findViewById<TextView>(R.id.tv_text_content)).text = "将存入余额用于提现\n熟人好友越多，偷到的金币越多"
        dialog!!.findViewById<View>(R.id.interaction_close).setOnClickListener { if (dialog != null) dialog!!.dismiss() }
        // Type 2 ends a share round: close controls are hidden, share state is cleared and the
        // slots reload. Dismissing the dialog then loads an interstitial ad.
        if (type == 2) {
            dialog!!.findViewById<View>(R.id.interaction_close).visibility = View.GONE
            dialog!!.findViewById<View>(R.id.interaction_close_word).visibility = View.GONE
            (view.findViewById<TextView>(R.id.tv_text_content)).text = "分享成功 获得金币"
            (view.findViewById<TextView>(R.id.tv_interaction_share)).text = "好的"
            view.findViewById<View>(R.id.tv_interaction_share).setOnClickListener { dialog!!.dismiss() }
            dialog!!.setOnDismissListener { loadInterstitialAd() }
            shareFlag = ""
            pendingShareState = -1
            mPresenter.loadRedBagInfo(this)
        } else if (type == 1) {
            // Type 1 can only be left through its close or share buttons, since outside touches
            // are ignored and DisableBackKeyListener consumes key events.
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setOnKeyListener(DisableBackKeyListener())
            view.findViewById<View>(R.id.tv_interaction_share).setOnClickListener { showShareSheet(true, 1) }
        }

        dialog!!.show()
    }

    private fun showShareSheet(isInteraction: Boolean, interaction: Int) {
        if (isFinishing) return
        shareDialog?.dismissDialog()
        shareDialog = ShareDialog(this)
        // Only the WeChat friend button (11) and the QQ button (12) start loadShareConfig. Any
        // other view leaves platformType at 0.
        shareDialog!!.setClickListener(View.OnClickListener { v ->
            var platformType = 0
            val id = v?.id
            if (id == R.id.fp_linear_sharetoWeixin) platformType = 11 //好友
            else if (id == R.id.fp_linear_sharetoQQ) platformType = 12//qq

            // The listener is removed on the first click, whatever was tapped, so each sheet
            // handles one click.
            shareDialog?.setClickListener(null)
            if (platformType != 0) {
                if (dialog != null) dialog!!.dismiss()
                mPresenter?.loadShareConfig(this, platformType, interaction)
            }
        })
        shareDialog!!.show()

        // For interaction shares, the moment and QZone options and the title are hidden after
        // show(), leaving WeChat friend and QQ.
        if (isInteraction) {
            shareDialog!!.quanLayout?.visibility = View.GONE
            shareDialog!!.qzoneLayout?.visibility = View.GONE
            shareDialog!!.titleLayout?.visibility = View.GONE
        }

    }

    /**
     * onKey returns true for every key code, so the dialog consumes back and all other key events.
     */
    private class DisableBackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // 拦截事件
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
            return true
        }
    }

    //----------广告---------------
    private var interstitialAd: InterstitialAD? = null
    private var rewardAd: f_2? = null

    /**
     * The ad object is created once and reused, but a new listener is set on each call before
     * loadAD.
     */
    fun loadInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = InterstitialAD(this, AdConstants.Gdt.APP_ID, AdConstants.Gdt.INTERSTITIAL_POS_ID)
        }

        interstitialAd?.setADListener(object : InterstitialADListener {
            override fun onADReceive() {
                // The ad is shown only if the activity is not finishing when it arrives.
                if (isActive) { interstitialAd?.run { show() } }
            }

            override fun onNoAD(adError: AdError?) {
                // When no interstitial is available, the code creates rewardAd and starts it
                // instead, but only while the activity is active.
                if (isActive) {
                    // 无广告时改用备用广告
                    rewardAd = f_2(this@InteractionRedActivity, "YOUR_AD_PLACE_ID")
                    rewardAd?. a(object : g_2 {
                        override fun a() {
                            if (isActive) { this@InteractionRedActivity.rewardAd?.a(this@InteractionRedActivity) }
                        }

                        override fun b() {}
                        override fun c() {}
                        override fun a(ad: f_2?) {}
                        override fun a(reason: String?) {}
                    })
                    rewardAd?. a()
                }
                LogUtil.d("广告错误：" + adError?.errorCode)
                LogUtil.d("广告错误：" + adError?.errorMsg)
            }

            override fun onADExposure() {
            }

            override fun onADClosed() {
                LogUtil.d("onADClosed：")
            }

            override fun onADLeftApplication() {
                LogUtil.d("onADLeftApplication：")
            }

            override fun onADOpened() {
                LogUtil.d("onADOpened：")
            }

            override fun onADClicked() {
                LogUtil.d("onADClicked：")
            }
        })

        // 加载广告
        interstitialAd?.loadAD()
    }

    /**
     * 动画滚动(大小变化)
     */
    fun setScaleAnimation(view : View) {
        // Scales from 95% to 101% around a pivot at 30% of the view's width and height, 1000 ms
        // each way, reversing forever.
        val animation = ScaleAnimation(
                0.95f, 1.01f,
                0.95f, 1.01f,
                Animation.RELATIVE_TO_SELF,
                0.3f,
                Animation.RELATIVE_TO_SELF,
                0.3f
        )
        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE
        animation.setInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator)
        animation.repeatMode = Animation.REVERSE
        view.startAnimation(animation)
    }

    override fun onClick(v: View?) {
    }

    override fun getlayoutXml() = R.layout.activity_interaction_red

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to UMShareAPI so UMShareListener callbacks receive results that come
        // back through onActivityResult.
        UMShareAPI.get(this@InteractionRedActivity).onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Reports a WeChat friend share as type 11 once the app is resumed after onStop moved the
        // state to 2.
        if (pendingShareState == 2 && !TextUtils.isEmpty(shareFlag) && myType == 1) {
            mPresenter.reportShareResult(this, shareFlag, 11)
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the app during a pending WeChat friend share is taken as the share having
        // opened.
        if (pendingShareState == 1) pendingShareState = 2
        findViewById<MyMarqueeView>(R.id.marqueeView)?.stopFlipping()
    }

    override fun onDestroy() {
        // Timers are cancelled here so no onFinish calls loadRedBagInfo after the activity is
        // gone.
        interstitialAd?.destroy()
        rewardAd?.b()
        countDownTimers.forEach { it.cancel() }
        countDownTimers.clear()
        super.onDestroy()
    }

    override fun isActive(): Boolean {
        // Used to skip showing dialogs and ads once the activity is finishing.
        return !isFinishing
    }
}
