/*
 * Holds the Application instance in a static field so code without a context can reach it.
 * Lifecycle callbacks count started activities, and appInBackground turns true when that count
 * drops to zero. The channel database is opened before any activity is created.
 */
package zixun.digu.ke.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import zixun.digu.ke.db.DbRepos;

/**
 * The app's Application: gives the app context to code without one, tracks whether any screen is
 * in the foreground, and opens the channel database with the app context before any screen does.
 */
public class TopNewApplication extends Application {

    /**
     * Null until onCreate runs, so getAppInstance must not be called before then.
     */
    private static TopNewApplication appInstance;

    /**
     * True while none of the app's activities is started (the app is in the background).
     */
    public static boolean appInBackground = false;

    /**
     * The number of activities that are started and not yet stopped; it is touched only from
     * lifecycle callbacks on the main thread.
     */
    private int startedActivities;

    public static Context getAppInstance() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        // The database holder keeps the context of its first use; this makes that the app context.
        DbRepos.getChannelRepo(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                // Any start clears the flag, even when other activities are already running.
                appInBackground = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // Set only when the last started activity stops, so moving between two of the
                // app's screens does not set it.
                if (startedActivities == 0) appInBackground = true;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
