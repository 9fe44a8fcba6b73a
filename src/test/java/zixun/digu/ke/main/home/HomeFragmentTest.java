/*
 * Checks the news tab's channel strip against the backend. The channels reported by getChannelBD
 * must appear as tabs in the same order and also be saved in the local channel repository. The
 * test then plays the channel editor's part by sending EventBus events directly. It checks the
 * pager position and tab order that follow, and finally that the reordered list reaches the
 * backend.
 */
package zixun.digu.ke.main.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.quadario.common.ThreePkg.event.EventBusEvent;
import com.quadario.common.ThreePkg.event.EventMassage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.ad2.CategoryEntity;
import zixun.digu.ke.db.DbRepos;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The news tab's channel tabs: the user's channels from the backend, kept on the device; a channel switch (event 1)
 * moves the pager, a new order (event 7) rebuilds the tabs, and the kept channels are uploaded. Nothing in the tree
 * sends events 1 or 7 (the channel editor is absent), so they are sent here as that editor would.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Reduces a channel array to its remark names, in array order, for comparison with tab labels
     * and stored entities.
     */
    private static List<String> remarks(JsonArray channels) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) list.add(channels.get(i).getAsJsonObject().get("remark").getAsString());
        return list;
    }

    @Test
    public void channelTabsAreShownKeptAndUploadedOnASwitch() throws Exception {
        Wallet.logIn();
        // The backend's channel list is read first and serves as the expected order throughout.
        JsonArray mine = Wallet.call("ktt.KttNewsHandler.getChannelBD", "type", 0).getAsJsonArray("mychannel");
        HomeFragment home = (HomeFragment) NewsHost.openTab(R.id.home_tab_news, 0);
        TabLayout tabs = home.getView().findViewById(R.id.tabLayout);
        // Tabs are built from an asynchronous load, so the count is polled for up to 5 s.
        assertTrue(Wallet.until(() -> tabs.getTabCount() == mine.size(), 5000));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_item_text)).getText().toString());
        }
        assertEquals(remarks(mine), shown);
        List<String> kept = new ArrayList<>();
        for (CategoryEntity c : DbRepos.getChannelRepo(AppHost.app()).getChannels(true)) kept.add(c.getRemark());
        assertEquals(remarks(mine), kept);

        // Event 1 carries a tab index; a value of 2 must move the pager to its third page and
        // select the third tab.
        EventMassage.sendEvent(new EventBusEvent<Object>(1, 2));
        AppHost.run(1000);
        assertEquals(2, ((ViewPager) home.getView().findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(tabs.getTabAt(2).isSelected());

        // the channel editor's part: the new order kept on the device, then event 7 with it
        List<CategoryEntity> reordered = new ArrayList<>(DbRepos.getChannelRepo(AppHost.app()).getChannels(true));
        java.util.Collections.reverse(reordered);
        // Sort ids are rewritten 0 to n-1 in the reversed order before saving, so the saved order
        // matches the list.
        for (int i = 0; i < reordered.size(); i++) reordered.get(i).setSortId(i);
        DbRepos.getChannelRepo(AppHost.app()).saveChannels(reordered);
        java.util.Map<String, Object> edit = new java.util.HashMap<>();
        // Index 1 is the page the pager must show after the tabs are rebuilt.
        edit.put("index", 1);
        edit.put("data", reordered);
        EventMassage.sendEvent(new EventBusEvent<Object>(7, edit));
        AppHost.run(1000);
        List<String> reversed = remarks(mine);
        java.util.Collections.reverse(reversed);
        // Only the first tab is checked: after the reversal it holds what was the last channel.
        assertEquals(reversed.get(0), ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_item_text)).getText().toString());
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.viewPager)).getCurrentItem());
        // The upload happens in the background, so the backend's list is polled until it equals
        // the reversed remarks.
        assertTrue(Wallet.until(() -> reversed.equals(remarks(Wallet.call("ktt.KttNewsHandler.getChannelBD", "type", 0)
                .getAsJsonArray("mychannel"))), 3000));
    }
}
