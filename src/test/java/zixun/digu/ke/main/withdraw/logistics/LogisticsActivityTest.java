/*
 * Buys a good through the mall API and finds its row in the mall's exchange record with MallRoute.
 * It then follows the row's logistics link to the tracking screen. The order number from the
 * purchase reply must reach that screen as its logisticsNum extra, and the screen must show a
 * shipped-and-awaiting-pickup step.
 */
package zixun.digu.ke.main.withdraw.logistics;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.mall.MallRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Parcel tracking of a bought good, from the row of the mall's exchange record. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {

    @Test
    public void aBoughtGoodsParcelIsTracked() throws Exception {
        Wallet.logIn();
        // Orders pcid 3 with a name, phone and address; the reply's ordernum is kept so it can be
        // matched against the extra later.
        String ordernum = Wallet.call("news.MallHandler.exProduct", "pcid", 3, "ordernum", 1, "name", "张三",
                "phone", "13800000000", "addr", "北京市 北京市 东城区 长安街1号").get("ordernum").getAsString();
        RecyclerView list = MallRoute.records(System.currentTimeMillis());
        View row = MallRoute.row(list, "抽纸 3包");
        // The row shows the name and phone joined by two spaces.
        assertNotNull(MallRoute.shown(row, "张三  13800000000"));

        Activity logistics = MallRoute.open(MallRoute.shown(row, "查看物流"));
        assertEquals(ordernum, MallRoute.lastStarted.getStringExtra("logisticsNum"));
        RecyclerView track = logistics.findViewById(R.id.logistics_recycler);
        // The result of until is not asserted; an empty track fails at the shown check below.
        Wallet.until(() -> track.getChildCount() > 0, 5000);

        assertEquals(View.VISIBLE, logistics.findViewById(R.id.logistics_content).getVisibility());
        assertNotNull(MallRoute.shown(track, "商家已发货，等待快递员揽收"));
    }
}
