/*
 * Launch screen that first asks for four runtime permissions. On the very first launch it skips
 * ads; after that it shows a Tencent splash ad and falls back to loadBannerAd when none is
 * available, and each path ends in goHome. With no stored user id, goHome registers the device,
 * sending a first registration to GuideActivity and later ones to HomeActivity; with a stored id
 * it opens HomeActivity after a delay. An ad click sets adClicked, onPause turns it into
 * pendingAdReturn, and that flag makes goHome return early until onResume clears it and calls
 * goHome again.
 */
package zixun.digu.ke.main.loading;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobads.h_2;
import com.d.a.i;
import com.google.gson.JsonObject;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.b.f.a.b_2;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.AppExecutors;
import com.quadario.common.utils.AppUtil;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.NetworkUtil;
import com.quadario.common.utils.SPUtil;
import com.quadario.common.utils.ToastUtil;
import com.quadario.common.utils.UIHandler;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.checker.StandardChecker;

import java.util.List;

import zixun.digu.ke.R;
import zixun.digu.ke.ad.AdConfig;
import zixun.digu.ke.constant.AdConstants;
import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.base.TopNewApplication;
import zixun.digu.ke.main.HomeActivity;
import zixun.digu.ke.main.login2.Login2Bean;
import zixun.digu.ke.main.login2.User2Bean;

public class WelcomeActivity extends TopNewActivity {


    /**
     * Set by either ad listener's click callback; onStart reads it and onPause consumes it.
     */
    private boolean adClicked = false;
    /**
     * 当应用切换至后台时，始终挂起广告跳转事件，等待应用切换会前台唤起
     */
    private boolean pendingAdReturn = false;
    /**
     * Read only in onResume, where a true value sends the user on through goHome on every resume.
     */
    private boolean needsRedirect = false;

    /**
     * Ad SDK object
     */
    SplashAD splashAd;
    h_2 bannerAd;

    private i adLoader = null;

    /**
     * The views below are optional and stay null when the layout lacks their id; load_image,
     * load_image_logo and view_ad are null-checked at each use.
     */
    @Nullable
    @BindView(R.id.splash_container)
    ViewGroup splash_container;

    @Nullable
    @BindView(R.id.skip_view)
    TextView skip_view;

    @Nullable
    @BindView(R.id.load_image)
    ImageView load_image;

    @Nullable
    @BindView(R.id.load_image_logo)
    ImageView load_image_logo;

