/*
 * Tests Home's personal tab for a user made by Wallet.logIn. The first test reads the balances,
 * posts event 18 and expects the money text to be cleared, then posts event 17 and expects the
 * gold to reload. It then follows the gold entry into MeMoneyActivity and on to MeGoldActivity.
 * The second test clicks the update entry and confirms the UpdateDialog that names version 1.1.0.
 * It then polls until the download ends in a package-install intent.
 */
package zixun.digu.ke.main.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.gold.MeGoldActivity;
import zixun.digu.ke.main.personal.money.MeMoneyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Home's personal tab: the balances, the reload and clear events, the wallet entry, the update check. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Before
    public void setUp() throws Exception {
        Wallet.logIn();
    }

    /**
     * Returns the text of the TextView with this id in the fragment's view; throws
     * ClassCastException if that view is not a TextView.
     */
    private static String text(PersonalFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheBalancesReloadsAndClearsOnEventsAndOpensTheGoldWallet() throws Exception {
        PersonalFragment personal = Wallet.openPersonalTab();
        // 3.0 and 100 are the money and gold that Wallet.logIn's new user starts with.
        assertEquals("3.0", text(personal, R.id.tv_Money));
        assertEquals("100", text(personal, R.id.tv_glod));

        EventMassage.sendEvent(new EventBusEvent<>(18, null));
        AppHost.run(200);
        assertEquals("", text(personal, R.id.tv_Money));
        EventMassage.sendEvent(new EventBusEvent<>(17, null));
        // 1500 ms of looper time lets the reload's backend call answer before the gold text is
        // read.
        AppHost.run(1500);
        assertEquals("100", text(personal, R.id.tv_glod));

        Activity money = Wallet.follow(personal.getView().findViewById(R.id.ll_me_Gold), MeMoneyActivity.class);
        assertEquals("100金币", ((TextView) money.findViewById(R.id.me_money_balance)).getText().toString());
        money.findViewById(R.id.me_money_open).performClick();
        assertEquals(MeGoldActivity.class.getName(), AppHost.waitForStarted(2000).getComponent().getClassName());
    }

    @Test
    public void checkForUpdateDownloadsThePackageAndAsksToInstallIt() throws Exception {
        PersonalFragment personal = Wallet.openPersonalTab();
        personal.getView().findViewById(R.id.ll_updateApp).performClick();
        AppHost.run(200);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertEquals("发现新版本（1.1.0)", ((TextView) dialog.findViewById(R.id.affirm_title)).getText().toString());
        // Confirming starts the download; the install intent appears only after it completes.
        dialog.findViewById(R.id.affirm_confirm).performClick();

        Intent install = null;
        // Polls at most 100 times with 50 ms of looper time each, about 5 seconds in all, and
        // stops as soon as any started intent shows up.
        for (int i = 0; i < 100 && install == null; i++) {
            AppHost.run(50);
            install = AppHost.nextStarted();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
