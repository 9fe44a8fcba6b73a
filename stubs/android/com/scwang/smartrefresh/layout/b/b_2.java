// Stand-in for SmartRefreshLayout 1.x (not served): b.b_2, the states of the refresh layout.
package com.scwang.smartrefresh.layout.b;

public enum b_2 {
    /** Resting: nothing pulled, nothing running. */
    None,
    /** The header is being pulled but not yet far enough to refresh. */
    PullDownToRefresh,
    /** The header is pulled far enough; letting go starts a refresh. */
    ReleaseToRefresh,
    /** A refresh is running. */
    Refreshing,
    /** A load-more is running. */
    Loading
}
