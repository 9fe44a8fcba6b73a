/*
 * Shows one news article and its related recommendations in a RecyclerView, and runs a read-reward
 * flow around it. The presenter loads the detail, and showNewsDetail builds a mixed list of the
 * article, ad markers and related items. Expanding the article starts a one-second countdown on a
 * single-thread scheduler. The reward request goes out only after three things hold: the countdown
 * has run out, the article is expanded, and the list has scrolled to the adapter's selected
 * position; checkRewardStateAndShow checks all three. Sharing runs from the share sheet to the
 * presenter's share config, then to the Umeng SDK or a system share, while read marks travel
 * through ReadRecordCache and bus event 34, and onDestroy releases the timer, dialogs, adapter and
 * fields in a set order.
 */
package zixun.digu.ke.main.home.details.news

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.d.a.i
import com.google.gson.JsonParser
import com.qq.e.ads.interstitial.InterstitialAD
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.quadario.common.ThreePkg.event.EventBusEvent
import com.quadario.common.ThreePkg.event.EventMassage
import com.quadario.common.extension.actived
import com.quadario.common.mvpBase.BasePresenter
import com.quadario.common.utils.LogUtil
import com.quadario.common.utils.SPUtil
import com.quadario.common.utils.ScreenUtils
import com.quadario.common.utils.ToastUtil
import com.quadario.common.utils.UIHandler
import com.quadario.common.weight.BadgeView
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import zixun.digu.ke.R
import zixun.digu.ke.ad.AdConfig
import zixun.digu.ke.ad.AdUtils
import zixun.digu.ke.ad2.AdEntity
import zixun.digu.ke.ad2.DownloadAdInfo
import zixun.digu.ke.ad2.ShareInfo
import zixun.digu.ke.base.TopNewActivity
import zixun.digu.ke.extension.dismissDialog
import zixun.digu.ke.main.ShareHelper
import zixun.digu.ke.main.home.complaint.ComplaintActivity
import zixun.digu.ke.main.home.details.readEarnings.ReadEarningsActivity
import zixun.digu.ke.main.webview.TBwebActivity
import zixun.digu.ke.utils.HtmlUtil
import zixun.digu.ke.utils.SystemUtil
import zixun.digu.ke.utils.ReadRecordCache
import zixun.digu.ke.wieght.circularprogress.CircularMusicProgressBar
import zixun.digu.ke.wieght.circularprogress.CircularProgressListener
import zixun.digu.ke.wieght.dialog.ShareDialog
import zixun.digu.ke.wieght.refresh.header.YMRefresh2Header

/**
 * Serves as the presenter's NewsDetailView and as the listener for the circular reward progress
 * bar.
 */
class NewDetailsActivity : TopNewActivity<BasePresenter<*, *>>(), NewsDetailView, CircularProgressListener {
    override fun isRegisterEventBus(): Boolean {
        return true
    }
    companion object{
        /**
         * Packs the string varargs into the otherid_flag array that initView reads back.
         */
        @JvmStatic
        fun createIntent(context: Activity, type: Int, vararg Str: String): Intent =
                Intent().apply {
                    setClass(context, NewDetailsActivity::class.java)
                    putExtra("otherid_flag", Str)
                }
    }
    private  var mLinearLayoutManager: LinearLayoutManager? = null
    private var groupId: String? = null
    private var cateId: String? = null
    private var secondaryId: String? = null
    private var userType: Int = 0
    /**
     * Internal so that ReadMarkTask can reach the adapter; releaseViews sets it to null.
     */
    internal var mAdapter: NewsDetailAdapter?=null
    private var adId: String = ""
    /**
     * 更新倒计时
     */
    private var countdown = 30
    /**
     * Set when onStop cancels a running countdown, so that onResume restarts it; countdown keeps
     * its value, so counting continues where it stopped.
     */
    private var timerPaused: Boolean = false
    private var mBadgeView: BadgeView? = null
    private var handler: Handler? = null
    private var countdownAct: Int = 0
    /**
     * Collection state, where 0 means not collected; it is passed to collectNews and updated in
     * onShareSuccess.
     */
    private var iscoll: Int = 0
    private var newsDetail: NewsDetailData? = null
    /**
     * One worker thread that runs countdownTask; cleanupFields shuts it down and sets it to null.
     */
    private var scheduledExecutorService: ScheduledExecutorService? = Executors.newScheduledThreadPool(1)
    private var scheduledFuture: Future<*>? = null   //用于控制定时器暂停


    private var shareDialog: ShareDialog? = null

    private var rewardDialog: Dialog? = null
    private var ad_interest: InterstitialAD? = null



