/*
 * Grid layout manager whose vertical scrolling can be switched off through setScrollEnabled. Its
 * constructors pass straight through to GridLayoutManager.
 */
package zixun.digu.ke.main.personal.duoduozhuan;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class MyGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled=true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, int spanCount,int orientation,boolean reverseLayout) {
        super(context,spanCount,orientation,reverseLayout);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr, defStyleRes);
    }


    /**
     * 设置是否允许滚动
     * @param scrollEnabled
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled=scrollEnabled;
    }

    /**
     * 默认返回true
     * 若设置setScrollEnabled(false),则不能上下滑动
     */
    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and the base class to allow it. Setting the flag to false
        // stops vertical scrolling in every case; setting it to true restores the base behavior.
        return scrollEnabled && super.canScrollVertically();
    }

}
