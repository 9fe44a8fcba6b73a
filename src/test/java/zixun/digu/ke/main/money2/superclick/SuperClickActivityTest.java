/*
 * Runs one super-click web task end to end. After the task list loads and is laid out, the test
 * takes the first task of the third adapter item, a DoubleTask. It finds the row whose left title
 * matches that task and clicks it to start TBwebActivity with the task's pcid. It then fakes
 * reading to the end by giving the web view zero height, dispatching a scroll-changed event and
 * advancing the main looper. The reward dialog, the backend balance and the task's status must all
 * show one payment.
 */
package zixun.digu.ke.main.money2.superclick;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.task.Calls;
import zixun.digu.ke.main.webview.TBwebActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Super click: its task rows, a web task read to the end in TBwebActivity, paid once and marked done. */
@RunWith(RobolectricTestRunner.class)
public class SuperClickActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
    }

    @Test
    public void aWebTaskReadToTheEndPaysAndIsMarkedDone() throws Exception {
        Calls.newUser();
        SuperClickActivity superClick = (SuperClickActivity) AppHost.launch(new Intent(AppHost.app(), SuperClickActivity.class));
        RecyclerView list = superClick.findViewById(R.id.recyclerView);
        Wallet.until(() -> list.getAdapter().getItemCount() > 0, 5000);
        Wallet.lay(superClick.getWindow().getDecorView(), 720, 2000);
        List<?> items = ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems();
        // Four adapter items are expected, with index 2 a DoubleTask; the cast throws if the list
        // changes shape.
        assertEquals(4, items.size());
        SuperClick.Task mall = ((SuperClick.DoubleTask) items.get(2)).getTasks().get(0);
        int gold = Calls.balance().get("gold").getAsInt();

        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.task_left_title);
            // Matches on the title text because adapter positions and child positions need not
            // line up; row stays null if no bound child has that title.
            if (title != null && title.getText().toString().equals(mall.getTitle())) row = list.getChildAt(i);
        }
        while (AppHost.nextStarted() != null) ;
        row.findViewById(R.id.task_left_layout).performClick();
        Intent next = AppHost.waitForStarted(2000);
        assertEquals(TBwebActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing pcId extra fails here unless the task's pcid
        // is itself 0.
        assertEquals(mall.getPcid(), next.getLongExtra("pcId", 0));

        TBwebActivity web = (TBwebActivity) AppHost.launch(next);
        // Robolectric's pages have no content height, so the page's end is in view when the web view's bottom is at 0.
        View page = web.findViewById(R.id.webView);
        page.layout(0, 0, 720, 0);
        // dispatchOnScrollChanged is not public, so it is called by reflection to run the page's
        // scroll listeners as a real scroll would.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(page.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Advances the main looper by 31 seconds of virtual time, so delayed work posted up to
        // then runs without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AppHost.run(1000);

        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.tv_glod);
        assertEquals("阅读奖励+50金币", reward.getText().toString());
        assertEquals(gold + 50, Calls.balance().get("gold").getAsInt());
        // The task object taken from the adapter before the visit must now read status 1, marking
        // it done.
        assertEquals(1, mall.getStatus());
    }
}
