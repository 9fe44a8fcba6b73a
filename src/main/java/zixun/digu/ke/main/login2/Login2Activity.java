/*
 * Runs the sign-in screen: opening it asks the presenter for settings, and tapping WeChat login
 * starts an authorization through UMShareAPI whose result arrives in authListener. The listener
 * hands the returned profile fields to LoginPresenter, and the parsed user comes back through
 * loadDataSuccess into handleLoginResult. handleLoginResult saves the user id and type in SPUtil
 * preferences, posts an event and closes the screen. The overridden finish records a close
 * timestamp and then either notifies an open HomeActivity through events or relaunches it.
 */
package zixun.digu.ke.main.login2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.ActivityCollector;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.LogUtil;
import com.quadario.common.utils.SPUtil;
import com.quadario.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.R;
import zixun.digu.ke.base.KsWebActivity;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.HomeActivity;
import zixun.digu.ke.main.home.details.readEarnings.ReadEarningsActivity;
import zixun.digu.ke.main.personal.invitation.code.InvitationCodeActivity;
import zixun.digu.ke.main.personal.setting.SettingBean;
import zixun.digu.ke.utils.SystemUtil;

public final class Login2Activity extends TopNewActivity implements LoginView {

    /**
     * Stays null until onSettingLoaded arrives while the activity is still active; until then the
     * support click does nothing.
     */
    private SettingBean settingBean;

    /**
     * finish writes the close time under this key; initView only reads and logs it, and
     * lastVerifyMillisKey is read the same way, with 0 when nothing was stored.
     */
    private final String lastStopTimestampKey = "last_stop_login2activity_timestamp";
    private final String lastVerifyMillisKey = "last_verify_millis";

    @Override
    public BasePresenter createPresenter() {
        // Because the class is final, this always yields a LoginPresenter, which the casts of
        // mPresenter to LoginPresenter rely on.
        return newPresenter();
    }

