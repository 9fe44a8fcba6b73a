// Stand-in for Skeleton (com.ethanhua.skeleton, not served): c_2, the entry point for placeholder rows over a RecyclerView.
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;

public final class c_2 {

    private c_2() {
    }

    /** Starts building placeholder rows for a list, shown in place of its adapter. */
    public static a_2.Builder a(RecyclerView recyclerView) {
        return new a_2.Builder(recyclerView);
    }
}
