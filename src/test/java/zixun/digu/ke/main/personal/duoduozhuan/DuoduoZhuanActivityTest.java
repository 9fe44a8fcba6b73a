/*
 * Runs the duoduo zhuan web task from the task hall for a new user and checks that it pays once
 * and that the task page counts it. The test opens the home screen, moves to the task tab, follows
 * the welfare entry to DuoduoZhuanActivity, and starts the ad web screen from its button. It then
 * advances the main looper's clock past the stay time and checks the reward dialog, the gold
 * balance and the 1/5 progress after the task page resumes. AppHost's queue of started intents is
 * shared by every step, so it is drained before each click whose intent is checked.
 */
package zixun.digu.ke.main.personal.duoduozhuan;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.HomeActivity;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.main.task.Calls;
import zixun.digu.ke.main.webview.DuoduoZhuanGunaggaoWebActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Duoduo zhuan from the task hall: its tasks, and the stay-N-seconds web task paying through ddkCallback. */
@RunWith(RobolectricTestRunner.class)
public class DuoduoZhuanActivityTest {

    @Before
    public void setUp() throws Exception {
        // The backend and permissions are set up before each test so that launching the home
        // screen makes no real network calls and shows no permission prompts.
        AppHost.backend();
        AppHost.grantPermissions();
    }

    @Test
    public void stayingOnTheAdPagePaysOnceAndCountsOnTheTaskPage() throws Exception {
        Calls.newUser();
        HomeActivity home = (HomeActivity) AppHost.launch(new Intent(AppHost.app(), HomeActivity.class));
        home.findViewById(R.id.home_tab_task).performClick();
        AppHost.run(300);
        while (AppHost.nextStarted() != null) ;
        // The empty loop before this click drained every intent queued while the task tab opened,
        // so the next intent read belongs to this click.
        home.findViewById(R.id.duoduozhuan_welfare).performClick();
        Intent next = AppHost.waitForStarted(2000);
        assertEquals(DuoduoZhuanActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DuoduoZhuanActivity> duoduo = Robolectric.buildActivity(DuoduoZhuanActivity.class, next).setup();
        TextView progress = duoduo.get().findViewById(R.id.progressText_kanguanggao);
        // The result of until is ignored here; the assertion below reports the actual text if the
        // progress never reaches 0/5.
        Wallet.until(() -> "奖励0/5".equals(progress.getText().toString()), 5000);
        assertEquals("奖励0/5", progress.getText().toString());
        // The gold balance is read before the task so the reward can be checked as a difference of
        // 30 instead of an absolute value.
        int gold = Calls.balance().get("gold").getAsInt();

        duoduo.get().findViewById(R.id.button_kanguanggao).performClick();
        next = AppHost.waitForStarted(2000);
        assertEquals(DuoduoZhuanGunaggaoWebActivity.class.getName(), next.getComponent().getClassName());
        // The task page is paused and stopped as if the web screen covered it, so the later
        // restart runs its resume path and reloads the progress.
        duoduo.pause().stop();
        AppHost.launch(next);
        // Moving the main looper's clock forward sixteen seconds lets the web screen's stay timer
        // finish without real waiting, and the run that follows handles the reward call it
        // triggers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        AppHost.run(1000);

        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.tv_glod);
        assertEquals("阅读奖励+30金币", reward.getText().toString());
        assertEquals(gold + 30, Calls.balance().get("gold").getAsInt());
        // Resuming the task page makes it fetch the progress again, which should then read 1/5.
        duoduo.restart().start().resume();
        Wallet.until(() -> "奖励1/5".equals(progress.getText().toString()), 5000);
        assertEquals("奖励1/5", progress.getText().toString());
    }
}
