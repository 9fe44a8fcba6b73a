/*
 * Robolectric tests of the app's start path, driven through the AppHost helpers and checked by the
 * activity each step starts next. Each test first calls AppHost.backend() and
 * AppHost.grantPermissions(). A first launch is expected to register, store a user id and open the
 * guide. A stored user id with the guide flag set is expected to lead home. Leaving the guide from
 * its last page is expected to open home and store a user type.
 */
package zixun.digu.ke.main.loading;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.quadario.common.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zixun.digu.ke.AppHost;
import zixun.digu.ke.R;
import zixun.digu.ke.main.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: launch, registration, guide or home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
    }

    private Intent launcher() {
        Intent intent = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
        // The package's launch intent must resolve to WelcomeActivity; the first two tests depend
        // on this when they start from the launcher.
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstLaunchRegistersStoresTheUserIdAndOpensTheGuide() throws Exception {
        WelcomeActivity welcome = (WelcomeActivity) AppHost.launch(launcher());
        assertNotNull(welcome.findViewById(R.id.splash_container));

        // Registration takes a backend round trip, so the test waits up to 10 s for the next
        // started intent instead of checking at once.
        Intent next = AppHost.waitForStarted(10000);

        assertNotNull(next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Registration must have saved a non-empty user id under "userid_newtop"; the default ""
        // makes a missing key fail the check.
        assertFalse(SPUtil.getInstance(AppHost.app()).getString("userid_newtop", "").isEmpty());
    }

    @Test
    public void aStoredUserIdSkipsRegistrationAndGoesHome() throws Exception {
        // With both keys preset before launch, the welcome screen is expected to go straight to
        // HomeActivity and keep "stored-id" unchanged rather than replace it.
        SPUtil.getInstance(AppHost.app()).putString("userid_newtop", "stored-id");
        SPUtil.getInstance(AppHost.app()).putString("guide", "isguide");

        WelcomeActivity welcome = (WelcomeActivity) AppHost.launch(launcher());
        Intent next = AppHost.waitForStarted(15000);

        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("stored-id", SPUtil.getInstance(AppHost.app()).getString("userid_newtop", ""));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void theGuidesLastPageOpensHome() throws Exception {
        GuideActivity guide = (GuideActivity) AppHost.launch(new Intent(AppHost.app(), GuideActivity.class));
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumping to the last page without smooth scrolling, then running 200 ms, lets the pager
        // settle and lay out that page before its buttons are searched.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppHost.run(200);

        android.view.View use = null;
        // Several pages can be attached as pager children at once, so the loop takes the first
        // child whose "use" button is visible.
        for (int i = 0; i < pager.getChildCount() && use == null; i++) {
            android.view.View button = pager.getChildAt(i).findViewById(R.id.use);
            if (button.getVisibility() == android.view.View.VISIBLE) use = button;
        }
        use.performClick();

        Intent next = AppHost.waitForStarted(2000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default tells an unset key apart from the 0 that finishing the guide is expected
        // to store.
        assertEquals(0, SPUtil.getInstance(AppHost.app()).getInt("userType_kzx", -1));
    }
}
