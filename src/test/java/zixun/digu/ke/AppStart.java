/*
 * Walks the app's screens as a user would on two starts. Each run relaunches the launcher
 * activity, captures it, then follows whatever activity it started, for at most MAX_SCREENS
 * screens per run.
 */
package zixun.digu.ke;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): runs the app in its host, Robolectric. It starts the backend replacement, launches the
 * manifest's launcher activity with its permissions granted, creates each activity that the app starts and writes
 * a PNG of each screen to target/screens/. It launches twice, as a first and a second run of the same install.
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Bounds the screens captured in one run, so a chain of activities that keep starting others
     * still ends.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        AppHost.backend();
        AppHost.grantPermissions();
        File dir = new File("target/screens");
        int count = 0;
        for (int run = 1; run <= 2; run++) {
            Intent intent = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
            for (int screens = 0; intent != null && screens < MAX_SCREENS; screens++) {
                Activity activity = AppHost.launch(intent);
                AppHost.run(4000);
                // Names sort in capture order across both runs; for example, the third screen,
                // taken in run 1, is 03-run1- followed by the activity's simple name.
                String name = String.format("%02d-run%d-%s", ++count, run, activity.getClass().getSimpleName());
                AppHost.screenshot(activity, dir, name);
                System.out.println("screen: " + name);
                intent = AppHost.nextStarted();
                // Intents with no component are skipped here, and a null ends the run.
                while (intent != null && intent.getComponent() == null) {
                    intent = AppHost.nextStarted();
                }
            }
        }
    }
}
