// Stand-in for SmartRefreshLayout 1.x (not served): the load-more listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** A load-more started (the content reached its end or was pulled up). */
    void onLoadMore(RefreshLayout refreshLayout);
}
