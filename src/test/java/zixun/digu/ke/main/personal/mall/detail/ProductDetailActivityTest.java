/*
 * Checks a product's detail page, opened from the goods list, for two seeded goods. The one priced
 * within the logged-in balance of 3.0 shows its title, both prices, its description and the
 * balance. Its buy button starts ProductBuyActivity. The one priced above the balance shows a
 * refusal label on a button that is not clickable, and clicking it starts nothing.
 */
package zixun.digu.ke.main.personal.mall.detail;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.mall.MallRoute;
import zixun.digu.ke.main.personal.mall.detail.buy.ProductBuyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A product's detail page: its text, prices and description, and Buy only when the price fits the balance (3.0). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Wallet.logIn();
    }

    /**
     * Reads the text of a text view as a plain String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aProductWithinTheBalanceShowsItsDetailAndBuyOpensTheOrder() throws Exception {
        Activity detail = MallRoute.detail(MallRoute.list(R.id.product_view), "抽纸 3包");

        assertEquals("抽纸 3包", text(detail, R.id.product_title));
        // A price of 2.0 is below the balance of 3.0 checked below, which is why the buy button is
        // offered.
        assertEquals("2.0元", text(detail, R.id.product_price));
        assertEquals("15.0元", text(detail, R.id.product_old_price));
        // Checks with contains, because the description view may hold more than this sentence.
        assertTrue(text(detail, R.id.detail_text).contains("原生木浆，柔软亲肤。"));
        assertEquals("3.0元", text(detail, R.id.balance_text));
        Button buy = detail.findViewById(R.id.exchange_product_button);
        assertEquals("立即兑换", buy.getText().toString());

        buy.performClick();
        // Waits up to 1000 ms for the start. The screen is not launched; only its class is
        // checked.
        Intent next = AppHost.waitForStarted(1000);
        assertEquals(ProductBuyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aProductAboveTheBalanceOffersNoBuy() throws Exception {
        Activity detail = MallRoute.detail(MallRoute.list(R.id.product_view), "保温杯 500ml");

        Button buy = detail.findViewById(R.id.exchange_product_button);
        assertEquals("余额不足", buy.getText().toString());
        // The button is not clickable, but performClick is sent anyway, and nothing may start
        // within 300 ms.
        assertFalse(buy.isClickable());
        buy.performClick();
        assertNull(AppHost.waitForStarted(300));
    }
}
