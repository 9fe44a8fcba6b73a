/*
 * Opens Search2Activity from the news tab's search bar and checks three inputs. Tapping the first
 * hot word starts TBwebActivity with the encoded word in its url extra. A blank query starts
 * nothing and shows the prompt toast. A query with outer spaces is trimmed, keeps its inner space,
 * and is encoded into the url. AppHost.waitForStarted and nextStarted report the activities the
 * screen starts.
 */
package zixun.digu.ke.main.home.search2;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.home.NewsHost;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.webview.TBwebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Hot words and web search from the news tab's search bar: a word or a typed query opens the search page; blank is refused. */
@RunWith(RobolectricTestRunner.class)
public class Search2ActivityTest {

    @Test
    public void hotWordAndTypedQueryOpenTheWebSearchAndBlankIsRefused() throws Exception {
        Wallet.logIn();
        android.support.v4.app.Fragment news = NewsHost.openTab(R.id.home_tab_news, 0);
        Search2Activity search = (Search2Activity) Wallet.follow(news.getView().findViewById(R.id.ll_serach), Search2Activity.class);
        RecyclerView words = search.findViewById(R.id.hot_search_recycler);
        // Both conditions are needed, because getChildAt(0) below needs a laid-out view and not
        // just adapter data.
        assertTrue("hot words listed", Wallet.until(() -> words.getAdapter().getItemCount() > 0 && words.getChildCount() > 0, 5000));

        android.view.View first = words.getChildAt(0);
        String word = ((TextView) first.findViewById(R.id.hot_search_title)).getText().toString();
        first.performClick();
        Intent web = AppHost.waitForStarted(2000);
        assertEquals(TBwebActivity.class.getName(), web.getComponent().getClassName());
        // Uri.encode percent-encodes the word, so the check also works for non-ASCII hot words.
        assertTrue(web.getStringExtra("url").contains(Uri.encode(word)));

        EditText box = search.findViewById(R.id.edit_text);
        box.setText("   ");
        search.findViewById(R.id.search_btn).performClick();
        AppHost.run(200);
        // nextStarted giving null shows the blank query started no activity.
        assertNull(AppHost.nextStarted());
        assertEquals("请输入要搜索的关键词", ShadowToast.getTextOfLatestToast());

        box.setText("  天气 预报 ");
        search.findViewById(R.id.search_btn).performClick();
        Intent typed = AppHost.waitForStarted(2000);
        // Only the outer spaces are dropped; the inner space is kept and encoded as %20 by
        // Uri.encode.
        assertEquals("https://yz.m.sm.cn/s?from=PARTNER_ID&q=" + Uri.encode("天气 预报"), typed.getStringExtra("url"));
    }
}
