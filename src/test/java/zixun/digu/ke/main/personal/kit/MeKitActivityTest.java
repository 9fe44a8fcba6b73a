/*
 * Follows the personal tab through the wallet page to the lucky kit page and its records. A new
 * user has 0 kits, and the records screen shows its empty view while the refresh list is hidden.
 * After kits are granted and one exchange is made through the backend, the records screen is
 * opened again and its first row names the exchange.
 */
package zixun.digu.ke.main.personal.kit;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.kit.record.KitRecordActivity;
import zixun.digu.ke.main.personal.money.MeMoneyActivity;
import zixun.digu.ke.main.task.Calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lucky kit page from the personal tab, and its records (none for a new user, then the spins bought with kits). */
@RunWith(RobolectricTestRunner.class)
public class MeKitActivityTest {

    @Test
    public void showsTheKitCountAndItsRecordsEmptyThenAfterAnExchange() throws Exception {
        // The kit count is 0 straight after login, since nothing has granted kits yet.
        Wallet.logIn();
        PersonalFragment personal = Wallet.openPersonalTab();
        Activity wallet = Wallet.follow(personal.getView().findViewById(R.id.ll_me_Kit), MeMoneyActivity.class);
        Activity kit = Wallet.follow(wallet.findViewById(R.id.me_money_kit), MeKitActivity.class);
        assertEquals("0", ((TextView) kit.findViewById(R.id.me_kit_balance)).getText().toString());

        final Activity records = Wallet.follow(kit.findViewById(R.id.ll_title_right), KitRecordActivity.class);
        // The empty view appears only once loading finishes, so it is waited for; the refresh list
        // must then be GONE and the empty text must be shown.
        assertTrue(Wallet.until(() -> records.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, records.findViewById(R.id.xrefreshview).getVisibility());
        assertEquals("还没有幸运锦囊", ((TextView) records.findViewById(R.id.tv_txt_null)).getText().toString());

        // Nine kits are granted, and one exchange call with pcid 2 spends some of them for wheel
        // spins and writes a record.
        Calls.giveTips(9);
        Wallet.call("news.LightAppHandler.exTurnTimesN", "pcid", 2);
        // The records screen opens a second time, so it loads the new record fresh instead of
        // reusing the empty screen.
        final Activity again = Wallet.follow(kit.findViewById(R.id.ll_title_right), KitRecordActivity.class);
        final RecyclerView list = again.findViewById(R.id.mRecyclerView);
        assertTrue(Wallet.until(() -> list.getAdapter().getItemCount() > 0, 5000));
        // The list gets a 720 by 1280 layout so its rows become children and the first one's name
        // can be read.
        Wallet.lay(list, 720, 1280);
        assertEquals(View.VISIBLE, again.findViewById(R.id.xrefreshview).getVisibility());
        assertEquals("兑换5次转盘机会", ((TextView) list.getChildAt(0).findViewById(R.id.item_turn_record_name)).getText().toString());
    }
}
