/*
 * Checks the gold page opened from the personal tab through the wallet page: the balance, the
 * title bar, the exchange rules, the weekly trend, and converting every coin into cash, followed
 * by the records link. A login before each test gives the user 100 gold, and that sets the numbers
 * checked later. Converting all of it should leave 0 gold, 3.01 in money and two conversions left
 * for the day. Each wait polls the screen because the page fills from asynchronous backend calls.
 */
package zixun.digu.ke.main.personal.gold;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.detail.MeMoneyDetailActivity;
import zixun.digu.ke.main.personal.money.MeMoneyActivity;
import zixun.digu.ke.wieght.brokenline.TrendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The gold page: title bar, balance, rules and trend, converting gold into cash, and its records. */
@RunWith(RobolectricTestRunner.class)
public class MeGoldActivityTest {

    @Before
    public void setUp() throws Exception {
        Wallet.logIn();
    }

    /**
     * Reads a TextView's text by id; a ClassCastException here means the id now points to a view
     * of another type.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGoldAndItsTrendAndConvertingAllOfItMovesItIntoCash() throws Exception {
        PersonalFragment personal = Wallet.openPersonalTab();
        Activity wallet = Wallet.follow(personal.getView().findViewById(R.id.ll_me_Gold), MeMoneyActivity.class);
        final MeGoldActivity gold = (MeGoldActivity) Wallet.follow(wallet.findViewById(R.id.me_money_open), MeGoldActivity.class);
        // Any check on the page must wait until getGoldInfo is non-null, since the balance and
        // rule texts are filled only after that data arrives.
        assertTrue(Wallet.until(() -> gold.getGoldInfo() != null, 5000));
        assertEquals("100", text(gold, R.id.me_gold_balance));
        assertEquals("我的金币", text(gold, R.id.title));
        assertTrue(gold.findViewById(R.id.titleorimge_right).isShown());
        assertEquals("明细", text(gold, R.id.titleorimge_right));
        assertEquals("每天最多兑换3次，兑换后不可撤回", text(gold, R.id.gold_rule2));
        assertEquals("今天剩余转换次数 3", text(gold, R.id.me_gold_residue));

        // Choosing the week view loads a new trend, and the wait passes only when the chart holds
        // six values.
        gold.findViewById(R.id.broken_week).performClick();
        assertTrue(Wallet.until(() -> {
            TrendData d = ((zixun.digu.ke.wieght.brokenline.BrokenLineTrendView) gold.findViewById(R.id.mBrokenLine)).getBrokenLineTrendData();
            return d.getTrendValues() != null && d.getTrendValues().size() == 6;
        }, 5000));
        assertTrue(gold.findViewById(R.id.broken_week).isSelected());

        // The exchange button opens a dialog; setting the seek bar to 100 selects the whole
        // balance before the dialog's confirm button is pressed.
        gold.findViewById(R.id.me_gold_but).performClick();
        ((SeekBar) gold.getExchangeDialog().findViewById(R.id.gold_seekbar)).setProgress(100);
        gold.getExchangeDialog().findViewById(R.id.dialog_gold_btn).performClick();

        assertTrue(Wallet.until(() -> "0".equals(text(gold, R.id.me_gold_balance)), 5000));
        // The backend is queried directly so the test checks the stored account and not only the
        // screen: gold falls to 0 and money becomes 3.01, within 1e-9.
        JsonObject user = Wallet.call("ktt.KttUserHandler.smallChangeN");
        assertEquals(0, user.get("gold").getAsInt());
        assertEquals(3.01, user.get("money").getAsDouble(), 1e-9);
        // The count of remaining conversions drops from 3 to 2; only its ending is compared, so
        // the label before it is not checked here.
        assertTrue(Wallet.until(() -> text(gold, R.id.me_gold_residue).endsWith(" 2"), 5000));

        Activity records = Wallet.follow(gold.findViewById(R.id.ll_title_right), MeMoneyDetailActivity.class);
        assertEquals("明细", text(records, R.id.title));
    }
}
