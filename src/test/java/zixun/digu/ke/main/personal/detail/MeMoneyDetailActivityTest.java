/*
 * Walks from the personal tab through the wallet and gold pages to the gold records, then through
 * the income wallet and cash pages to the cash records, and checks what each list loads from the
 * backend. The user logs in and earns eleven reading rewards before the tab opens, so the gold
 * list has more rows than one page holds. Each Wallet.follow step takes a view on the current
 * screen and the class of the screen expected next, and yields that screen for the next step.
 */
package zixun.digu.ke.main.personal.detail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.cash.MeCashActivity;
import zixun.digu.ke.main.personal.gold.MeGoldActivity;
import zixun.digu.ke.main.personal.money.MeMoneyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The gold records (from the gold page, paged) and the cash records (from the cash page). */
@RunWith(RobolectricTestRunner.class)
public class MeMoneyDetailActivityTest {

    /**
     * Reads the title of a visible row, so the list must have been laid out first or getChildAt
     * has no child to return.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.money_detail_title)).getText().toString();
    }

    /**
     * Gives the list a 720 by 400 size so it creates child views that getChildAt can reach.
     */
    private static void lay(RecyclerView list) {
        Wallet.lay(list, 720, 400);
    }

    @Test
    public void goldRecordsArePagedAndCashRecordsShowTheSignUpBonus() throws Exception {
        Wallet.logIn();
        // Eleven distinct news ids each earn a reading reward, giving the gold records more rows
        // than the ten on the first page.
        for (int i = 0; i < 11; i++) Wallet.call("ktt.KttNewsHandler.readRewardNew", "newsId", "d" + i);

        PersonalFragment personal = Wallet.openPersonalTab();
        Activity wallet = Wallet.follow(personal.getView().findViewById(R.id.ll_me_Gold), MeMoneyActivity.class);
        Activity gold = Wallet.follow(wallet.findViewById(R.id.me_money_open), MeGoldActivity.class);
        MeMoneyDetailActivity golds = (MeMoneyDetailActivity) Wallet.follow(gold.findViewById(R.id.ll_title_right), MeMoneyDetailActivity.class);
        // Waiting first and asserting the exact count next makes a timeout and an over-full first
        // page fail in different places.
        assertTrue(Wallet.until(() -> golds.getAdapter().getAdapterItemCount() >= 10, 5000));
        assertEquals(10, golds.getAdapter().getAdapterItemCount());

        final RecyclerView list = golds.findViewById(R.id.mRecyclerView);
        lay(list);
        // Scrolling far past the end reaches the bottom, which loads the next page; the count
        // rising from 10 to 12 and getPage becoming 1 show that exactly one more page arrived.
        list.scrollBy(0, 100000);
        assertTrue(Wallet.until(() -> golds.getAdapter().getAdapterItemCount() == 12, 5000));
        assertEquals(1, golds.getPage());
        // After the scroll the first row is off screen, so the list goes back to the top and is
        // laid out again before its first title is read.
        list.scrollToPosition(0);
        lay(list);
        assertEquals("阅读资讯", title(list, 0));

        Activity cashWallet = Wallet.follow(personal.getView().findViewById(R.id.ll_me_Income), MeMoneyActivity.class);
        Activity cash = Wallet.follow(cashWallet.findViewById(R.id.me_money_open), MeCashActivity.class);
        MeMoneyDetailActivity money = (MeMoneyDetailActivity) Wallet.follow(cash.findViewById(R.id.ll_title_right), MeMoneyDetailActivity.class);
        // The cash records hold a single row, the sign-up bonus, because nothing in this test
        // earns cash.
        assertTrue(Wallet.until(() -> money.getAdapter().getAdapterItemCount() == 1, 5000));
        RecyclerView cashList = money.findViewById(R.id.mRecyclerView);
        lay(cashList);
        assertEquals("新人红包", title(cashList, 0));
    }
}
