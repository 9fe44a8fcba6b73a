// Stand-in for SmartRefreshLayout 1.x (not served): e.c_2, its density helper.
package com.scwang.smartrefresh.layout.e;

import android.content.res.Resources;

public final class c_2 {

    private c_2() {
    }

    /** Converts dp to pixels with the system display density, e.g. 100 dp at density 3 is 300. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
