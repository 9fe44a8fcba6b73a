/*
 * Tests the address list reached from an order screen. The route goes from the goods list to a
 * product's detail, then its order screen, then the address manager. One address is added through
 * the edit screen, then its name is changed, then it is deleted. After each step the list row and
 * the backend's stored addresses are both checked. Every edit screen's result goes back to the
 * manager through MallRoute.returnTo, using the intent MallRoute.lastStarted held right after that
 * screen was opened.
 */
package zixun.digu.ke.main.personal.mall.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.mall.MallRoute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The addresses the order screen offers: add one, edit it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts with a user logged in through Wallet.
        Wallet.logIn();
    }

    private static JsonArray stored() {
        // The backend's stored addresses are the ja array of the findAddr reply. The test treats
        // index 0 as the only address.
        return Wallet.call("news.MallHandler.findAddr").getAsJsonArray("ja");
    }

    /** Opens the edit screen from the view, lets the edit run, saves or deletes, and hands the result back. */
    private static void edit(Activity manager, android.view.View entry, String name, int buttonId) throws Exception {
        Activity edit = MallRoute.open(entry);
        // Read right away, because the next MallRoute.open would overwrite it.
        Intent started = MallRoute.lastStarted;
        // A null name leaves the field as the edit screen filled it; the delete path uses this.
        if (name != null) ((EditText) edit.findViewById(R.id.name_text)).setText(name);
        edit.findViewById(buttonId).performClick();
        // Waits up to 3000 ms for the screen to finish once the save or delete has gone through.
        Wallet.until(edit::isFinishing, 3000);
        MallRoute.returnTo(manager, started, edit);
    }

    @Test
    public void anAddressIsAddedEditedAndDeleted() throws Exception {
        // The address list is reached through the order screen of a good.
        Activity order = MallRoute.open(MallRoute.detail(MallRoute.list(R.id.product_view), "抽纸 3包"), R.id.exchange_product_button);
        AppHost.run(500);
        Activity manager = MallRoute.open(order, R.id.address_layout);
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        // The user starts with no addresses, so any row later on was made by this test.
        assertEquals(0, list.getAdapter().getItemCount());

        Activity add = MallRoute.open(manager, R.id.add_address_button);
        Intent started = MallRoute.lastStarted;
        ((EditText) add.findViewById(R.id.name_text)).setText("李四");
        ((EditText) add.findViewById(R.id.phone_text)).setText("13900000000");
        ((EditText) add.findViewById(R.id.address_details)).setText("人民路8号");
        // Tapping the area field opens a popup picker.
        add.findViewById(R.id.address_city).performClick();
        // Confirms the picker without scrolling it, so its default choice is taken from the app's
        // latest popup window.
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_button).performClick();
        String area = ((TextView) add.findViewById(R.id.address_city)).getText().toString();
        // The chosen area shows as three parts divided by single spaces. This is the same form as
        // the location string that ProductBuyActivityTest saves directly.
        assertEquals(3, area.split(" ").length);
        add.findViewById(R.id.btn_save).performClick();
        Wallet.until(add::isFinishing, 3000);
        MallRoute.returnTo(manager, started, add);

        assertEquals(1, list.getAdapter().getItemCount());
        // Name and phone are shown in one text view, joined by a tab. row throws when no row
        // matches, so this line is an assertion.
        MallRoute.row(list, "李四\t13900000000");
        // The backend keeps exactly the area text the screen showed.
        assertEquals(area, stored().get(0).getAsJsonObject().get("location").getAsString());

        // Clicks the edit button inside the row, not the row itself.
        edit(manager, MallRoute.row(list, "李四\t13900000000").findViewById(R.id.address_edit), "王五", R.id.btn_save);
        MallRoute.row(list, "王五\t13900000000");
        assertEquals("王五", stored().get(0).getAsJsonObject().get("name").getAsString());

        edit(manager, MallRoute.row(list, "王五\t13900000000").findViewById(R.id.address_edit), null, R.id.btn_delete);
        // Delete has to empty both the on-screen list and the backend store.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, stored().size());
    }
}
