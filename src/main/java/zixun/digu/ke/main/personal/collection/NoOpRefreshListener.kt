/*
 * Refresh listener with an empty body, shared through one instance, so pulling to refresh loads
 * nothing.
 */
package zixun.digu.ke.main.personal.collection

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * @ClassName: NoOpRefreshListener
 */
internal class NoOpRefreshListener : OnRefreshListener {
        override fun onRefresh(refreshLayout: RefreshLayout) {
            // 不做处理
        }

        companion object {
            val instance = NoOpRefreshListener()
        }
}
