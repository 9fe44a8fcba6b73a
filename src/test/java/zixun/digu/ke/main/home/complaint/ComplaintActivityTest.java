/*
 * Reaches ComplaintActivity the way a reader does, from an article's share sheet, and walks
 * through its two steps. The reason list is compared with the backend's complaint config. A blank
 * text must start nothing, and a real text must open ComplaintSuccessActivity.
 */
package zixun.digu.ke.main.home.complaint;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.home.NewsHost;
import zixun.digu.ke.main.home.details.news.NewDetailsActivity;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Complaining about an article from its share sheet: a reason, then the text, then the success page. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    @Test
    public void reasonAndTextAreSentAndTheSuccessPageOpens() throws Exception {
        Wallet.logIn();
        NewDetailsActivity article = NewsHost.openFirstArticle();
        article.findViewById(R.id.image_share).performClick();
        AppHost.run(300);
        // The complaint entry lives in the latest dialog, which is the share sheet just opened.
        ComplaintActivity screen = (ComplaintActivity) Wallet.follow(
                ShadowDialog.getLatestDialog().findViewById(R.id.fp_linear_share_right), ComplaintActivity.class);

        JsonArray reasons = Wallet.call("news.NewsHandler.getComplaintsConfig").getAsJsonArray("ja");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits until the list has one row per configured reason and at least one row is laid out.
        assertTrue(Wallet.until(() -> list.getAdapter().getItemCount() == reasons.size() && list.getChildCount() > 0, 5000));
        assertEquals(reasons.get(0).getAsJsonObject().get("tag").getAsString(),
                ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        list.getChildAt(0).performClick();
        // A chosen reason followed by next moves the screen to its text step.
        screen.findViewById(R.id.tv_next).performClick();
        EditText text = screen.findViewById(R.id.edit_complaint);
        // Text made only of spaces counts as blank, so submitting it must start no activity.
        text.setText("   ");
        screen.findViewById(R.id.tv_next_).performClick();
        AppHost.run(500);
        // nextStarted takes the intent off the queue, so the later wait sees only what the second
        // submit starts.
        assertNull("blank text is not sent", AppHost.nextStarted());

        text.setText("标题党");
        screen.findViewById(R.id.tv_next_).performClick();
        Intent done = AppHost.waitForStarted(3000);
        assertEquals(ComplaintSuccessActivity.class.getName(), done.getComponent().getClassName());
    }
}
