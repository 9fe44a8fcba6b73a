/*
 * Tests the collections screen with data created through the backend first. collect takes the
 * first item of a news or video list, saves it as a collection of the given type and returns it.
 * The test collects an article as type "0" and a video as type "1", then opens
 * MeCollectionActivity from the personal tab. Each tab's fragment is found by class, and the first
 * row of each list must show the saved item's title. Clicking the article row must start the news
 * detail activity.
 */
package zixun.digu.ke.main.personal.collection;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** My collections from the personal tab: the collected article and video listed on their tabs; the article opens. */
@RunWith(RobolectricTestRunner.class)
public class MeCollectionActivityTest {

    private static JsonObject collect(String listMethod, String channel, String type) {
        // Takes element 0 of the reply's ja array, so an empty list fails here, before any UI is
        // opened.
        JsonObject item = Wallet.call(listMethod, "channelType", channel, "cPage", 0).getAsJsonArray("ja").get(0).getAsJsonObject();
        // The whole item JSON is sent as the content; the row title checked later is compared with
        // this item's articleTitle.
        Wallet.call("ktt.KttNewsHandler.setCollectionBD", "newsId", item.get("newsId").getAsString(), "type", type,
                "content", item.toString(), "source", item.get("source").getAsString());
        return item;
    }

    private static RecyclerView list(MeCollectionActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Returns the mRecyclerView of the first added fragment of the requested class; both
            // tab fragments must already be attached, or the AssertionError names the missing one.
            if (type.isInstance(f)) return f.getView().findViewById(R.id.mRecyclerView);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void collectedArticleAndVideoAreListedAndTheArticleOpens() throws Exception {
        Wallet.logIn();
        JsonObject article = collect("ktt.KttNewsHandler.getNewsListBD", "推荐", "0");
        JsonObject video = collect("ktt.KttNewsHandler.getVideoListBD", "推荐视频", "1");

        PersonalFragment personal = Wallet.openPersonalTab();
        MeCollectionActivity screen = (MeCollectionActivity) Wallet.follow(
                personal.getView().findViewById(R.id.ll_me_collection), MeCollectionActivity.class);
        // Two seconds of looper time for both collection lists to load.
        AppHost.run(2000);

        RecyclerView articles = list(screen, CollectionFragment.class);
        View row = articles.getChildAt(0);
        assertEquals(article.get("articleTitle").getAsString(), ((TextView) row.findViewById(R.id.title)).getText().toString());
        RecyclerView videos = list(screen, CollectionFragment2.class);
        assertEquals(video.get("articleTitle").getAsString(),
                ((TextView) videos.getChildAt(0).findViewById(R.id.video_title)).getText().toString());

        row.performClick();
        Intent detail = AppHost.waitForStarted(2000);
        assertNotNull(detail);
        assertEquals("zixun.digu.ke.main.home.details.news.NewDetailsActivity", detail.getComponent().getClassName());
    }
}
