package zixun.digu.ke.main.personal.duoduozhuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import zixun.digu.ke.main.HomeActivity;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.task.Calls;
import zixun.digu.ke.main.webview.DuoduoZhuanGunaggaoWebActivity;
import zixun.digu.ke.main.webview.DuoduoZhuanRewenWebActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Duoduo zhuan from the task hall: its tasks, the stay-N-seconds and the read-N-articles web tasks paying through ddkCallback. */
@RunWith(RobolectricTestRunner.class)
public class DuoduoZhuanActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
    }

    private static ActivityController<DuoduoZhuanActivity> openFromTheTaskHall() throws Exception {
        Calls.newUser();
        HomeActivity home = (HomeActivity) AppHost.launch(new Intent(AppHost.app(), HomeActivity.class));
        home.findViewById(R.id.home_tab_task).performClick();
        AppHost.run(300);
        while (AppHost.nextStarted() != null) ;
        home.findViewById(R.id.duoduozhuan_welfare).performClick();
        Intent next = AppHost.waitForStarted(2000);
        assertEquals(DuoduoZhuanActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DuoduoZhuanActivity.class, next).setup();
    }

    @Test
    public void stayingOnTheAdPagePaysOnceAndCountsOnTheTaskPage() throws Exception {
        ActivityController<DuoduoZhuanActivity> duoduo = openFromTheTaskHall();
        TextView progress = duoduo.get().findViewById(R.id.progressText_kanguanggao);
        Wallet.until(() -> "奖励0/5".equals(progress.getText().toString()), 5000);
        assertEquals("奖励0/5", progress.getText().toString());
        int gold = Calls.balance().get("gold").getAsInt();

        duoduo.get().findViewById(R.id.button_kanguanggao).performClick();
        Intent next = AppHost.waitForStarted(2000);
        assertEquals(DuoduoZhuanGunaggaoWebActivity.class.getName(), next.getComponent().getClassName());
        duoduo.pause().stop();
        AppHost.launch(next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        AppHost.run(1000);

        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.tv_glod);
        assertEquals("阅读奖励+30金币", reward.getText().toString());
        assertEquals(gold + 30, Calls.balance().get("gold").getAsInt());
        duoduo.restart().start().resume();
        Wallet.until(() -> "奖励1/5".equals(progress.getText().toString()), 5000);
        assertEquals("奖励1/5", progress.getText().toString());
    }

    /** Opens an article from the goods page: its time starts; scrolled twice, it counts once the time is up. */
    private static void read(WebView web, String article, boolean scrolled) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, article);
        if (scrolled) {
            ReflectionHelpers.callInstanceMethod(web.getViewTreeObserver(), "dispatchOnScrollChanged");
            ReflectionHelpers.callInstanceMethod(web.getViewTreeObserver(), "dispatchOnScrollChanged");
        }
    }

    @Test
    public void theDailyGoodsItemPaysOnceItsArticlesAreReadAndOneLeftUnreadDoesNotCountTheNext() throws Exception {
        ActivityController<DuoduoZhuanActivity> duoduo = openFromTheTaskHall();
        Wallet.lay(duoduo.get().getWindow().getDecorView(), 720, 1280);
        RecyclerView goods = null;
        for (Fragment f : duoduo.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DuoduoZhuanListFragment) goods = f.getView().findViewById(R.id.mRecyclerView);
        }
        goods.getChildAt(0).performClick();
        Intent next = AppHost.waitForStarted(2000);
        assertEquals(DuoduoZhuanRewenWebActivity.class.getName(), next.getComponent().getClassName());
        Activity page = AppHost.launch(next);
        TextView told = page.findViewById(R.id.togold);
        assertEquals("看完3篇可得20金币", told.getText().toString());
        WebView web = page.findViewById(R.id.webView);
        int gold = Calls.balance().get("gold").getAsInt();

        read(web, "http://share.zixun.local/ddk/1/a", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        read(web, "http://share.zixun.local/ddk/1/b", true);
        assertEquals("看完3篇可得20金币", told.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals("已看完1篇,还剩2篇，加油哦", told.getText().toString());
        for (String article : new String[]{"c", "d"}) {
            read(web, "http://share.zixun.local/ddk/1/" + article, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        }
        AppHost.run(1000);

        assertEquals("该任务已完成，请返回再去看看别的任务吧！", told.getText().toString());
        assertEquals(gold + 20, Calls.balance().get("gold").getAsInt());
    }
}
