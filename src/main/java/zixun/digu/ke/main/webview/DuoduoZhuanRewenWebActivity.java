/*
 * Shows a web page in a WebView and counts articles read toward a task of rule articles. Each link
 * the WebView loads itself starts a 12-second countdown in startTimer(). checkTaskProgress() runs
 * when that countdown finishes and on every scroll, and it counts an article once at least 10
 * ticks and 2 scroll events have passed. When readCount reaches rule, the DdkPresenter is asked to
 * report the task and answers through the DdkView methods. Progress is kept per task and per day
 * in SPUtil: initView() restores it and onDestroy() saves it while the task is unfinished.
 */
package zixun.digu.ke.main.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.SPUtil;
import com.quadario.common.utils.ToastUtil;
import com.quadario.common.utils.UIHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import zixun.digu.ke.R;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.utils.CountdownTimer;
import zixun.digu.ke.utils.SystemUtil;

public class DuoduoZhuanRewenWebActivity extends TopNewActivity implements DdkView{
    private WebView webView;
    private String url;
    private TextView titleView;
    /**
     * Task id, also used to build the SPUtil keys; 0 means the completion callback is never
     * requested.
     */
    private int pcId=0;
    private int gold=0;

  //阅读类型
    private int type = 2;
    @Nullable
    private CountdownTimer timer;
    //    任务规则条数
    private int rule;
    /**
     * Ticks of the current countdown; zeroed by startTimer(), resetTimer() and each counted
     * article.
     */
    private int tickCount=0;
    private int readCount=0;
    /**
     * Scroll events since the current countdown started. startTimer() zeroes it, but counting an
     * article does not.
     */
    private int scrollCount=0;
    /**
     * Seconds of reading a page needs before it can count.
     */
    private long readTime=10;
    /**
     * Set once the task completes, so neither block of checkTaskProgress() runs again and the
     * callback is requested only once.
     */
    private boolean isDone=false;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

   /**
    * The fourth argument is the article count, stored under "trule". Gold goes under "glod",
    * matching initView().
    */
   public static void start(Activity activity, String url ,int pcId,int trule,int type,int gold){
       if (url == null) {
           url = "";
       }
       LogUtil.d("webview.load: " + url);
       Intent intent = new Intent(activity, DuoduoZhuanRewenWebActivity.class);
       intent.putExtra("url", url);
       intent.putExtra("pcId", pcId);
       intent.putExtra("trule", trule);
       intent.putExtra("type", type);
       intent.putExtra("glod", gold);
       activity.startActivity(intent);
   }

   public DdkPresenter newPresenter() {
       return new DdkPresenter(this);
   }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView=(WebView)findViewById(R.id.webView);

