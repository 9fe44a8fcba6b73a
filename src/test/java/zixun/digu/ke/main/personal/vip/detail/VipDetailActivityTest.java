/*
 * Checks the tribute records of a seeded VIP account. A new user enters the VIP's invite code and
 * earns a reward from a channel. Then the VIP signs in again and opens the records from the VIP
 * page. The page must show today's tribute as 3, one accepted apprentice, and a row under the
 * apprentice's nickname showing +3.
 */
package zixun.digu.ke.main.personal.vip.detail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.mall.MallRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A VIP's tribute records, opened from the VIP page: what an apprentice's earning paid in. */
@RunWith(RobolectricTestRunner.class)
public class VipDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anApprenticesEarningShowsAsATributeRecord() throws Exception {
        // Signs in the seeded VIP account; its reply holds the invite code.
        JsonObject vip = Wallet.signIn("seed-vip-wang");
        JsonObject apprentice = Wallet.logIn();
        Wallet.call("ktt.KttUserHandler.setInviteNewN", "inviteCode", vip.get("inviteCode").getAsString());
        // The apprentice earns a reward, which pays tribute to the VIP.
        Wallet.call("ktt.KttNewsHandler.reward", "channelName", "推荐");
        // Signs back in as the VIP, so the pages below show the VIP's data.
        Wallet.signIn("seed-vip-wang");

        Activity vipPage = MallRoute.open(MallRoute.personalTab(), R.id.user_vip_logo);
        AppHost.run(1000);
        // Checks the entry's label before opening it.
        assertEquals("进贡明细", text(vipPage, R.id.user_vip_but));
        Activity records = MallRoute.open(vipPage, R.id.user_vip_but);
        AppHost.run(1000);

        // A single reward produces today's tribute of 3, the same as the +3 on the apprentice's
        // row below.
        assertEquals("3", text(records, R.id.vip_detail_today));
        assertEquals("1", text(records, R.id.vip_detail_grand_accept));
        RecyclerView list = records.findViewById(R.id.vip_detail_mRecyclerView);
        // row finds the apprentice's row by nickname, and shown requires +3 to be visible inside
        // it.
        assertNotNull(MallRoute.shown(MallRoute.row(list, apprentice.get("nick").getAsString()), "+3"));
    }
}
