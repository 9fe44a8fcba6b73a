/*
 * Checks the master screen after one user binds another's invite code: the top half shows the
 * master's nickname, code and apprentice count, and the bottom half shows the user's own code,
 * apprentice count and today's amount. Two logins make two users, and the second one binds the
 * first one's code before the screen opens.
 */
package zixun.digu.ke.main.personal.invitation2.master;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;

/** My master (the task hall's 联系师傅 task opens it): the master who invited me and my own invite code and apprentices. */
@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

    private static String text(MasterActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyMasterAndMyOwnCode() throws Exception {
        // The first account is logged in only to record its nickname and invite code, then the
        // second login makes the current user, who binds that code.
        Wallet.logIn();
        JsonObject master = Wallet.call("ktt.KttUserHandler.smallChangeN");
        Wallet.logIn();
        JsonObject me = Wallet.call("ktt.KttUserHandler.smallChangeN");
        Wallet.call("ktt.KttUserHandler.setInviteNewN", "inviteCode", master.get("inviteCode").getAsString());

        MasterActivity screen = (MasterActivity) AppHost.launch(new Intent(AppHost.app(), MasterActivity.class));
        // One second of looper time lets the screen load the master and user data before the texts
        // are read.
        AppHost.run(1000);
        assertEquals(master.get("nick").getAsString(), text(screen, R.id.master_top_name));
        assertEquals("师父邀请码：" + master.get("inviteCode").getAsString(), text(screen, R.id.master_top_invite));
        // The master now has exactly one apprentice, the current user, who has none.
        assertEquals("1", text(screen, R.id.master_top_apprentice_num));
        assertEquals("我的邀请码：" + me.get("inviteCode").getAsString(), text(screen, R.id.master_bottom_invite));
        assertEquals("0", text(screen, R.id.master_bottom_apprentice_num));
        // The message on failure is the reason the expected amount is 0.0: the invite bonus the
        // user received is not counted as money earned from apprentices.
        assertEquals("my invite bonus is not money from apprentices", "0.0", text(screen, R.id.master_bottom_today_element));
    }
}
