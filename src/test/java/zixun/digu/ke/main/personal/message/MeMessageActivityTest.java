/*
 * Tests the message centre opened from the personal tab's message icon. It reads the notice
 * fragment's list, opens the first notice and checks that a web screen starts with that notice's
 * link. The backend must then mark that notice read and leave the other unread. Clearing through
 * the confirm dialog must empty the backend and show the empty view. Backend state is read with
 * getMessage for page 0 of type 0.
 */
package zixun.digu.ke.main.personal.message;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.base.KsWebActivity;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre from the personal tab: the notices listed, one opened and marked read, the tab cleared. */
@RunWith(RobolectricTestRunner.class)
public class MeMessageActivityTest {

    private static JsonArray notices() {
        // Page 0 of the type 0 messages. The test expects this order to match the on-screen list,
        // with index 0 being the notice it opens.
        return Wallet.call("ktt.KttUserHandler.getMessage", "type", 0, "cPage", 0).getAsJsonArray("ja");
    }

    @Test
    public void noticesAreListedOpenedAsReadAndCleared() throws Exception {
        Wallet.logIn();
        PersonalFragment personal = Wallet.openPersonalTab();
        // Wallet.follow clicks the message icon and returns the screen that opens.
        MeMessageActivity messages = (MeMessageActivity) Wallet.follow(personal.getView().findViewById(R.id.image_messag), MeMessageActivity.class);
        // Gives the notices 1500 ms to load.
        AppHost.run(1500);

        // Reads the fragment through the activity's noticeFragment field.
        View notice = messages.noticeFragment.getView();
        RecyclerView list = notice.findViewById(R.id.mRecyclerView);
        View first = list.getChildAt(0);
        assertEquals("欢迎加入资讯", ((TextView) list.getChildAt(1).findViewById(R.id.message_title)).getText().toString());
        assertEquals("提现规则说明", ((TextView) first.findViewById(R.id.message_title)).getText().toString());
        // The dot shows while the notice is unread.
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_dot).getVisibility());

        first.performClick();
        // Waits up to 2000 ms for the web screen to start.
        Intent web = AppHost.waitForStarted(2000);
        assertEquals(KsWebActivity.class.getName(), web.getComponent().getClassName());
        // Searches the whole extras text, so the check does not depend on the extra's key.
        assertTrue(web.getExtras().toString().contains("http://share.zixun.local/msg/2"));
        // Gives the read mark 1000 ms to reach the backend.
        AppHost.run(1000);
        JsonArray after = notices();
        // Only the notice that was opened turns to status 1; the other stays 0.
        assertEquals(1, after.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(0, after.get(1).getAsJsonObject().get("status").getAsInt());

        // The right-hand title button asks for confirmation before clearing.
        messages.findViewById(R.id.titleorimgeRight).performClick();
        AppHost.run(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认清空记录吗?", ((TextView) confirm.findViewById(R.id.affirm_title)).getText().toString());
        confirm.findViewById(R.id.affirm_confirm).performClick();
        AppHost.run(1500);
        // The backend has no messages left, and the fragment shows its empty view.
        assertEquals(0, notices().size());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.emptyview).getVisibility());
    }
}