    @Nullable
    @BindView(R.id.view_ad)
    RelativeLayout view_ad;

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_welcome;
    }


    /**
     * 1.收集设备信息：Login2Bean类
     * 2.网络请求register接口进行注册,保存userId
     * 3.首次进入跳转到引导页，否则跳转到首页HomeActivity
     */
    public void registerUser() {
        // Starts from the value returned by b_2.j. When the check below passes, it is replaced by
        // the SSID from WifiManager, and any exception there leaves the first value in place.
        String ssidPhone = b_2.j(WelcomeActivity.this);
        LogUtil.d("ssid_phone:" + ssidPhone);
        if (b_2.l(WelcomeActivity.this)) {//WIFI已连接
            try {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                ssidPhone = wifiInfo.getSSID();
                LogUtil.d("ssid_wifi:" + ssidPhone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The device fields come from the helper calls, the network IP, the device model, the app
        // version code and the channel; the remaining slots are filled with fixed 0 or
        // empty-string values.
        Login2Bean deviceInfo = new Login2Bean(b_2.i(WelcomeActivity.this), b_2.a(WelcomeActivity.this), b_2.f(WelcomeActivity.this),
                ssidPhone, b_2.o(WelcomeActivity.this), NetworkUtil.getIPAddress(this), Build.MODEL, 0, "",
                "", "",0, AppUtil.getVersionCode(WelcomeActivity.this), AppUtil.getChannel(WelcomeActivity.this));
        // The bean is sent as JSON to the doRegistNew handler, and both callbacks below finish
        // this screen.
        ApiClient.getInstance().request("ktt.KttUserHandler.doRegistNew", GsonUtil.GsonString(deviceInfo), new NetCallBack() {
            @Override
            public void success(@NonNull Object o) {
                handleRegisterResult((JsonObject) o);
            }
            // The response is parsed again into User2Bean, and its user id is stored under
            // userid_newtop, so the next goHome skips registration.
            public void handleRegisterResult(@NonNull JsonObject result) {
                LogUtil.d("注册" + result.toString());
                User2Bean userInfo = GsonUtil.GsonToBean(result.toString(), User2Bean.class);
                SPUtil.getInstance(WelcomeActivity.this).putString("userid_newtop", userInfo.getUserId());
                //判断是否首次进入，首次进入时跳转到引导页（标记保存在preference上）
                if (TextUtils.isEmpty(SPUtil.getInstance(WelcomeActivity.this).getString("guide", ""))) {
                    // The guide mark is written before GuideActivity opens, so only the first
                    // successful registration shows the guide. No user type is stored on this
                    // path; GuideActivity stores 0 when its button is tapped.
                    SPUtil.getInstance(WelcomeActivity.this).putString("guide", "isguide");
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                } else {
                    // A later goHome passes this stored type to HomeActivity.launch, with 0 as the
                    // default when it is missing.
                    SPUtil.getInstance(WelcomeActivity.this).putInt("userType_kzx", userInfo.getUserType());
                    HomeActivity.launch(WelcomeActivity.this,userInfo.getUserType());
                }
                finish();
            }

            @Override
            public void onfail(String message, int code, @NonNull Throwable throwable) {
                // A failure shows the message and closes without opening another screen, so no id
                // is stored and the next launch tries registering again.
                ToastUtil.showShort(WelcomeActivity.this, message);
                finish();
            }
        });
    }

    /**
     * All four permissions are requested in one batch. onGranted proceeds only when every one is
     * granted, and onActivityResult checks the full set again.
     */
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Shown when the permission library asks for a rationale: 继续 resumes the pending request,
     * while 拒绝 or dismissing the dialog cancels it.
     */
    private Rationale rationale = new Rationale() {
        @Override
        public void showRationale(final Context context, List<String> mPermissions, final RequestExecutor executor) {
            new AlertDialog.Builder(context)
                    .setTitle("权限申请")
                    .setMessage("这些权限为必要权限，如果拒绝App将无法使用")
                    .setNegativeButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.execute();
                        }
                    })
                    .setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.cancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            executor.cancel();
                        }
                    })
                    .create()
                    .show();
        }
    };

    /**
     * 权限被永久拒绝时显示对话框引导用户手动打开
     */
    private void showPermissionDeniedDialog(List<String> deniedList) {
        // A line is added for each listed permission found in the denied list, and
        // ACCESS_FINE_LOCATION has none of its own; for example, a list holding only
        // READ_PHONE_STATE gives the heading plus the phone-identifier line.
        String msg = "下列权限为必须获取的权限,需要您手动打开:\n";
        if (deniedList.contains(Manifest.permission.READ_PHONE_STATE))
            msg += "\t获取手机识别码";
        if (deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            msg += "\t读写手机存储";
        if (deniedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION))
            msg += "\t获取大概位置信息,为了更好的推荐信息";

        new AlertDialog.Builder(this)
                .setTitle("权限拒绝提示")
                .setMessage(msg)
                .setNegativeButton("前往打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the permission settings page; the return arrives in
                        // onActivityResult with REQUEST_PERMISSION_SETTING.
                        AndPermission.permissionSetting(WelcomeActivity.this).execute(REQUEST_PERMISSION_SETTING);
                    }
                })
                .setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showShort(TopNewApplication.getAppInstance(), "权限未能获取, App退出！");
                        // Refusing here, or cancelling below, closes the launch screen after a
                        // toast.
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ToastUtil.showShort(TopNewApplication.getAppInstance(), "权限未能获取, App退出！");
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Request code shared by the settings launch and the check in onActivityResult.
     */
    private static final int REQUEST_PERMISSION_SETTING = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            // On return from settings, all four permissions are checked again, and if any one is
            // still missing the screen ends.
            if (new StandardChecker().hasPermission(this, permissions)) {
                proceedAfterPermissions();
            } else {
                ToastUtil.showShort(TopNewApplication.getAppInstance(), "权限未能获取, App退出！");
                finish();
            }
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The network lookup, the ad setup and navigation all wait for this request, since they
        // start only from proceedAfterPermissions.
        AndPermission.with(this)
                .permission(permissions).rationale(rationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        // Proceeds only when the granted list holds all four permissions; a
                        // partial grant does not proceed from here.
                        if (data.size() == permissions.length) {
                            proceedAfterPermissions();
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        // Permanently denied permissions lead to the settings dialog. Other
                        // denials with a non-empty list close the screen, and an empty list does
                        // nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(WelcomeActivity.this, data)) {
                            showPermissionDeniedDialog(data);
                        } else if (data.size() > 0) {
                            finish();
                        }
                    }
                })
                .start();
    }

    /**
     * 加载开屏页广告
     */
    private void loadSplashAd(Activity activity, ViewGroup container, View skipContainer,
                              String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // The SDK object is kept in splashAd. Afterwards the plain launch image is swapped for the
        // logo and the ad area.
        splashAd = new SplashAD(activity, container, skipContainer, appId, posId, adListener, fetchDelay);
        if (load_image != null)
            load_image.setVisibility(View.GONE);
        if (load_image_logo != null)
            load_image_logo.setVisibility(View.VISIBLE);
        if (view_ad != null)
            view_ad.setVisibility(View.VISIBLE);
    }

    /**
     * 百度SDK 加载开屏页面广告
     */
    private void loadBannerAd(Context context, ViewGroup container, com.baidu.mobads.i adListener) {
        // Applies the same view swap as loadSplashAd once the object is stored in bannerAd.
        bannerAd = new h_2(context, container, adListener, "YOUR_BAIDU_AD_PLACE_ID",
                true);
        if (load_image != null)
            load_image.setVisibility(View.GONE);
        if (load_image_logo != null)
            load_image_logo.setVisibility(View.VISIBLE);
        if (view_ad != null)
            view_ad.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        // Coming back after an ad click clears TopNewApplication.appInBackground, and it does so
        // before super.onStart runs.
        if (pendingAdReturn || adClicked) {
            TopNewApplication.appInBackground = false;
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before goHome because goHome returns at once while it is set. For
        // example, a click, a pause and a return arrive here with the flag true and go home on
        // this resume.
        if (pendingAdReturn) {
            pendingAdReturn = false;
            goHome();
        }

        if(needsRedirect) {
            goHome();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving after an ad click turns the click into a pending return, so a dismiss callback
        // that arrives while away does nothing and navigation happens on return.
        if (adClicked) {
            adClicked = false;
            pendingAdReturn = true;
        }
    }


    /**
     * 跳转到首页：内含用户注册
     */
    private void goHome() {
        if (pendingAdReturn)
            return;

        // An empty stored id means no registration has succeeded yet, so registerUser runs and
        // picks the guide or home screen itself.
        String userid = SPUtil.getInstance(this).getString("userid_newtop", "");
        if (TextUtils.isEmpty(userid))
            registerUser();
        else {
            // The lambda passed here only logs the success flag and the message.
            com.umeng.message.PushAgent.getInstance(this).a(userid, "android", (success, message) -> LogUtil.i("setAlias >> " + success + ", message: >>" + message));
            // HomeActivity is opened after a random delay from AppUtil.getRandom(1000, 500), and
            // this screen then finishes, as it does after a registration; a screen already
            // finishing opens nothing.
            int delayTime = AppUtil.getRandom(1000, 500);
            UIHandler.get().postDelayed(() -> {
                if (isFinishing())
                    return;
                // The user type comes from preferences, where registration or the guide stored it,
                // and is 0 when absent.
                HomeActivity.launch(WelcomeActivity.this, SPUtil.getInstance(WelcomeActivity.this).getInt("userType_kzx", 0));
                finish();
            }, delayTime);
        }
    }

    /**
     * 展示腾讯开屏广告，失败时改为展示百度广告
     */
    private void showSplashAd() {
        loadSplashAd(this, splash_container, skip_view,
                AdConstants.Gdt.APP_ID,
                AdConstants.Gdt.SPLASH_POS_ID,
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        // On dismissal the skip view is relabelled and goHome runs; while a click
                        // return is pending, that call does nothing and onResume goes home
                        // instead.
                        if (skip_view != null)
                            skip_view.setText("跳转");
                        goHome();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // With no splash ad, the skip view is hidden and loadBannerAd uses the
                        // same container. In its listener, b() and a(String) both go home, the
                        // latter after logging the string; c() records a click just as onADClicked
                        // does, and a() does nothing.
                        if (skip_view != null)
                            skip_view.setVisibility(View.GONE);
                        loadBannerAd(WelcomeActivity.this, splash_container, new com.baidu.mobads.i() {
                            @Override
                            public void b() {
                                goHome();
                            }

                            @Override
                            public void a(String s) {
                                LogUtil.d(s);
                                goHome();
                            }

                            @Override
                            public void c() {
                                adClicked = true;
                            }

                            @Override
                            public void a() {

                            }
                        });
                    }

                    @Override
                    public void onADPresent() {
                    }

                    @Override
                    public void onADClicked() {
                        // Only marks the click; navigation waits for onPause and onResume.
                        adClicked = true;
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        // The remaining time is rounded to whole seconds: 2600 ms gives 2.6 and
                        // shows 3, and 400 ms shows 0.
                        if (skip_view != null)
                            skip_view.setText(getString(R.string.format_ad_skip_count,
                                    Math.round(millisUntilFinished / 1000f)));
                    }
                }, 0);
    }

    /**
     * 获取网络ip；首次启动时直接跳转到首页，
     * 否则展示开屏广告：
     * 1：展示腾讯广告
     * 2：失败时展示百度广告
     * 3：跳转到首页
     */
    public void proceedAfterPermissions() {
        // A new executor is made on each call. The IP lookup is handed to its networkIO executor,
        // and nothing waits for the result.
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.networkIO().execute(() -> { NetworkUtil.getNetIp(); });

        AdConfig.requestAdConfig(this);

        // isTheFirst is separate from the guide mark and only decides whether ads are skipped. It
        // is cleared before going home, so even after a failed first registration the next launch
        // shows an ad. For example, the first launch gives no ad, then goHome, an empty id,
        // registration and GuideActivity; the second launch gives the splash ad, then goHome with
        // the stored id.
        boolean isTheFirst = SPUtil.getInstance(this).getBoolean("isTheFirst", true);
        if (isTheFirst) {//第一次进去
            SPUtil.getInstance(this).putBoolean("isTheFirst", false);
            if (load_image != null)
                load_image.setVisibility(View.VISIBLE);
            if (load_image_logo != null)
                load_image_logo.setVisibility(View.GONE);
            if (view_ad != null)
                view_ad.setVisibility(View.GONE);
            goHome();
        } else
            showSplashAd();
    }

    @Override
    public void onDestroy() {
        // The ad references are dropped before the superclass teardown, and bannerAd and adLoader
        // get their a() call only when set.
        if (splashAd != null) {
            splashAd = null;
        }
        if (bannerAd != null) {
            bannerAd.a();
            bannerAd = null;
        }

        if (adLoader != null) {
            adLoader.a();
        }

        super.onDestroy();
    }

    /**
     * This screen runs without a presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
