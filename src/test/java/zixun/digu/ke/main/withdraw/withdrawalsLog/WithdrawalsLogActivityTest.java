/*
 * Buys a coupon through the mall API and reads the newest exchange record's expwd straight from
 * the backend. It then opens the exchange record screen through MallRoute. The coupon's row must
 * show its kind, its status and a price of 0.5 yuan. Its view link must open a dialog whose
 * message is exactly that expwd.
 */
package zixun.digu.ke.main.withdraw.withdrawalsLog;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.mall.MallRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The mall's exchange record, opened from the mall's record entry. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsLogActivityTest {

    @Test
    public void aBoughtCouponIsListedAndItsCodeShown() throws Exception {
        Wallet.logIn();
        Wallet.call("news.MallHandler.exProduct", "pcid", 5, "ordernum", 1);
        // The time right after ordering is what records is given.
        long ordered = System.currentTimeMillis();
        // Entry 0 of page 0 is taken as the coupon just bought.
        JsonObject record = Wallet.call("ktt.KttExchangeHandler.exchangeRecord", "cPage", 0).getAsJsonArray("ja").get(0).getAsJsonObject();

        RecyclerView list = MallRoute.records(ordered);
        View row = MallRoute.row(list, "外卖满20减5券");

        assertNotNull(MallRoute.shown(row, "优惠券"));
        assertNotNull(MallRoute.shown(row, "兑换成功"));
        assertNotNull(MallRoute.shown(row, "￥0.5元"));
        MallRoute.shown(row, "查看优惠券").performClick();
        // A short run lets the dialog show before it is read.
        AppHost.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(record.get("expwd").getAsString(), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
