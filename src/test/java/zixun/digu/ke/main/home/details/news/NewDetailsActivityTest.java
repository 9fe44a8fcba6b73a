/*
 * Exercises the article detail screen opened from the news feed, using the backend's gold balance
 * as the measure of rewards. One test reads an article to the end and checks that the reading
 * reward is paid once and shown in a dialog. The other test comments, collects and uncollects,
 * shares and starts a complaint. Private fields of NewDetailsActivity are set or read through
 * reflection to shorten the countdown and reach the adapter.
 */
package zixun.digu.ke.main.home.details.news;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.home.NewsHost;
import zixun.digu.ke.main.home.complaint.ComplaintActivity;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Reading an article from the feed: body and related list, the reading reward, comment, collect, share, complain. */
@RunWith(RobolectricTestRunner.class)
public class NewDetailsActivityTest {

    /**
     * Reads the current user's balance straight from the backend, apart from anything the screen
     * shows.
     */
    private static int gold() {
        return Wallet.call("ktt.KttUserHandler.smallChangeN").get("gold").getAsInt();
    }

    /** Expands the body (the gate a reader opens) with the 30 s reading countdown cut to one tick, then scrolls in it. */
    private static void readToTheEnd(NewDetailsActivity screen) throws Exception {
        Field countdown = NewDetailsActivity.class.getDeclaredField("countdown");
        countdown.setAccessible(true);
        // A countdown of 1 replaces the 30 s wait with a single tick, so the reward can fall due
        // within the test's looper time.
        countdown.setInt(screen, 1);
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.fl_web_full).performClick();
        // the host's WebView lays out no page; give the expanded body the height a real article has
        row.findViewById(R.id.webview).getLayoutParams().height = 4000;
        row.findViewById(R.id.webview).requestLayout();
        // Lets the countdown tick and the new layout run before the scroll.
        AppHost.run(1500);
        list.scrollBy(0, 50);
        AppHost.run(1000);
    }

    private static NewsDetailAdapter adapter(NewDetailsActivity screen) throws Exception {
        Field f = NewDetailsActivity.class.getDeclaredField("mAdapter");
        f.setAccessible(true);
        return (NewsDetailAdapter) f.get(screen);
    }

    @Test
    public void articleWithRelatedPaysTheReadingRewardOncePerArticle() throws Exception {
        Wallet.logIn();
        int before = gold();
        NewDetailsActivity screen = NewsHost.openFirstArticle();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.details_title);
        assertTrue(title.getText().length() > 0);
        int related = 0;
        // Related articles are counted by item type among the adapter's mixed rows.
        for (Object o : adapter(screen).getItems()) if (o instanceof NewsDetailData.RelatedArticle) related++;
        assertTrue("related articles listed", related > 0);

        readToTheEnd(screen);
        // The reward amount is taken as however much the balance grew, not as a fixed number.
        int paid = gold() - before;
        assertTrue("reward paid", paid > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("reward dialog", dialog);
        // The dialog must quote that same amount; for example, a rise of 10 gives 阅读奖励+10金币.
        assertEquals("阅读奖励+" + paid + "金币", ((TextView) dialog.findViewById(R.id.tv_glod)).getText().toString());

        // Opening the same first article again and reading it through must leave the balance where
        // the first read put it.
        NewDetailsActivity again = NewsHost.openFirstArticle();
        readToTheEnd(again);
        assertEquals("no second reward for the same article", paid, gold() - before);
    }

    @Test
    public void commentCollectShareAndComplain() throws Exception {
        Wallet.logIn();
        int before = gold();
        NewDetailsActivity screen = NewsHost.openFirstArticle();
        // The article's id is the first entry of the otherid_flag string array on the launching
        // intent.
        String newsId = screen.getIntent().getStringArrayExtra("otherid_flag")[0];

        EditText box = screen.findViewById(R.id.edit_comment);
        // The surrounding spaces are sent as typed, and success is judged only by the toast text.
        box.setText("  写得好  ");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(Wallet.until(() -> screen.getString(R.string.comment_success).equals(ShadowToast.getTextOfLatestToast()), 3000));

        View collect = screen.findViewById(R.id.image_collect);
        collect.performClick();
        assertTrue(Wallet.until(() -> collect.isSelected(), 3000));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = Wallet.call("ktt.KttNewsHandler.getCollectionBD", "type", 0, "cPage", 0);
        // The first entry on page 0 of the backend's collection list must be this article's id.
        assertEquals(newsId, stored.getAsJsonArray("ja").get(0).getAsJsonObject().get("newsId").getAsString());
        collect.performClick();
        assertTrue(Wallet.until(() -> !collect.isSelected(), 3000));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.image_share).performClick();
        AppHost.run(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.fp_linear_sharetoWeixin).performClick();
        // Polled because the share reward arrives through a background request; any rise over the
        // starting balance passes.
        assertTrue("share reward paid", Wallet.until(() -> gold() > before, 5000));

        screen.findViewById(R.id.image_share).performClick();
        AppHost.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.fp_linear_share_right).performClick();
        Intent complain = AppHost.waitForStarted(3000);
        assertEquals(ComplaintActivity.class.getName(), complain.getComponent().getClassName());
        // The complaint intent must carry the article id under groupid, the same id read from
        // otherid_flag.
        assertEquals(newsId, complain.getStringExtra("groupid"));
    }
}