    // ------ Reward（阅读完成后奖励） ------
    /** 倒计时上限（读完后奖励） */
    private var countdownMax = 30
    /** 倒计时结束，已满足奖励条件 */
    private var readRewardPending = false
    /**
     * Share progress flag. shareClickListener picks share ways 11/12 when it is not 0,
     * showShareConfig moves 1 to 2, and onStop moves 2 to 3. At 3, a successful share requests no
     * reward.
     */
    private var shareIng = 0

    /** 滚动到指定位置后触发奖励检查 */
    private var scrollComplete: Boolean = false

    private val mShareHelper = ShareHelper()
    /**
     * Holds the current ad download object, which onAdStatus replaces and passes to startDownload.
     */
    private var mDownloader: i? = null  //下载器

    /** 评论输入框的完成动作：去掉首尾空白后提交评论 */
    private val commentEditorListener = TextView.OnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
            // The keyboard closes for every done or unspecified action, even when the text is
            // blank.
            ScreenUtils.closeKeybord(view, this@NewDetailsActivity)
            // The trim drops every character up to and including space, control characters too, so
            // a comment made only of whitespace is not submitted.
            if (!TextUtils.isEmpty(view?.text.toString().trim { it <= ' ' })) {
                (mPresenter as NewsDetailPresenter?)?.submitComment(this@NewDetailsActivity, groupId,
                        view?.text.toString().trim { it <= ' ' }, secondaryId)
            }
        }
        // Returning true consumes the editor action for every action id, not only the two handled
        // above.
        true
    }

    /** 阅读奖励倒计时任务 */
    private var countdownTask: Runnable? = Runnable {
        // Runs on the scheduler thread about once a second, with the first run at once. Starting
        // from 30, the count reaches 0 on the 30th run, roughly 29 seconds after the start.
        countdown--
        LogUtil.e("新闻奖励倒计时： $countdown")
        // At zero, the reward condition is marked met and the task cancels its own future.
        // countdown then stays at 0 until cancelTimerTask resets it.
        if (countdown <= 0) {
            readRewardPending = true
            checkRewardStateAndShow()
            scheduledFuture?.cancel(true)
            scheduledFuture = null
        }
        else {
            // Only non-final ticks move the ring; setCountdown posts to the UI thread because this
            // code runs on the worker.
            setCountdown(countdown,0)
        }
    }

    protected fun newPresenter(): NewsDetailPresenter=NewsDetailPresenter(this)

    override fun createPresenter(): BasePresenter<*, *> {
        return newPresenter()
    }

    /**
     * The presenter's success path hands the detail straight to showNewsDetail, which hides the
     * loading layout.
     */
    override fun loadDataSuccess(response: NewsDetailData?) {
        var detail: NewsDetailData? = response as NewsDetailData?

        showNewsDetail(detail)
    }


    /**
     * Ids of articles marked read elsewhere, filled by event 34; onResume only checks whether a
     * key is present.
     */
    private var readIds: MutableMap<String, String>?=null
    /**
     * Set by event 34 and cleared in onResume once the read marks are posted.
     */
    private var readChange: Boolean=false





    override fun isActive(): Boolean= actived()


    override fun receiveEvent(eventBusEvent: EventBusEvent<*>?) {
        super.receiveEvent(eventBusEvent)
        // Code 17 reloads userType from preferences, 33 closes this screen, and 34 queues an
        // article id so that onResume can mark it read.
        when (eventBusEvent?.code) {
            17 -> userType = SPUtil.getInstance(this).getInt("userid_type", 0)
            33 -> finish()
            34->{
                val mysterId=eventBusEvent.data.toString()

               if(readIds==null) readIds= HashMap()
                readIds?.put(mysterId, "-1")
                readChange=true
            }
        }
    }

    /**
     * 评论成功
     */
    override  fun onCommentSuccess(){
        if (!this.isActive()) return
        ToastUtil.showShort(this, getString(R.string.comment_success))
    }

    /**
     * 阅读奖励成功回调
     * @param data 奖励结果
     */
    override fun onReadRewardSuccess(data: Int) {
        if (!this.isActive()) return
        // A zero reward shows no dialog.
        if (data != 0) {
            showRewardDialog(2, data)
        }
    }

    /**
     * 阅读奖励失败回调
     * @param msg 失败信息
     * @param code 失败码
     */
    override fun onReadRewardFail(msg: String?, code: Int) {
        if (!this.isActive()) return
        // Only failure code -40 leads to the red-packet check; other failures are ignored.
        if (code == -40) {
            checkRewardStatus()
        }
    }

    /**
     * userType 为 0 时显示阅读红包弹框
     */
     private fun checkRewardStatus() {
        if (!this@NewDetailsActivity.isActive()) return

        // The red-packet dialog appears only when the stored userid_type is 0.
        if (userType == 0){
            var rewardDialog = AppCompatDialog(this@NewDetailsActivity)
            rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)//消除标题
            rewardDialog.setCancelable(true)
            rewardDialog.setContentView(R.layout.dialog_read_red_packet)
            rewardDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val ivClose = rewardDialog.findViewById<ImageView?>(R.id.iv_close_dailog)
            ivClose?.setOnClickListener(View.OnClickListener {
                // Closing the dialog runs checkLogin before cancelling it.
                checkLogin()
                rewardDialog.cancel()
            })
            rewardDialog.show()
        }
    }
    /**
     * Updates the collect icon and iscoll: type 0 marks the article collected (iscoll 1), and any
     * other type marks it not collected (iscoll 0).
     */
    override fun onShareSuccess(type: Int) {
        if (!this@NewDetailsActivity.isActive()) return
        if (type == 0) {
            var coll = findViewById<ImageView>(R.id.image_collect)
            coll.isSelected = true
            iscoll = 1
            ToastUtil.showShort(this, "收藏成功")
        } else {
            ToastUtil.showShort(this, "已取消收藏")
            var coll = findViewById<ImageView>(R.id.image_collect)
            coll.isSelected = false
            iscoll = 0
        }
    }

    /**
     * 分享信息回调
     * @param type 分享方式
     * @param shareBean 分享内容
     */
    override fun showShareConfig(type: Int, shareBean: ShareInfo?) {
        if (!this@NewDetailsActivity.isActive()) return
        // A config that arrives while shareIng is 1 moves it to 2, which makes share() send a type
        // 11 share to the system share.
        if (shareIng == 1) shareIng = 2
        share(type, shareBean)
    }

    /**
     * 奖励成功回调
     * @param value 奖励金币数
     * @param tasklevel 传给弹框的值
     */
    override fun onRewardSuccess(value: Int, tasklevel: Int) {
        if (!this@NewDetailsActivity.isActive()) return
        // Zero coins shows nothing.
        if (value == 0) return

        showRewardProgressDialog(tasklevel, this, value.toString())

    }
    /**
     * 显示奖励金币弹框
     * @param value 描述
     * @param activity 上下文
     * @param values 内容
     */
    private fun showRewardProgressDialog(value: Int, activity: Activity, values: String) {
        if (!this@NewDetailsActivity.isActive()) return
        // Back and outside touches cannot close this dialog; it closes only through the
        // DismissDialogTask posted 1500 ms later.
        val mRPDialog = Dialog(activity, R.style.customDialog)
        mRPDialog.setCanceledOnTouchOutside(false)
        mRPDialog.setCancelable(false)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_reward, null, false)
        mRPDialog.setContentView(view)
        var tv = view.findViewById<TextView?>(R.id.tv_glod)
        tv?.setText("奖励金币+" + values + "个")
        mRPDialog.show()
        UIHandler.get().postDelayed(DismissDialogTask(mRPDialog), 1500)
    }


    /**
     * 显示新闻详情
     * @param detail 新闻详情
     */
    fun showNewsDetail(detail: NewsDetailData?) {
        if (!this@NewDetailsActivity.isActive()) return
        findViewById<LinearLayout>(R.id.loading_layout_details).visibility = View.GONE
        // The progress ring is zeroed only when no countdown is scheduled, so a running countdown
        // keeps its progress.
        resetTimeCount()
        newsDetail = detail
        // Builds the list in display order: article body, AdEntity(17), AdEntity(6), the header
        // string, related articles with ads inserted by AdConfig.insertDetailAds, AdEntity(15),
        // and a blank filler string.
        var temp = ArrayList<Any?>()
        //文章内容
        temp.add(newsDetail?.jo)
        temp.add(AdEntity(17))
        temp.add(AdEntity(6))
        //头部
        temp.add("相关推荐")
        var tempData = ArrayList<Any?>(newsDetail?.ja)
        // Related items are marked read before ads are inserted, so only the article objects are
        // checked.
        markReadItems(tempData, newsDetail?.jo?.newsId)
        temp.addAll(AdConfig.insertDetailAds(tempData))
        temp.add(AdEntity(15))
        //填充
        temp.add("  ")
        mAdapter?.items=temp
        // A missing iscoll counts as 0 (not collected), and the collect icon is selected for any
        // non-zero value.
        iscoll = newsDetail?.iscoll ?: 0
        val collType =   findViewById<ImageView>(R.id.image_collect)

        collType.isSelected =! (iscoll == 0)
        // Only the first visit to an article id records it and sends event 34 with that id.
        // receiveEvent handles that code, so detail screens still open can mark the item read on
        // their next onResume.
        val results = ReadRecordCache.instance.addRecordIfAbsent(this@NewDetailsActivity,detail?.jo?.newsId)
        if (results) {
            var eventBusNewsRead = EventBusEvent<Any?>(34,detail?.jo?.newsId)
            EventMassage.sendEvent(eventBusNewsRead)
        }
    }

     /**
      * Marks each RelatedArticle as read when its id is in the read-record cache or equals the
      * current article's id. A null record map leaves every item unchanged. Returns the same list,
      * or null for null input.
      */
     private fun markReadItems(tempData:ArrayList<Any?>?,newsId:String?)=tempData?.apply {
        val record = ReadRecordCache.instance.getRecords(this@NewDetailsActivity)
        record?.let { it1 ->
            forEach { v ->
                if (v is NewsDetailData.RelatedArticle) {
                    if (it1[v.newsId] != null || newsId == v.newsId) {
                        v.isRead = true
                    }
                }
            }
        }
    }

    /**
     * 加载新闻详情出错回调
     * @param msg 描述
     */
    override fun loadDataFail(msg: String?) {
        // Hides the loading layout before the base class handles the failure message.
        findViewById<LinearLayout>(R.id.loading_layout_details).visibility = View.GONE

        super.loadDataFail(msg)
    }
    override fun initView(bundle: Bundle?) {
        initListeners()
        handler = Handler()
        // Extras come from createIntent. Index 0 is the article id and the last one the category; a
        // missing array closes the screen.
        val detailIntent = intent.getStringArrayExtra("otherid_flag")
        if (detailIntent == null) {
            ToastUtil.showShort(this, "新闻出现问题了！")
            finish()
            return
        }
        groupId = detailIntent[0]
        // Needs at least three strings: the feed and related articles pass id, comment count and
        // category name; search, related lists and collections put the short name before the category.
        cateId = detailIntent[detailIntent.size - 1]
        // Read from the application context's preferences; event 17 refreshes it later.
        userType = SPUtil.getInstance(this.getApplicationContext()).getInt("userid_type", 0)

        (mPresenter as NewsDetailPresenter?)?.loadNewsDetail(this, groupId, cateId)

        val tittle = window.decorView.findViewById<TextView>(zixun.digu.ke.R.id.title)
        tittle.text = "详情"
        initRecyclerView()
        initPlaceholder()
        findViewById<RecyclerView>(R.id.mRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                // Checked on every scroll. Once the article is expanded and the last visible
                // position equals the adapter's selectedPosition, scrollComplete is set. Nothing
                // clears it, so this listener triggers the reward check at most once.
                val temp = mLinearLayoutManager?.findLastVisibleItemPosition()

                if (mAdapter?.isWebExpanded==true && mAdapter!=null && this@NewDetailsActivity.actived() ) {
                    if (temp == mAdapter?.selectedPosition&&!scrollComplete) {
                        scrollComplete=true
                        checkRewardStateAndShow()
                    }

                }
            }
        })
        // Tapping the ring opens the earnings screen through onClick.
        findViewById<CircularMusicProgressBar>(R.id.myProgressBar_news).setOnCircularBarChangeListener(this@NewDetailsActivity)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back only hides the keyboard here; the default back handling still runs
                // afterwards.
                ScreenUtils.hideKeyBoard(this@NewDetailsActivity)
            }
        }
        return super.onKeyDown(keyCode, event)
    }
    private fun initListeners(){
        findViewById<EditText>(R.id.edit_comment).setOnEditorActionListener(commentEditorListener)
        val backLayout = window.decorView.findViewById<LinearLayout>(R.id.back)

        backLayout.setOnClickListener {
            ScreenUtils.hideKeyBoard(this@NewDetailsActivity)

            finish()
        }
        // Share and collect both require checkLogin to return true; each tap builds a new
        // ShareDialog.
        findViewById<ImageView>(R.id.image_share).setOnClickListener(View.OnClickListener {
            if (checkLogin()) {
                shareDialog = ShareDialog(this@NewDetailsActivity)
                shareDialog?.setClickListener(shareClickListener)
                shareDialog?.show()
                // The complaint entry of the sheet is shown only on the detail screens.
                shareDialog?.findViewById<View>(R.id.fp_linear_share_right)?.apply { visibility = View.VISIBLE; setOnClickListener(shareClickListener) }
            }
        })
        findViewById<ImageView>(R.id.image_collect).setOnClickListener(View.OnClickListener {
            if (!checkLogin()) return@OnClickListener
            // Collecting waits until the detail and its article body are loaded; iscoll tells the
            // presenter the current state.
            if (newsDetail != null && newsDetail?.jo != null) {
                (mPresenter as NewsDetailPresenter?)?.collectNews(this@NewDetailsActivity, groupId, iscoll, newsDetail)
            }
        })

        findViewById<FrameLayout>(R.id.details_earnings_click).setOnClickListener(View.OnClickListener {
            startActivity(Intent(this@NewDetailsActivity, ReadEarningsActivity::class.java))
        })
    }
    private fun initRecyclerView(){
        mLinearLayoutManager = LinearLayoutManager(this)
        mAdapter = NewsDetailAdapter()
        mAdapter?.setActivity(this@NewDetailsActivity)
        mAdapter?.adListener = object : AdConfig.ConfigCallback {
            override fun onConfigResult(url: String, title: String?) {
                TBwebActivity.openAd(this@NewDetailsActivity, url, title, true)
            }

            override fun onAdStatus(downloadADInfo: DownloadAdInfo, position: Int) {
                // Calls a() on the previous i instance and creates a new one, so mDownloader keeps
                // only the latest download object.
                mDownloader?.a()
                mDownloader = i()
                if (this@NewDetailsActivity.isActive()) {
                    AdConfig.startDownload(WeakReference(this@NewDetailsActivity), downloadADInfo, mDownloader!!,
                            object : AdConfig.DownloadListener {
                        override fun onFail(code: Int, errorMsg: String?) {
                            LogUtil.e("code:$code, errorMsg:$errorMsg")
                        }

                        override fun onComplete(path: String?) {
                            // An empty path ends here, without installing or reporting success.
                            if (TextUtils.isEmpty(path)) return
                            if (this@NewDetailsActivity.isActive()) {
                                SystemUtil.installApk(this@NewDetailsActivity, path)
                                AdUtils.reportUrls(downloadADInfo.installStartCallbackUrl)
                            }
                            // Success URLs are reported even when the screen is no longer active;
                            // only the install step checks it.
                            AdUtils.reportUrls(downloadADInfo.downloadSuccessCallbackUrl)
                        }

                        override fun onStart() {
                            if (this@NewDetailsActivity.isActive()) {
                                ToastUtil.showShort(this@NewDetailsActivity, "开始下载...")
                            }
                            // Start URLs are reported whatever the activity state.
                            AdUtils.reportUrls(downloadADInfo.downloadStartCallbackUrl)
                        }

                        override fun onProgress(current: Long, total: Long, percent: Int) {}
                    })
                }
            }
        }
        mAdapter?.setItemListener(object : NewsDetailAdapter.OnItemActionListener {
            override fun onRecommendClick(jaBean: NewsDetailData.RelatedArticle) {
                // Passes id, comment count and category name, the three strings initView expects,
                // with the category last.
                var intent = createIntent(this@NewDetailsActivity, 0, jaBean.newsId.toString(), jaBean.commentsCount.toString(), jaBean.cateName)
                startActivity(intent)
            }
            override fun onWebExpand(position: Int) {
                // Expanding the article rechecks the reward gate and starts the countdown; no
                // countdown starts before the first expansion.
                checkRewardStateAndShow()
                startTimeCount(true)
            }
        })

        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            this.setHasFixedSize(true)
            // Keeps up to 100 off-screen item views, so items scrolled back into view are
            // reattached rather than rebound.
            setItemViewCacheSize(100)
            this.adapter = mAdapter
            layoutManager =mLinearLayoutManager
            isFocusable = false
        }

        findViewById<SmartRefreshLayout>(R.id.xrefreshview).b(false)
        findViewById<SmartRefreshLayout>(R.id.xrefreshview).setRefreshHeader(YMRefresh2Header(this))

    }
    /**
     * Reached from the end of the countdown, from the scroll listener and from onWebExpand. It
     * goes on only when the countdown has finished, the article is expanded and scrolled to
     * selectedPosition, and rewardStatus is non-zero. Whichever of these happens last sends the
     * request.
     */
    private fun checkRewardStateAndShow() {
        if (this@NewDetailsActivity.isFinishing()) return
        if (!readRewardPending) return
        if (mAdapter?.isWebExpanded!=true || !scrollComplete) return
        // A missing detail or a rewardStatus of 0 stops here. rewardStatus is set to 0 below, so
        // each loaded detail requests its reward once.
        if (newsDetail == null || newsDetail?.rewardStatus == 0) return

        // This may run on the scheduler thread, so view changes are posted to the UI handler.
        if (isLoggedIn()) {
            UIHandler.get()?.postDelayed({findViewById<ImageView>(R.id.money_bottom_login_not).visibility = View.GONE},0)
            setCountdown(countdown, 1)
            newsDetail?.rewardStatus = 0
            (mPresenter as NewsDetailPresenter?)?.readReward(this@NewDetailsActivity, groupId, secondaryId)
        }  else{
            // When not logged in, the hint stays visible and rewardStatus is left unchanged, so
            // any later call through this gate can still send the request.
            UIHandler.get()?.postDelayed({findViewById<ImageView>(R.id.money_bottom_login_not).visibility = View.VISIBLE},0)
        }
        }


    private fun resetTimeCount() {
        if (scheduledFuture == null) {
            UIHandler.get().post {
                LogUtil.d( "开始show：resetTimeCount==>")
                findViewById<CircularMusicProgressBar?>(R.id.myProgressBar_news)?.setValueWithNoAnimation(0f)//复位
            }
        }
    }

    private fun initPlaceholder(){}
    private fun startTimeCount(start: Boolean) {
        // Starts only when nothing is scheduled, with no first delay and one second between the
        // end of one run and the start of the next. Stopping happens only when a future exists,
        // and it records the pause for onResume.
        if (start && scheduledFuture == null) {
            scheduledFuture = scheduledExecutorService?.scheduleWithFixedDelay(countdownTask, 0, 1000, TimeUnit.MILLISECONDS)
        } else if (!start && scheduledFuture != null) {
            timerPaused = true
            scheduledFuture?.cancel(true)
            scheduledFuture = null
        }
    }

    override fun onProgressChanged(progressBar: CircularMusicProgressBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onClick(progressBar: CircularMusicProgressBar?) {
        startActivity(Intent(this, ReadEarningsActivity::class.java))
    }

    override fun onLongPress(progressBar: CircularMusicProgressBar?) {
    }

    private fun setCountdown(countdown1: Int, status: Int) {
        UIHandler.get().post {
            // Status 1 fills the ring to 100 after the reward request.
            if (status == 1 && newsDetail != null) {
                findViewById<CircularMusicProgressBar?>(R.id.myProgressBar_news)?.setValue(100f)
            } else if (newsDetail != null && newsDetail?.rewardStatus != 0) {
                // Maps the remaining count linearly to progress. With countdownMax at 30 the
                // divisor is 30/90 ≈ 0.333, so 29 left gives 100 - 87 = 13, 10 left gives 70, and
                // 3 left gives 91, which is capped at 90 so that only status 1 fills the ring.
                var progress = 100 - countdown1 / (countdownMax / 90f)

                if (progress > 90)
                    progress = 90f

                findViewById<CircularMusicProgressBar?>(R.id.myProgressBar_news)?.setValue(progress)
            }
        }
    }


    private var shareClickListener: View.OnClickListener? = View.OnClickListener { v: View ->
        var shareWay = 0
        // Maps the tapped sheet item to a share way for loadShareConfig: moments 1, WeChat 2 or
        // 11, QQ 3 or 12, Qzone 4. Ways 11 and 12 are used when shareIng is not 0.
        when (v.id) {
            R.id.fp_linear_sharetoQzone -> shareWay = 4
            R.id.fp_linear_sharetoWeixin -> shareWay = if (shareIng == 0) 2 else 11
            R.id.fp_linear_sharetoquan -> shareWay = 1
            R.id.fp_linear_sharetoQQ -> shareWay = if (shareIng == 0) 3 else 12
            // The complaint item opens ComplaintActivity with the article id and leaves shareWay
            // at 0, so no share config is requested.
            R.id.fp_linear_share_right -> { // 举报
                val incompleteIntent = Intent(this@NewDetailsActivity, ComplaintActivity::class.java)
                incompleteIntent.putExtra("groupid", groupId)
                startActivity(incompleteIntent)
            }
        }

        if (shareWay > 0) (mPresenter as NewsDetailPresenter?)?.loadShareConfig(this@NewDetailsActivity, shareWay)
    }

    private var mShareListener: UMShareListener? = object : UMShareListener {
        /**
         * @descrip 分享开始的回调
         * @param share_media 平台类型
         */
        override fun onStart(share_media: SHARE_MEDIA) {}

        /**
         * @descrip 分享成功的回调
         */
        override fun onResult(share_media: SHARE_MEDIA) {
            ToastUtil.showShort(this@NewDetailsActivity, "分享成功")
            var shareWay = 0
            // Maps the platform back to the same ways the share sheet uses; any platform outside
            // the four gives 0.
            when (share_media) {
                SHARE_MEDIA.WEIXIN_CIRCLE -> shareWay = 1
                SHARE_MEDIA.WEIXIN -> shareWay = 2
                SHARE_MEDIA.QQ -> shareWay = 3
                SHARE_MEDIA.QZONE -> shareWay = 4
            }
            // shareIng 3, set in onStop, skips the share reward.
            if (shareIng == 3) return
            (mPresenter as NewsDetailPresenter?)?.shareReward(this@NewDetailsActivity, shareWay, 2)
        }

        /**
         * @descrip 分享失败的回调
         * @param share_media 平台类型
         */
        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            ToastUtil.showShort(this@NewDetailsActivity, "分享失败")
        }

        /**
         * @descrip 分享取消的回调
         * @param share_media 平台类型
         */
        override fun onCancel(share_media: SHARE_MEDIA) {
            ToastUtil.showShort(this@NewDetailsActivity, "分享取消")
        }
    }

    /**
     * 分享：系统分享或友盟分享
     * @param type 分享方式
     * @param shareBean 分享内容
     */
    private fun share(type: Int, shareBean: ShareInfo?) {
        if (!this@NewDetailsActivity.isActive()) return
        if (shareBean == null) return
        // Takes the Umeng path unless the config asks for a system share, or a type 11 share is
        // made while shareIng is 2; those cases go to ShareHelper.shareByUrl at the end.
        if (shareBean.has_system != 1 && (shareIng != 2 || type != 11)) {
            var image: UMImage? = null
            var web: UMWeb? = null
            // has_image 1 shares only the config icon as an image. Otherwise the image comes from
            // the article's image_url, read as a JSON array whose first entry is used, with the
            // app logo as fallback when it is empty or does not parse.
            if (shareBean.has_image == 1) {
                image = UMImage(this, shareBean.icon)
            } else if (newsDetail != null) {
                val imageUrl = newsDetail!!.jo.image_url
                if (TextUtils.isEmpty(imageUrl)) {
                    image = UMImage(this, R.mipmap.ic_logo_react)
                } else {
                    try {
                        val jsonObject = JsonParser().parse(imageUrl).asJsonArray
                        if (TextUtils.isEmpty(jsonObject.get(0).asString)) {
                            image = UMImage(this, R.mipmap.ic_logo_react)
                        } else {
                            image = UMImage(this, jsonObject.get(0).asString)
                        }
                    } catch (e: Exception) {
                        image = UMImage(this, R.mipmap.ic_logo_react)
                    }
                }
                var url = newsDetail!!.jo.newshtml
                // Moments and WeChat (types 1 and 2) share wxshareurl; other types share the
                // article's newshtml.
                if (type == 1 || type == 2) {
                    url = newsDetail!!.jo.wxshareurl
                }
                web = UMWeb(url)
                web.setTitle(newsDetail!!.jo.articleTitle)
                web.setThumb(image)
                // The article text without HTML tags, cut to 100 characters (a 250-character text
                // keeps its first 100, a 40-character one stays whole), or the title when there is
                // no content.
                val description: String = if (TextUtils.isEmpty(newsDetail!!.jo.articleContent)) {
                    newsDetail!!.jo.articleTitle
                } else {
                    val text = HtmlUtil.removeTags(newsDetail!!.jo.articleContent)
                    text.substring(0, if (text.length < 100) text.length else 100)
                }
                web.setDescription(description)
            }
            // Types 11 and 12 replace the image and page with the title, text, icon and url from
            // the share config.
            if (type == 11 || type == 12) {
                image = UMImage(this, shareBean.icon)
                web = UMWeb(shareBean.url)
                web.setTitle(shareBean.title)
                web.setThumb(image)
                web.setDescription(shareBean.content)
            }
            var platform: SHARE_MEDIA? = null
            when (type) {
                1 -> platform = SHARE_MEDIA.WEIXIN_CIRCLE
                2 -> platform = SHARE_MEDIA.WEIXIN
                3 -> platform = SHARE_MEDIA.QQ
                4 -> platform = SHARE_MEDIA.QZONE
                11 -> platform = SHARE_MEDIA.WEIXIN
                12 -> platform = SHARE_MEDIA.QQ
            }
            // When no web page was built, as in the has_image 1 case, the image is shared alone.
            if (web == null && platform != null) {
                ShareAction(this).setPlatform(platform).withMedia(image).setCallback(mShareListener).share()
            } else {
                ShareAction(this).setPlatform(platform).withMedia(web).setCallback(mShareListener).share()
            }
            // Returning here stops the Umeng share from also running the system share below.
            return
        }
        mShareHelper.shareByUrl(this, shareBean.title, shareBean.content, shareBean.icon, shareBean.url, 0, 0)
    }

    override fun onResume() {
        super.onResume()


        // Applies read marks collected from event 34: every related item whose id is in readIds is
        // marked through a ReadMarkTask posted to the UI handler, then the flag is cleared.
        if(readChange) {
            mAdapter?.items?.let {
                it.forEach {    if (it is NewsDetailData.RelatedArticle&&readIds != null)  {
                    if (readIds?.get(it.newsId) != null) {
                            UIHandler.get().post(ReadMarkTask(it, this@NewDetailsActivity))
                        }
                    }
                }
            }
            readChange=false
        }
        // Resumes a countdown that onStop cancelled, keeping the remaining count.
        if (timerPaused) {
            startTimeCount(true)
            timerPaused = false
        }

    }

    override fun onPause() {
        ScreenUtils.hideKeyBoard(this@NewDetailsActivity)
        super.onPause()
        // The share sheet is only dismissed here; dismissAllDialogs releases it on destroy.
        shareDialog?.let { it.dismissDialog() }
    }
    override fun onStop() {
        super.onStop()
        // Stops the countdown while the screen is not visible; timerPaused lets onResume restart
        // it.
        startTimeCount(false)
        // Leaving the screen after a share config arrived moves shareIng to 3, which blocks the
        // share reward in mShareListener.
        if(shareIng == 2) shareIng = 3
    }


        private fun dismissAllDialogs() {
            rewardDialog?.let { it.dismissDialog() }
            rewardDialog = null
            shareDialog?.let{
                it.dismissDialog()
            }
            shareDialog?.setClickListener(null)
            shareDialog?.release()
            shareDialog = null
        }

        /** 释放 RecyclerView 及 Adapter */
        private fun releaseViews() {
                findViewById<RecyclerView?>(R.id.mRecyclerView)?.adapter = null//断开 Adapter 与 RecyclerView 的引用
                // Listeners and the activity link are cleared before the adapter reference is
                // dropped.
                mAdapter?.setItemListener(null)
                mAdapter?.adListener = null
                mAdapter?.clearActivity()
                mAdapter?.releaseAdViews()
               mAdapter?.items?.clear()
                mAdapter = null


        }

        /** 释放其他字段 */
        private fun cleanupFields() {
            countdownAct = 0
            shareClickListener = null
            mShareListener = null
                ad_interest?.destroy()
                ad_interest = null

            // The future is cancelled before shutdownNow, and the task reference is dropped
            // afterwards, so no further tick is scheduled.
            scheduledFuture?.cancel(true)
            scheduledFuture = null
            scheduledExecutorService?.shutdownNow()
            scheduledExecutorService = null
            handler = null
            countdownTask = null
            groupId = null
            cateId = null
            secondaryId = null
            mLinearLayoutManager = null
            newsDetail = null
        }

    override fun onDestroy() {
        // The timer is cancelled first, so no tick posts UI work while dialogs, the adapter and
        // fields are released; super.onDestroy runs last.
        cancelTimerTask()
        dismissAllDialogs()
        releaseViews()
        cleanupFields()

        val progressBar = findViewById<CircularMusicProgressBar?>(R.id.myProgressBar_news)
        (progressBar?.parent as ViewGroup?)?.removeView(progressBar)
        progressBar?.release()

        (mBadgeView?.parent as ViewGroup?)?.removeView(mBadgeView)
        mBadgeView=null

        super.onDestroy()

    }
    private fun cancelTimerTask() {
        scheduledFuture?.cancel(true)
        scheduledFuture = null
        // Resets the count to 30 and sets countdownMax to match, which keeps setCountdown's
        // divisor at 30/90.
        countdown = 30
        countdownMax = countdown
    }

    /**
     * 回调
     * @param requestCode　请求码
     * @param resultCode 结果码
     * @param data 数据
     */

    override  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result on to the share SDK, so share flows that return through an activity
        // result can reach mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun getlayoutXml():Int=zixun.digu.ke.R.layout.activity_news_detail

    /**
     * Shows the read reward amount, for example 阅读奖励+20金币 for 20, and cancels itself after 1500 ms
     * if the screen is still active. Dismissing it resets the progress ring to 0.
     */
    private fun showRewardDialog(type: Int, gole: Int): Dialog? {
        var mRDialog = Dialog(this, R.style.customDialog)
        mRDialog.setCancelable(false)
        mRDialog.setCanceledOnTouchOutside(false)
        var mRDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_reward, null, false)
        mRDialog.setContentView(mRDialogView)
        var tv = mRDialogView.findViewById<TextView?>(R.id.tv_glod)
        tv?.setText(String.format("阅读奖励+%d金币", gole))
        mRDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                val circularProgressBar = findViewById<CircularMusicProgressBar?>(R.id.myProgressBar_news)
                circularProgressBar?.setValueWithNoAnimation(0f)
            }
        })
        mRDialog.show()
            UIHandler.get().postDelayed(Runnable {
                if (this@NewDetailsActivity.isActive()) {
                    mRDialogView?.let {
                        val image = it.findViewById<ImageView?>(R.id.image_share);
                        image?.setImageDrawable(null) }
                    mRDialog.cancel()
                }
            }, 1500)
        return mRDialog
    }

}
