/*
 * NestedScrollView that drops child focus requests instead of passing them to the superclass,
 * which would scroll to the focused child.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public final class DummyNestedScrollView extends NestedScrollView {

	public DummyNestedScrollView(Context context) {
		super(context);
	}

	public DummyNestedScrollView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public DummyNestedScrollView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	// 不让子控件获取焦点时自动滚动
	@Override
	public void requestChildFocus(View view, View view2) {
	}

	/**
	 * Returning false means no descendant takes focus when this view is asked to focus.
	 */
	@Override protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
		return false;
	}
}
