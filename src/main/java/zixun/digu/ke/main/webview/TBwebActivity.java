/*
 * Shows a web page in the SDK WebView and, on ad launches, rewards the user once the page has been
 * read for long enough. The static open methods put url, isAdvertising, adId, pcId and isContentAd
 * into the Intent, and initView reads them back. For ads, a countdown timer counts seconds into
 * progressCount and fills the circular bar. A scroll listener sets rewardState to 1 when the page
 * bottom is reached. claimReward fires once both conditions hold and asks WebPresenter for the
 * endpoint chosen by adId, pcId and isContentAd. Results come back through the WebPageView
 * callbacks, which show a reward dialog and post an event.
 */
package zixun.digu.ke.main.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.ToastUtil;
import com.quadario.common.utils.UIHandler;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.home.details.readEarnings.ReadEarningsActivity;
import zixun.digu.ke.utils.CountdownTimer;
import zixun.digu.ke.utils.SystemUtil;
import zixun.digu.ke.utils.WindowUtil;
import zixun.digu.ke.wieght.circularprogress.CircularMusicProgressBar;

public class TBwebActivity extends TopNewActivity implements WebPageView {

    private WebView webView;
    private String url;
    /**
     * Set from the Intent; only when true do the countdown timer and coins button appear and the
     * rule panel show.
     */
    private boolean isAdvertising = false;
    /**
     * When non-empty, claimReward requests the read reward for this id instead of either pcId
     * request.
     */
    private String adId = null;
    String pageTitle;
    private TextView titleView;
    private CircularMusicProgressBar progressBar;
    private ConstraintLayout ruleLayout;
    /**
     * Seconds counted by the timer; claimReward needs it to reach durationSeconds and resets it to
     * 0 once it has sent a request.
     */
    private int progressCount = 0;
    /**
     * 0 until the page has been scrolled to its bottom, then 1; content ads start at 1, so for
     * them only the time limit matters.
     */
    private int rewardState = 0;
    /**
     * Default 30 seconds; initView raises it to 180 for content ads.
     */
    private long durationSeconds = 30;//展示时长 秒
    /**
     * 0 means no pcId was passed; a nonzero value sets up the rule panel and enables the pcId
     * reward requests.
     */
    private long pcId = 0;

    @Nullable
    private CountdownTimer countdownTimer;

    private boolean isContentAd = false;//是否是内容广告

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public WebPresenter newPresenter() {
        return new WebPresenter(this);
    }

    /**
     * 阅读奖励
     *
     * @param readreward
     * @param redType
     */
    @Override
    public void onReadReward(int readreward, int redType) {
        // A zero reward shows nothing; 2 selects the reading-reward text in showRewardDialog.
        if (readreward != 0) {
            showRewardDialog(2, readreward);
        }
    }

    @Override
    public void onError(String msg, int resCode) {
        ToastUtil.showShort(this, msg);
    }


    @Override
    public void onGoldEarned(int gold, long pcId) {
        if (gold != 0) {
            showRewardDialog(2, gold);
            // Broadcasts event code 25 carrying pcId through EventMassage; onContentGoldEarned
            // posts 32 instead.
            EventMassage.sendEvent(new EventBusEvent(25, pcId));
        }
    }
    @Override
    public void onContentGoldEarned(int gold, long pcId) {
        if (gold != 0) {
            showRewardDialog(2, gold);
            EventMassage.sendEvent(new EventBusEvent(32, pcId));
        }
    }
    @Override
    public void loadDataSuccess(Object successType) {

    }

