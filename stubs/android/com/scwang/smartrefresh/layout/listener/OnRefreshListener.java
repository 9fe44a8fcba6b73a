// Stand-in for SmartRefreshLayout 1.x (not served): the refresh listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** A refresh started (by a pull or autoRefresh). */
    void onRefresh(RefreshLayout refreshLayout);
}
