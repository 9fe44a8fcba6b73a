/*
 * Checks that the address edit screen refuses an address with no receiver name before anything is
 * sent. It goes from the goods list to a detail page, the order screen, the address manager and
 * then the add screen, and fills in only the phone and the street. Save must show a toast, keep
 * the screen open and leave the backend with no stored address.
 */
package zixun.digu.ke.main.personal.mall.address.edit;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.mall.MallRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The edit screen's own checks before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {

    @Before
    public void setUp() throws Exception {
        Wallet.logIn();
    }

    @Test
    public void anAddressWithoutANameIsRefusedAndNotSaved() throws Exception {
        Activity order = MallRoute.open(MallRoute.detail(MallRoute.list(R.id.product_view), "抽纸 3包"), R.id.exchange_product_button);
        AppHost.run(500);
        // No result is handed back here, so lastStarted is not needed.
        Activity edit = MallRoute.open(MallRoute.open(order, R.id.address_layout), R.id.add_address_button);
        ((EditText) edit.findViewById(R.id.phone_text)).setText("13900000000");
        ((EditText) edit.findViewById(R.id.address_details)).setText("人民路8号");

        edit.findViewById(R.id.btn_save).performClick();
        // Gives the check 500 ms to show its toast.
        AppHost.run(500);

        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Proves the refusal happened on the screen: the backend has no stored address.
        assertEquals(0, Wallet.call("news.MallHandler.findAddr").getAsJsonArray("ja").size());
    }
}
