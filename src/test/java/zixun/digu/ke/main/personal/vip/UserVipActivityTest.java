/*
 * Checks the VIP page opened from the personal tab for a user with one apprentice this month. A
 * first user logs in, and a second logs in and enters the first user's invite code. The stored
 * userid_newtop is then set to the first user's id. The page must show one apprentice, the
 * condition text built from the string resource with 3, progress ending in 0%, and the VIP
 * background.
 */
package zixun.digu.ke.main.personal.vip;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadario.common.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.mall.MallRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The VIP page from the personal tab: the conditions and how far the user is. */
@RunWith(RobolectricTestRunner.class)
public class UserVipActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
    }

    @Test
    public void theVipPageShowsTheConditionsAndTheApprenticesOfThisMonth() throws Exception {
        // The reply of the first login supplies the invite code and user id that are used below.
        JsonObject master = Wallet.logIn();
        Wallet.logIn();
        // Made while the second login is active, so the invite binds that user to the first one.
        Wallet.call("ktt.KttUserHandler.setInviteNewN", "inviteCode", master.get("inviteCode").getAsString());
        // Written straight into the app's preferences before the page opens.
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", master.get("userid").getAsString());

        Activity vip = MallRoute.open(MallRoute.personalTab(), R.id.user_vip_logo);
        AppHost.run(1000);

        assertEquals("当月已收徒弟数：1", ((TextView) vip.findViewById(R.id.vip_info3_1)).getText().toString());
        // Built from the string resource, so the check follows the resource's wording.
        assertEquals(vip.getString(R.string.activity_user_vip2_1, 3), ((TextView) vip.findViewById(R.id.vip_info2_1)).getText().toString());
        assertTrue(((TextView) vip.findViewById(R.id.vip_info3_2)).getText().toString().endsWith("0%"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.user_vip_bg).getVisibility());
    }
}