    @Override
    public void loadDataSuccess(User2Bean userInfo) {
        handleLoginResult(userInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBar(ContextCompat.getColor(this, R.color.color_white));
        // The settings request after the base onCreate is asynchronous, so settingBean may still
        // be null when the view is first shown.
        super.onCreate(savedInstanceState);
        ((LoginPresenter) mPresenter).loadSetting(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        long lastShutdownTimeStamp = SPUtil.getInstance(this).getLong(lastStopTimestampKey, 0);
        long lastVerifyMillis = SPUtil.getInstance(this).getLong(lastVerifyMillisKey, 0);
        LogUtil.e("initView SP_NAME_LAST_STOP_LOGIN_TIMESTAMP : "+lastShutdownTimeStamp+"  currentTime: "+System.currentTimeMillis());
        LogUtil.e("initView SP_NAME_LAST_VERIFY_MILLIS : "+lastVerifyMillis);
        // Clears any earlier phone_isNew flag, so handleLoginResult only sees a value written
        // after this point and otherwise reads the empty-string default.
        SPUtil.getInstance(this).remove("phone_isNew");


        bindClickListeners();
    }

    protected LoginPresenter newPresenter() {
        return new LoginPresenter(this);
    }

    private void bindClickListeners() {
        // Starts the WeChat authorization; success, failure and cancel all come back through
        // authListener, with the SDK result first forwarded by onActivityResult.
        findViewCached(R.id.tv_wechat_login).setOnClickListener(v -> UMShareAPI.get(Login2Activity.this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener));
        findViewCached(R.id.image_close).setOnClickListener(v -> onBackPressed());
        findViewCached(R.id.tv_xy).setOnClickListener(v ->
                KsWebActivity.start(this, "file:///android_asset/html/app.html")
        );
        // Taps before the settings reply has arrived are ignored rather than opening a chat
        // without a group.
        findViewCached(R.id.tv_kefu).setOnClickListener(v -> {
            if (settingBean!=null) {
                SystemUtil.openQqChat(this, settingBean.getQqGroup());
            }
        });
    }

    /**
     * Turns the SDK's profile map into a presenter login call, and reports failure or cancellation
     * to the user as a short toast.
     */
    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // A null map still leads to a login call, with every field passed as null.
            String weixinUnionId = data != null ? data.get("unionid") : null;
            String qqId = data != null ? data.get("openid") : null;
            String avatarUrl = data != null ? data.get("iconurl") : null;
            String nickname = data != null ? data.get("screen_name") : null;
            String sex = data != null ? data.get("gender") : null;

            // Only WEIXIN and QQ start a login; a null or any other platform ends the callback
            // with no request.
            if (platform != null) {
                switch (platform) {
                    case WEIXIN:
                        ((LoginPresenter) mPresenter).loginWeixin(Login2Activity.this, weixinUnionId,avatarUrl,nickname,sex);
                        break;
                    case QQ:
                        ((LoginPresenter) mPresenter).loginQq(Login2Activity.this,qqId,avatarUrl,nickname,sex);
                        break;
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            ToastUtil.showShort(Login2Activity.this, "授权失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

            ToastUtil.showShort(Login2Activity.this, "授权取消");

        }
    };

    //友盟三方登录
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so the SDK can finish the authorization it started
        // and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSettingLoaded(SettingBean settingBean) {
        // A reply that arrives after the activity is no longer active is dropped instead of being
        // stored.
        if (isActive()) {
            this.settingBean = settingBean;
        }
    }

    @Override
    public boolean isActive() {
        return ActivityExtKt.actived(this);
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_login3;
    }

    public void handleLoginResult(User2Bean userInfo) {

        // A null user, for example from a response that failed to parse, leaves the screen open
        // with nothing saved.
        if (userInfo==null) {
            return;
        }

        //保存登录信息
        PushAgent.getInstance(this).a(userInfo.getUserId(), "android", new AliasListener());
        SPUtil.getInstance(this).putString("userid_newtop", userInfo.getUserId());
        SPUtil.getInstance(this).putInt("userid_type", userInfo.getUserType());
        // The stored flag is true only when isNew is exactly "1"; "0", null or any other value
        // stores false.
        SPUtil.getInstance(this).putBoolean("user_input_invite", "1".equals(userInfo.isNew()));
        EventMassage.sendEvent(new EventBusEvent(17));

        //判断是否是新用户，是便跳转到填写邀请码的页面
        if ("0".equals(userInfo.isNew())) {
            finish();
        } else {
            // Any isNew other than "0", including null, lands here; the invitation-code screen
            // opens only when phone_isNew is exactly "0", otherwise the user type is also saved
            // under userType_kzx before closing.
            String phoneIsNew = SPUtil.getInstance(this).getString("phone_isNew", "");
            if (!TextUtils.isEmpty(phoneIsNew) && "0".equals(phoneIsNew)) {
                startActivity(InvitationCodeActivity.newIntent(this, userInfo.getUserType()));
                finish();
            } else {
                SPUtil.getInstance(this).putInt("userType_kzx", userInfo.getUserType());
                finish();
            }

        }
    }


    @Override
    public void finish() {
        // Written before the close so that the next initView can read when this screen last shut.
        SPUtil.getInstance(this).putLong(lastStopTimestampKey, System.currentTimeMillis());
        super.finish();
        // With HomeActivity open and a stored userid_type of 0, event 18 is posted; if it is open
        // with a type of, say, 2, event 33 is posted only when ReadEarningsActivity is also open;
        // if HomeActivity is gone it is relaunched with the stored type, or 0 if none was saved.
        if (ActivityCollector.isActivityExist(HomeActivity.class) &&
                SPUtil.getInstance(this).getInt("userid_type", 0) == 0){
            EventMassage.sendEvent(new EventBusEvent(18));
        } else if (ActivityCollector.isActivityExist(HomeActivity.class) &&
                SPUtil.getInstance(this).getInt("userid_type", 0) != 0){
            if (ActivityCollector.isActivityExist(ReadEarningsActivity.class)){
                EventMassage.sendEvent(new EventBusEvent(33));
            }
        } else {
            //首页不存在时重新打开首页
            HomeActivity.launch(this, SPUtil.getInstance(this).getInt("userid_type", 0));
        }
    }

    /**
     * Receives the reply to the PushAgent call in handleLoginResult and just logs the success flag
     * and message.
     */
    private static final class AliasListener implements UTrack.ICallBack {
        @Override
        public final void onMessage(boolean isSuccess, String message) {
            LogUtil.e("setAlias >> " + isSuccess + " , message: >>" + message);
        }
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public static final Companion Companion = new Companion();

    /**
     * Looks each view id up with findViewById once and keeps the result in viewCache, so the
     * second call for, say, R.id.tv_kefu is served from the map; a null lookup is stored too and
     * retried on the next call.
     */
    public View findViewCached(int viewId) {
         if (this.viewCache == null) {
              this.viewCache = new HashMap<>();
         }
    
         View view = (View)this.viewCache.get(viewId);
         if (view == null) {
              view = this.findViewById(viewId);
              this.viewCache.put(viewId, view);
         }
    
         return view;
    }

    /**
     * Created lazily on the first findViewCached call and keyed by the boxed view id.
     */
    private HashMap viewCache;
}
