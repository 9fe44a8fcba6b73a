/*
 * Drives the withdrawal show-off flow end to end against the backend. Two users each withdraw 1
 * yuan through userWhoWithdrew, and one of them posts a show-off directly through the API. The
 * other then opens the list, follows the title button to the issue screen, attaches a generated
 * PNG and posts. titles reads the rendered rows after forcing a layout. API calls act as the user
 * whose id is stored under userid_newtop, so the test switches that preference between calls, and
 * the order of those switches decides who posts.
 */
package zixun.digu.ke.main.personal.withBask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quadario.common.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.personal.withBask.baskIssue.BaskIssueActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Show-offs of withdrawals: the list, and a new one posted with a photo after a withdrawal passed review. */
// The picked photo is shown with ImageView.setImageURI, which only the native graphics decode.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WithdrawBaskActivityTest {

    /** A logged-in user who has withdrawn 1 yuan (three reads first, as the backend asks); returns its id. */
    private static String userWhoWithdrew() throws Exception {
        // Wallet.logIn returns the login reply; its userid field is the helper's result, and the
        // reads and the exchange below are made after that login.
        String id = Wallet.logIn().get("userid").getAsString();
        // Each read uses its own news id (b0, b1, b2) to satisfy the three reads the withdrawal
        // needs.
        for (int i = 0; i < 3; i++) Wallet.call("ktt.KttNewsHandler.readRewardNew", "newsId", "b" + i);
        // The amount is the string "1", which the issue screen later turns into its prefilled
        // 1-yuan title.
        Wallet.call("ktt.KttExchangeHandler.exchangeMoneyN", "type", 1, "money", "1", "account", "u@alipay.test", "realname", "张三");
        return id;
    }

    /** The titles the list shows, in order (position 0 is the banner). */
    private static List<String> titles(Activity list) {
        // The row count is not known in advance, so the recycler is given a tall 720x4000 layout
        // to create enough child rows to read; without a layout it has no children to read.
        RecyclerView recycler = list.findViewById(R.id.mRecyclerView);
        Wallet.lay(recycler, 720, 4000);
        List<String> titles = new ArrayList<>();
        // Starts at child 1 to skip the banner; children without an adapter_bask_info view are
        // skipped, so index 0 of the result is the first show-off title.
        for (int i = 1; i < recycler.getChildCount(); i++) {
            TextView info = recycler.getChildAt(i).findViewById(R.id.adapter_bask_info);
            if (info != null) titles.add(info.getText().toString());
        }
        return titles;
    }

    @Test
    public void aUserWhoseWithdrawalPassedPostsAShowOffWithAPhotoAndItIsListed() throws Exception {
        // The first user only supplies an older show-off; the second is the one who posts through
        // the screens.
        String other = userWhoWithdrew();
        String me = userWhoWithdrew();
        // Polls getSunOrders for status 1, with a 10000 limit, before any post is made.
        assertTrue(Wallet.until(() -> Wallet.call("news.ExchangeHandler.getSunOrders", "cPage", 0).get("status").getAsInt() == 1, 10000));
        // The other user's id is stored so the direct post below is made as that user; me is
        // restored right after, so the screens launched later act as me.
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", other);
        // image_url is a JSON array string holding one URL, the same shape the test later expects
        // for the screen-posted image.
        Wallet.call("news.ExchangeHandler.sunOrders", "title", "到账了，好评", "image_url", "[\"http://cdn.zixun.local/x.png\"]");
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", me);

        Activity list = AppHost.launch(new Intent(AppHost.app(), WithdrawBaskActivity.class));
        // The list counts as loaded once the refresh view turns visible; only then are the rows
        // read.
        assertTrue(Wallet.until(() -> list.findViewById(R.id.xrefreshview).getVisibility() == View.VISIBLE, 5000));
        // The direct post is the newest show-off, so it is title 0.
        assertEquals("到账了，好评", titles(list).get(0));

        list.findViewById(R.id.titleorimge_right).performClick();
        // The started intent is captured rather than followed automatically, so its target and
        // extras can be checked before it is launched by hand.
        Intent toIssue = AppHost.waitForStarted(2000);
        assertEquals(BaskIssueActivity.class.getName(), toIssue.getComponent().getClassName());
        // The issue screen receives a title built from the 1-yuan amount withdrawn earlier.
        assertEquals("我在资讯成功提现了1元", toIssue.getStringExtra("title"));
        BaskIssueActivity issue = (BaskIssueActivity) AppHost.launch(toIssue);
        ((EditText) issue.findViewById(R.id.issue_text)).setText("第一次提现就到账了");
        // An 8x8 ARGB PNG written into the issue screen's cache dir stands in for the picked
        // photo; try-with-resources closes the stream, so the file is complete before its Uri is
        // handed over.
        File picture = new File(issue.getCacheDir(), "income.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((LinearLayout) issue.findViewById(R.id.issue_image)).getChildAt(0).findViewById(R.id.issue_sub_text).performClick();
        // Clicking the first image slot's sub text starts a pick for a result; the shadow records
        // it instead of opening a gallery.
        ShadowActivity.IntentForResult pick = shadowOf(issue).getNextStartedActivityForResult();
        assertNotNull(pick);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Feeds RESULT_OK with the PNG's file Uri back to the issue screen, as if the user had
        // picked it.
        shadowOf(issue).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After one photo is added, the image row holds two children.
        assertEquals(2, ((LinearLayout) issue.findViewById(R.id.issue_image)).getChildCount());

        issue.findViewById(R.id.titleorimge_right).performClick();
        // The latest toast is the failure message if the screen does not finish within the 10000
        // limit.
        assertTrue(ShadowToast.getTextOfLatestToast(), Wallet.until(issue::isFinishing, 10000));
        // Posting ends with a toast saying the show-off is published and awaiting review.
        assertEquals("晒单已发布，等待审核", ShadowToast.getTextOfLatestToast());
        // Entry 0 of page 0 is taken as the post just made.
        JsonObject posted = Wallet.call("news.ExchangeHandler.getSunOrders", "cPage", 0).getAsJsonArray("ja").get(0).getAsJsonObject();
        assertEquals("第一次提现就到账了", posted.get("title").getAsString());
        // The uploaded image must come back as a one-element JSON array under the img path of me,
        // with a numeric .png name, so the upload path carries the posting user's id.
        assertTrue(posted.get("image_url").getAsString(), posted.get("image_url").getAsString().matches("\\[\"http://cdn.zixun.local/img/" + me + "/\\d+\\.png\"]"));

        Activity again = AppHost.launch(new Intent(AppHost.app(), WithdrawBaskActivity.class));
        assertTrue(Wallet.until(() -> again.findViewById(R.id.xrefreshview).getVisibility() == View.VISIBLE, 5000));
        // A fresh list shows the newest first: the screen post at 0 and the earlier direct post at
        // 1.
        assertEquals("第一次提现就到账了", titles(again).get(0));
        assertEquals("到账了，好评", titles(again).get(1));
    }
}
