// Stand-in for MarqueeView (com.sunfusheng.marqueeview, not served): a_2, its small helpers.
package com.sunfusheng.marqueeview;

import android.content.Context;

import java.util.List;

public final class a_2 {

    private a_2() {
    }

    /** Converts a size in pixels to sp, e.g. 42 px at a scaled density of 3 is 14 sp. */
    public static int a(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scaledDensity + 0.5f);
    }

    /** Whether the list is null or empty. */
    public static boolean a(List<?> list) {
        return list == null || list.isEmpty();
    }
}
