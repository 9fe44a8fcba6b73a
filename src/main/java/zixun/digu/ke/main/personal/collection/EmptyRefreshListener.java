package zixun.digu.ke.main.personal.collection;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.c_2;

/**
 * Shared stateless listener; the refresh callback does nothing, and new pages are only loaded
 * through load-more.
 */
final class EmptyRefreshListener implements c_2 {
    public static final EmptyRefreshListener INSTANCE = new EmptyRefreshListener();

    @Override
    public final void a_(j it) {
    }
}
