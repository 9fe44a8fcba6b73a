/*
 * Checks the mall reached through MallRoute: the balance line, the two hot products and the two
 * banners, of which only the first opens a page. The balance text is compared with the same format
 * string rendered through Html, so markup in the string does not break the test. Banner pages are
 * created directly through the pager adapter, with autoplay stopped, so a click lands on a known
 * position.
 */
package zixun.digu.ke.main.personal.mall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.bgabanner.BGABanner;
import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.webview.TBwebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Browsing the mall, reached from the cash page: the balance, the hot products and the banners. */
@RunWith(RobolectricTestRunner.class)
public class ExChangeMallActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test logs in first, and that sets the 3.0 balance shown in the mall.
        Wallet.logIn();
    }

    /**
     * The banner's page at a pager position, made as the pager makes it when it turns there: the banner turns in a
     * loop over three views for its two banners, so position p shows banner p % 2 on view p % 3.
     */
    private static View page(BGABanner banner, int position) {
        // Autoplay is stopped first so the pager does not move on while the page is created and
        // clicked.
        banner.stopAutoPlay();
        ViewPager pager = banner.getViewPager();
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void theMallShowsTheBalanceTheHotProductsAndOpensOnlyAnOpenBanner() throws Exception {
        ExChangeMallActivity mall = MallRoute.mall();

        // The expected text is the format string filled with 3.0 and rendered through Html, then
        // compared as plain text.
        assertEquals(Html.fromHtml(mall.getString(R.string.format_balance_yuan, "3.0")).toString(),
                ((TextView) mall.findViewById(R.id.balance_text)).getText().toString());
        RecyclerView products = mall.findViewById(R.id.recyclerView);
        assertEquals(2, products.getAdapter().getItemCount());
        assertNotNull(MallRoute.row(products, "保温杯 500ml"));
        // MallRoute finds the row showing the product name, then checks that the same row shows
        // the 5.0元 price.
        assertNotNull(MallRoute.shown(MallRoute.row(products, "数据线 1米"), "5.0元"));

        BGABanner banner = mall.findViewById(R.id.mall_banner);
        assertEquals(2, banner.getItemCount());
        // Position 0 shows the first banner, and its click must start TBwebActivity with that
        // banner's mall link as the url extra.
        page(banner, 0).performClick();
        Intent web = AppHost.waitForStarted(1000);
        assertEquals(TBwebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://share.zixun.local/mall/1", web.getStringExtra("url"));
        // Position 3 shows the second banner (3 % 2 = 1) on the view position 0 used (3 % 3 = 0),
        // so this also checks that the reused view takes the second banner's behavior; no screen
        // may start within 300 ms.
        page(banner, 3).performClick();
        assertNull(AppHost.waitForStarted(300));
    }
}
