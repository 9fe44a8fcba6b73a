/*
 * Robolectric tests of the lucky wheel, which is always opened through the lucky kit page, the way
 * a user reaches it. Each test starts from a fresh account made by Calls.newUser(), which open()
 * expects to show 3 spins left. Spin counts are read back from the residue text, and gold, times
 * and tips are read from Calls.balance(). Spinning, the refused ten-spin, exchanging kits for
 * spins and the scrolling record strip are each checked against the backend and the views.
 */
package zixun.digu.ke.main.personal.turntable;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.kit.MeKitActivity;
import zixun.digu.ke.main.personal.turntable.record.TurntableRecordActivity;
import zixun.digu.ke.main.task.Calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lucky wheel opened from the lucky kit: a spin, a refused spin, exchanging kits for spins, the records. */
@RunWith(RobolectricTestRunner.class)
public class TurntableActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
    }

    /**
     * Drains recorded intents before clicking the kit page button, so the intent waited for is the
     * wheel's. It launches that intent and waits for the starting spin count of 3.
     */
    private TurntableActivity open() throws Exception {
        MeKitActivity kit = (MeKitActivity) AppHost.launch(new Intent(AppHost.app(), MeKitActivity.class));
        while (AppHost.nextStarted() != null) ;
        kit.findViewById(R.id.me_kit_but).performClick();
        Intent next = AppHost.waitForStarted(2000);
        assertEquals(TurntableActivity.class.getName(), next.getComponent().getClassName());
        TurntableActivity wheel = (TurntableActivity) AppHost.launch(next);
        waitForText(wheel, R.id.turntable_residue, "剩余次数 3 ");
        return wheel;
    }

    /**
     * Polls up to 15 s for the exact text, then asserts it, so a timeout fails with the expected
     * and actual text.
     */
    private static void waitForText(TurntableActivity wheel, int id, String text) {
        TextView view = wheel.findViewById(id);
        Wallet.until(() -> text.equals(view.getText().toString()), 15000);
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void aSpinPaysItsPrizeAndShowsInTheRecords() throws Exception {
        Calls.newUser();
        TurntableActivity wheel = open();
        // laid out as a 720x1280 screen, the wheel settles: its window is asked for no further layout
        Wallet.lay(wheel.getWindow().getDecorView(), 720, 1280);
        // After layout at 720x1280, the decor view's parent must report no pending layout request.
        assertFalse(wheel.getWindow().getDecorView().getParent().isLayoutRequested());

        wheel.findViewById(R.id.turntable_top_but).performClick();
        // One spin must lower the residue from 3 to 2; the next 2 s let the prize dialog and gold
        // update settle.
        waitForText(wheel, R.id.turntable_residue, "剩余次数 2 ");
        AppHost.run(2000);

        assertEquals(Calls.balance().get("gold").getAsString(), ((TextView) wheel.findViewById(R.id.turntable_gold)).getText().toString());
        TextView prize = ShadowDialog.getLatestDialog().findViewById(R.id.tv_glod);
        assertNotNull(prize);
        // The wheel sets result code 2 with a "kit" extra for whichever activity opened it.
        assertEquals(2, shadowOf(wheel).getResultCode());
        assertTrue(shadowOf(wheel).getResultIntent().hasExtra("kit"));

        while (AppHost.nextStarted() != null) ;
        // The right title button opens the records. Earlier intents are drained first so
        // waitForStarted returns this one.
        wheel.findViewById(R.id.titleorimge_right).performClick();
        Intent next = AppHost.waitForStarted(2000);
        TurntableRecordActivity records = (TurntableRecordActivity) AppHost.launch(next);
        RecyclerView list = records.findViewById(R.id.mRecyclerView);
        Wallet.until(() -> list.getAdapter().getItemCount() > 0, 5000);
        assertTrue(list.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void tenSpinsWithThreeLeftAreRefused() throws Exception {
        Calls.newUser();
        TurntableActivity wheel = open();

        // This option asks for ten spins; with only 3 left the spin must be refused with a toast
        // and the backend times count stays 3.
        wheel.findViewById(R.id.turntable_even3).performClick();
        wheel.findViewById(R.id.turntable_top_but).performClick();
        AppHost.run(500);

        assertEquals("剩余次数不足！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Calls.balance().get("times").getAsInt());
    }

    @Test
    public void kitsBuySpinsAndTooFewKitsAreRefused() throws Exception {
        Calls.newUser();
        // With 9 kits, exchange option 2 must turn 3 spins into 8 and leave 1 kit, so this option
        // costs 8 kits for 5 spins.
        Calls.giveTips(9);
        TurntableActivity wheel = open();

        wheel.findViewById(R.id.turntable_top_even_num).performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        exchange.findViewById(R.id.dialog_turn_num2).performClick();
        exchange.findViewById(R.id.dialog_turn_btn).performClick();
        waitForText(wheel, R.id.turntable_residue, "剩余次数 8 ");
        assertEquals("1", ((TextView) wheel.findViewById(R.id.turntable_kit)).getText().toString());

        wheel.findViewById(R.id.turntable_top_even_num).performClick();
        exchange = ShadowDialog.getLatestDialog();
        // Option 1 is tried with only 1 kit left; it must be refused, and the backend tips count
        // stays 1.
        exchange.findViewById(R.id.dialog_turn_num1).performClick();
        exchange.findViewById(R.id.dialog_turn_btn).performClick();
        AppHost.run(500);

        assertEquals("幸运锦囊不足！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Calls.balance().get("tips").getAsInt());
    }

    @Test
    public void theRecordStripTurnsOneRowEveryThreeSecondsUntilAShortListReplacesIt() throws Exception {
        Calls.newUser();
        TurntableActivity wheel = open();
        RecyclerView strip = wheel.findViewById(R.id.turntable_recycler_record);
        TurntableAdapter adapter = (TurntableAdapter) strip.getAdapter();
        List<TurntableState.Rja> records = new ArrayList<>();
        for (int i = 0; i < 10; i++) records.add(new TurntableState.Rja("", "user" + i, "抽中" + i));

        // every config reply gives the list again; the strip still turns one row in three seconds
        adapter.setData(records);
        adapter.setData(records);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // After 3 s one turn has happened: the last of the 10 rows, user9, now comes first.
        assertEquals("user9", firstName(strip));

        // A list of 8 rows replaces the 10, and 6 s later the first row is still user0, so the
        // strip no longer turns with this shorter list.
        adapter.setData(records.subList(0, 8));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals("user0", firstName(strip));
    }

    private static String firstName(RecyclerView strip) {
        // Binds a new holder at position 0 straight through the adapter, so the name reflects the
        // adapter's current order without needing the strip laid out.
        RecyclerView.ViewHolder row = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(R.id.item_turn_name)).getText().toString();
    }
}
