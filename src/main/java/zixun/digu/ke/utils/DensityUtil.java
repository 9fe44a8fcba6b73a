/*
 * Both conversions multiply by the display's density factor and add 0.5 before the int cast, so
 * positive results round to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
package zixun.digu.ke.utils;

import android.content.Context;

/**
 * Converts density-independent and scaled sizes to pixels of the given context's display.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
