/*
 * Checks the read-earnings screen against backend data fetched through Wallet. openFromArticle
 * opens the first article with NewsHost and follows its earnings button, so both tests reach the
 * screen the same way. The logged-in test claims a reading reward for the first recommended
 * article first, then expects the screen's total to show that same gold amount and at least one
 * filled row. The logged-out test stores a fresh guest id and expects no list, only a login link
 * that starts Login2Activity.
 */
package zixun.digu.ke.main.home.details.readEarnings;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quadario.common.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.home.NewsHost;
import zixun.digu.ke.main.home.details.news.NewDetailsActivity;
import zixun.digu.ke.main.login2.Login2Activity;
import zixun.digu.ke.main.personal.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The read-earnings list from an article's earnings button: today's reading gold and its rows; logged out, the login prompt. */
@RunWith(RobolectricTestRunner.class)
public class ReadEarningsActivityTest {

    /**
     * The cast holds because Wallet.follow is given ReadEarningsActivity.class as the screen to
     * expect.
     */
    private static ReadEarningsActivity openFromArticle() throws Exception {
        NewDetailsActivity article = NewsHost.openFirstArticle();
        return (ReadEarningsActivity) Wallet.follow(article.findViewById(R.id.details_earnings_click), ReadEarningsActivity.class);
    }

    @Test
    public void loggedInListsTheReadingRewards() throws Exception {
        Wallet.logIn();
        // Takes the newsId of the first item in page 0 of the channel named in the call, so the
        // reward below is for a real article.
        String newsId = Wallet.call("ktt.KttNewsHandler.getNewsListBD", "channelType", "推荐", "cPage", 0)
                .getAsJsonArray("ja").get(0).getAsJsonObject().get("newsId").getAsString();
        // The readreward value returned here is the amount the screen must show later, which ties
        // the check to the backend rather than to a fixed number.
        int gold = Wallet.call("ktt.KttNewsHandler.readRewardNew", "newsId", newsId, "hasvideo", 0).get("readreward").getAsInt();

        ReadEarningsActivity screen = openFromArticle();
        TextView total = screen.findViewById(R.id.read_earnings_money);
        // The label is the number followed by the gold suffix, for example 10 gives "10金币".
        // Polling allows for the screen loading its data after it starts.
        assertTrue(Wallet.until(() -> (gold + "金币").equals(total.getText().toString()), 5000));
        RecyclerView list = screen.findViewById(R.id.read_earnings_recycler);
        TextView name = null;
        // Only attached children are scanned, and the loop stops at the first child that has an
        // item_read_info view, so rows of other types without that view are skipped.
        for (int i = 0; i < list.getChildCount() && name == null; i++) name = list.getChildAt(i).findViewById(R.id.item_read_info);
        assertTrue(name != null && name.getText().length() > 0);
    }

    @Test
    public void loggedOutShowsTheLoginPrompt() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
        // Appending nanoTime gives a different id on every run. Backend and permissions are set up
        // first, before the screen is opened.
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", "guest-" + System.nanoTime());
        ReadEarningsActivity screen = openFromArticle();
        // With no login the recycler is not in the layout at all, so findViewById gives null.
        assertEquals(null, screen.findViewById(R.id.read_earnings_recycler));
        screen.findViewById(R.id.tv_txt_login).performClick();
        Intent login = AppHost.waitForStarted(2000);
        assertEquals(Login2Activity.class.getName(), login.getComponent().getClassName());
    }
}
