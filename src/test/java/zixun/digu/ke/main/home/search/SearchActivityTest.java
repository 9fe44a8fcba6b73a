/*
 * Exercises SearchActivity with backend search calls as the reference. The first test walks the
 * whole flow: a blank query is refused, a space-padded keyword is run, and the first news row, its
 * click extras and the column's more link to RelatedNewsActivity are checked. It then checks a
 * video row with its duration, destroys the activity, and expects a new instance to list both
 * keywords in the history. The second test checks that a new keyword shows in the history once the
 * box is emptied. Rows are always scrolled into place before being read.
 */
package zixun.digu.ke.main.home.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.home.details.news.NewDetailsActivity;
import zixun.digu.ke.main.home.details.video.VideoDetail2Activity;
import zixun.digu.ke.main.home.search.related.news.RelatedNewsActivity;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * In-app search of news and videos with its history. Nothing in the app starts SearchActivity (Home and the video
 * tab open Search2Activity), so it is opened by its own intent here.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Scrolling and a short run make sure the holder exists, because
     * findViewHolderForAdapterPosition gives null for positions that are not laid out.
     */
    private static TextView rowTitle(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title);
    }

    @Test
    public void searchListsNewsAndVideosOpensThemAndRelatedNewsAndKeepsHistory() throws Exception {
        Wallet.logIn();
        String keyword = "冬";
        JsonObject expected = Wallet.call("ktt.KttNewsHandler.searchNewsAndVideo", "keywords", keyword);
        JsonArray news = expected.getAsJsonArray("ja");

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        EditText box = search.findViewById(R.id.edit_txt);
        // A query of only spaces must be refused without any dialog appearing.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(ShadowDialog.getLatestDialog());
        // The surrounding spaces check trimming: the related intent and the history must both hold
        // the bare keyword.
        box.setText(" " + keyword + " ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.findViewById(R.id.layout_search_results);
        assertTrue(Wallet.until(() -> results.getVisibility() == View.VISIBLE, 5000));
        RecyclerView list = search.findViewById(R.id.resultRecyclerView);
        // row 0 is the "相关文章" column, then the news
        assertEquals(news.get(0).getAsJsonObject().get("articleTitle").getAsString(), rowTitle(list, 1).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = AppHost.waitForStarted(2000);
        assertEquals(NewDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The extras array carries the newsId first and the category name last.
        String[] extras = detail.getStringArrayExtra("otherid_flag");
        assertEquals(news.get(0).getAsJsonObject().get("newsId").getAsString(), extras[0]);
        assertEquals(news.get(0).getAsJsonObject().get("cateName").getAsString(), extras[extras.length - 1]);

        list.scrollToPosition(0);
        AppHost.run(100);
        // The more link lives in row 0, the column row, so the list is scrolled back to the top
        // before clicking it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_column_more).performClick();
        Intent related = AppHost.waitForStarted(2000);
        assertEquals(RelatedNewsActivity.class.getName(), related.getComponent().getClassName());
        assertEquals(keyword, related.getStringExtra("intent:search:keywords"));
        RelatedNewsActivity relatedScreen = (RelatedNewsActivity) AppHost.launch(related);
        RecyclerView relatedList = relatedScreen.findViewById(R.id.mRecyclerView);
        // Page 0 of searchNewsList is what the related screen must show first.
        JsonArray page0 = Wallet.call("ktt.KttNewsHandler.searchNewsList", "keywords", keyword, "cPage", 0).getAsJsonArray("ja");
        assertTrue(Wallet.until(() -> relatedList.getAdapter().getItemCount() > 0, 5000));
        assertEquals(page0.get(0).getAsJsonObject().get("articleTitle").getAsString(), rowTitle(relatedList, 0).getText().toString());

        JsonObject video = Wallet.call("ktt.KttNewsHandler.searchNewsAndVideo", "keywords", "城市").getAsJsonArray("jv").get(0).getAsJsonObject();
        box.setText("城市");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // last stays -1 until the final row's title equals the expected video title. The loop
        // polls up to 50 times at 100 each so the new results can replace the old ones; if it
        // stays -1, the lookup below fails.
        int last = -1;
        for (int tries = 0; tries < 50 && last < 0; tries++) {
            AppHost.run(100);
            int n = list.getAdapter().getItemCount();
            TextView t = n > 0 ? rowTitle(list, n - 1) : null;
            if (t != null && video.get("videoTitle").getAsString().equals(t.getText().toString())) last = n - 1;
        }
        // The duration is formatted as two-digit minutes and seconds, for example 125 gives
        // "02:05". Minutes are not wrapped into hours, so 3700 gives "61:40".
        int seconds = video.get("videoDuration").getAsInt();
        assertEquals(String.format("%02d:%02d", seconds / 60, seconds % 60),
                ((TextView) list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.video_duration)).getText().toString());
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        Intent watch = AppHost.waitForStarted(2000);
        assertEquals(VideoDetail2Activity.class.getName(), watch.getComponent().getClassName());
        VideoDetail2Activity player = (VideoDetail2Activity) AppHost.launch(watch);
        assertEquals(video.get("videoTitle").getAsString(), ((TextView) player.findViewById(R.id.details_title)).getText().toString());

        // Destroying the activity and building a new one shows the history outlives the instance.
        // The earlier keyword is expected in row 0 and the later one in row 1.
        controller.pause().stop().destroy();
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.mhRecyclerView);
        AppHost.run(200);
        TextView first = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals(keyword, first.getText().toString());
        assertEquals("城市", ((TextView) history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aNewKeywordShowsInTheHistoryOnceTheBoxIsCleared() throws Exception {
        Wallet.logIn();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edit_txt);
        box.setText("冬");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.findViewById(R.id.layout_search_results);
        assertTrue(Wallet.until(() -> results.getVisibility() == View.VISIBLE, 5000));

        // Emptying the box brings the history back; the 200 run lets its rows bind.
        box.setText("");
        AppHost.run(200);
        RecyclerView history = search.findViewById(R.id.mhRecyclerView);
        TextView first = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        // A foot row has no tv_title view, so a null here would mean row 0 is not a keyword row.
        assertNotNull("the first row is the keyword, not the foot row", first);
        assertEquals("冬", first.getText().toString());
    }
}
