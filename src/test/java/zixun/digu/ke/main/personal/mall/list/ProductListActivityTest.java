/*
 * Checks the goods list opened from the mall's goods entry. It must show its title and all three
 * seeded goods. A pull-up to load more must add no rows, because the first page already holds
 * every good.
 */
package zixun.digu.ke.main.personal.mall.list;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.mall.MallRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The goods and coupon lists the mall opens: one category, paged. */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    @Before
    public void setUp() throws Exception {
        Wallet.logIn();
    }

    @Test
    public void theGoodsEntryListsEveryGoodAndLoadingMoreAddsNothingPastTheLastPage() throws Exception {
        Activity list = MallRoute.list(R.id.product_view);

        assertEquals("商品", ((TextView) list.getWindow().getDecorView().findViewById(R.id.title)).getText().toString());
        RecyclerView products = list.findViewById(R.id.recyclerView);
        // Three is every good the backend holds, so all of them fit on the first page.
        assertEquals(3, products.getAdapter().getItemCount());
        assertNotNull(MallRoute.row(products, "抽纸 3包"));

        // The drag goes to the refresh layout, which is the view that handles load-more.
        MallRoute.pullUp(list.findViewById(R.id.refreshview));

        // Still three rows: loading past the last page neither adds rows nor repeats any.
        assertEquals(3, products.getAdapter().getItemCount());
    }
}
