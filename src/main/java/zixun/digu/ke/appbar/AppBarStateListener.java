/*
 * Turns an AppBarLayout's vertical offset into one of three states and calls onStateChanged only
 * when the state changes, so repeated offsets in the same range stay silent. Subclasses supply the
 * callback and register the listener on the app bar.
 */
package zixun.digu.ke.appbar;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Last reported state. It starts as IDLE, so a first offset in the middle range fires no
     * callback.
     */
    private State state;

    /**
     * 状态变化回调
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {

        /**
         * 展开
         */
        EXPANDED,

        /**
         * 收缩
         */
        COLLAPSED,

        /**
         * 介于展开与收缩之间
         */
        IDLE
    }

    public AppBarStateListener() {
        state = State.IDLE;
    }
    /**
     * 展开或者收缩
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {//展开
            if (state != State.EXPANDED)
                onStateChanged(appBarLayout, State.EXPANDED);
            state = State.EXPANDED;
        } else if (Math.abs(i) >= (appBarLayout != null ? appBarLayout.getTotalScrollRange() : -1)) {//收缩
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE)
                onStateChanged(appBarLayout, State.IDLE);
            state = State.IDLE;
        }
    }
}
