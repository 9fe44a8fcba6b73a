/*
 * Calls GlideMassage.pauseRequests with the RecyclerView's context whenever scrolling leaves the
 * idle state. It calls resumeRequests once the list is idle again. HomeContentFragment adds it to
 * its feed list.
 */
package zixun.digu.ke.main.home.feed

import android.support.v7.widget.RecyclerView
import com.quadario.common.ThreePkg.GlideMassage

internal class GlideScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            GlideMassage.resumeRequests((recyclerView?.context))
        } else {
            GlideMassage.pauseRequests((recyclerView?.context))
        }
    }
}
