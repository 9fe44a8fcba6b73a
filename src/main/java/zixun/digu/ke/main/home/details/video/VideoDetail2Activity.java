/*
 * Shows one video article's detail screen: it plays the video, runs a reward countdown while the
 * video plays, lists recommended videos with ad slots, and handles comments, likes, collecting,
 * sharing and ad downloads. The article arrives as JSON in the launching Intent, and
 * VideoPresenter requests are answered through the VideoView callbacks such as showRecommend,
 * showReadReward and showShareConfig. Playback drives the countdown: playbackListener schedules
 * countdownTask on a one-thread executor, which lowers remainingTime and posts ring updates and
 * the reward request to the main thread. Read state is shared through ReadRecordCache and event
 * code 34. shareStatus carries the share flow across showShareConfig, onStop and the share
 * callbacks.
 */
package zixun.digu.ke.main.home.details.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.d.a.i;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.quadario.common.ThreePkg.GlideMassage;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.DateUtils;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.NetType;
import com.quadario.common.utils.NetworkUtil;
import com.quadario.common.utils.SPUtil;
import com.quadario.common.utils.ScreenUtils;
import com.quadario.common.utils.ToastUtil;
import com.quadario.common.utils.UIHandler;
import com.quadario.common.weight.BadgeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import zixun.digu.ke.R;
import zixun.digu.ke.ad.AdConfig;
import zixun.digu.ke.ad.AdUtils;
import zixun.digu.ke.ad2.AdEntity;
import zixun.digu.ke.ad2.DownloadAdInfo;
import zixun.digu.ke.ad2.ShareInfo;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.extension.DialogExtKt;
import zixun.digu.ke.main.ShareHelper;
import zixun.digu.ke.main.home.complaint.ComplaintActivity;
import zixun.digu.ke.main.home.details.Comment;
import zixun.digu.ke.main.home.details.readEarnings.ReadEarningsActivity;
import zixun.digu.ke.main.home.feed.HomeBeans;
import zixun.digu.ke.main.webview.TBwebActivity;
import zixun.digu.ke.utils.ReadRecordCache;
import zixun.digu.ke.utils.SystemUtil;
import zixun.digu.ke.wieght.DummyNestedScrollView;
import zixun.digu.ke.wieght.MyJZVideoPlayerStandard;
import zixun.digu.ke.wieght.circularprogress.CircularMusicProgressBar;
import zixun.digu.ke.wieght.circularprogress.CircularProgressListener;
import zixun.digu.ke.wieght.dialog.ShareDialog;
import zixun.digu.ke.wieght.refresh.header.YMRefresh2Header;

