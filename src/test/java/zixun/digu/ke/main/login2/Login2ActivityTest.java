package zixun.digu.ke.main.login2;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.quadario.common.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.base.KsWebActivity;
import zixun.digu.ke.main.HomeActivity;
import zixun.digu.ke.main.personal.Wallet;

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
        String guest = Wallet.call("ktt.KttUserHandler.doRegistNew", "type", 0, "deviceid", "guest-" + System.nanoTime())
                .get("userid").getAsString();
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", guest);

        HomeActivity home = (HomeActivity) AppHost.launch(new Intent(AppHost.app(), HomeActivity.class));
        ((RadioGroup) home.findViewById(R.id.home_tabs)).check(R.id.home_tab_video);
        Fragment video = null;
        for (int i = 0; i < 100 && (video == null || video.getView() == null); i++) {
            AppHost.run(50);
            video = home.getSupportFragmentManager().findFragmentByTag("home_tab_1");
        }
        while (AppHost.nextStarted() != null) {
            // what Home started on its own
        }
        video.getView().findViewById(R.id.title_bar_right_layout).performClick();
        Intent intent = AppHost.waitForStarted(2000);
        assertEquals(Login2Activity.class.getName(), intent.getComponent().getClassName());
        Login2Activity login = (Login2Activity) AppHost.launch(intent);
        AppHost.run(1000);

        login.findViewById(R.id.tv_wechat_login).performClick();
        AppHost.run(300);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SPUtil.getInstance(AppHost.app()).getInt("userid_type", 0));

        login.findViewById(R.id.tv_xy).performClick();
        Intent agreement = AppHost.waitForStarted(2000);
        assertEquals(KsWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getExtras().toString().contains("file:///android_asset/html/app.html"));

        login.findViewById(R.id.tv_kefu).performClick();
        Intent qq = AppHost.nextStarted();
        assertNotNull(qq);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", qq.getDataString());
    }
}
