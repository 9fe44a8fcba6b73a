/*
 * Tests the cash page, reached from the personal tab's income entry through MeMoneyActivity. It
 * checks the 3.0 balance of Wallet.logIn's user and waits for the notice marquee to hold at least
 * three children. It then checks the first notice's text. Finally, the introduce button must start
 * Money2Activity for a result.
 */
package zixun.digu.ke.main.personal.cash;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import zixun.digu.ke.R;
import zixun.digu.ke.main.money2.Money2Activity;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.money.MeMoneyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cash page: balance, the notice marquee, and the make-money page it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeCashActivityTest {

    @Test
    public void showsTheBalanceAndTheNoticesAndOpensMakeMoney() throws Exception {
        Wallet.logIn();
        PersonalFragment personal = Wallet.openPersonalTab();
        Activity wallet = Wallet.follow(personal.getView().findViewById(R.id.ll_me_Income), MeMoneyActivity.class);
        final Activity cash = Wallet.follow(wallet.findViewById(R.id.me_money_open), MeCashActivity.class);

        assertEquals("3.0", ((TextView) cash.findViewById(R.id.me_cash_balance)).getText().toString());
        final android.view.ViewGroup marquee = cash.findViewById(R.id.marqueeView);
        // The marquee fills only after the notices arrive, so its children are polled for rather
        // than read at once.
        assertTrue(Wallet.until(() -> marquee.getChildCount() >= 3, 5000));
        assertEquals(View.VISIBLE, cash.findViewById(R.id.me_cash_frame).getVisibility());
        assertEquals("新人首次提现1元，阅读3篇即可提现", ((TextView) marquee.getChildAt(0)).getText().toString());

        shadowOf(cash).getNextStartedActivity();
        cash.findViewById(R.id.me_cash_introduce).performClick();
        // The for-result queue returns the request together with its intent, so finding it here
        // shows the page was started for a result rather than with a plain start.
        ShadowActivity.IntentForResult started = shadowOf(cash).getNextStartedActivityForResult();
        assertEquals(Money2Activity.class.getName(), started.intent.getComponent().getClassName());
    }
}
