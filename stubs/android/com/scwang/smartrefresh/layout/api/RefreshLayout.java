// Stand-in for SmartRefreshLayout 1.x (not served): the refresh layout as the listeners receive it.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout handed to refresh and load-more listeners and to headers. The callers only pass it along.
 */
public interface RefreshLayout {
}
