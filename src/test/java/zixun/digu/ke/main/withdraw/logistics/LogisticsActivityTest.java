package zixun.digu.ke.main.withdraw.logistics;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.mall.MallRoute;
import zixun.digu.ke.main.withdraw.withdrawalsLog.WithdrawalsLogActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Parcel tracking of a bought good, from the row of the mall's exchange record. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {

    @Test
    public void aBoughtGoodsParcelIsTracked() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
        MallRoute.newUser();
        Map<String, Object> order = new HashMap<>();
        order.put("pcid", 3);
        order.put("ordernum", 1);
        order.put("name", "张三");
        order.put("phone", "13800000000");
        order.put("addr", "北京市 北京市 东城区 长安街1号");
        String ordernum = MallRoute.call("news.MallHandler.exProduct", order).get("ordernum").getAsString();
        long ordered = System.currentTimeMillis();

        Activity mall = MallRoute.mall();
        // the backend reviews an exchange for 5 seconds before it counts as done (and ships)
        AppHost.run(Math.max(0, ordered + 5500 - System.currentTimeMillis()));
        Activity log = MallRoute.open(mall, R.id.record_layout);
        assertTrue(log instanceof WithdrawalsLogActivity);
        RecyclerView list = log.findViewById(R.id.list);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) AppHost.run(50);
        View row = MallRoute.row(list, "抽纸 3包");
        assertNotNull(MallRoute.shown(row, "张三  13800000000"));

        Activity logistics = MallRoute.open(MallRoute.shown(row, "查看物流"));
        assertEquals(ordernum, MallRoute.lastStarted.getStringExtra("logisticsNum"));
        RecyclerView track = logistics.findViewById(R.id.logistics_recycler);
        for (int i = 0; i < 100 && track.getChildCount() == 0; i++) AppHost.run(50);

        assertEquals(View.VISIBLE, logistics.findViewById(R.id.logistics_content).getVisibility());
        assertNotNull(MallRoute.shown(track, "商家已发货，等待快递员揽收"));
    }
}