        url=getIntent().getStringExtra("url");
        pcId= getIntent().getIntExtra("pcId",0);
        rule=getIntent().getIntExtra("trule",0);
        type=getIntent().getIntExtra("type",1);
        // Gold falls back to 1 here when the extra is missing.
        gold=getIntent().getIntExtra("glod",1);
        // Today's date in this format is compared with the date saved for the task, and only a
        // match restores the saved count, so an earlier day's progress starts again at 0. For pcId
        // 7 the keys are "7PCID" for the date and "7" for the count.
        SimpleDateFormat sx = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate2 = new Date(System.currentTimeMillis());
        String t=sx.format(curDate2);
        if (t.equals(SPUtil.getInstance(this).getString(pcId+"PCID",""))){
            readCount=SPUtil.getInstance(this).getInt(pcId+"",0);
        }
        RelativeLayout titlerl=(RelativeLayout)findViewById(R.id.webview_title_bg);
        titleView= (TextView)titlerl.findViewById(R.id.web_title);
        titlerl.findViewById(R.id.webview_textView2).setVisibility(View.VISIBLE);
        titlerl.findViewById(R.id.webview_textView2).setOnClickListener(clickListener);
        titlerl.findViewById(R.id.webview_back_fan).setVisibility(View.VISIBLE);
        titlerl.findViewById(R.id.webview_back_fan).setOnClickListener(clickListener);
        TextView textView=(TextView)findViewById(R.id.togold);
        // With rule 5 and 2 restored articles, the label reports 2 read and 3 left.
        if (readCount>0){
            textView.setText("已看完"+readCount+"篇,还剩"+(rule-readCount)+"篇，加油哦");
        }else {
            textView.setText("看完"+rule+"篇可得"+gold+"金币");
        }
        TextView time=(TextView)findViewById(R.id.count_time);
        // The seconds label is hidden because this page never shows a countdown.
        time.setVisibility(View.GONE);
        initWebView(url);


   }
   /**
    * Starts a fresh read window for a new page. The counters reset and any running countdown is
    * cancelled, so only the latest page is timed. The countdown lasts readTime+2 = 12 seconds, so
    * with one-second ticks tickCount can reach 10 before onFinish() calls checkTaskProgress().
    */
   private   void startTimer(){
       readTime=10;
       scrollCount = 0;
       tickCount = 0;
       if (timer!=null){
           timer.cancel();
       }
       timer = new CountdownTimer(1000*(readTime+2), TimeUnit.SECONDS.toMillis(1)) {
           @Override
           public void onTick(long millisUntilFinished) {
               super.onTick(millisUntilFinished);
               long seconds = millisUntilFinished / 1000;
               LogUtil.i("TAG12===>>"+seconds+"__");
               //记录倒计时计数
               tickCount++;
               if(tickCount>0&&tickCount <readTime){
               }
           }

           @Override
           public void onFinish() {
               super.onFinish();
               checkTaskProgress();
           }
       };
       timer.start();
   }

    /**
     * First counts an article when the current window has enough scrolls and ticks, then checks
     * for completion, so the article that reaches rule also triggers the callback in the same
     * call. Zeroing tickCount stops one window from counting twice while scrolls keep calling this
     * method. For example, with rule 3 and readCount 2, a finished window with 2 scrolls makes
     * readCount 3, and the second block then cancels the timer, sets isDone and reports the task.
     */
    private void checkTaskProgress() {
        // If the countdown finished with fewer than 2 scrolls, tickCount keeps its final value, so
        // a later scroll can still count the page.
        if(scrollCount>=2&&tickCount>=readTime&&!isDone){
            //阅读次数+1
            tickCount=0;
            readCount++;
            TextView textView=(TextView)findViewById(R.id.togold);
            textView.setText("已看完"+readCount+"篇,还剩"+(rule-readCount)+"篇，加油哦");
        }
        if (readCount==rule&&!isDone){
            if (timer!=null){
                timer.cancel();
            }
            tickCount=0;
            isDone=true;
            TextView textView=(TextView)findViewById(R.id.togold);
            textView.setText("该任务已完成，等待领取奖励！");
            // With pcId 0 the task is marked done locally but nothing is reported.
            if (pcId!=0){
//                提交后台
               ((DdkPresenter)mPresenter).requestDdkCallback(this,pcId,type);
            }
        }
    }

    /**
     * Same WebView setup as the stay-time page, except that link routing starts a countdown and
     * the scroll listener feeds checkTaskProgress().
     */
    private void initWebView(String url){
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setAllowFileAccess(true);//设置允许访问文件数据
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportZoom(true);//设置支持缩放
        mWebSettings.setBuiltInZoomControls(true);//设置启用内置的缩放控件
        mWebSettings.setUseWideViewPort(true);//设置此属性,可任意比例缩放。
        mWebSettings.setSupportMultipleWindows(false);//不设置支持多窗口
        mWebSettings.setAppCacheEnabled(true);//设置启用应用缓存
        mWebSettings.setDomStorageEnabled(true);//设置启用 DOM 缓存
        mWebSettings.setJavaScriptEnabled(true);//要支持javascript

        // 设置定位的数据库路径
        mWebSettings.setGeolocationEnabled(true);
        // App cache has no size cap; cache, database and geolocation data go in private
        // directories from getDir().
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        mWebSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        mWebSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());

        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        try {
            // setAcceptThirdPartyCookies exists only from API 21; any exception is printed and the
            // page still loads.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CookieSyncManager.getInstance().sync();
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                updateTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String cookieStr = CookieManager.getInstance().getCookie(url);
                if (cookieStr != null) {
                    Log.i("cookie", cookieStr);
                }else{
                    Log.i("cookie---", "null");
                }

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //优淘协议
                if(url.contains("taobao://")){

                    //打开本地手机淘宝
                    return openExternalApp(url,"com.taobao.taobao") ;
                }

                //打开本地H5协议
                if(url.contains("platformapi/startApp")||url.contains("platformapi/startapp")){
                    return openExternalApp(url,"com.eg.android.AlipayGphone");
                }

                // On API levels above 23 a looser match routes to the same package: any URL
                // containing both "platformapi" and "startApp", or "startapp" anywhere.
                if(Build.VERSION.SDK_INT > 23 && ((url.contains("platformapi") && url.contains("startApp"))||url.contains("startapp"))){
                    return openExternalApp(url,"com.eg.android.AlipayGphone");
                }
                // These scheme links and .apk downloads go to any activity that can view them, and
                // this page closes. If none can, the error is printed and true is still returned.
                if (url.startsWith("weixin://") ||  url.endsWith(".apk") || url.endsWith(".APK") ) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // The new page restarts the countdown and clears the scroll count before the
                // WebView loads it.
                startTimer();
                return false;
            }
        });

        // Every scroll change in this window's view tree adds one event, and each event calls
        // checkTaskProgress(), so a read can be counted mid-scroll once enough ticks have passed.
        webView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                //滑动次数累加
                scrollCount++;
                //判断滑动次数是否满足条件
                checkTaskProgress();
            }
        });
    }

    /**
     * Titles longer than 6 characters are cut to 6 plus "..."; null or empty titles are set
     * unchanged.
     */
    private void updateTitle(WebView view, String title){
        if (!TextUtils.isEmpty(title) &&  title.length() > 6) {
            title = title.substring(0, 6) + "...";
        }
        titleView.setText(title);
        LogUtil.d("onScrollChanged(height)："+webView.getContentHeight());
        LogUtil.d("onScrollChanged(height23)："+webView.getHeight());
    }

    /**
     * Abandons the current read window. Cancelling stops onFinish() from calling
     * checkTaskProgress(), and zeroing tickCount stops a later scroll from counting the page;
     * scrollCount is left as it is.
     */
    private void resetTimer(){
        tickCount=0;
        if (timer!=null){
            timer.cancel();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Going back in history also drops the read window for the page being left; with no
        // history the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                resetTimer();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Fires ACTION_VIEW only when package pn is installed, then steps back and drops the read
     * window. A missing package or a failed start returns false, so the WebView loads the URL and
     * no countdown starts.
     */
    private boolean openExternalApp(String url,String pn) {
        if (SystemUtil.isAppInstalled((Context) this,pn)){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                startActivity(intent);
                webView.goBack();
                resetTimer();
                return true;
            }catch (Exception e){
            }
        }
        return false;
    }

    /**
     * 阅读红包弹窗
     */
    private Dialog showRewardDialog(final int code, int num) {
        // The user cannot dismiss the dialog; a post delayed by 1500 ms cancels it, and only while
        // the activity is still active.
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_reward, null, false);
        dialog.setContentView(v);
        TextView textView=(TextView)v.findViewById(R.id.tv_glod);
        textView.setText(String.format("阅读奖励+%d金币", num));
        dialog.show();
        UIHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive()){
                    dialog.cancel();
                }
            }
        }, 1500);
        return dialog;
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_duoduozhuanwebview;
    }

    @Override
    public void loadDataSuccess(Object o) {

    }

    @Override
    public void onGoldReceived(int gold) {
        // A gold of 0 changes nothing; otherwise the label says the task is done and the reward
        // dialog shows the amount.
        if(gold!=0){
            TextView textView =(TextView)findViewById(R.id.togold);
            textView.setText("该任务已完成，请返回再去看看别的任务吧！");
            showRewardDialog(2,gold);
        }
    }

    @Override
    public void onError(String msg, int code) {
        // Shows the presenter's error message as a short toast.
        ToastUtil.showShort(this,msg);
    }

    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    @Override
    public void onDestroy() {
        // Progress is saved with today's date only while readCount is below rule; once the task is
        // complete nothing is written, and values saved by an earlier visit stay in place.
        if (readCount<rule){
            SimpleDateFormat sx = new SimpleDateFormat("yyyy年MM月dd日");
            Date curDate2 = new Date(System.currentTimeMillis());
            String t=sx.format(curDate2);
            SPUtil.getInstance(this).putString(pcId+"PCID",t+"");
            SPUtil.getInstance(this).putInt(pcId+"",readCount);
        }
        // The WebView is emptied, paused and destroyed, and the timer is cancelled so onFinish()
        // cannot reach checkTaskProgress() after the views are gone.
        webView.removeAllViews();
        webView.onPause();
        webView.destroy();
        if (timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }


    /**
     * webview_back_fan behaves like the Back key, including dropping the read window;
     * webview_textView2 closes the page at once.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.webview_back_fan:
                    if(webView.canGoBack()){
                        webView.goBack();
                        resetTimer();
                    }else {
                        finish();
                    }
                    break;
                case R.id.webview_textView2:
                    finish();
                    break;
            }
        }
    };
}
