/*
 * Follows the more link of the search results' video column to RelatedVideosActivity and checks it
 * against page 0 of searchVideoList. The chosen keyword makes the video column row 0, so its more
 * link can be taken from the first row; the link's intent must carry the keyword. On the related
 * screen every row title is compared in order. Clicking row 1 must start VideoDetail2Activity with
 * that video's newsId in its JSON extra.
 */
package zixun.digu.ke.main.home.search.related.video;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.home.details.video.VideoDetail2Activity;
import zixun.digu.ke.main.home.search.SearchActivity;
import zixun.digu.ke.main.home.search.SearchResultAdapter;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The related videos of a keyword, reached by the "more" link of search results' video column (shown from four
 * videos on). SearchActivity itself is started by nothing in the app, so it is opened by its own intent.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedVideosActivityTest {

    /**
     * Scrolls and runs briefly so the row is bound, then returns its item view; holders exist only
     * for laid-out positions.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void videoColumnMoreListsTheKeywordsVideosAndOpensOne() throws Exception {
        Wallet.logIn();
        String keyword = "萌宠"; // matches videos only, so the video column comes first
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.edit_txt);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.resultRecyclerView);
        // The adapter can still be unset before results arrive, so null is checked before
        // counting.
        assertTrue(Wallet.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        View more = row(list, 0).findViewById(R.id.search_column_more);
        // The link must be VISIBLE here, which confirms that the keyword has enough videos for the
        // column to offer more.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent related = AppHost.waitForStarted(2000);
        assertEquals(RelatedVideosActivity.class.getName(), related.getComponent().getClassName());
        assertEquals(keyword, related.getStringExtra("intent:search:keywords"));

        RelatedVideosActivity screen = (RelatedVideosActivity) AppHost.launch(related);
        RecyclerView videos = screen.findViewById(R.id.mRecyclerView);
        JsonArray page0 = Wallet.call("ktt.KttNewsHandler.searchVideoList", "keywords", keyword, "cPage", 0).getAsJsonArray("ja");
        SearchResultAdapter adapter = (SearchResultAdapter) videos.getAdapter();
        // An equal count means page 0 has fully loaded and no further page has been appended
        // before the titles are compared.
        assertTrue(Wallet.until(() -> adapter.getAdapterItemCount() == page0.size(), 5000)); // getAdapterItemCount(): the rows without the load-more footer
        for (int i = 0; i < page0.size(); i++) {
            assertEquals(page0.get(i).getAsJsonObject().get("videoTitle").getAsString(),
                    ((TextView) row(videos, i).findViewById(R.id.title)).getText().toString());
        }

        // Row 1 is clicked rather than row 0, which checks that the clicked position maps to its
        // own item.
        row(videos, 1).performClick();
        Intent watch = AppHost.waitForStarted(2000);
        assertEquals(VideoDetail2Activity.class.getName(), watch.getComponent().getClassName());
        assertEquals(page0.get(1).getAsJsonObject().get("newsId").getAsString(),
                JsonParser.parseString(watch.getStringExtra("intent:newDetail:json")).getAsJsonObject().get("newsId").getAsString());
    }
}