public final class VideoDetail2Activity extends TopNewActivity
  implements VideoView, CircularProgressListener
{
  public static final Companion Companion = new Companion();
  /**
   * Ids of articles reported read through event code 34 while this screen exists; only the
   * presence of a key is checked, in onResume.
   */
  private Map<String, String> readIds;
  /**
   * Set when readIds gains an id; onResume then marks matching list items read and clears it.
   */
  private boolean needRefreshRead;
  private VideoDetailAdapter adapter;
  private VideoDetailInfoBean newsInfo;
  private String newsHtml = "";
  private LinearLayoutManager layoutManager;
  /**
   * Collected state passed to collectVideo: 0 means not collected, 1 collected; set by
   * showRecommend and flipped by showCollectSuccess.
   */
  private int collectStatus;
  private ShareDialog shareDialog;
  private i downloader;
  /**
   * Share flow state: showShareConfig moves 1 to 2, onStop moves 2 to 3, and showShareConfigError
   * resets it to 0; 0 picks the plain WeChat and QQ codes, 2 with code 11 forces the system share,
   * and 3 keeps onResult from calling shareNews.
   */
  private int shareStatus;
  private String commentDraft = "";
  /**
   * Recommendation page: pull to refresh resets it to 0, and load more adds 1.
   */
  private int page;
  /**
   * Account type read from the SPUtil key userid_type and re-read on event 17; the red packet
   * dialog appears only when it is 0.
   */
  private int userType;
  private BadgeView commentBadge;
  /**
   * Handle of the running countdownTask schedule; replaced on each onPlaying, and cancelled on
   * pause, completion and destroy.
   */
  private ScheduledFuture<?> progressFuture;
  /**
   * Set by onPause so that onResume restarts the video and resets the countdown to its full value.
   */
  private boolean needResumeVideo;
  /**
   * Video length in milliseconds (seconds from the bean times 1000); a negative value makes
   * countdownTask return without ticking.
   */
  private long videoDuration;
  /**
   * Countdown length after clampDuration, kept so onResume can reset remainingTime and
   * updateProgress can scale the ring.
   */
  private long totalCountdown;
  /**
   * Milliseconds left before the reward request; written by countdownTask on the executor thread
   * and read on the main thread.
   */
  private long remainingTime;
  /**
   * Once true, countdownTask stops lowering remainingTime; requestAward sets it after a logged-in
   * reward attempt.
   */
  private boolean countdownPaused;
  private Handler handler;
  /**
   * Single worker thread for countdownTask; onDestroy shuts it down and nulls it, and after that
   * onPlaying schedules nothing.
   */
  private ScheduledExecutorService progressExecutor = Executors.newScheduledThreadPool(1);
  private final ShareHelper shareHelper = new ShareHelper();

  private final TextView.OnEditorActionListener commentSubmitListener = new TextView.OnEditorActionListener()
  {
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent)
    {
      // IME_NULL covers a hardware Enter key as well as the Done action; the method returns true
      // for every action, so none reach the default handling.
      if ((actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_DONE)) {
        ScreenUtils.closeKeybord(view, VideoDetail2Activity.this);
        // Whitespace-only input trims to empty and is dropped without posting anything.
        String content = String.valueOf(view != null ? view.getText() : null).trim();
        if (TextUtils.isEmpty(content)) return true;
        VideoPresenter presenter = (VideoPresenter)VideoDetail2Activity.this.mPresenter;
        Activity activity = VideoDetail2Activity.this;
        VideoDetailInfoBean info = newsInfo;
        String newsId = info != null ? info.getNewsId() : null;
        VideoDetailInfoBean shortNameInfo = newsInfo;
        String shortName = shortNameInfo != null ? shortNameInfo.getShortName() : null;
        // The article id and short name come from newsInfo and are null when newsInfo is missing.
        presenter.postComment(activity, newsId, content, shortName);
        return true;
      }
      return true;
    }
  };

  private MyJZVideoPlayerStandard.PlayStateListener playbackListener = new MyJZVideoPlayerStandard.PlayStateListener() {
    @Override
    public void onPlaying() {
      // After onDestroy the executor is null, so playback events that arrive late schedule
      // nothing.
      if (getProgressExecutor() == null)
        return;
      // The first tick runs at once, so remainingTime drops by 1000 as playback starts; each later
      // tick follows one second after the previous run ends.
      setProgressFuture(getProgressExecutor().scheduleWithFixedDelay(countdownTask, 0L, 1000L, TimeUnit.MILLISECONDS));
    }

    @Override
    public void onPaused() {
      ScheduledFuture<?> future = getProgressFuture();
      // Cancelling only stops the ticks; remainingTime keeps its value, so playing again resumes
      // the countdown where it stopped.
      if (future != null)
        future.cancel(true);
    }

    @Override
    public void onCompleted() {
      ScheduledFuture<?> future = getProgressFuture();

      if (future != null) {
        future.cancel(true);
      }

      // Cleared on completion so that later checks and onDestroy find no schedule.
      setProgressFuture(null);
    }
  };

  // Ticks once per second while the video plays and requests the reward when the countdown runs out.
  private Runnable countdownTask = new Runnable() {
    @Override
    public final void run() {
      // Runs on the executor thread; all view work is posted to the main thread through UIHandler.
      if (videoDuration < 0L) return;
      if (!countdownPaused)
      {
        // Example: a 25 s video gives a remainingTime of 20000, so the twentieth tick, about 19 s
        // into playback because the first runs at once, reaches 0.
        remainingTime = remainingTime - 1000L;
      }
      else
      {
        return;
      }
      // Reaching zero requests the reward and fills the ring; while the user is not logged in
      // countdownPaused stays false, so each later tick posts requestAward again with a negative
      // time that updateProgress draws as 0.
      if (remainingTime <= 0L)
        UIHandler.get().post(new Runnable() {
          @Override
          public final void run() {
            requestAward();
            updateProgress(remainingTime, 1);
          }
        });
      else
        UIHandler.get().post(new Runnable() {
          @Override
          public final void run() {
            updateProgress(remainingTime, 0);
          }
        });
      LogUtil.e("倒计时 " + remainingTime / 1000L);
    }
  };

  private final View.OnClickListener shareClickListener = new View.OnClickListener() {
    @Override
    public final void onClick(View v) {
      // These codes are the flags that shareWithPlatform maps to platforms: 1 WeChat moments, 2
      // and 11 WeChat, 3 and 12 QQ, 4 Qzone; 11 and 12 are used once shareStatus is no longer 0,
      // and only a positive code reaches shareConfig.
      int result = 0;
      switch (v.getId())
      {
        case R.id.fp_linear_sharetoWeixin:
          if (shareStatus == 0)
            result = 2;
          else
            result = 11;
          break;
        case R.id.fp_linear_sharetoQzone:
          result = 4;
          break;
        case R.id.fp_linear_sharetoquan:
          result = 1;
          break;
        case R.id.fp_linear_sharetoQQ:
          if (shareStatus == 0)
            result = 3;
          else
            result = 12;
          break;
        case R.id.fp_linear_share_right:
          // The complaint entry opens ComplaintActivity with the article id under groupid, then
          // runs into default, so result is 0 and no share config is requested.
          Intent intent = new Intent(VideoDetail2Activity.this, ComplaintActivity.class);
          VideoDetailInfoBean infoBean = newsInfo;
          intent.putExtra("groupid", infoBean != null ? infoBean.getNewsId() : null);
          startActivity(intent);
        default:
          result = 0;
          break;
      }

      if (result > 0) {
        ((VideoPresenter)mPresenter).shareConfig(VideoDetail2Activity.this, result);
        return;
      }
    }
  };
  private final UMShareListener umShareListener = new UMShareListener()
  {
    @Override
    public void onResult(SHARE_MEDIA shareMedia) {
      // The type numbers match the flags used in shareClickListener, so a moments share reports 1
      // and a WeChat friend share reports 2; other platforms report 0.
      ToastUtil.showShort(VideoDetail2Activity.this, "分享成功");

      int type;
      switch (shareMedia) {
        case WEIXIN_CIRCLE:
          type = 1;
          break;
        case WEIXIN:
          type = 2;
          break;
        case QQ:
          type = 3;
          break;
        case QZONE:
          type = 4;
          break;
        default:
          type = 0;
          break;
      }

      // A shareStatus of 3, which onStop sets from 2, skips reporting; any other status sends
      // shareNews with the platform type and 2.
      if (shareStatus != 3) {
        ((VideoPresenter)mPresenter).shareNews(VideoDetail2Activity.this, type, 2);
        return;
      }
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
      ToastUtil.showShort(VideoDetail2Activity.this, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {
      ToastUtil.showShort(VideoDetail2Activity.this, "分享取消");
    }

    @Override
    public void onStart(SHARE_MEDIA shareMedia) {
    }
  };
  private int lastPosition = -1;

  /**
   * Lazily created map behind findViewCached, keyed by view id.
   */
  private HashMap<Integer, View> viewCache;

  @Override
  protected boolean isRegisterEventBus()
  {
    // Returning true opts this screen into event delivery, which reaches receiveEvent with codes
    // such as 17 and 34.
    return true;
  }

  @Override
  protected int getlayoutXml() {
    return R.layout.activity_video_details_new;
  }

  @Override
  public BasePresenter createPresenter() {
    return newPresenter();
  }

  public final ScheduledExecutorService getProgressExecutor() {
    return this.progressExecutor;
  }

  public final void setProgressFuture(ScheduledFuture<?> future) {
    this.progressFuture = future;
  }

  public final ScheduledFuture<?> getProgressFuture() {
    return this.progressFuture;
  }

  @Override
  protected void initView(Bundle savedInstanceState)
  {
    this.handler = new Handler();
    Intent intent = getIntent();
    // The JSON extra is needed in practice: the comment badge and bindNewsData read newsInfo
    // without a null check further down.
    String json = intent.getStringExtra("intent:newDetail:json");
    if (!TextUtils.isEmpty(json)) {
      this.newsInfo = GsonUtil.GsonToBean(json, VideoDetailInfoBean.class);
      VideoDetailInfoBean videoDetailInfoBean = this.newsInfo;

      // The cast to long comes before the multiply, so large second counts don't overflow int; 25
      // s becomes 25000 ms and, after clampDuration, a countdown of 20000.
      this.videoDuration = (long)videoDetailInfoBean.getVideoDuration() * 1000;
      this.remainingTime = clampDuration(videoDuration);
      this.totalCountdown = this.remainingTime;
    }

    // userType decides whether the -40 reward error shows the red packet dialog.
    this.userType = SPUtil.getInstance(this).getInt("userid_type", 0);
    Window window = getWindow();
    View decorView = window.getDecorView();
    ((TextView)decorView.findViewById(R.id.title)).setText("详情");
    // The adapter is created here, before the recommendation request, because showRecommend writes
    // its items into it.
    initRecyclerView();
    initDefaults();
    ((VideoPresenter)this.mPresenter).loadRecommend(this, this.newsInfo);
    bindNewsData();
    this.commentBadge = new BadgeView(this);

    this.commentBadge.setBadgeMargin(0, 0, 5, 0);
    BadgeView badge = this.commentBadge;

    VideoDetailInfoBean info = this.newsInfo;

    // A count that is not a number falls back to 0: "12" shows 12, while "abc" shows 0.
    Integer parsedCount = StringsKt.toIntOrNull(info.getCommentsCount());
    int count = parsedCount != null ? parsedCount.intValue() : 0;
    badge.setBadgeCount(count);
    ((DummyNestedScrollView)findViewCached(R.id.scrollView)).setOnScrollChangeListener(NoOpScrollListener.INSTANCE);
    bindClickListeners();
    ((CircularMusicProgressBar)findViewCached(R.id.myProgressBar_news)).setOnCircularBarChangeListener(this);
    ((FrameLayout)findViewCached(R.id.details_earnings_click)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        startActivity(new Intent(VideoDetail2Activity.this, ReadEarningsActivity.class));
      }
    });
  }

  /**
   * Builds the recommendation list: the adapter's like, video-click, ad and playback callbacks are
   * wired first, then the RecyclerView and the refresh layout with its refresh and load-more
   * handlers.
   */
  private final void initRecyclerView() {
    this.layoutManager = new LinearLayoutManager(this);

    LinearLayoutManager manager = this.layoutManager;
    if (manager != null) {
      manager.setSmoothScrollbarEnabled(true);
    }
    manager = this.layoutManager;
    if (manager != null) {
      manager.setAutoMeasureEnabled(true);
    }
    this.adapter = new VideoDetailAdapter();
    VideoDetailAdapter detailAdapter = this.adapter;
    if (detailAdapter != null) {
      detailAdapter.setActivity(this);
    }
    detailAdapter = this.adapter;
    if (detailAdapter != null) {
      detailAdapter.setItemListener(new VideoDetailAdapter.VideoItemListener()
      {
        @Override
        public void onCommentLike(View v, int commentId, boolean isLike, int position)
        {
          // Liking needs login; the request carries the comment id, the current like state and the
          // row position, and showLaud or showUnlaud later adjusts the count.
          if (checkLogin()) {
            VideoPresenter videoPresenter = (VideoPresenter)mPresenter;
            Activity activity=VideoDetail2Activity.this;
            VideoDetailInfoBean videoDetailInfoBean= newsInfo;
            videoPresenter.setLaud(activity,videoDetailInfoBean.getNewsId(),commentId,isLike,position);
            VideoDetailAdapter videoDetailAdapter = adapter;
            // Redraws the row at once; the count itself changes only in showLaud or showUnlaud.
            videoDetailAdapter.notifyItemChanged(position);
          }
        }

        @Override
        public void onVideoClick(VideoDetailInfoBean videoDetailInfoBean)
        {
          ((RecyclerView)findViewCached(R.id.mRecyclerView)).scrollToPosition(0);
          // Clears the pause flag on this instance, then opens the clicked video as a new copy of
          // this screen with its own JSON extra.
          countdownPaused = false;
          Intent intent = new Intent(VideoDetail2Activity.this, VideoDetail2Activity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("intent:newDetail:json", GsonUtil.GsonString(videoDetailInfoBean));
          VideoDetail2Activity.this.startActivity(intent);
          UIHandler.get().postDelayed(NoOpRunnable.INSTANCE, 500L);
        }
      });
    }

    detailAdapter = this.adapter;
    if (detailAdapter != null) {
      detailAdapter.setAdActionListener(new AdConfig.ConfigCallback()
      {
        @Override
        public void onConfigResult(String url, String otherUrl) {
          TBwebActivity.openAd(VideoDetail2Activity.this, url, otherUrl, true);
        }

        @Override
        public void onAdStatus(final DownloadAdInfo downloadAdInfo, int code) {
          // Calls a() on any earlier instance and replaces it, so the field only ever holds the
          // newest one.
          i oldDownloader = downloader;
          if (oldDownloader != null) {
            oldDownloader.a();
          }
          downloader = new i();

          if (VideoDetail2Activity.this.isActive()) {
            // The download gets only a weak reference to this screen, and the callbacks check
            // isActive before touching the UI.
            WeakReference activity = new WeakReference<>(VideoDetail2Activity.this);
            i _downloader = downloader;
            AdConfig.startDownload(activity, downloadAdInfo, _downloader, new AdConfig.DownloadListener(){

              @Override
              public void onStart() {
                if (isActive()) ToastUtil.showShort(VideoDetail2Activity.this, "开始下载...");
                AdUtils.reportUrls(downloadAdInfo.getDownloadStartCallbackUrl());
              }

              @Override
              public void onProgress(long read, long count, int progress) {}

              @Override
              public void onComplete(String apkPath) {
                // An empty path means there is nothing to install, so no success URL is reported
                // either.
                if (TextUtils.isEmpty(apkPath)) return;
                if (isActive()) {
                  SystemUtil.installApk(VideoDetail2Activity.this, apkPath);
                  AdUtils.reportUrls(downloadAdInfo.getInstallStartCallbackUrl());
                }
                // The download-success URLs are reported even when the screen is gone; the
                // install-start URLs only when installation was started.
                AdUtils.reportUrls(downloadAdInfo.getDownloadSuccessCallbackUrl());
              }

              @Override
              public void onFail(int errorCode, String errorMsg) {
                LogUtil.e("code:" + errorCode + ", errorMsg:" + errorMsg);
              }
            });
          }
        }
      });
    }
    detailAdapter = this.adapter;
    if (detailAdapter != null) {
      // The adapter receives the same playbackListener that bindNewsData puts on the main player.
      detailAdapter.setVideoStateListener(this.playbackListener);
    }
    RecyclerView recyclerView = (RecyclerView)findViewCached(R.id.mRecyclerView);
    recyclerView.setNestedScrollingEnabled(false);
    ((RecyclerView)findViewCached(R.id.mRecyclerView)).setHasFixedSize(true);
    recyclerView = (RecyclerView)findViewCached(R.id.mRecyclerView);
    recyclerView.setAdapter(this.adapter);
    recyclerView = (RecyclerView)findViewCached(R.id.mRecyclerView);
    recyclerView.setLayoutManager(this.layoutManager);
    recyclerView = (RecyclerView)findViewCached(R.id.mRecyclerView);
    recyclerView.setFocusable(false);
    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout)findViewCached(R.id.xrefreshview);
    smartRefreshLayout.b(false);
    ((SmartRefreshLayout)findViewCached(R.id.xrefreshview)).setRefreshHeader(new YMRefresh2Header(this));
    ((SmartRefreshLayout)findViewCached(R.id.xrefreshview)).setOnRefreshListener(new OnRefreshListener()
    {
      @Override
      public final void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts from page 0 and load more advances one page; both send the
        // recommendation request for newsInfo again.
        page = 0;
        loadRecommend();
      }
    });
    ((SmartRefreshLayout)findViewCached(R.id.xrefreshview)).setOnLoadMoreListener(new OnLoadMoreListener()
    {
      @Override
      public final void onLoadMore(RefreshLayout refreshLayout) {
        page = page + 1;
        loadRecommend();
      }
    });
  }

  /**
   * Draws the countdown ring: reward 1 fills it to 100; otherwise the elapsed percentage uses
   * whole-number long division, e.g. totalCountdown 20000 gives a divisor of 200, and countdown
   * 15000 gives 100 - 75 = 25.
   */
  private final void updateProgress(long countdown, int reward) {
    if (!isActive()) {
      return;
    }

    // A negative remainder, seen on ticks after zero, is drawn as 0.
    if (countdown < 0L) {
      countdown = 0L;
    }

    if ((reward == 1) && (this.newsInfo != null)) {
      ((CircularMusicProgressBar)findViewCached(R.id.myProgressBar_news)).setValue(100.0F);
    }
    else if (this.newsInfo != null) {
      VideoDetailInfoBean info = this.newsInfo;
      // The ring moves only while rewardStatus is non-zero; requestAward sets it to 0, which
      // freezes the ring until showRecommend copies a status in again.
      if ((info == null) || (info.getRewardStatus() != 0)) {
        float progress = 100L - countdown / (this.totalCountdown / 100L);

        if (progress > 100.0F) {
          progress = 100.0F;
        }

        ((CircularMusicProgressBar)findViewCached(R.id.myProgressBar_news)).setValue(progress);

        StringBuilder sb = new StringBuilder();
        sb.append("倒计时 ");
        sb.append(progress);
        sb.append(" ==》");
        sb.append(countdown);
        LogUtil.e(sb.toString());
      }
    }
  }

  /**
   * Handles the end of the countdown. A logged-in user gets the not-logged-in marker hidden, the
   * countdown paused and, if rewardStatus is non-zero, a readReward request; anyone else only sees
   * the marker.
   */
  private final void requestAward() {
    LogUtil.e("requestAward");
    if (isLoggedIn()) {
      // Posted with no delay, so the visibility change runs on the main thread after the current
      // work.
      UIHandler.get().postDelayed(new Runnable()
      {
        @Override
        public final void run() {
          ImageView moneyBottomLoginNot = (ImageView)findViewCached(R.id.money_bottom_login_not);

          moneyBottomLoginNot.setVisibility(View.GONE);
        }
      }
        , 0L);
      countdownPaused = true;

      StringBuilder sb = new StringBuilder();

      sb.append("rewardStatus : ");
      VideoDetailInfoBean videoDetailInfoBean = this.newsInfo;

      sb.append(videoDetailInfoBean != null ? Integer.valueOf(videoDetailInfoBean.getRewardStatus()) : null);
      LogUtil.e(sb.toString());
      if (this.newsInfo != null)
        if (!isFinishing()) {
          videoDetailInfoBean = this.newsInfo;
          // rewardStatus is set to 0 before the request, so a second call cannot send readReward
          // again.
          if ((videoDetailInfoBean == null) || (videoDetailInfoBean.getRewardStatus() != 0)) {
            videoDetailInfoBean = this.newsInfo;
            if (videoDetailInfoBean != null) {
              videoDetailInfoBean.setRewardStatus(0);
            }
            VideoPresenter presenter = (VideoPresenter)this.mPresenter;
            Activity activity = this;
            videoDetailInfoBean = this.newsInfo;
            presenter.readReward(activity, videoDetailInfoBean != null ? videoDetailInfoBean.getNewsId() : null);
          }
        }
    }
    else {
      LogUtil.d("111111");
      UIHandler.get().postDelayed(new Runnable()
      {
        @Override
        public final void run() {
          ImageView moneyBottomLoginNot = (ImageView)findViewCached(R.id.money_bottom_login_not);

          moneyBottomLoginNot.setVisibility(View.VISIBLE);
        }
      }
        , 0L);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back and both home keycodes hide the keyboard before the normal key handling.
    if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_MOVE_HOME)) {
      ScreenUtils.hideKeyBoard(this);
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    ScreenUtils.hideKeyBoard(this);
    super.onPause();
    ShareDialog shareDialog = this.shareDialog;

    if (shareDialog != null) {
      shareDialog.dismiss();
    }

    ((MyJZVideoPlayerStandard)findViewCached(R.id.jcVideoPlayer)).onStatePause();
    // Because the player is paused and all videos are released here, onResume sees this flag,
    // calls startVideo again and resets the countdown.
    this.needResumeVideo = true;
    JZVideoPlayer.releaseAllVideos();
  }

  @Override
  public void onBackPressed() {
    // backPress returns true when the player used the press itself, and only otherwise does the
    // screen go back.
    if (JZVideoPlayer.backPress()) return;
    super.onBackPressed();
  }

  private final void bindClickListeners() {
    ((EditText)findViewCached(R.id.edit_comment)).setOnEditorActionListener(commentSubmitListener);
    View decorView = getWindow().getDecorView();
    ((LinearLayout)decorView.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        ScreenUtils.hideKeyBoard(VideoDetail2Activity.this);
        finish();
      }
    });
    ((ImageView)findViewCached(R.id.image_share)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
        if (checkLogin()) {
          // A new dialog is built on each tap, with shareClickListener on its platform entries and
          // on the complaint entry.
          shareDialog = new ShareDialog(VideoDetail2Activity.this);
          if (shareDialog != null) {
            shareDialog.setClickListener(shareClickListener);
          }
          if(shareDialog!=null){
            shareDialog.show();
            // The complaint entry of the sheet is shown only on the detail screens.
            View complaintView = shareDialog.findViewById(R.id.fp_linear_share_right);
            complaintView.setVisibility(View.VISIBLE);
            complaintView.setOnClickListener(shareClickListener);
           }
        }
      }
    });
    ((ImageView)findViewCached(R.id.image_collect)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view) {
       if (checkLogin()) {
         // The raw intent JSON and the current collectStatus go to collectVideo;
         // showCollectSuccess then sets the icon.
         String json=getIntent().getStringExtra("intent:newDetail:json");
         VideoPresenter videoPresenter = (VideoPresenter)mPresenter;
         Activity activity = VideoDetail2Activity.this;
         videoPresenter.collectVideo(activity,collectStatus,json);
       }
      }
    });
  }

  /**
   * Fills the header from newsInfo: title, time and author, the main player with its thumbnail and
   * playbackListener, then auto-play on Wi-Fi and the first-read event.
   */
  private final void bindNewsData() {
    ((TextView)findViewCached(R.id.details_title)).setText(this.newsInfo != null ? this.newsInfo.getArticleTitle() : null);
    TextView publish_time = (TextView)findViewCached(R.id.publish_time);
    Object[] args = new Object[2];
    Object obj = this.newsInfo != null ? this.newsInfo.getPublishTime() : null;
    // publishTime is in seconds and is unboxed here, so it must be present; it is formatted as
    // MM/dd HH:mm and joined to the author by two spaces.
    args[0] = DateUtils.formatTime(((Long)obj).longValue() * 1000L, "MM/dd HH:mm");
    args[1] = (this.newsInfo != null ? this.newsInfo.getArticleAuthor() : null);
    String time_author= String.format("%s  %s", Arrays.copyOf(args, args.length));
    publish_time.setText(time_author);

    MyJZVideoPlayerStandard jcVideo = (MyJZVideoPlayerStandard)findViewCached(R.id.jcVideoPlayer);
    obj = this.newsInfo != null ? this.newsInfo.getVideoUrl() : null;
    args = new Object[1];
    args[0] = (this.newsInfo != null ? this.newsInfo.getArticleTitle() : null);
    jcVideo.setUp((String)obj, 0, args);
    Context context = this;
    obj = this.newsInfo != null ? this.newsInfo.getImage_url() : null;
    GlideMassage.loadImageCrop(context, (String)obj, ((MyJZVideoPlayerStandard)findViewCached(R.id.jcVideoPlayer)).thumbImageView);
    MyJZVideoPlayerStandard jcVideoPlayerStandard = (MyJZVideoPlayerStandard)findViewCached(R.id.jcVideoPlayer);
    jcVideoPlayerStandard.setVisibility(View.VISIBLE);
    ((MyJZVideoPlayerStandard)findViewCached(R.id.jcVideoPlayer)).setOnStateChangeListener(playbackListener);

    // Playback starts by itself only on Wi-Fi; otherwise the user starts it, and the countdown
    // waits for onPlaying.
    if (NetworkUtil.getNetworkType(context) == NetType.WIFI) {
      ((MyJZVideoPlayerStandard)findViewCached(R.id.jcVideoPlayer)).startVideo();
    }

    ReadRecordCache readRecordCache = ReadRecordCache.Companion.getInstance();
    // addRecordIfAbsent is true only the first time this id is recorded, so event 34 goes out once
    // per article; receiveEvent handles it by queueing the id for onResume.
    if (readRecordCache.addRecordIfAbsent(context, this.newsInfo != null ? this.newsInfo.getNewsId() : null)) {
      EventMassage.sendEvent(new EventBusEvent<>(34, this.newsInfo != null ? this.newsInfo.getNewsId() : null));
    }
  }

  @Override
  protected void receiveEvent(EventBusEvent event) {
    super.receiveEvent(event);
    int code = event.getCode();
    // Code 17 re-reads the account type, and code 34 carries a news id whose list item onResume
    // will mark read; any other code is ignored.
    if (code != 17) {
      if (code != 34) return;
      String newsId = event.getData().toString();
      if (this.readIds == null) {
        this.readIds = new HashMap<>();
      }
      if (this.readIds != null) {
        // Only the key matters; "-1" is just a filler value.
        this.readIds.put(newsId, "-1");
      }
      this.needRefreshRead = true;
    } else {
      this.userType = SPUtil.getInstance(this).getInt("userid_type", 0);
    }
  }

  /**
   * Shows the non-cancelable reward dialog for 1.5 s: type 2 shows the coin amount and resets the
   * ring when dismissed, type 3 swaps the image and shows a count, and any other type shows the
   * layout as it is.
   */
  private final Dialog showRewardDialog(int type, int num) {
    final Dialog dialog = new Dialog(this, R.style.customDialog);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_reward, null, false);
    dialog.setContentView(view);
    String message = null;
    if (type == 2) {
      TextView tv_glod = (TextView)view.findViewById(R.id.tv_glod);
      Object[] args = new Object[1];
      args[0] = Integer.valueOf(num);
      message = String.format("观看奖励+%d金币", Arrays.copyOf(args, args.length));
      tv_glod.setText(message);

      dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
      {
        @Override
        public final void onDismiss(DialogInterface dialogInterface)
        {
          CircularMusicProgressBar currentPor = (CircularMusicProgressBar)findViewCached(R.id.myProgressBar_news);
          if (currentPor != null)
            currentPor.setValueWithNoAnimation(0.0F);
        }
      });
    }
    else if (type == 3) {
      ((ImageView)view.findViewById(R.id.image_share)).setImageResource(R.drawable.icon_details_pack);
      TextView tv_glod = (TextView)view.findViewById(R.id.tv_glod);
      Object[] args = new Object[1];
      args[0] = Integer.valueOf(num);
      message = String.format("幸运锦囊 +%d个", Arrays.copyOf(args, args.length));
      tv_glod.setText(message);
    }
    dialog.show();
    // The auto-dismiss is skipped if the screen is finishing by then.
    UIHandler.get().postDelayed(new Runnable()
    {
      @Override
      public final void run() {
        if (!isFinishing())
          DialogExtKt.dismissDialog(dialog);
      }
    }
      , 1500L);
    return dialog;
  }

  @Override
  public void onProgressChanged(CircularMusicProgressBar circularMusicProgressBar, int progress, boolean fromUser)
  {
  }

  protected VideoPresenter newPresenter()
  {
    return new VideoPresenter(this);
  }

  public void onNewsLoaded(HomeBeans.VideoInfo newsInfo)
  {
  }

  @Override
  public void showCommentSuccess()
  {
    ToastUtil.showShort(this, getString(R.string.comment_success));
  }

  @Override
  public void showRecommend(VideoRecommendBean recommendBean)
  {
    // Items are ordered: two ad slots, the section header, recommended videos with inserted ads,
    // then a closing ad slot. The pull or load-more that asked for this page ends here.
    ((SmartRefreshLayout)findViewCached(R.id.xrefreshview)).finishRefresh();
    ((SmartRefreshLayout)findViewCached(R.id.xrefreshview)).finishLoadMore();
    ArrayList<Object> items = new ArrayList<>();
    AdEntity adEntity = new AdEntity(17);
    items.add(adEntity);
    items.add(new AdEntity(6));
    items.add("相关推荐");
    // The recommended beans are copied into a new list, marked read, then passed to
    // insertDetailAds, whose result follows the header.
    ArrayList<Object> infoBeans = new ArrayList<Object>((Collection)recommendBean.getRecommends());
    VideoDetailInfoBean info = newsInfo;
    decorateReadState(infoBeans, info != null ? info.getNewsId() : null);
    items.addAll((Collection)AdConfig.insertDetailAds(infoBeans));
    items.add(new AdEntity(15));
    VideoDetailAdapter _adapter = adapter;
    if (_adapter != null) {
      _adapter.setItems(items);
    }
    // The response also carries the collected flag, reward status and article HTML, which set the
    // collect icon and control the ring and requestAward.
    collectStatus = recommendBean.isColl();

    if (newsInfo != null) {
      // Copying rewardStatus here lets the ring move and the reward be requested again after
      // requestAward set it to 0.
      newsInfo.setRewardStatus(recommendBean.getRewardStatus());
    }
    ImageView image_collect = (ImageView)findViewCached(R.id.image_collect);
    image_collect.setSelected(collectStatus != 0);
    newsHtml = recommendBean.getNewsHtml();
  }

  /**
   * Marks each VideoDetailInfoBean in data as read when ReadRecordCache has its id or it is the
   * article on screen; the list is changed in place and returned, other element types such as ads
   * are skipped, and with no records or no data it comes back untouched.
   */
  private final ArrayList<Object> decorateReadState(ArrayList<Object> data, String currentId) {
    Map<String, String> records = ReadRecordCache.Companion.getInstance().getRecords(this);
    if (records != null) {
      if (data != null) {
        List list;
        Iterable<Object> iterable=(Iterable<Object>)data;
        Collection<Unit> collections=new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable,10));
        for (Object o1: iterable) {
          if( o1 instanceof VideoDetailInfoBean){
            VideoDetailInfoBean videoDetailInfoBean = (VideoDetailInfoBean)o1;
            if ((records.get(videoDetailInfoBean.getNewsId()) != null) || (TextUtils.equals(currentId, videoDetailInfoBean.getNewsId()))) {
              videoDetailInfoBean.setRead(true);
            }
          }
          collections.add(Unit.INSTANCE);
        }
        list=(List) collections;
      }
    }
    return data;
  }

  @Override
  public void showRecommendError(int errorCode, String errorMsg) {
    ToastUtil.showShort(this, errorMsg);
  }

  private final void shareWithPlatform(int flag, ShareInfo shareBean) {
    // A null config ends the share before anything is built.
    if (shareBean == null) return;
    UMImage thumb = null;
    SHARE_MEDIA platform = null;
    Context ctx = this;
    // The system share through ShareHelper is used when the config says so, or when a code-11
    // share arrives while shareStatus is 2.
    if ((shareBean.getHas_system() == 1) || ((shareStatus == 2) && (flag == 11))) {
      shareHelper.shareByUrl(this, shareBean.getTitle(), shareBean.getContent(), shareBean.getIcon(), shareBean.getUrl(), 0, 0);
      return;
    }

    UMWeb thumbMedia = null;
    // With has_image 1 only a thumbnail image is prepared and thumbMedia stays null, so unless the
    // flag is 11 or 12 a plain image is shared.
    if (shareBean.getHas_image() == 1) {
      String url = shareBean.getIcon();
      thumb =  new UMImage(ctx, url);
    } else {
      String imageUrl;
      JsonElement elt;
      VideoDetailInfoBean videoDetail = newsInfo;
      if (videoDetail != null)
        imageUrl = videoDetail.getImage_url();
      else
        imageUrl = null;
      // image_url holds a JSON array whose first element is the thumbnail; an empty value, an
      // empty first element, an empty array or text that fails to parse falls back to the app
      // logo.
      if (TextUtils.isEmpty(imageUrl)) {
        thumb = new UMImage(ctx, R.mipmap.ic_logo_react);
      } else {
        try {
          JsonElement list = new JsonParser().parse(imageUrl);
          JsonArray jsonObject = list.getAsJsonArray();
          elt = jsonObject.get(0);
          if (TextUtils.isEmpty(elt.getAsString())) {
            thumb = new UMImage(ctx, R.mipmap.ic_logo_react);
          } else {
            String url3 = jsonObject.get(0).getAsString();
            thumb = new UMImage(ctx, url3);
          }
        } catch (Exception e) {
          thumb = new UMImage(ctx, R.mipmap.ic_logo_react);
        }
      }
      // Moments and WeChat (flags 1 and 2) link to wxShareUrl; other flags link to the bean's
      // newsHtml, not to the newsHtml field set by showRecommend.
      if ((flag == 1) || (flag ==  2)) {
        VideoDetailInfoBean detailInfo = newsInfo;
        String wxShareUrl = null;
        if (detailInfo != null)
          wxShareUrl = detailInfo.getWxShareUrl();
        thumbMedia = new UMWeb(wxShareUrl);
      } else {
        VideoDetailInfoBean details = newsInfo;
        String newsHtml = null;
        if (details != null)
          newsHtml = details.getNewsHtml();
        thumbMedia = new UMWeb(newsHtml);
      }

      VideoDetailInfoBean videoDetailInfoBean =newsInfo;
      String articleTitle=null;
      if(videoDetailInfoBean!=null){
        articleTitle=videoDetailInfoBean.getArticleTitle();
       }
      thumbMedia.setTitle(articleTitle);
      thumbMedia.setThumb(thumb);

      VideoDetailInfoBean newsBean=newsInfo;
      String instruction=null;
      if(newsBean!=null){
        instruction=newsBean.getArticleTitle();
       }
      // A missing title becomes an empty description.
      if(instruction==null){
        instruction="";
      }
      thumbMedia.setDescription(instruction);
    }
    // Flags 11 and 12 replace the link, title, description and thumbnail with the ShareInfo
    // values, whatever was built above.
    if (flag ==  11 || flag ==  12) {
      Context imageContext =  this ;
      String imageUrl = shareBean.getIcon();
      thumb = new UMImage(imageContext, imageUrl);
      String webUrl = shareBean.getUrl();
      thumbMedia =new UMWeb(webUrl);
      thumbMedia.setTitle(shareBean.getTitle());
      thumbMedia.setThumb(thumb);
      thumbMedia.setDescription(shareBean.getContent());
    }
    // Any flag outside 1 to 4, 11 and 12 leaves platform null.
    switch (flag) {
      case 11: platform = SHARE_MEDIA.WEIXIN; break;
      case 12: platform = SHARE_MEDIA.QQ; break;
      case  1: platform = SHARE_MEDIA.WEIXIN_CIRCLE; break;
      case  2: platform = SHARE_MEDIA.WEIXIN; break;
      case  3: platform = SHARE_MEDIA.QQ; break;
      case  4: platform = SHARE_MEDIA.QZONE; break;
    }
    // Example: has_image 1 with flag 3 shares the thumbnail image to QQ; has_image 0 with flag 2
    // shares a web link to WeChat.
    if (thumbMedia == null && platform != null) {
      new ShareAction(this)
          .setPlatform(platform)
          .withMedia(thumb)
          .setCallback(umShareListener)
          .share();
    } else {
      new ShareAction(this)
              .setPlatform(platform)
              .withMedia(thumbMedia)
              .setCallback(umShareListener)
              .share();
    }
  }

  private final void loadRecommend() {
    ((VideoPresenter)this.mPresenter).loadRecommend(this, this.newsInfo);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarding the result lets the share SDK deliver outcomes to umShareListener for platforms
    // that answer through an activity result.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void showReadReward(int price) {
    // A zero reward shows nothing.
    if (price != 0)
      showRewardDialog(2, price);
  }

  @Override
  public void showReadRewardError(int errorCode, String errorMsg)
  {
    // Error -40 offers the red packet dialog; any other error is only logged.
    if (errorCode == -40) {
      showRedPacketDialog();
    }
    else LogUtil.e("receiveRewardFailed : " + errorMsg);
  }

  private final void showRedPacketDialog()
  {
    // Only userType 0 sees the dialog; its close icon runs checkLogin before cancelling it.
    if (this.userType == 0) {
      final AppCompatDialog dialog = new AppCompatDialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCancelable(true);
      dialog.setContentView(R.layout.dialog_read_red_packet);
      Window window = dialog.getWindow();
      if (window != null) {
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
      }
      ImageView closeIcon = (ImageView)dialog.findViewById(R.id.iv_close_dailog);
      if (closeIcon != null) {
        closeIcon.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public final void onClick(View view) {
            checkLogin();
            dialog.cancel();
          }
        });
      }
      dialog.show();
    }
  }

  @Override
  public void showCollectSuccess(int isCollect) {
    // 0 turns the icon on and stores 1; any other value turns it off and stores 0.
    if (isCollect == 0) {
      ImageView image_collect = (ImageView)findViewCached(R.id.image_collect);
      image_collect.setSelected(true);
      collectStatus = 1;
      ToastUtil.showShort(this, "收藏成功");
    } else {
      ToastUtil.showShort(this, "已取消收藏");
      ImageView image_collect = (ImageView)findViewCached(R.id.image_collect);
      image_collect.setSelected(false);
      collectStatus = 0;
    }
  }

  @Override
  public void showShareConfig(int index, ShareInfo info) {
    // Moves the share flow from 1 to 2, so shareWithPlatform and onStop see a share in progress.
    if (this.shareStatus == 1) {
      this.shareStatus = 2;
    }
    shareWithPlatform(index, info);
  }

  @Override
  public void showLaud(int index) {
    VideoDetailAdapter _adapter = adapter;
    // The item at index is cast to Comment, so index must point at a comment row; the like count
    // goes up by one and the status becomes 1.
    Comment comment = (Comment)(_adapter != null ? _adapter.getItem(index) : null);
    if (comment != null) {
      comment.setLcount(comment.getLcount() + 1);
      comment.setLstatus(1);
      VideoDetailAdapter _adapter1 = adapter;
      if (_adapter1 != null)
        _adapter1.notifyItemChanged(index);
    }
  }

  @Override
  public void showUnlaud(int index) {
    VideoDetailAdapter _adapter = adapter;
    Comment comment = (Comment)(_adapter != null ? _adapter.getItem(index) : null);
    if (comment != null) {
      // The unlike mirror of showLaud: the count goes down by one and the status returns to 0.
      comment.setLcount(comment.getLcount() - 1);
      comment.setLstatus(0);
      VideoDetailAdapter _adapter1 = adapter;
      if (_adapter1 != null)
        _adapter1.notifyItemChanged(index);
    }
  }

  @Override
  public void showLaudError(String msg) {
    ToastUtil.showShort(this, msg);
  }

  @Override
  public void loadDataSuccess(HomeBeans.VideoInfo data) {
    onNewsLoaded(data);
  }

  @Override
  public void loadDataFail(String msg) {
    super.loadDataFail(msg);
  }

  @Override
  public void showShareConfigError(String msg) {
    // Resetting to 0 makes the next share dialog use the plain WeChat and QQ codes.
    this.shareStatus = 0;
  }

  @Override
  public void showReward(int rewardNum, int rewardNumType) {
    if (rewardNum != 0)
      showCoinDialog(rewardNumType, this, String.valueOf(rewardNum));
  }

  /**
   * Uses the same layout as showRewardDialog with a text amount, and closes after 1.5 s without
   * checking isFinishing.
   */
  private final void showCoinDialog(int rewardNumType, Activity activity, String rewardNum) {
    final Dialog dialog = new Dialog(activity, R.style.customDialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reward, null, false);
    dialog.setContentView(view);
    TextView tv_glod = (TextView)view.findViewById(R.id.tv_glod);
    Object[] args = new Object[1];
    args[0] = rewardNum;
    String message = String.format("奖励金币+%s金币", Arrays.copyOf(args, args.length));
    tv_glod.setText(message);
    dialog.show();
    UIHandler.get().postDelayed(new Runnable()
    {
      @Override
      public final void run() {
        DialogExtKt.dismissDialog(dialog);
      }
    }
      , 1500L);
  }

  @Override
  public boolean isActive() {
    // The ad download callbacks and updateProgress check this before touching views.
    return ActivityExtKt.actived(this);
  }

  @Override
  public void onLongPress(CircularMusicProgressBar currentProgress) {
  }

  @Override
  public void onClick(CircularMusicProgressBar currentProgress) {
    // Tapping the ring needs login and then opens the earnings screen.
    if (checkLogin())
      startActivity(new Intent(this, ReadEarningsActivity.class));
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    // Ids gathered from event 34 mark matching beans read; each change is posted to the main
    // thread and applied through updateItem.
    if(needRefreshRead){
     VideoDetailAdapter videoDetailAdapter = adapter;
      if( videoDetailAdapter!= null){
       ArrayList<Object> items = videoDetailAdapter.getItems();

        if(items!=null){
          Iterable<Object> iterable=(Iterable<Object>)items;
         Collection<Unit> collection=new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable,10));

          for(final Object o1 : iterable){
            if( o1 instanceof VideoDetailInfoBean){
              if( readIds!=null ){

                if(readIds.get(((VideoDetailInfoBean)o1).getNewsId())!=null){
                  UIHandler.get().post(new Runnable() {
                    @Override
                    public final void run() {
                      ((VideoDetailInfoBean)o1).setRead(true);
                      VideoDetailAdapter videoDetailAdapter = adapter;
                      if(videoDetailAdapter!=null){
                          videoDetailAdapter.updateItem(o1);
                       }
                    }
                  });
                }
              }
            }
            collection.add(Unit.INSTANCE);
          }
          List list=(List) collection;
        }
      }
      needRefreshRead = false;
    }
    // After onPause the ring is cleared and the countdown starts over at its full value, e.g.
    // 20000 again, before the video restarts.
    if (this.needResumeVideo) {
      ((CircularMusicProgressBar)findViewCached(R.id.myProgressBar_news)).setValue(0.0F);
      this.remainingTime = this.totalCountdown;
      ((MyJZVideoPlayerStandard)findViewCached(R.id.jcVideoPlayer)).startVideo();
      this.needResumeVideo = false;
    }
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    // Leaving the screen while the status is 2 moves it to 3, which keeps umShareListener.onResult
    // from calling shareNews.
    if (this.shareStatus == 2)
      this.shareStatus = 3;
  }

  @Override
  public void onDestroy()
  {
    // Teardown order: stop the countdown, shut down its executor and null it so late onPlaying
    // calls do nothing, then detach and empty the adapter before dropping it.
    ScheduledFuture<?> future = this.progressFuture;
    if (future != null) {
      future.cancel(true);
    }
    this.progressFuture = null;
    ScheduledExecutorService pool = this.progressExecutor;
    if (!pool.isShutdown())
      this.progressExecutor.shutdownNow();
    this.progressExecutor = null;
    RecyclerView mRecyclerView = (RecyclerView)findViewCached(R.id.mRecyclerView);
    mRecyclerView.setAdapter(null);
    VideoDetailAdapter adapter = this.adapter;
    if (adapter != null) {
      adapter.releaseAdViews();
    }
    adapter = this.adapter;
    if (adapter != null) {
      ArrayList<Object> items= adapter.getItems();
      if (items != null) {
        items.clear();
      }
    }
    this.adapter = null;
    i downloader = this.downloader;
    if (downloader != null) {
      // Calls a() on the ad download instance when one was created.
      downloader.a();
    }
    this.handler = null;
    super.onDestroy();
  }

  // Videos longer than 10s get a countdown of 10s, 20s or 30s depending on their length.
  private final long clampDuration(long raw) {
    // Examples: 8000 stays 8000, 15000 becomes 10000, 25000 becomes 20000 and 45000 becomes 30000;
    // zero or negative values pass through unchanged.
    if (raw > 10000L) {
      if (10000L < raw && raw <= 20000L) {
        raw = 10000L;
      } else if (20000L < raw && raw <= 30000L) {
        raw = 20000L;
      } else {
        raw = 30000L;
      }
    }
    return raw;
  }

  private final void initDefaults() {
  }

  /**
   * Looks each id up once and reuses the view; an id that finds no view stores null and is looked
   * up again on every call.
   */
  public View findViewCached(int resId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }
    View local = this.viewCache.get(Integer.valueOf(resId));
    if (local == null) {
      local = findViewById(resId);
      this.viewCache.put(Integer.valueOf(resId), local);
    }

    return local;
  }

  public static final class Companion {
    private Companion() {
    }
  }

}
