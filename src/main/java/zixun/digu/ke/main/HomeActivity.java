/*
 * Hosts the four bottom tabs, switching fragments by tag inside one container so a returning tab
 * is reused rather than rebuilt. It also takes the red-packet countdown and tab-switch requests
 * from the event bus, and fetches invite data before opening the invite page. One 0-to-3 tab index
 * ties TAB_IDS, the fragment tags and createTab together.
 */
package zixun.digu.ke.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.extension.ActivityExtKt;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.ToastUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.R;
import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.base.TopNewActivity;
import zixun.digu.ke.main.home.HomeFragment;
import zixun.digu.ke.main.home.RedTimeBean;
import zixun.digu.ke.main.home.video.VideoFragment;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.UserInfo;
import zixun.digu.ke.main.personal.invitation2.Invitation2Activity;
import zixun.digu.ke.main.task.TaskFragment;
import zixun.digu.ke.utils.SystemUtil;

/**
 * The home screen: news, video, task and personal tabs over a bottom bar. A tab's fragment is made
 * when first chosen and then shown or hidden, so it keeps its state (and hears onHiddenChanged).
 */
public class HomeActivity extends TopNewActivity {

    /**
     * The gold price line shown in the home and video bars; set by the news and video feeds.
     */
    public static String bannerPath;
    /**
     * The trend of that price: 0 none, 1 falling, any other value rising.
     */
    public static int defaultTab;

    /**
     * Position in this array is the tab index. It must match the cases of createTab and the
     * indices sent with event 22.
     */
    private static final int[] TAB_IDS = {R.id.home_tab_news, R.id.home_tab_video, R.id.home_tab_task, R.id.home_tab_personal};

    /**
     * The red-packet countdown the tabs show; the latest one sent with event 20, null before.
     */
    private RedTimeBean countDownInfo;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;

    public static void launch(Context context, int userType) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("userType", userType);
        context.startActivity(intent);
    }

    @Override
    protected int getlayoutXml() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RadioGroup tabs = findViewById(R.id.home_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The loop does not break, but the ids are distinct, so at most one tab matches;
                // an unknown id changes nothing.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) showTab(i);
                }
            }
        });
        // Checking the first button fires the listener, so the news tab is built through the same
        // path as a user tap.
        tabs.check(TAB_IDS[0]);
    }

    /**
     * Shows the tab's fragment (made on first use) and hides the one shown before.
     */
    private void showTab(int index) {
        // Stops a repeat selection from hiding the shown fragment and showing it again in one
        // transaction.
        if (index == currentTab) return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab >= 0) {
            Fragment shown = manager.findFragmentByTag(tabTag(currentTab));
            if (shown != null) transaction.hide(shown);
        }
        Fragment fragment = manager.findFragmentByTag(tabTag(index));
        if (fragment == null) {
            // On the first visit the fragment is created and added under its tag, so later visits
            // take the show branch.
            transaction.add(R.id.home_container, createTab(index), tabTag(index));
        } else {
            transaction.show(fragment);
        }
        // Lets a switch that arrives after the state is saved still apply, though the change can
        // be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    private static String tabTag(int index) {
        return "home_tab_" + index;
    }

    private static Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new VideoFragment();
            case 2:
                return new TaskFragment();
            default:
                return new PersonalFragment();
        }
    }

    public RedTimeBean getCountDownInfo() {
        return countDownInfo;
    }

    /**
     * Fetches the user's invite code and share reward, then opens the invite page with them.
     */
    public void requestInviteInfo() {
        Map<String, Object> params = new HashMap<>();
        // The device model goes in as the type parameter. BaseModel.requestMap builds the request
        // body from the params map.
        params.put("type", SystemUtil.getDeviceModel());
        String json = new BaseModel().requestMap(this, params);
        ApiClient.getInstance().request("ktt.KttUserHandler.smallChangeN", json, new NetCallBack<JsonObject>() {
            @Override
            public void success(JsonObject data) {
                // The reply can arrive after the screen is gone; actived stops parsing and
                // starting an activity for it.
                if (!ActivityExtKt.actived(HomeActivity.this)) return;
                UserInfo info = GsonUtil.GsonToBean(data.toString(), UserInfo.class);
                // Without an invite code the page is not opened, and no message is shown.
                if (info.getInviteCode() == null) return;
                startActivity(Invitation2Activity.Companion.newIntent(HomeActivity.this, info.getInviteCode(), info.getShareGold()));
            }

            @Override
            public void onfail(String message, int code, Throwable e) {
                if (ActivityExtKt.actived(HomeActivity.this)) ToastUtil.showShort(HomeActivity.this, message);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(EventBusEvent event) {
        // Event 20 carries a RedTimeBean and event 22 an Integer tab index; other codes are
        // ignored.
        if (event.getCode() == 20) {
            countDownInfo = (RedTimeBean) event.getData();
        } else if (event.getCode() == 22) {
            // A task asks for a tab by its index: 0 news, 1 video.
            ((RadioGroup) findViewById(R.id.home_tabs)).check(TAB_IDS[(Integer) event.getData()]);
        }
    }

    /**
     * Shares started from the tabs report back through the share SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so the fragments still see the result, then the share SDK gets the same
        // codes and data.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the one request this screen makes goes straight through ApiClient.
        return null;
    }
}
