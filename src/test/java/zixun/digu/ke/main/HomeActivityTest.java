/*
 * Clicks each bottom-bar radio button in turn on a launched HomeActivity and inspects the fragment
 * manager after each click. The tab fragments are found by their home_tab_ tag prefix, and only
 * one of them may be unhidden at a time.
 */
package zixun.digu.ke.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.quadario.common.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.home.HomeFragment;
import zixun.digu.ke.main.home.video.VideoFragment;
import zixun.digu.ke.main.personal.PersonalFragment;
import zixun.digu.ke.main.task.TaskFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home's bottom bar: each of the four tabs shows its own fragment and hides the one shown before. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
        // Stored before launch so the activity starts with a user id in preferences.
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", "tabs-user");
        HomeActivity home = (HomeActivity) AppHost.launch(new Intent(AppHost.app(), HomeActivity.class));

        int[] tabs = {R.id.home_tab_news, R.id.home_tab_video, R.id.home_tab_task, R.id.home_tab_personal};
        // Parallel to tabs: the fragment class expected after clicking the button at the same
        // index.
        Class<?>[] types = {HomeFragment.class, VideoFragment.class, TaskFragment.class, PersonalFragment.class};
        Fragment before = null;
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) home.findViewById(tabs[i])).performClick();
            AppHost.run(300);
            Fragment shown = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Other fragments the activity holds are ignored; only tagged tab fragments count.
                if (f.getTag() != null && f.getTag().startsWith("home_tab_") && !f.isHidden()) {
                    // Fails as soon as a second unhidden tab fragment turns up in the same pass.
                    assertEquals("only one tab is shown", null, shown);
                    shown = f;
                }
            }
            assertEquals(types[i], shown.getClass());
            assertTrue(shown.isVisible());
            // The tab shown on the previous pass must now be out of sight.
            if (before != null) assertFalse(before.isVisible());
            before = shown;
        }
    }
}
