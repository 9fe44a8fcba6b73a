// Stand-in for SmartRefreshLayout 1.x (not served): a pull-down header as the layout drives it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * A header the layout shows above its content and tells about the pull, the refresh and its end.
 * Heights are in pixels; "height" is the pull that starts a refresh, "extendHeight" how much
 * further the header may be pulled.
 */
public interface RefreshHeader {

    View getView();

    /** How the layout places the header view. */
    c_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once when the header is put into the layout. */
    void a(i kernel, int height, int extendHeight);

    /** The finger pulls the header: percent is offset / height. */
    void a(float percent, int offset, int height, int extendHeight);

    /** The header moves on its own (springing back or settling) after the finger let go. */
    void b(float percent, int offset, int height, int extendHeight);

    /** The finger let go past the refresh height; the refresh is about to start. */
    void b(RefreshLayout refreshLayout, int height, int extendHeight);

    /** The refresh has started. */
    void a(RefreshLayout refreshLayout, int height, int extendHeight);

    /**
     * The refresh ended, successfully or not. Returns how many milliseconds the layout waits
     * before the header retracts.
     */
    int a(RefreshLayout refreshLayout, boolean success);

    /** The layout moved from one state to another. */
    void a(RefreshLayout refreshLayout, b_2 oldState, b_2 newState);

    /** Whether the header wants horizontal drag updates. */
    boolean a();

    /** A horizontal drag while pulling: percentX is offsetX / offsetMax. */
    void a(float percentX, int offsetX, int offsetMax);
}
