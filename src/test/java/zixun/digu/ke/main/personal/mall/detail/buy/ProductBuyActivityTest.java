/*
 * Tests the order screen opened from a product's detail page. The first test buys a good with a
 * default address: the success page opens, the order screen finishes and the balance drops. The
 * second spends the balance on the backend after the screen has loaded, and the refusal must show
 * as a toast. The third sends no good when no address exists. The balance is read directly from
 * the backend's findBanner reply, not from the screen.
 */
package zixun.digu.ke.main.personal.mall.detail.buy;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.mall.MallRoute;
import zixun.digu.ke.main.personal.withdrawals.MeWithDrawalsSuccessActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Buying from a product's detail page: the order screen, the exchange and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class ProductBuyActivityTest {

    @Before
    public void setUp() throws Exception {
        Wallet.logIn();
    }

    /**
     * Opens the order screen for the titled entry in the given list and gives it 500 ms to load
     * the address and the balance.
     */
    private static Activity order(int entryId, String title) throws Exception {
        Activity order = MallRoute.open(MallRoute.detail(MallRoute.list(entryId), title), R.id.exchange_product_button);
        AppHost.run(500);
        return order;
    }

    private static double balance() {
        // The balance is the money field of the findBanner reply.
        return Wallet.call("news.MallHandler.findBanner").get("money").getAsDouble();
    }

    @Test
    public void buyingAGoodSendsTheDefaultAddressAndShowsTheSuccessPage() throws Exception {
        // Saves the address directly on the backend before the order screen opens, so the screen
        // finds it as the default.
        Wallet.call("news.MallHandler.saveAddr", "type", 0, "pcid", 0, "name", "张三", "phone", "13800000000",
                "location", "北京市 北京市 东城区", "street", "长安街1号");
        Activity order = order(R.id.product_view, "抽纸 3包");
        assertEquals("张三\t13800000000", ((TextView) order.findViewById(R.id.address_main_info)).getText().toString());
        // The balance before the buy is 3.0. The good costs 2.0, so 3.0 − 2.0 = 1.0 is expected
        // afterwards.
        assertEquals("3.0元", ((TextView) order.findViewById(R.id.balance_text)).getText().toString());

        order.findViewById(R.id.exchange_product_button).performClick();
        // Waits up to 5000 ms for the success page to start.
        Intent next = AppHost.waitForStarted(5000);

        assertEquals(MeWithDrawalsSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success page gets its title through the intent:title extra.
        assertEquals("商品兑换", next.getStringExtra("intent:title"));
        assertTrue(order.isFinishing());
        // Compared with a tolerance of 1e-9, because the value is a double.
        assertEquals(1.0, balance(), 1e-9);
    }

    @Test
    public void aBalanceSpentMeanwhileIsRefusedAndShown() throws Exception {
        Activity order = order(R.id.coupon_view, "视频会员7天券");
        // Spends the balance on the backend while the already loaded order screen still shows the
        // old balance. The backend must then refuse the screen's exchange.
        Wallet.call("news.MallHandler.exProduct", "pcid", 4, "ordernum", 3);

        order.findViewById(R.id.exchange_product_button).performClick();
        AppHost.run(1500);

        assertEquals("零钱余额不足", ShadowToast.getTextOfLatestToast());
        // A refused exchange starts no screen.
        assertNull(AppHost.nextStarted());
        assertFalse(order.isFinishing());
    }

    @Test
    public void aGoodWithoutAnAddressIsNotSent() throws Exception {
        // No address is saved in this test, so the order screen has no default address.
        Activity order = order(R.id.product_view, "抽纸 3包");

        order.findViewById(R.id.exchange_product_button).performClick();
        AppHost.run(1000);

        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        // The balance is still 3.0, so nothing was charged.
        assertEquals(3.0, balance(), 1e-9);
    }
}
