/*
 * Checks the video tab against backend calls. The channel tabs must match getChannelBD's mychannel
 * list in count and order, and the same number of selected channel rows must be stored in the
 * device database. The shown page's first video must be the first of page 0, and scrolling to the
 * end must append page 1 exactly. Clicking the top row must open VideoDetail2Activity with the
 * first video's newsId.
 */
package zixun.digu.ke.main.home.video;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.db.DbRepos;
import zixun.digu.ke.main.home.NewsHost;
import zixun.digu.ke.main.home.details.video.VideoDetail2Activity;
import zixun.digu.ke.main.home.video2.VideoContentFragment;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The video tab: channel tabs from the backend (kept on the device), the first channel's videos, load more, a row opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    /**
     * Returns the articleTitle of each JSON item, in order.
     */
    private static List<String> titles(JsonArray ja) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < ja.size(); i++) list.add(ja.get(i).getAsJsonObject().get("articleTitle").getAsString());
        return list;
    }

    /**
     * Only attached rows that have a video_title view are read, so the result covers what is laid
     * out now, not the whole adapter.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.video_title);
            if (t != null) titles.add(t.getText().toString());
        }
        return titles;
    }

    @Test
    public void channelTabsVideosLoadMoreAndOpenADetail() throws Exception {
        Wallet.logIn();
        Fragment tab = NewsHost.openTab(R.id.home_tab_video, 1);
        JsonArray mine = Wallet.call("ktt.KttNewsHandler.getChannelBD", "type", 1).getAsJsonArray("mychannel");
        TabLayout tabs = tab.getView().findViewById(R.id.tablayout);
        // The tabs are built only after the channel call returns, so their count is polled before
        // each tab's custom view is read.
        assertTrue(Wallet.until(() -> tabs.getTabCount() == mine.size(), 5000));
        for (int i = 0; i < mine.size(); i++) {
            assertEquals(mine.get(i).getAsJsonObject().get("remark").getAsString(),
                    ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_item_text)).getText().toString());
        }
        // The number of stored channels with IsSelect true must equal the tab count, which shows
        // the tabs were stored on the device.
        assertEquals(mine.size(), DbRepos.getVideoChannelRepo(AppHost.app()).queryBuilder().where(
                zixun.digu.ke.db.gen.VideoChannelEntityDao.Properties.IsSelect.eq(true)).list().size());

        VideoContentFragment feed = (VideoContentFragment) NewsHost.shownPage(tab);
        RecyclerView list = NewsHost.list(feed);
        String channel = feed.getArguments().getString("channel_type");
        JsonObject page0 = Wallet.call("ktt.KttNewsHandler.getVideoListBD", "channelType", channel, "cPage", 0);
        List<String> first = titles(page0.getAsJsonArray("ja"));
        assertTrue(Wallet.until(() -> !shown(list).isEmpty(), 5000));
        // Only the first title is compared, because only a screenful of rows is attached.
        assertEquals(first.get(0), shown(list).get(0));

        // scrolled to the end, the next page is loaded and its rows are listed after the first page's
        List<String> second = titles(Wallet.call("ktt.KttNewsHandler.getVideoListBD", "channelType", channel, "cPage", 1).getAsJsonArray("ja"));
        // Each poll scrolls further down; the count passes page 0's size once load more completes.
        assertTrue(Wallet.until(() -> {
            list.scrollBy(0, 5000);
            return list.getAdapter().getItemCount() > first.size();
        }, 8000));
        // The exact sum shows that no extra items were added, for example 10 + 10 must give
        // exactly 20.
        assertEquals(first.size() + second.size(), list.getAdapter().getItemCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.run(300);
        // After scrolling to the last item, the attached rows must include every title of page 1.
        assertTrue(shown(list).containsAll(second));

        list.scrollToPosition(0);
        AppHost.run(300);
        // After the scroll back to the top, child 0 is the first video of page 0.
        list.getChildAt(0).performClick();
        Intent detail = AppHost.waitForStarted(3000);
        assertEquals(VideoDetail2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(page0.getAsJsonArray("ja").get(0).getAsJsonObject().get("newsId").getAsString(),
                com.google.gson.JsonParser.parseString(detail.getStringExtra("intent:newDetail:json")).getAsJsonObject().get("newsId").getAsString());
    }
}
