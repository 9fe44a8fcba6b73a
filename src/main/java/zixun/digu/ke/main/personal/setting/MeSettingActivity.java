/*
 * Builds the settings screen in initView. It shows the installed version name, wires the update
 * row to checkUpdate, and shows logout only when isLoggedIn() is true. checkUpdate sends one
 * request and, in its callback, compares version codes to choose between UpdateDialog and a toast.
 * Logout removes two stored keys, posts an EventBusEvent with code 18, and closes the screen.
 */
package zixun.digu.ke.main.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.AppUtil;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.SPUtil;
import com.quadario.common.utils.ToastUtil;

import java.util.HashMap;

import zixun.digu.ke.R;
import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.personal.UpdateDialog;

/**
 * Settings: the installed version with a check for a newer one (the update dialog offers it), and
 * logging out, which drops the stored user type so the app counts as logged out.
 */
public final class MeSettingActivity extends TopNewActivity {

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_me_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; the version request goes straight through ApiClient.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) getWindow().getDecorView().findViewById(R.id.title)).setText("设置");
        ((LinearLayout) getWindow().getDecorView().findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.setting_version)).setText(String.format("V %s", AppUtil.getVersionName(this)));
        findViewById(R.id.setting_update_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
        TextView logout = (TextView) findViewById(R.id.setting_logout);
        // Visibility is read once at creation and is not updated while this screen stays open.
        logout.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys are removed before the event is sent, so a handler of event 18 runs
                // after the removal calls.
                SPUtil.getInstance(MeSettingActivity.this).remove("userid_type");
                SPUtil.getInstance(MeSettingActivity.this).remove("userType_kzx");
                ToastUtil.showShort(MeSettingActivity.this, "已退出登录");
                EventMassage.sendEvent(new EventBusEvent(18));
                finish();
            }
        });
    }

    /**
     * Asks for the newest version; a higher version code than the installed one opens the update
     * dialog, otherwise a toast says the app is up to date.
     */
    private void checkUpdate() {
        HashMap<String, Object> map = new HashMap<>();
        // Sent as an int in the JSON body that GsonUtil.GsonString builds.
        map.put("type", 4);
        ApiClient.getInstance().request("ktt.ClientHandler.getClientVersion", GsonUtil.GsonString(map), new NetCallBack<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                // Drops the reply if the activity is no longer active, so no dialog or toast
                // appears on a closed screen.
                if (!ActivityExtKt.actived(MeSettingActivity.this)) return;
                SettingBean bean = GsonUtil.GsonToBean(jsonObject.toString(), SettingBean.class);
                // Only a strictly higher code offers the update: installed 12 against vcode 12
                // gives the up-to-date toast, while vcode 13 opens the dialog. A reply that fails
                // to parse also gives the up-to-date toast.
                if (bean != null && AppUtil.getVersionCode(MeSettingActivity.this) < bean.getVcode()) {
                    new UpdateDialog(MeSettingActivity.this, bean).show();
                } else {
                    ToastUtil.showShort(MeSettingActivity.this, "已经是最新版本");
                }
            }

            @Override
            public void onfail(String msg, int code, Throwable throwable) {
                if (!ActivityExtKt.actived(MeSettingActivity.this)) return;
                // Shows the failure message as given, with no retry.
                ToastUtil.showShort(MeSettingActivity.this, msg);
            }
        });
    }
}
