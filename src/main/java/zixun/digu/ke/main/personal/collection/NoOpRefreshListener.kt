package zixun.digu.ke.main.personal.collection

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.d.c_2

/**
 * @ClassName: NoOpRefreshListener
 */
internal class NoOpRefreshListener : c_2 {
        /**
         * Does nothing on purpose, so a refresh gesture triggers no reload.
         */
        override fun a_(refreshLayout: j) {
            // 不做处理
        }

        companion object {
            /**
             * Holds no state, so one shared instance serves every fragment.
             */
            val instance = NoOpRefreshListener()
        }
}
