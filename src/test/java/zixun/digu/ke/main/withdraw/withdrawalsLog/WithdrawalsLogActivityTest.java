package zixun.digu.ke.main.withdraw.withdrawalsLog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.mall.MallRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The mall's exchange record, opened from the mall's record entry. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsLogActivityTest {

    @Test
    public void aBoughtCouponIsListedAndItsCodeShown() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
        MallRoute.newUser();
        Map<String, Object> order = new HashMap<>();
        order.put("pcid", 5);
        order.put("ordernum", 1);
        MallRoute.call("news.MallHandler.exProduct", order);
        long ordered = System.currentTimeMillis();
        Map<String, Object> page = new HashMap<>();
        page.put("cPage", 0);
        JsonObject record = MallRoute.call("ktt.KttExchangeHandler.exchangeRecord", page).getAsJsonArray("ja").get(0).getAsJsonObject();

        Activity mall = MallRoute.mall();
        // the backend reviews an exchange for 5 seconds before it counts as done
        AppHost.run(Math.max(0, ordered + 5500 - System.currentTimeMillis()));
        Activity log = MallRoute.open(mall, R.id.record_layout);
        assertTrue(log instanceof WithdrawalsLogActivity);
        RecyclerView list = log.findViewById(R.id.list);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) AppHost.run(50);
        View row = MallRoute.row(list, "外卖满20减5券");

        assertNotNull(MallRoute.shown(row, "优惠券"));
        assertNotNull(MallRoute.shown(row, "兑换成功"));
        assertNotNull(MallRoute.shown(row, "￥0.5元"));
        MallRoute.shown(row, "查看优惠券").performClick();
        AppHost.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(record.get("expwd").getAsString(), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