    /**
     * Plain page launch: only url is put in the Intent, so initView sees isAdvertising false and
     * no timer or reward runs. A null url becomes an empty string before it is passed on.
     */
    public static void openUrl(Activity activity, String url) {
        if (null == url) {
            url = "";
        }
        LogUtil.d("webview.load: " + url);
        Intent intent = new Intent(activity, TBwebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Ad launch keyed by adId; because adId is non-empty, claimReward later takes the read reward
     * request with source "ad".
     */
    public static void openAd(Activity activity, String url, @Nullable String adId, boolean isAdvertising) {
        if (null == url) {
            url = "";
        }
        LogUtil.d("webview.load: " + url);
        Intent intent = new Intent(activity, TBwebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isAdvertising", isAdvertising);
        intent.putExtra("adId", adId);
        activity.startActivity(intent);
    }

    /**
     * Launch keyed by pcId; with no adId and isContentAd false, the reward goes through
     * requestSuperClick with type 2.
     */
    public static void openPcUrl(Activity activity, String url, long pcId, boolean isAdvertising) {
        if (null == url) {
            url = "";
        }
        LogUtil.d("webview.load: " + url);
        Intent intent = new Intent(activity, TBwebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isAdvertising", isAdvertising);
        intent.putExtra("pcId", pcId);
        activity.startActivity(intent);
    }
    /**
     * Like openPcUrl but also sets isContentAd. initView then starts rewardState at 1 and raises
     * durationSeconds to 180, and the reward goes through requestTaskCallback.
     */
    public static void openContentAd(Activity activity, String url, long pcId, boolean isAdvertising) {
        if (null == url) {
            url = "";
        }
        LogUtil.d("webview.load: " + url);
        Intent intent = new Intent(activity, TBwebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isAdvertising", isAdvertising);
        intent.putExtra("pcId", pcId);
        intent.putExtra("isContentAd",true);
        activity.startActivity(intent);
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_mywebview;
    }

    /**
     * back_btn steps the WebView back, textView2 closes the screen, and coins_view_into opens
     * ReadEarningsActivity only after checkLogin passes.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_btn:
                    webView.goBack();
                    break;
                case R.id.textView2:
                    TBwebActivity.this.finish();
                    break;
                case R.id.coins_view_into:
                    if (checkLogin()) {
                        TBwebActivity.this.startActivity(new Intent(view.getContext(), ReadEarningsActivity.class));
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView = findViewById(R.id.webView);
        RelativeLayout mRelative = findViewById(R.id.web_title);
        titleView = mRelative.findViewById(R.id.title);
        mRelative.findViewById(R.id.textView2).setVisibility(View.VISIBLE);
        mRelative.findViewById(R.id.textView2).setOnClickListener(clickListener);
        mRelative.findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        mRelative.findViewById(R.id.back_btn).setOnClickListener(clickListener);
        WindowUtil.getInstance().adjustWindow(this);
        pageTitle = getIntent().getStringExtra("title");
        adId = getIntent().getStringExtra("adId");
        isAdvertising = getIntent().getBooleanExtra("isAdvertising", false);
        url = getIntent().getStringExtra("url");
        pcId = getIntent().getLongExtra("pcId", 0);
        isContentAd = getIntent().getBooleanExtra("isContentAd",false);
        // Content ads need no scrolling: rewardState starts at 1, leaving only the 180-second
        // duration to wait out.
        if (isContentAd) {
            rewardState = 1;
            durationSeconds = 180;
        }
        ruleLayout = findViewById(R.id.complete_rule);
        if (pcId != 0) {
            // The rule text from resources is rendered as HTML through Html.fromHtml; the panel
            // only becomes visible when isAdvertising is also true.
            String ruleContent = isContentAd ? getResources().getString(R.string.complete_content_ad_rule) : getResources().getString(R.string.complete_super_click_rule);
            TextView rule = findViewById(R.id.rule_text);
            if (rule != null) {
                rule.setText(Html.fromHtml(ruleContent));
            }
            if (ruleLayout != null && isAdvertising) {
                ruleLayout.setVisibility(View.VISIBLE);
            }
            // The confirm button hides the rule panel, and nothing in this class shows it again.
            findViewById(R.id.know_text).setOnClickListener(view -> {
                if (ruleLayout != null) ruleLayout.setVisibility(View.GONE);
            });
        }
        initWebView(url);

        progressBar = findViewById(R.id.circular_music_progress);
        FrameLayout coinsViewInto = findViewById(R.id.coins_view_into);
        // The coins button that opens ReadEarningsActivity is only visible on ad launches.
        coinsViewInto.setVisibility(isAdvertising ? View.VISIBLE : View.GONE);
        coinsViewInto.setOnClickListener(clickListener);
        if (isAdvertising) {
            // Runs for durationSeconds + 2 seconds with a tick each second, e.g. 32 000 ms for a
            // 30-second page, so progressCount can reach durationSeconds before the timer ends.
            countdownTimer = new CountdownTimer((durationSeconds + 2) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    super.onTick(millisUntilFinished);
                    LogUtil.i("TAG12===>>" + (millisUntilFinished / 1000) + "__");
                    progressCount++;
                    // Maps ticks onto 0..95 of the bar. With durationSeconds 30, tick 15 gives 15
                    // / (30 / 95) = 47.5; claimReward sets the final 100.
                    if (progressCount < durationSeconds) {
                        float calculate = progressCount / (durationSeconds / 95f);
                        progressBar.setValue(calculate);
                    }
                    // Checked on every tick, so a page already read to the bottom is rewarded as
                    // soon as the time is up.
                    claimReward();
                }
            };
            countdownTimer.start();
        }
    }

    /**
     * Configures settings, cookies and both clients, loads url, and installs the scroll listener
     * that tracks reading progress.
     */
    private void initWebView(String url) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //得到自适应屏幕的内容
        settings.setSupportZoom(true);  //支持放大缩小
        settings.setBuiltInZoomControls(true); //显示内置缩放工具
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setSupportMultipleWindows(false); // 多窗口
        settings.setAppCacheEnabled(true); //开启application Cache功能
        settings.setDomStorageEnabled(true);//开启DOM storage功能
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);  //开启地理定位
        settings.setAppCacheMaxSize(Long.MAX_VALUE); //可用磁盘设置缓存大小
        // Cache, database and geolocation storage use private app directories created by getDir
        // with mode 0.
        settings.setAppCachePath(getDir("appcache", 0).getPath());
        settings.setDatabasePath(getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND); //启用或禁用插件

        CookieSyncManager.createInstance(TBwebActivity.this);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.setAcceptCookie(true);// 设置cookie

        try {
            // Any exception from enabling third-party cookies is printed and setup continues.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CookieSyncManager.getInstance().sync(); // 立即同步cookie

        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                updateTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                CookieManager cookieManager = CookieManager.getInstance();
                // Only logs whether cookies exist for the finished URL; the cookie value itself is
                // never logged.
                String CookieStr = cookieManager.getCookie(s);
                if (CookieStr != null) {
                    Log.i("cookie", "present");
                } else {
                    Log.i("cookie---", "null");
                }
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL. openThirdPartyApp returns
                // false when the app is absent or fails to start, so the WebView then tries the
                // URL itself.
                if (url.contains("taobao://")) {
                    return openThirdPartyApp(url, "com.taobao.taobao");
                } else if (url.contains("platformapi/startApp") || url.contains("platformapi/startapp") || (Build.VERSION.SDK_INT > 23 && ((url.contains("platformapi") && url.contains("startApp")) || (url.contains("startapp"))))) {
                    //支付宝
                    return openThirdPartyApp(url, "com.eg.android.AlipayGphone");
                } else if (url.startsWith("weixin://") || url.endsWith(".apk") || url.endsWith(".APK")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        TBwebActivity.this.startActivity(intent);
                        TBwebActivity.this.finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Every other URL loads normally inside the WebView.
                return false;
            }
        });

        webView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // 监听 WebView 的滚动情况
                float contentHeight = webView.getContentHeight() * webView.getScale();
                // Content height in pixels is getContentHeight times scale. The bottom counts as
                // reached when visible height plus scroll offset is within 10 px of it, e.g.
                // content 2000 against 1200 + 795 = 1995.
                float currentPosition = webView.getHeight() + webView.getWebScrollY();
                LogUtil.i("TAG1===>>" + contentHeight + "__" + currentPosition + "__" + rewardState);
                // Once rewardState becomes 1 it stays 1, so every later scroll calls claimReward
                // until the time is up.
                if ((rewardState == 0 && Math.abs(contentHeight - currentPosition) < 10) || rewardState == 1) {
                    rewardState = 1;
                    claimReward();
                }
            }
        });

    }

    //阅读完成且时长已到时请求奖励
    private void claimReward() {
        // Both conditions are required. After a claim, progressCount returns to 0 and the timer is
        // cancelled, so the check fails from then on and the request goes out at most once. On
        // non-ad pages there is no timer, progressCount stays 0, and scrolling alone never claims.
        if (rewardState == 1 && progressCount >= durationSeconds) {
            progressBar.setValue(100);
            if (countdownTimer != null) countdownTimer.cancel();
            progressCount = 0;
            // Priority is adId first, then pcId with isContentAd, then pcId alone; with neither
            // set, nothing is requested even though the bar shows 100.
            if (!TextUtils.isEmpty(adId)) {
                ((WebPresenter) mPresenter).requestReadReward(TBwebActivity.this, adId, "ad");
            } else if(pcId !=0 && isContentAd) {
                ((WebPresenter) mPresenter).requestTaskCallback(TBwebActivity.this,pcId);
            } else if (pcId != 0) {
                ((WebPresenter) mPresenter).requestSuperClick(TBwebActivity.this, pcId, 2);
            }
        }
    }


    //打开第三方app
    private boolean openThirdPartyApp(String url, String appId) {
        // Launches only when SystemUtil reports appId installed, then steps the WebView back off
        // the redirect page. Exceptions from startActivity are swallowed and false is returned.
        boolean appInstalled = SystemUtil.isAppInstalled((Context) this, appId);
        if (appInstalled) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                this.startActivity(intent);
                webView.goBack();
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView timers that onDestroy pauses.
        webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Tears down the WebView and cancels the countdown, so no tick can call claimReward after
        // the screen is gone.
        webView.removeAllViews();
        webView.pauseTimers();
        webView.destroy();
        if (countdownTimer != null) countdownTimer.cancel();
        super.onDestroy();
    }

    private void updateTitle(WebView view, String title) {
        // Titles longer than 6 characters are cut to the first 6 plus "...", e.g. "Breaking news"
        // becomes "Breaki...". Null or empty titles are set unchanged.
        String shortStr = (!TextUtils.isEmpty(title) && title.length() > 6) ? title.substring(0, 6) + "..." : title;
        titleView.setText(shortStr);
        LogUtil.d("onScrollChanged(height)：" + webView.getContentHeight()); // height of the html (not the webview u see)
        LogUtil.d("onScrollChanged(height23)：" + webView.getHeight()); // height of the visible webview
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key walks the WebView history and closes the screen only when no history is
            // left; returning true consumes the key.
            if (webView.canGoBack()) {
                // 执行后退操作
                webView.goBack();
            } else {
                TBwebActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean isActive() {
        // Both presenters check this before calling back, and the dialog's delayed close checks it
        // before cancelling.
        return ActivityExtKt.actived(this);
    }

    /**
     * Builds a dialog that cannot be dismissed by the user and closes itself after 1500 ms. Type 2
     * shows the gold text and resets the bar to 0 on dismiss. Type 3 swaps in a pack icon and a
     * count. Any other type shows the layout's default text.
     */
    private Dialog showRewardDialog(int adType, int couponsNum) {
        Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_reward, null, false);
        dialog.setContentView(view);
        TextView textView = view.findViewById(R.id.tv_glod);
        if (adType == 2) {
            textView.setText(String.format("阅读奖励+%d金币", couponsNum));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (progressBar != null) progressBar.setValueWithNoAnimation(0);
                }
            });
        } else if (adType == 3) {
            ImageView imageView = view.findViewById(R.id.image_share);
            imageView.setImageResource(R.drawable.icon_details_pack);
            textView.setText(String.format("幸运锦囊 +%d个", couponsNum));
        }
        dialog.show();
        // The delayed close runs only while the activity is still active; cancel fires the dismiss
        // listener that resets the progress bar.
        UIHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive()) {
                    dialog.cancel();
                }
            }
        }, 1500);
        return dialog;
    }
}
