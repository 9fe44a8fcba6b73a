// Stand-in for Skeleton (com.ethanhua.skeleton, not served): the entry point, Skeleton.bind(view).
package com.ethanhua.skeleton;

import android.view.View;

public final class Skeleton {

    private Skeleton() {
    }

    /** Starts building a placeholder over the view. */
    public static g.a_2 bind(View view) {
        return new g.a_2(view);
    }
}
