/*
 * Tests the make-money screen reached from the cash page's introduce button. open() creates a
 * user, launches MeCashActivity and drains its start-up intents, then follows the click to
 * Money2Activity. It waits for the list to load and lays the window out so every row is bound as a
 * child view. The reward tests read the backend gold balance before and after a click, so each
 * reward is checked both in the dialog text and on the server. The cash field is kept so the last
 * test can deliver Money2Activity's result back to the cash page.
 */
package zixun.digu.ke.main.money2;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.money2.superclick.SuperClickActivity;
import zixun.digu.ke.main.personal.cash.MeCashActivity;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.task.Calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The make-money page (red bags), opened from the cash page: its rows, the timed red bag, a kzx:// row. */
@RunWith(RobolectricTestRunner.class)
public class Money2ActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
    }

    /**
     * Set by open(); only meaningful after open() has run in the same test.
     */
    private MeCashActivity cash;

    private Money2Activity open() throws Exception {
        Calls.newUser();
        cash = (MeCashActivity) AppHost.launch(new Intent(AppHost.app(), MeCashActivity.class));
        AppHost.run(500);
        while (AppHost.nextStarted() != null) ;
        cash.findViewById(R.id.me_cash_introduce).performClick();
        Intent next = AppHost.waitForStarted(2000);
        assertEquals(Money2Activity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the test launches it itself to get a
        // live Money2Activity.
        Money2Activity money = (Money2Activity) AppHost.launch(next);
        RecyclerView list = money.findViewById(R.id.recyclerView);
        Wallet.until(() -> list.getAdapter().getItemCount() > 0, 5000);
        // A 4000-pixel-tall layout makes the RecyclerView create children for all rows; rowButton
        // searches only laid-out children, so a short window would leave lower rows unfound.
        Wallet.lay(money.getWindow().getDecorView(), 720, 4000);
        return money;
    }

    @Test
    public void listsTheWaysToEarnAndTheRedBagOpensOnceThenWaits() throws Exception {
        Money2Activity money = open();
        // Read before the click so the reward is checked as a difference, whatever gold the new
        // user starts with.
        int gold = Calls.balance().get("gold").getAsInt();

        assertEquals(6, ((RecyclerView) money.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View open = money.findViewById(R.id.image_redOpen);
        assertEquals(View.VISIBLE, open.getVisibility());

        open.performClick();
        AppHost.run(1000);

        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.tv_glod);
        assertEquals("奖励金币+50个", reward.getText().toString());
        assertEquals(gold + 50, Calls.balance().get("gold").getAsInt());
        // After paying, the open button hides and the waiting banner shows, so the bag cannot be
        // opened a second time at once.
        assertEquals(View.GONE, money.findViewById(R.id.image_redOpen).getVisibility());
        assertEquals(View.VISIBLE, money.findViewById(R.id.rl_top_show).getVisibility());
    }

    /**
     * Scans the RecyclerView's current children for the one whose tv_flag text equals title and
     * returns that row's tv_glod view, which acts as its action button. It returns null when no
     * bound row matches, so the caller's performClick would then throw NullPointerException.
     */
    private static View rowButton(Money2Activity money, String title) {
        RecyclerView list = money.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView flag = list.getChildAt(i).findViewById(R.id.tv_flag);
            if (flag.getText().toString().equals(title)) return list.getChildAt(i).findViewById(R.id.tv_glod);
        }
        return null;
    }

    @Test
    public void theShareRowSharesToQqAndPaysTheShareReward() throws Exception {
        Money2Activity money = open();
        int gold = Calls.balance().get("gold").getAsInt();

        rowButton(money, "分享赚金币").performClick();
        // The row's click opens a share dialog; the reward is triggered only by picking the share
        // target inside it.
        ShadowDialog.getLatestDialog().findViewById(R.id.fp_linear_sharetoQQ).performClick();
        AppHost.run(1500);

        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.tv_glod);
        assertEquals("奖励金币+30个", reward.getText().toString());
        assertEquals(gold + 30, Calls.balance().get("gold").getAsInt());
    }

    @Test
    public void theSuperClickRowOpensSuperClick() throws Exception {
        Money2Activity money = open();

        rowButton(money, "超级点击").performClick();
        Intent next = AppHost.waitForStarted(2000);

        assertNotNull(next);
        assertEquals(SuperClickActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theHomeRowClosesThePageAndTheCashPageKeepsItsHint() throws Exception {
        Money2Activity money = open();
        TextView hint = cash.findViewById(R.id.me_cash_hint);
        String before = hint.getText().toString();

        rowButton(money, "阅读资讯").performClick();
        AppHost.run(300);

        // The reading row does not start a screen; it finishes the page with RESULT_OK and a
        // toIndex flag for its caller.
        assertTrue(money.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(money).getResultCode());
        assertTrue(shadowOf(money).getResultIntent().getBooleanExtra("toIndex", false));
        // Robolectric does not pass results between activities by itself, so the cash page's
        // recorded for-result start is paired with Money2Activity's result and delivered by hand;
        // the hint must be unchanged after that.
        ShadowActivity.IntentForResult started = shadowOf(cash).getNextStartedActivityForResult();
        shadowOf(cash).receiveResult(started.intent, shadowOf(money).getResultCode(), shadowOf(money).getResultIntent());
        assertEquals(before, hint.getText().toString());
    }
}
