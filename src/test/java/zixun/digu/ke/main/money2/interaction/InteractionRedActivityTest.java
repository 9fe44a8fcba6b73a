/*
 * Robolectric tests of the interaction red bag screen, run against the test backend with accounts
 * made by Calls.newUser(). Each test launches InteractionRedActivity directly. It then waits with
 * Wallet.until until the bag slots in the R.id.interaction_red container have children. Taking
 * from a friend's bag is checked three ways: the dialog amount, the backend gold balance and the
 * bag's shade. The slot test fills the last slot, and the marquee test counts flips while the main
 * looper advances in fixed steps.
 */
package zixun.digu.ke.main.money2.interaction;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.task.Calls;
import zixun.digu.ke.wieght.MyMarqueeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The interaction red bag: taking gold from a friend's bag, then that friend's bag waits. Nothing in the app starts
 * this screen, so it is launched directly.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionRedActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
    }

    @Test
    public void takingFromAFriendsBagPaysAndThenThatBagWaits() throws Exception {
        Calls.newUser();
        // The gold balance is read before the screen opens, so the later check can require exactly
        // gold + taken.
        int gold = Calls.balance().get("gold").getAsInt();
        InteractionRedActivity red = (InteractionRedActivity) AppHost.launch(new Intent(AppHost.app(), InteractionRedActivity.class));
        ViewGroup bags = red.findViewById(R.id.interaction_red);
        // The third child of the container is the slot checked here; its first child is the friend
        // bag used below.
        Wallet.until(() -> ((ViewGroup) bags.getChildAt(2)).getChildCount() > 0, 5000);
        View friend = ((ViewGroup) bags.getChildAt(2)).getChildAt(0);
        // A hidden shade marks a bag that can still be taken from; after the take it must turn
        // visible.
        assertEquals(View.GONE, friend.findViewById(R.id.interaction_shade).getVisibility());

        friend.performClick();
        AppHost.run(1000);

        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_interaction_text)).getText().toString();
        // The dialog text is stripped of its fixed prefix and suffix so that only the number is
        // left to parse. If the wording changes, parseInt throws and the test fails.
        int taken = Integer.parseInt(text.replace("恭喜，获得了", "").replace("个金币", ""));
        assertTrue(taken > 0);
        assertEquals(gold + taken, Calls.balance().get("gold").getAsInt());
        // The bag view is looked up again after the take instead of reusing the earlier reference,
        // so the shade is read from whatever view the slot now holds.
        friend = ((ViewGroup) bags.getChildAt(2)).getChildAt(0);
        assertEquals(View.VISIBLE, friend.findViewById(R.id.interaction_shade).getVisibility());
    }

    @Test
    public void moreFriendsThanSlotsFillEverySlot() throws Exception {
        // Twelve accounts come from the loop and one more from the next line, thirteen in all, so
        // more friends exist than the container has slots.
        for (int i = 0; i < 12; i++) Calls.newUser();
        Calls.newUser();
        InteractionRedActivity red = (InteractionRedActivity) AppHost.launch(new Intent(AppHost.app(), InteractionRedActivity.class));
        ViewGroup bags = red.findViewById(R.id.interaction_red);
        // The last child of the container is the final slot; the test requires it to become
        // visible with a named bag inside.
        ViewGroup lastSlot = (ViewGroup) bags.getChildAt(bags.getChildCount() - 1);
        Wallet.until(() -> lastSlot.getChildCount() > 0, 5000);
        assertEquals(View.VISIBLE, lastSlot.getVisibility());
        assertNotNull(lastSlot.getChildAt(0).findViewById(R.id.interaction_name));
    }

    @Test
    public void noticesShownAgainFlipInOneChain() throws Exception {
        Calls.newUser();
        InteractionRedActivity red = (InteractionRedActivity) AppHost.launch(new Intent(AppHost.app(), InteractionRedActivity.class));
        ViewGroup bags = red.findViewById(R.id.interaction_red);
        Wallet.until(() -> ((ViewGroup) bags.getChildAt(2)).getChildCount() > 0, 5000);
        MyMarqueeView marquee = red.findViewById(R.id.marqueeView);
        ArrayList<InteractionRedBean.Gonggao> notices = new ArrayList<>();
        // Three notices with text "a0", "a1" and "a2" give the marquee something to rotate.
        for (int i = 0; i < 3; i++) notices.add(new InteractionRedBean.Gonggao(1, "", "a" + i, "b", 2));

        red.showNotices(notices);
        idle(10000);
        // a reload, as after taking from a bag, shows the notices again while a flip waits
        red.showNotices(notices);
        idle(15000);
        int flips = 0;
        int shown = marquee.getDisplayedChild();
        // 600 steps of 10 ms cover 6 s of looper time. At one flip per 1.5 s that gives 4 flips,
        // and the bound of 3 to 5 allows for phase. A second running chain would give about 8 and
        // fail.
        for (int t = 0; t < 600; t++) {
            idle(10);
            if (marquee.getDisplayedChild() != shown) {
                flips++;
                shown = marquee.getDisplayedChild();
            }
        }
        // one chain flips a short notice every one and a half seconds; a second chain doubles that
        assertTrue("flips in 6 s: " + flips, flips >= 3 && flips <= 5);
    }

    /**
     * Advances the main looper's clock by the given time and runs the tasks that fall due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
