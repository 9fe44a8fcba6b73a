package zixun.digu.ke.main.personal.invitation.code;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.money2.Money2Activity;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Entering an invite code, reached as the app reaches it: the make-money page's jump://kzx/inviteCode row, with the
 * user type appended, opens the screen through its intent filter.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationCodeActivityTest {

    /**
     * Waits for the list to fill, then lays the window out at 720x4000 so every row exists as a
     * child. It clicks the row whose title matches the invite code label and returns the intent
     * that click starts.
     */
    private static Intent openFromTheMakeMoneyPage() throws Exception {
        Money2Activity money = (Money2Activity) AppHost.launch(new Intent(AppHost.app(), Money2Activity.class));
        RecyclerView list = money.findViewById(R.id.recyclerView);
        Wallet.until(() -> list.getAdapter().getItemCount() > 0, 5000);
        Wallet.lay(money.getWindow().getDecorView(), 720, 4000);
        while (AppHost.nextStarted() != null) ;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_flag);
            if (title.getText().toString().equals("填写邀请码")) list.getChildAt(i).findViewById(R.id.tv_glod).performClick();
        }
        return AppHost.waitForStarted(2000);
    }

    @Test
    public void anEmptyCodeIsRefusedAndAValidOneIsRewardedThenTheScreenCloses() throws Exception {
        Wallet.logIn();
        // The code is read from the account logged in first; the account from the second logIn is
        // the one that enters it.
        String code = Wallet.call("ktt.KttUserHandler.smallChangeN").get("inviteCode").getAsString();
        Wallet.logIn();
        Intent link = openFromTheMakeMoneyPage();
        assertEquals(InvitationCodeActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("jump://kzx/inviteCode?userType=1", link.getDataString());
        InvitationCodeActivity screen = (InvitationCodeActivity) AppHost.launch(link);

        screen.findViewById(R.id.tv_doLogin).performClick();
        AppHost.run(300);
        assertEquals("邀请码未输入", ShadowToast.getTextOfLatestToast());
        // An empty code must show the refusal toast and start no other activity.
        assertNull(AppHost.nextStarted());

        ((EditText) screen.findViewById(R.id.editText)).setText(" " + code + " ");
        screen.findViewById(R.id.tv_doLogin).performClick();
        Dialog reward = null;
        // Polls up to 60 times at 50 ms, about 3 s, for the reward dialog, since the redeem call
        // answers asynchronously.
        for (int i = 0; i < 60 && reward == null; i++) {
            AppHost.run(50);
            reward = ShadowDialog.getLatestDialog();
        }
        assertNotNull(reward);
        assertEquals("奖励金币 +200", ((TextView) reward.findViewById(R.id.tv_glod)).getText().toString());
        // The backend balance for the account that entered the code must be 300 after the reward.
        assertEquals(300, Wallet.call("ktt.KttUserHandler.smallChangeN").get("gold").getAsInt());
        AppHost.run(2000);
        // After a further 2 s the screen must be finishing on its own.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLinkWithoutAUserTypeOpensTheScreen() throws Exception {
        Wallet.logIn();
        // The intent is built by hand with no query parameter, to check that a missing userType
        // still lets the screen open with its title.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jump://kzx/inviteCode")).setClass(AppHost.app(), InvitationCodeActivity.class);
        InvitationCodeActivity screen = (InvitationCodeActivity) AppHost.launch(link);

        assertEquals("邀请码", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertFalse(screen.isFinishing());
    }
}
