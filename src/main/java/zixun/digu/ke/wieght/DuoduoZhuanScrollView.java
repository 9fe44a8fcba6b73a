/*
 * NestedScrollView that reads the system touch slop for its context when constructed and exposes
 * it through getScaledTouchSlop. The two shorter constructors pass a null attribute set and a zero
 * default style to the full one.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

public final class DuoduoZhuanScrollView extends NestedScrollView {

    private boolean touchEnabled = true;

    /**
     * Final and set once, so it follows the density of the context given at construction.
     */
    private final int scaledTouchSlop;

    public final int getScaledTouchSlop() {
        return this.scaledTouchSlop;
    }

    public DuoduoZhuanScrollView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.scaledTouchSlop = viewConfiguration.getScaledTouchSlop();
    }

    public DuoduoZhuanScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DuoduoZhuanScrollView(Context context) {
        this(context, null);
    }
}
