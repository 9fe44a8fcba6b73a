/*
 * Compares Home's first feed fragment with the backend's page 0 and page 1 for its channel. The
 * expected order is the topped articles followed by the page's ja list. NewsHost.articles gives
 * only the feed's articles, while adapterItems reads every adapter item by reflection, ads
 * included, so click and scroll positions come from the adapter list. After one article is opened
 * and the feed is refreshed, the article at the same index must be a new object with the same id
 * that is marked read and drawn grey, while the next article stays unread.
 */
package zixun.digu.ke.main.home.feed;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.ad2.AdEntity;
import zixun.digu.ke.entity.News;
import zixun.digu.ke.main.home.NewsHost;
import zixun.digu.ke.main.home.details.news.NewDetailsActivity;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The news feed of Home's first channel: first page with ad slots, load more, and a read article greyed on refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentFragmentTest {

    /**
     * Builds the titles of backend JSON items in order, so they can be compared with the feed as
     * plain strings.
     */
    private static List<String> titles(JsonArray ja) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < ja.size(); i++) list.add(ja.get(i).getAsJsonObject().get("articleTitle").getAsString());
        return list;
    }

    /**
     * Builds the same kind of title list from the feed's News.Detail objects.
     */
    private static List<String> titles(List<News.Detail> items) {
        List<String> list = new ArrayList<>();
        for (News.Detail d : items) list.add(d.getArticleTitle());
        return list;
    }

    @Test
    public void firstPageLoadMoreAndReadMarkOnRefresh() throws Exception {
        Wallet.logIn();
        HomeContentFragment feed = NewsHost.openFeed();
        // The channel comes from the fragment's own arguments, so the backend query matches
        // whichever channel opened first.
        String channel = feed.getArguments().getString("channel_type");
        com.google.gson.JsonObject page0 = Wallet.call("ktt.KttNewsHandler.getNewsListBD", "channelType", channel, "cPage", 0);
        List<String> expected = titles(page0.getAsJsonArray("toppedDetailList"));
        expected.addAll(titles(page0.getAsJsonArray("ja")));
        assertEquals(expected, titles(NewsHost.articles(feed)));
        boolean ad = false;
        // Ad entities exist only among the adapter items, not in NewsHost.articles, so this check
        // uses the reflected list.
        for (Object o : adapterItems(feed)) ad |= o instanceof AdEntity;
        assertTrue("an ad slot in the feed", ad);

        RecyclerView list = NewsHost.list(feed);
        int before = NewsHost.articles(feed).size();
        // Each poll scrolls further to trigger load more. The result of until is not asserted
        // here; the equality below fails if page 1 never arrived.
        Wallet.until(() -> {
            list.scrollBy(0, 5000);
            return NewsHost.articles(feed).size() > before;
        }, 8000);
        expected.addAll(titles(Wallet.call("ktt.KttNewsHandler.getNewsListBD", "channelType", channel, "cPage", 1).getAsJsonArray("ja")));
        assertEquals(expected, titles(NewsHost.articles(feed)));

        list.scrollToPosition(0);
        AppHost.run(200);
        // the first article of the page proper: topped ones are not marked (only the page's list is)
        int topped = page0.getAsJsonArray("toppedDetailList").size();
        News.Detail first = NewsHost.articles(feed).get(topped);
        // The adapter position differs from the article index because ads are interleaved. For
        // example, with one ad before it, article 3 sits at position 4.
        int position = adapterItems(feed).indexOf(first);
        Intent detail = NewsHost.clickRow(list, position);
        assertEquals(NewDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Launching the detail screen is what marks the article as read before the refresh.
        AppHost.launch(detail);
        AppHost.run(1500);

        ((SmartRefreshLayout) feed.getView().findViewById(R.id.xrefreshview)).autoRefresh();
        // Waiting for a different object at the same index shows that the refresh replaced the
        // list, since the same newsId comes back.
        assertTrue(Wallet.until(() -> !NewsHost.articles(feed).isEmpty() && NewsHost.articles(feed).get(topped) != first, 5000));
        list.scrollToPosition(adapterItems(feed).indexOf(NewsHost.articles(feed).get(topped)));
        AppHost.run(300);
        News.Detail again = NewsHost.articles(feed).get(topped);
        assertEquals(first.getNewsId(), again.getNewsId());
        assertTrue(again.isRead());
        TextView title = list.findViewHolderForAdapterPosition(adapterItems(feed).indexOf(again)).itemView.findViewById(R.id.title);
        // A read row's title uses color_999999. Checking the next article as unread shows the mark
        // is not applied to every row.
        assertEquals(feed.getResources().getColor(R.color.color_999999), title.getCurrentTextColor());
        assertTrue(!NewsHost.articles(feed).get(topped + 1).isRead());
    }

    /**
     * Reads the private adapter field, whose items mix News.Detail and ad objects.
     */
    private static List<Object> adapterItems(HomeContentFragment feed) throws Exception {
        java.lang.reflect.Field f = HomeContentFragment.class.getDeclaredField("adapter");
        f.setAccessible(true);
        return ((HomeFeedAdapter) f.get(feed)).getItems();
    }
}
