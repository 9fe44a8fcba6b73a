/*
 * Shared no-op refresh listener: onRefresh ignores the layout, so a pull-to-refresh only plays the
 * header animation.
 */
package zixun.digu.ke.main.personal.collection;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

final class EmptyRefreshListener implements OnRefreshListener {
    public static final EmptyRefreshListener INSTANCE = new EmptyRefreshListener();

    @Override
    public final void onRefresh(RefreshLayout it) {
    }
}
