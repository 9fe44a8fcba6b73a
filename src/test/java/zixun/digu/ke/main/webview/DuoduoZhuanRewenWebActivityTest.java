/*
 * Tests the hot-article reading task. An article is opened by handing its link to the web view
 * client's shouldOverrideUrlLoading, and it is counted as read only after scroll events and a long
 * idle. The count survives a destroyed and rebuilt activity. readArticle bundles the open, two
 * scroll dispatches and a 13-second idle of the main looper. One open that is never scrolled shows
 * that opening alone counts nothing. The third counted read shows a reward dialog and adds 30
 * gold; a fourth read pays nothing.
 */
package zixun.digu.ke.main.webview;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.duoduozhuan.DuoduoZhuanActivity;
import zixun.digu.ke.main.task.Calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Duoduo zhuan's hot-article task: articles read count across visits (kept in prefs), one not read counts nothing, and the last one pays. */
@RunWith(RobolectricTestRunner.class)
public class DuoduoZhuanRewenWebActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
    }

    /** Opens an article link in the page, scrolls it twice and stays until the read timer ends. */
    private static void readArticle(DuoduoZhuanRewenWebActivity page, int n) {
        WebView web = page.findViewById(R.id.webView);
        // Handing the link to the page's client acts as a click; n varies, so each call opens a
        // different article.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://share.zixun.local/ddk/hot/" + n);
        // Two scroll-change dispatches through the view tree observer stand in for the user
        // scrolling the article.
        for (int i = 0; i < 2; i++) ReflectionHelpers.callInstanceMethod(web.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Advances the main looper 13 seconds of fake time so the read timer can run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
    }

    @Test
    public void readsCountAcrossVisitsAndTheLastArticlePaysOnce() throws Exception {
        Calls.newUser();
        DuoduoZhuanActivity duoduo = (DuoduoZhuanActivity) AppHost.launch(new Intent(AppHost.app(), DuoduoZhuanActivity.class));
        // Lets the duoduo screen settle, then drains every pending started intent, so the wait
        // below sees only the article screen's start.
        AppHost.run(1000);
        while (AppHost.nextStarted() != null) ;
        duoduo.findViewById(R.id.button_kanrewen).performClick();
        Intent open = AppHost.waitForStarted(2000);
        assertEquals(DuoduoZhuanRewenWebActivity.class.getName(), open.getComponent().getClassName());
        // Gold is read before any article is opened.
        int gold = Calls.balance().get("gold").getAsInt();

        // Built from the captured intent, so this instance can be paused, stopped and destroyed by
        // hand.
        ActivityController<DuoduoZhuanRewenWebActivity> first = Robolectric.buildActivity(DuoduoZhuanRewenWebActivity.class, open).setup();
        assertEquals("看完3篇可得30金币", ((TextView) first.get().findViewById(R.id.togold)).getText().toString());
        WebView web = first.get().findViewById(R.id.webView);
        // Opened and idled without any scroll, so article 0 must not count.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://share.zixun.local/ddk/hot/0"); // not scrolled: not read
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        readArticle(first.get(), 1);
        // Only article 1 counted: one read, two left.
        assertEquals("已看完1篇,还剩2篇，加油哦", ((TextView) first.get().findViewById(R.id.togold)).getText().toString());
        first.pause().stop().destroy();

        // A new instance from the same intent must show the count kept from the first visit.
        DuoduoZhuanRewenWebActivity again = Robolectric.buildActivity(DuoduoZhuanRewenWebActivity.class, open).setup().get();
        assertEquals("已看完1篇,还剩2篇，加油哦", ((TextView) again.findViewById(R.id.togold)).getText().toString());
        readArticle(again, 2);
        // Articles 2 and 3 bring the count to three and meet the target.
        readArticle(again, 3);
        AppHost.run(1000);

        assertEquals("阅读奖励+30金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_glod)).getText().toString());
        assertEquals(gold + 30, Calls.balance().get("gold").getAsInt());
        // A fourth read after the reward leaves gold unchanged.
        readArticle(again, 4);
        AppHost.run(500);
        assertEquals(gold + 30, Calls.balance().get("gold").getAsInt());
    }
}
