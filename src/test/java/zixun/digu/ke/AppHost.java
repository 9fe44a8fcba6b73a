/*
 * Gives tests a simulated device under Robolectric: a shared backend server reached through HTTP
 * proxy properties, granted permissions, activities built through ActivityController, a main
 * looper advanced in small steps, and screens rendered to PNG. All state is static. The backend is
 * made once, and launch records each controller with the Application it ran in, so a launch in a
 * new Application first tears down the earlier activities. Callers start the backend before any
 * request, then launch activities and call run or waitForStarted so that work posted from worker
 * threads reaches the main thread.
 */
package zixun.digu.ke;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import zixun.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a device would do it, for the start and the tests: the backend replacement on loopback
 * reached through the JVM's proxy settings, the manifest's permissions granted, activities created when the app
 * starts them, the main looper run, and screens drawn to PNG files.
 */
public final class AppHost {
    /**
     * Null until backend() first runs; after that the same server is returned on every call.
     */
    private static BackendServer backend;
    /**
     * The Application that the controllers in launched belong to; a different app() at the next
     * launch marks a new test.
     */
    private static Application launchedIn;
    /**
     * Every activity controller created since launchedIn was last set, in launch order.
     */
    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    private AppHost() {
    }

    /** Starts the backend replacement once per JVM and points all HTTP at it. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        // Each Robolectric sandbox (class loader) has its own backend: point the proxy at this one on every call.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        // An empty non-proxy list means loopback hosts are proxied too, so HTTP that honours the
        // proxy properties goes through the backend.
        System.setProperty("http.nonProxyHosts", "");
        return backend;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants every permission the manifest asks for, as the user would at the prompt. */
    public static void grantPermissions() throws PackageManager.NameNotFoundException {
        Application app = app();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** Creates, starts, resumes and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component: with none, getComponent() returns null and this
        // line throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // A changed Application means a new test sandbox, so the previous sandbox's activities are
        // closed before this launch.
        if (launchedIn != app()) {
            closeEarlierTestsActivities();
            launchedIn = app();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        run(300);
        return controller.get();
    }

    /**
     * An earlier test's activities (and their fragments) stay registered on the app-wide event bus and would
     * answer this test's events: destroy them, as the system does with a process that ends.
     */
    private static void closeEarlierTestsActivities() {
        for (ActivityController<? extends Activity> controller : launched) {
            Activity activity = controller.get();
            try {
                // Runs inside the try so that one failing teardown does not stop the remaining
                // controllers from being closed and unregistered.
                controller.pause().stop().destroy();
            } catch (Throwable ignored) {
                // the activity may already be finishing or destroyed
            }
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (EventBus.getDefault().isRegistered(fragment)) EventBus.getDefault().unregister(fragment);
                }
            }
            if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity);
        }
        launched.clear();
    }

    /** Lets the main looper run for about the given time, delivering what worker threads post to it. */
    public static void run(long millis) {
        // Always runs at least one step, even for 0 ms. For example, run(300) keeps looping until
        // the wall clock passes 300 ms, and each pass advances the looper's clock by 50 ms and
        // sleeps 20 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            // idleFor moves the simulated clock forward, so delayed messages that fall due within
            // the next 50 ms run now.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                // The real sleep gives worker threads time to finish and post their results before
                // the next step.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs the main looper until the app starts one of its activities (by component or by an intent filter), up to the given time. */
    public static Intent waitForStarted(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Intent intent = nextStarted();
            // Only intents without a component are resolved through the package manager; explicit
            // ones pass through unchanged.
            ResolveInfo target = intent == null || intent.getComponent() != null ? null : app().getPackageManager().resolveActivity(intent, 0);
            // Filling in the resolved class makes an implicit intent explicit, so callers can
            // launch it or compare its class name.
            if (target != null) intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            // An intent that resolves to nothing is discarded, and the next one is tried after 50
            // ms more of looper time.
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
            run(50);
        }
        return null;
    }

    /** Draws the activity's window into dir/name.png. */
    public static File screenshot(Activity activity, File dir, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 720 by 1280 canvas, so every screenshot has the same size whatever display the
        // host reports.
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
