package zixun.digu.ke.main.personal.kit;

import android.app.Activity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lucky kit page from the personal tab, and its records (none yet for a new user). */
@RunWith(RobolectricTestRunner.class)
public class MeKitActivityTest {

    @Test
    public void showsTheKitCountAndTheEmptyRecords() throws Exception {
        Wallet.logIn();
        PersonalFragment personal = Wallet.openPersonalTab();
        Activity wallet = Wallet.follow(personal.getView().findViewById(R.id.ll_me_Kit), MeMoneyActivity.class);
        Activity kit = Wallet.follow(wallet.findViewById(R.id.me_money_kit), MeKitActivity.class);
        assertEquals("0", ((TextView) kit.findViewById(R.id.me_kit_balance)).getText().toString());

        final Activity records = Wallet.follow(kit.findViewById(R.id.ll_title_right), KitRecordActivity.class);
        assertTrue(Wallet.until(() -> records.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, records.findViewById(R.id.xrefreshview).getVisibility());
        assertEquals("还没有幸运锦囊", ((TextView) records.findViewById(R.id.tv_txt_null)).getText().toString());
    }
}
