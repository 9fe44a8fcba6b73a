/*
 * Gives an XRefreshView pull-to-refresh and load-more, the shared listener, and custom header and
 * footer views. The four-argument form shows the refresh hint by default.
 */
package zixun.digu.ke.refresh;

import android.content.Context;

import com.andview.refreshview.XRefreshView;

import zixun.digu.ke.wieght.CustomFoot;
import zixun.digu.ke.wieght.CustomHeader;

public class RefreshViewHelper {

    public static void setupRefreshView(final Context context, XRefreshView srl, XRefreshView.XRefreshViewListener listener, com.andview.refreshview.recyclerview.BaseRecyclerAdapter caller, boolean isRefreshHint) {
        srl.setPullLoadEnable(true);
        srl.setPullRefreshEnable(true);
        // The remaining settings are passed as fixed values: 0 for the head move distance and 1000
        // for the pinned time.
        srl.setHeadMoveLargestDistence(0);
        srl.setXRefreshViewListener(listener);
        srl.setPinnedTime(1000);
        srl.setMoveForHorizontal(true);
        CustomHeader mCustomHeader= new CustomHeader(context);
        mCustomHeader.setIsshowRefreshHint(isRefreshHint);
        srl.setCustomHeaderView(mCustomHeader);
        // The same footer instance goes to both the refresh view and the adapter, so load-more
        // uses one view.
        CustomFoot mCustomFoot=new CustomFoot(context);
        srl.setCustomFooterView(mCustomFoot);
        // A null adapter skips only the adapter footer. The refresh view setup still applies.
        if (caller != null) {
            caller.setCustomLoadMoreView(mCustomFoot);
        }
    }

    public static void setupRefreshView(final Context context, XRefreshView srl, XRefreshView.XRefreshViewListener listener, com.andview.refreshview.recyclerview.BaseRecyclerAdapter caller) {
        setupRefreshView(context,srl,listener,caller,true);
    }

}
