/*
 * Checks that a withdrawal made through the API appears in the withdraw history. The history is
 * reached by the real navigation path: personal tab, withdraw page, then the title button. The
 * user logs in, makes three reads and exchanges 1 yuan. The first history row must then show the
 * amount, the Alipay type and the in-progress status.
 */
package zixun.digu.ke.main.personal.withdrawals.withdrawalsLog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.withdraw.WithdrawActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The withdraw history, opened from the withdraw page's title button. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsLogActivityTest {

    @Test
    public void aSubmittedWithdrawalIsListedAsUnderReview() throws Exception {
        Wallet.logIn();
        // Three reads, each with its own news id (h0 to h2), come before the exchange.
        for (int i = 0; i < 3; i++) Wallet.call("ktt.KttNewsHandler.readRewardNew", "newsId", "h" + i);
        Wallet.call("ktt.KttExchangeHandler.exchangeMoneyN", "type", 1, "money", "1", "account", "a@b.test", "realname", "张三");

        PersonalFragment personal = Wallet.openPersonalTab();
        Activity withdraw = Wallet.follow(personal.getView().findViewById(R.id.ll_me_Withdrawals), WithdrawActivity.class);
        Activity log = Wallet.follow(withdraw.findViewById(R.id.titleorimge_right), WithdrawalsLogActivity.class);
        final RecyclerView list = log.findViewById(R.id.list);
        // Rows arrive from a load that may still be running, so the test waits for a non-empty
        // adapter before the 720x1280 layout that creates the child views.
        assertTrue(Wallet.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        Wallet.lay(list, 720, 1280);

        // Child 0 is read as the submitted 1-yuan withdrawal.
        assertEquals("1元", ((TextView) list.getChildAt(0).findViewById(R.id.amount)).getText().toString());
        assertEquals("支付宝提现", ((TextView) list.getChildAt(0).findViewById(R.id.type)).getText().toString());
        assertEquals("提现中", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());
    }
}
