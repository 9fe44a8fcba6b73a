// Stand-in for MarqueeView (com.sunfusheng.marqueeview, not served): a ViewFlipper that shows the
// given lines one at a time, each sliding up in turn while flipping (startFlipping/stopFlipping).
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {

    /** Told which line was tapped; the app keeps one but the stand-in gives lines no tap handling. */
    public interface OnItemClickListener {
    }

    private static final int FLIP_INTERVAL_MS = 3000;
    private static final int ANIM_DURATION_MS = 500;

    public MarqueeView(Context context, AttributeSet attrs) {
        // Only ViewFlipper reads attrs; the library's own attributes, such as text size, colour
        // and interval, are ignored here.
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
    }

    /** Replaces the lines shown; with more than one they slide in from below, one per interval. */
    public void a(List<? extends CharSequence> lines) {
        removeAllViews();
        clearAnimation();
        if (lines == null) {
            return;
        }
        for (CharSequence line : lines) {
            TextView textView = new TextView(getContext());
            textView.setText(line);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (lines.size() > 1) {
            setInAnimation(slide(1f, 0f));
            setOutAnimation(slide(0f, -1f));
        } else {
            setInAnimation(null);
            setOutAnimation(null);
        }
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION_MS);
        return animation;
    }
}
