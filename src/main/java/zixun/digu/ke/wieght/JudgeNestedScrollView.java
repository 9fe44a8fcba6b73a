/*
 * Adds a flag to NestedScrollView that, when cleared, stops it from claiming touch streams in
 * onInterceptTouchEvent. Touches that still reach it directly are handled by the parent class as
 * before.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Nested scroll view whose own touch scrolling can be switched off, so that a list inside it takes
 * the drag instead.
 */
public class JudgeNestedScrollView extends NestedScrollView {

    /**
     * Starts true, so the view acts as a plain NestedScrollView until setNeedScroll(false) is
     * called.
     */
    private boolean needScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * false: touches are left to the children and this view does not intercept them.
     */
    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!needScroll) {
            // Returning false passes the event on to the child.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
