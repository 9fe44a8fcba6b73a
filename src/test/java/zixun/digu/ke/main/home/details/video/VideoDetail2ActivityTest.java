/*
 * Drives the video detail screen opened from the video tab and uses Wallet as the reference.
 * firstVideoIntent clicks the first row of the tab and returns the started intent without
 * launching it, so a test can launch the same video once or twice. recommended and watch reach the
 * activity's private adapter and remainingTime fields by reflection. Gold read with gold() before
 * and after the actions measures the rewards. The first test checks the recommendations and that a
 * second watch pays nothing; the second checks collect, comment and the share reward.
 */
package zixun.digu.ke.main.home.details.video;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.home.NewsHost;
import zixun.digu.ke.main.personal.Wallet;
import zixun.digu.ke.wieght.MyJZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video opened from the video tab: its recommendations, the watch reward once per video, collect, comment, share. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetail2ActivityTest {

    /**
     * Reads the current gold balance. The difference between two reads is what was paid in
     * between.
     */
    private static int gold() {
        return Wallet.call("ktt.KttUserHandler.smallChangeN").get("gold").getAsInt();
    }

    /**
     * Opens the video tab at index 1, waits until the shown page has rows, clicks the first row
     * and captures the intent it starts. The caller then decides when, and how often, to launch
     * it.
     */
    private static Intent firstVideoIntent() throws Exception {
        Fragment tab = NewsHost.openTab(R.id.home_tab_video, 1);
        RecyclerView list = NewsHost.list(NewsHost.shownPage(tab));
        assertTrue(Wallet.until(() -> list.getChildCount() > 0, 8000));
        list.getChildAt(0).performClick();
        Intent intent = AppHost.waitForStarted(3000);
        assertEquals(VideoDetail2Activity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Reads the private adapter and keeps the newsIds of VideoDetailInfoBean items only, in
     * adapter order, so items of other types do not take part in the comparison with the backend
     * list.
     */
    private static List<String> recommended(VideoDetail2Activity screen) throws Exception {
        Field f = VideoDetail2Activity.class.getDeclaredField("adapter");
        f.setAccessible(true);
        List<String> ids = new ArrayList<>();
        VideoDetailAdapter adapter = (VideoDetailAdapter) f.get(screen);
        for (Object o : adapter.getItems()) if (o instanceof VideoDetailInfoBean) ids.add(((VideoDetailInfoBean) o).getNewsId());
        return ids;
    }

    /** Plays the video (the player reports playing) with the watch countdown cut to one tick. */
    private static void watch(VideoDetail2Activity screen) throws Exception {
        // The field is set before the playing callback so the countdown starts from 1000 rather
        // than its full length. run(2500) then covers that single tick with margin.
        Field remaining = VideoDetail2Activity.class.getDeclaredField("remainingTime");
        remaining.setAccessible(true);
        remaining.setLong(screen, 1000L);
        ((MyJZVideoPlayerStandard) screen.findViewById(R.id.jcVideoPlayer)).onStatePlaying();
        AppHost.run(2500);
    }

    @Test
    public void recommendationsAndTheWatchRewardOncePerVideo() throws Exception {
        Wallet.logIn();
        int before = gold();
        Intent intent = firstVideoIntent();
        // The video's id is read from the intent's JSON extra, the same payload the screen
        // receives.
        String newsId = JsonParser.parseString(intent.getStringExtra("intent:newDetail:json")).getAsJsonObject().get("newsId").getAsString();
        VideoDetail2Activity screen = (VideoDetail2Activity) AppHost.launch(intent);
        JsonArray ja = Wallet.call("ktt.KttNewsHandler.videoRmNewBD", "newsId", newsId).getAsJsonArray("ja");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < ja.size(); i++) expected.add(ja.get(i).getAsJsonObject().get("newsId").getAsString());
        // Reflection exceptions are checked and the lambda cannot throw them, so they are rethrown
        // as AssertionError to fail the test.
        assertTrue(Wallet.until(() -> {
            try {
                return expected.equals(recommended(screen));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000));

        watch(screen);
        // The delta is measured from before the whole flow. For example, 1000 before and 1030
        // after gives paid = 30, and the second watch must leave that delta unchanged.
        int paid = gold() - before;
        assertTrue("watch reward paid", paid > 0);

        // Relaunching the same intent gives a new activity for the same newsId. The 1500 run lets
        // it load before the countdown is cut.
        VideoDetail2Activity again = (VideoDetail2Activity) AppHost.launch(intent);
        AppHost.run(1500);
        watch(again);
        // The comparison is against paid rather than zero: the total gain since the start must
        // still be exactly what the first watch produced.
        assertEquals("no second reward for the same video", paid, gold() - before);
    }

    @Test
    public void commentCollectAndShareWithReward() throws Exception {
        Wallet.logIn();
        int before = gold();
        Intent intent = firstVideoIntent();
        String newsId = JsonParser.parseString(intent.getStringExtra("intent:newDetail:json")).getAsJsonObject().get("newsId").getAsString();
        VideoDetail2Activity screen = (VideoDetail2Activity) AppHost.launch(intent);
        // Gives the screen time to load its detail before the collect icon is clicked.
        AppHost.run(1500);
        View collect = screen.findViewById(R.id.image_collect);
        collect.performClick();
        // The icon becomes selected once the collect goes through. The toast and the first entry
        // of the collection list (type 1, page 0) then confirm that this video was stored.
        assertTrue(Wallet.until(collect::isSelected, 3000));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        JsonArray stored = Wallet.call("ktt.KttNewsHandler.getCollectionBD", "type", 1, "cPage", 0).getAsJsonArray("ja");
        assertEquals(newsId, stored.get(0).getAsJsonObject().get("newsId").getAsString());

        android.widget.EditText box = screen.findViewById(R.id.edit_comment);
        box.setText("好看");
        // Sending IME_ACTION_DONE to the box submits the comment the way the keyboard's done key
        // would.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertTrue(Wallet.until(() -> screen.getString(R.string.comment_success).equals(ShadowToast.getTextOfLatestToast()), 3000));

        screen.findViewById(R.id.image_share).performClick();
        // The share dialog needs a short run before ShadowDialog can find it. Clicking one share
        // target must raise gold above the balance read at the start of the test.
        AppHost.run(300);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.fp_linear_sharetoWeixin).performClick();
        assertTrue("share reward paid", Wallet.until(() -> gold() > before, 5000));
    }
}
