/*
 * Tests the settings screen opened from the personal tab. It shows the app version, and its update
 * entry must lead to an UpdateDialog within 5 s. Logging out must reset the stored user type,
 * finish settings and empty the nickname on the personal tab, which stays alive behind the
 * settings screen.
 */
package zixun.digu.ke.main.personal.setting;

import android.app.Activity;
import android.widget.TextView;

import com.quadario.common.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.UpdateDialog;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings from the personal tab: the version check and logging out, which clears the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingActivityTest {

    @Test
    public void checksForTheNewerVersionAndLogsOut() throws Exception {
        Wallet.logIn();
        PersonalFragment personal = Wallet.openPersonalTab();
        final Activity settings = Wallet.follow(personal.getView().findViewById(R.id.image_set), MeSettingActivity.class);
        // The version label as the screen shows it.
        assertEquals("V 1.0", ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());

        settings.findViewById(R.id.setting_update_layout).performClick();
        // Wallet.until returns whether the condition became true within 5000 ms, and the test
        // asserts that it did.
        assertTrue(Wallet.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 5000));

        TextView nick = personal.getView().findViewById(R.id.user_nick);
        // The nickname shows before logout, so the empty check below can only pass because of the
        // logout.
        assertTrue(nick.getText().length() > 0);
        settings.findViewById(R.id.setting_logout).performClick();
        // Since 0 is also the default, a userid_type that was removed would pass this check as
        // well.
        assertEquals(0, SPUtil.getInstance(AppHost.app()).getInt("userid_type", 0));
        assertTrue(settings.isFinishing());
        assertEquals("", nick.getText().toString());
    }
}
