/*
 * Shared helpers that bring Home to a given state for the news and detail tests. openTab launches
 * HomeActivity and selects a bottom tab, and shownPage finds a tab's visible child page. openFeed
 * combines the two and waits for articles. openFirstArticle then finds that article's row, clicks
 * it and launches the detail screen it starts. Each step polls with Wallet.until, and rows are
 * read from the feed adapter through reflection.
 */
package zixun.digu.ke.main.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.entity.News;
import zixun.digu.ke.main.HomeActivity;
import zixun.digu.ke.main.home.feed.HomeContentFragment;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertTrue;

/** The news and video tests' common steps: Home opened on a tab, the shown feed page and its rows. */
public final class NewsHost {
    private NewsHost() {
    }

    /** Home, switched to the given bottom tab; returns the tab's fragment once its view is made. */
    public static Fragment openTab(int tabId, int index) throws Exception {
        HomeActivity home = (HomeActivity) AppHost.launch(new Intent(AppHost.app(), HomeActivity.class));
        ((RadioGroup) home.findViewById(R.id.home_tabs)).check(tabId);
        // A one-element array lets the polling lambda hand back the fragment it found.
        Fragment[] tab = {null};
        // The tag is home_tab_ plus index, so index must match the tab's position, for example 0
        // for the news tab. The wait's result is not checked, so after 5 s the last lookup is
        // returned, possibly null.
        Wallet.until(() -> (tab[0] = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + index)) != null
                && tab[0].getView() != null, 5000);
        return tab[0];
    }

    /** The page the pager shows in the given tab fragment, once it is there. */
    public static Fragment shownPage(Fragment tab) {
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        assertTrue("no pages", Wallet.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, 8000));
        Fragment[] page = {null};
        Wallet.until(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // When several pages qualify, the last one in the manager's list wins.
                if (f.getUserVisibleHint() && f.getView() != null) page[0] = f;
            }
            return page[0] != null;
        }, 5000);
        return page[0];
    }

    /** The news tab's shown feed page, once its first page of rows is listed. */
    public static HomeContentFragment openFeed() throws Exception {
        HomeContentFragment feed = (HomeContentFragment) shownPage(openTab(R.id.home_tab_news, 0));
        // Rows are filled in asynchronously, so this waits up to 8 s for the first article.
        assertTrue("feed empty", Wallet.until(() -> !articles(feed).isEmpty(), 8000));
        return feed;
    }

    /** The feed's article rows (ads left out), in order. */
    public static List<News.Detail> articles(HomeContentFragment feed) {
        List<News.Detail> list = new ArrayList<>();
        try {
            // The adapter field is private to HomeContentFragment and is read by name, so a
            // renamed field surfaces as an AssertionError.
            Field f = HomeContentFragment.class.getDeclaredField("adapter");
            f.setAccessible(true);
            zixun.digu.ke.main.home.feed.HomeFeedAdapter adapter = (zixun.digu.ke.main.home.feed.HomeFeedAdapter) f.get(feed);
            if (adapter != null) {
                // Items that are not News.Detail, such as ads, are skipped, and the articles keep
                // their adapter order.
                for (Object o : adapter.getItems()) if (o instanceof News.Detail) list.add((News.Detail) o);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return list;
    }

    /** The feed's list view. */
    public static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.mRecyclerView);
    }

    /** Clicks the list's row at the adapter position (scrolled into view) and returns the intent it started. */
    public static Intent clickRow(RecyclerView list, int position) {
        // Scrolling first gets the row laid out, so findViewHolderForAdapterPosition can return
        // its holder.
        list.scrollToPosition(position);
        AppHost.run(200);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        holder.itemView.performClick();
        // Waits up to 3 s for the click to start an activity, and returns null if none starts.
        return AppHost.waitForStarted(3000);
    }

    /** Opens the first article of Home's news feed the way a tap on its row does; returns the detail screen. */
    public static zixun.digu.ke.main.home.details.news.NewDetailsActivity openFirstArticle() throws Exception {
        HomeContentFragment feed = openFeed();
        RecyclerView list = list(feed);
        News.Detail first = articles(feed).get(0);
        // Adapter positions include ad rows, so the first article's position is found by matching
        // its title against each bound row's title view.
        int position = -1;
        // Stops at the first match; position stays -1 when no row's title matches.
        for (int i = 0; i < list.getAdapter().getItemCount() && position < 0; i++) {
            list.scrollToPosition(i);
            AppHost.run(50);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            android.widget.TextView t = h == null ? null : h.itemView.findViewById(R.id.title);
            if (t != null && first.getArticleTitle().equals(t.getText().toString())) position = i;
        }
        Intent intent = clickRow(list, position);
        org.junit.Assert.assertEquals(zixun.digu.ke.main.home.details.news.NewDetailsActivity.class.getName(),
                intent.getComponent().getClassName());
        zixun.digu.ke.main.home.details.news.NewDetailsActivity screen =
                (zixun.digu.ke.main.home.details.news.NewDetailsActivity) AppHost.launch(intent);
        android.view.View loading = screen.findViewById(R.id.loading_layout_details);
        // The detail screen counts as loaded once its loading layout is gone.
        assertTrue("detail not loaded", Wallet.until(() -> loading.getVisibility() == android.view.View.GONE, 5000));
        return screen;
    }
}
