/*
 * Static registry of live activities: BaseActivity adds itself on create and removes itself on
 * destroy, so other code can ask whether a screen of a given class is open.
 */
package com.quadario.common.mvpBase;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive (created and not yet destroyed), kept by BaseActivity.
 */
public final class ActivityCollector {

    /**
     * A plain list with no locking, changed from activity lifecycle callbacks.
     */
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** True while an activity of exactly this class is alive. */
    public static boolean isActivityExist(Class<?> clazz) {
        for (Activity activity : activities) {
            // Compares classes exactly, so an instance of a subclass does not count as the class
            // asked for.
            if (activity.getClass() == clazz) return true;
        }
        return false;
    }
}
