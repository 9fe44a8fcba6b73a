/*
 * Checks that an ad page opened through TBwebActivity.openAd pays its reading reward only once the
 * end of the page has been reached and the countdown has finished. A bare activity acts as the
 * caller, and the intent it starts is launched as the ad page. The main looper's fake clock is
 * then advanced in two steps to tell the two conditions apart.
 */
package zixun.digu.ke.main.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.task.Calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A feed ad's web page (TBwebActivity.openAd): read to the end and the countdown both done, it pays the reading reward. */
@RunWith(RobolectricTestRunner.class)
public class TBwebActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
    }

    @Test
    public void readingAnAdPageToTheEndPaysOnlyAfterTheCountdown() throws Exception {
        Wallet.logIn();
        int gold = Calls.balance().get("gold").getAsInt();
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // The id is 5_ plus the current millis, so each run passes a new value.
        TBwebActivity.openAd(feed, "http://share.zixun.local/ad", "5_" + System.currentTimeMillis(), true);
        Intent open = shadowOf(feed).getNextStartedActivity();
        TBwebActivity web = (TBwebActivity) AppHost.launch(open);

        // Robolectric's pages have no content height, so the page's end is in view when the web view's bottom is at 0.
        View page = web.findViewById(R.id.webView);
        page.layout(0, 0, 720, 0);
        // One scroll dispatch with the zero-height layout reports the page end as reached.
        ReflectionHelpers.callInstanceMethod(page.getViewTreeObserver(), "dispatchOnScrollChanged");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppHost.run(500);
        // After 10 seconds the end has been reached but the countdown is not over, so gold is
        // unchanged.
        assertEquals(gold, Calls.balance().get("gold").getAsInt());

        // 21 more seconds, 31 in all, end the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        AppHost.run(1000);

        assertEquals("阅读奖励+20金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_glod)).getText().toString());
        // The reward is 20 gold, shown in the dialog and added to the balance once.
        assertEquals(gold + 20, Calls.balance().get("gold").getAsInt());
    }
}
