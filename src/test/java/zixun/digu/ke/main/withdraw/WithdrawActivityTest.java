/*
 * Covers withdrawing from the personal tab against the backend, with a logged-in user set up
 * before each test. open follows the personal tab's withdraw entry and waits for the page's six
 * amount choices, laying them out so they can be clicked. One test makes three reads, sets the
 * payout account through the manage screen and withdraws 1 yuan. The others set the account
 * through the API. They check that a 5-yuan choice above the balance is refused, and that 1 yuan
 * before the day's reading is done only shows a prompt.
 */
package zixun.digu.ke.main.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.withdrawals.MeWithDrawalsSuccessActivity;
import zixun.digu.ke.main.withdraw.manage.ManageAccessActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing from the personal tab: the amounts, the payout account, the submission and its refusal. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @Before
    public void setUp() throws Exception {
        Wallet.logIn();
    }

    private static WithdrawActivity open() throws Exception {
        PersonalFragment personal = Wallet.openPersonalTab();
        final WithdrawActivity withdraw = (WithdrawActivity) Wallet.follow(
                personal.getView().findViewById(R.id.ll_me_Withdrawals), WithdrawActivity.class);
        final RecyclerView amounts = withdraw.findViewById(R.id.recyclerView);
        // The amounts load after the page opens; all six must be present before the layout creates
        // their child views.
        assertTrue(Wallet.until(() -> amounts.getAdapter().getItemCount() == 6, 5000));
        Wallet.lay(amounts, 720, 1280);
        return withdraw;
    }

    @Test
    public void afterSettingTheAlipayAccountOneYuanIsWithdrawnAndTheSuccessPageShown() throws Exception {
        // Three reads, ids w0 to w2, come before the withdraw page opens.
        for (int i = 0; i < 3; i++) Wallet.call("ktt.KttNewsHandler.readRewardNew", "newsId", "w" + i);
        WithdrawActivity withdraw = open();
        assertEquals("3.0", ((TextView) withdraw.findViewById(R.id.tv_yuer)).getText().toString());
        // With no account set yet, the page shows a prompt to set an Alipay account.
        assertEquals("您尚未设置支付宝账户", ((TextView) withdraw.findViewById(R.id.withdraw_type_name)).getText().toString());

        withdraw.findViewById(R.id.withdraw_type).performClick();
        // Choosing the payout type starts the manage screen; the intent is captured and launched
        // by hand.
        Intent toManage = AppHost.waitForStarted(2000);
        assertEquals(ManageAccessActivity.class.getName(), toManage.getComponent().getClassName());
        Activity manage = AppHost.launch(toManage);
        ((EditText) manage.findViewById(R.id.manage_name)).setText("user@alipay.test");
        ((EditText) manage.findViewById(R.id.manage_acc)).setText("张三");
        manage.findViewById(R.id.manage_but).performClick();
        // Waits for the manage screen to finish, reporting the latest toast if it does not.
        assertTrue(ShadowToast.getTextOfLatestToast(), Wallet.until(manage::isFinishing, 5000));
        // Delivers the manage screen's result code and intent back to the withdraw page, as the
        // framework would, so the new account shows there.
        shadowOf(withdraw).receiveResult(toManage, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        assertEquals("user@alipay.test", ((TextView) withdraw.findViewById(R.id.withdraw_type_name)).getText().toString());

        withdraw.findViewById(R.id.tv_tx).performClick();
        // Submits the default 1-yuan choice; success starts the success screen within the 5000
        // limit.
        Intent success = AppHost.waitForStarted(5000);
        assertNotNull(success);
        assertEquals(MeWithDrawalsSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("1", success.getStringExtra("money"));
        // The 1-yuan withdrawal takes the balance from 3.0 to 2.0.
        assertEquals(2.0, Wallet.call("ktt.KttUserHandler.smallChangeN").get("money").getAsDouble(), 1e-9);
        Activity done = AppHost.launch(success);
        assertEquals("提现成功", ((TextView) done.findViewById(R.id.complaint_t)).getText().toString());
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefusedAndTheReasonShown() throws Exception {
        // Setting the account through the API means the page opens with a payout account already
        // set.
        Wallet.call("ktt.KttExchangeHandler.exAccount", "type", 1, "account", "user@alipay.test", "realname", "张三");
        WithdrawActivity withdraw = open();
        RecyclerView amounts = withdraw.findViewById(R.id.recyclerView);
        // Child 1 is the 5-yuan choice, as getMoneyText confirms.
        amounts.getChildAt(1).performClick();
        assertEquals("5", ((WithdrawAdapter) amounts.getAdapter()).getMoneyText());

        withdraw.findViewById(R.id.tv_tx).performClick();

        // 5 exceeds the 3.0 balance, so a balance-too-low toast appears, nothing is started and
        // the balance stays 3.0.
        assertTrue(Wallet.until(() -> "零钱余额不足".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(AppHost.nextStarted());
        assertEquals(3.0, Wallet.call("ktt.KttUserHandler.smallChangeN").get("money").getAsDouble(), 1e-9);
    }

    @Test
    public void oneYuanBeforeTodaysReadingIsDoneAsksToReadFirstAndSendsNothing() throws Exception {
        Wallet.call("ktt.KttExchangeHandler.exAccount", "type", 1, "account", "user@alipay.test", "realname", "张三");
        WithdrawActivity withdraw = open();
        // With no choice clicked, the selected amount is 1.
        assertEquals("1", ((WithdrawAdapter) ((RecyclerView) withdraw.findViewById(R.id.recyclerView)).getAdapter()).getMoneyText());

        withdraw.findViewById(R.id.tv_tx).performClick();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The prompt says three more articles must be read today before withdrawing.
        assertEquals("今天还需要阅读3篇资讯才可以提现", ((TextView) dialog.findViewById(R.id.money_sign_content)).getText().toString());
        AppHost.run(500);
        assertNull(AppHost.nextStarted());
        // No screen starts and exchange record page 0 stays empty, so no withdrawal was sent.
        assertEquals(0, Wallet.call("ktt.KttExchangeHandler.exchangeRecord", "cPage", 0).getAsJsonArray("ja").size());
    }
}
