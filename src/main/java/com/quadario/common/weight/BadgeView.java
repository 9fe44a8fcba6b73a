/*
 * Builds a white-on-red count label in code, sized through dp(). It starts hidden and sits at the
 * top end of a FrameLayout parent. setBadgeCount and setBadgeMargin then adjust that one view.
 */
package com.quadario.common.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red round badge showing a count; hidden while the count is 0 or less.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A radius of half the 16 dp minimum height makes a one-digit badge a circle and a longer
        // count a pill.
        background.setCornerRadius(dp(8));
        setBackground(background);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setVisibility(GONE);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // The text is set even when the badge is hidden, so a count of 0 or below still shows up
        // in getText().
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** Margins in dp around the badge in its parent. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // The cast holds for the FrameLayout parameters set in the constructor. Parameters without
        // margins, if a parent swaps them in, make it throw.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        setLayoutParams(params);
    }

    private int dp(int value) {
        // Rounds half up. At density 2.75, dp(16) is 16 * 2.75 + 0.5 = 44.5, which truncates to 44
        // px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
