package zixun.digu.ke.main.personal.invitation.code;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quadario.common.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.HomeActivity;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Entering an invite code. The screen is opened as Login2Activity opens it (newIntent with the user type); Login2Activity
 * does so only when "phone_isNew" reads "0", which nothing writes, so the app never reaches it from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationCodeActivityTest {

    @Test
    public void anEmptyCodeIsRefusedAndAValidOneIsRewardedThenHomeOpens() throws Exception {
        Wallet.logIn();
        String code = Wallet.call("ktt.KttUserHandler.smallChangeN").get("inviteCode").getAsString();
        Wallet.logIn();
        InvitationCodeActivity screen = (InvitationCodeActivity) AppHost.launch(
                InvitationCodeActivity.newIntent(Robolectric.buildActivity(android.app.Activity.class).create().get(), 1));

        screen.findViewById(R.id.tv_doLogin).performClick();
        AppHost.run(300);
        assertEquals("邀请码未输入", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted());

        ((EditText) screen.findViewById(R.id.editText)).setText(" " + code + " ");
        screen.findViewById(R.id.tv_doLogin).performClick();
        Dialog reward = null;
        for (int i = 0; i < 60 && reward == null; i++) {
            AppHost.run(50);
            reward = ShadowDialog.getLatestDialog();
        }
        assertNotNull(reward);
        assertEquals("奖励金币 +200", ((TextView) reward.findViewById(R.id.tv_glod)).getText().toString());
        assertEquals(300, Wallet.call("ktt.KttUserHandler.smallChangeN").get("gold").getAsInt());
        Intent home = AppHost.waitForStarted(4000);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, SPUtil.getInstance(AppHost.app()).getInt("userType_kzx", -1));
    }
}
