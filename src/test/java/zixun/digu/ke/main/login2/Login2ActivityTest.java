/*
 * Drives the log-in screen end to end under Robolectric with a new user. The user opens Home's
 * video tab, any intents Home started are drained, and the title bar's right button is followed to
 * Login2Activity. Three controls are then clicked in turn. The sign-in button must fail with a
 * toast and leave the stored user type at 0. The agreement link must start KsWebActivity pointing
 * at the bundled html asset. The service link must start an intent whose data is the chat URI.
 */
package zixun.digu.ke.main.login2;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quadario.common.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.base.KsWebActivity;
import zixun.digu.ke.main.home.NewsHost;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.task.Calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Log-in, reached as a guest from the video tab: WeChat sign-in (not installed here) fails, the agreement and the QQ group open. */
@RunWith(RobolectricTestRunner.class)
public class Login2ActivityTest {

    @Test
    public void aGuestIsSentToLogInWhereWeChatFailsAndTheAgreementAndQqGroupOpen() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
        Calls.newUser();

        Fragment video = NewsHost.openTab(R.id.home_tab_video, 1);
        // Empties the started-intent queue so the later waitForStarted and nextStarted calls see
        // only what the log-in screen starts; otherwise an intent from Home's start-up could be
        // taken for the agreement screen.
        while (AppHost.nextStarted() != null) {
            // what Home started on its own
        }
        Login2Activity login = (Login2Activity) Wallet.follow(video.getView().findViewById(R.id.title_bar_right_layout), Login2Activity.class);
        // Gives the log-in screen a second of looper time to finish its start-up work before any
        // click.
        AppHost.run(1000);

        login.findViewById(R.id.tv_wechat_login).performClick();
        AppHost.run(300);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // getInt falls back to 0 when nothing was written, so 0 shows that the failed sign-in
        // stored no user type.
        assertEquals(0, SPUtil.getInstance(AppHost.app()).getInt("userid_type", 0));

        login.findViewById(R.id.tv_xy).performClick();
        Intent agreement = AppHost.waitForStarted(2000);
        assertEquals(KsWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getExtras().toString().contains("file:///android_asset/html/app.html"));

        login.findViewById(R.id.tv_kefu).performClick();
        // No looper time is run after this click, so the chat intent must already be queued when
        // performClick returns.
        Intent qq = AppHost.nextStarted();
        assertNotNull(qq);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", qq.getDataString());
    }
}
