/*
 * Gives every screen the shared helpers it needs: a login check that sends the user to
 * Login2Activity, a reward popup that closes itself, a video opener, and a WeChat opener. The
 * login state comes from SPUtil, and recommendTip is one static field shared by all screens.
 */
package zixun.digu.ke.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadario.common.mvpBase.BaseActivity;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.SPUtil;
import com.quadario.common.utils.ToastUtil;
import com.quadario.common.utils.UIHandler;

import java.lang.ref.WeakReference;

import zixun.digu.ke.R;
import zixun.digu.ke.main.home.details.video.VideoDetail2Activity;
import zixun.digu.ke.main.home.feed.HomeBeans;
import zixun.digu.ke.main.login2.Login2Activity;
import zixun.digu.ke.utils.SystemUtil;

/**
 * Base of the app's screens: the login state, the reward popup, opening a video, and the text the
 * refresh header shows after a successful refresh.
 */
public abstract class TopNewActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * Shown by the refresh header after a refresh that brought news, e.g. "推荐引擎有10条更新".
     */
    public static String recommendTip;

    /**
     * A failed load is shown as a toast.
     */
    public void loadDataFail(String msg) {
        ToastUtil.showLong(this, msg);
    }

    /**
     * Logged in means a user type other than 0 is stored under "userid_type" (written by login).
     */
    public boolean isLoggedIn() {
        // A missing key reads as 0, so a user who never logged in counts as logged out.
        return SPUtil.getInstance(this).getInt("userid_type", 0) != 0;
    }

    /**
     * 检查登录，未登录时跳转到登录页
     *
     * @return true: 登录状态；false:未登录状态
     */
    public boolean checkLogin() {
        if (!isLoggedIn()) {
            // The current screen stays underneath the login page; callers must stop their own
            // action when this returns false.
            startActivity(new Intent(this, Login2Activity.class));
            return false;
        }
        return true;
    }

    /**
     * Shows the reward popup for 1.5 seconds: type 1 a cash reward (yuan), type 2 a gold reward.
     */
    public void showReward(WeakReference<Activity> activityRef, int type, String reward) {
        // Nothing is shown if the activity is gone or finishing, since a Dialog needs a live
        // window.
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) return;
        final Dialog dialog = new Dialog(activity, R.style.customDialog);
        // The user cannot close the popup, so the delayed runnable is the only thing that
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_reward, null, false);
        dialog.setContentView(view);
        TextView rewardText = view.findViewById(R.id.tv_glod);
        if (type == 1) {
            ((ImageView) view.findViewById(R.id.image_share)).setImageResource(R.drawable.details_money);
            rewardText.setText(String.format("现金+%s元", reward));
        } else {
            rewardText.setText(String.format("奖励金币+%s个", reward));
        }
        dialog.show();
        UIHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShowing check skips a dialog that was already dismissed elsewhere.
                if (dialog.isShowing()) dialog.dismiss();
            }
        }, 1500);
    }

    /**
     * Opens the video's detail page, which plays it.
     */
    public void openVideo(HomeBeans.VideoInfo videoInfo) {
        Intent intent = new Intent(this, VideoDetail2Activity.class);
        // VideoDetail2Activity is expected to read the video back as JSON under this key.
        intent.putExtra("intent:newDetail:json", GsonUtil.GsonString(videoInfo));
        startActivity(intent);
    }

    /**
     * Opens a WeChat mini program (appId: the app's WeChat id, wxAppId: the program's id, path:
     * its page, wxType: its release type). Without the WeChat SDK this opens WeChat itself; without
     * WeChat a toast says to install it.
     */
    public void openWxMiniProgram(String appId, String wxAppId, String path, int wxType) {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // getLaunchIntentForPackage returns null when WeChat has no launchable activity, so both
        // checks lead to the same toast.
        if (!SystemUtil.isAppInstalled(this, "com.tencent.mm") || intent == null) {
            ToastUtil.showShort(this, "请先安装微信");
            return;
        }
        startActivity(intent);
    }
}
