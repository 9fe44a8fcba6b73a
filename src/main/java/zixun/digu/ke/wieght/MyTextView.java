/*
 * Estimates how long one marquee pass takes and calls a listener after that delay. setSelected
 * cancels any pending report. When selected, it posts a step that schedules completeRunnable after
 * marqueeDuration. The runnable decides only when it fires whether the text scrolls, and reports 0
 * or 1 to match. Deselecting or detaching cancels the pending report.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Text view that tells a listener when its marquee has run: once the selected text has scrolled
 * through (loop state 0), or, when the text fits and nothing scrolls, straight away (loop state 1).
 */
public class MyTextView extends AppCompatTextView {

    /** The platform marquee waits this long before it starts to scroll. */
    private static final long MARQUEE_DELAY = 1200L;
    /** The platform marquee scrolls at this speed. */
    private static final float MARQUEE_DP_PER_SECOND = 30f;

    private MarqueeCompleteListener marqueeCompleteListener;

    /**
     * A single shared instance, so removeCallbacks can find and cancel it.
     */
    private final Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            if (marqueeCompleteListener != null) {
                marqueeCompleteListener.onMarqueeComplete(scrolls() ? 0 : 1, MyTextView.this);
            }
        }
    };

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMarqueeCompleteListener(MarqueeCompleteListener listener) {
        this.marqueeCompleteListener = listener;
    }

    private float textWidth() {
        CharSequence text = getText();
        return text == null ? 0f : getPaint().measureText(text, 0, text.length());
    }

    private int availableWidth() {
        // Width left for the text inside the compound padding, which includes any compound
        // drawables.
        return getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
    }

    private boolean scrolls() {
        // Scrolling is assumed only for marquee ellipsizing with text wider than the room it has.
        return getEllipsize() == TextUtils.TruncateAt.MARQUEE && textWidth() > availableWidth();
    }

    /**
     * Time one marquee pass takes: the start delay plus the text and the gap after it scrolled
     * at the platform speed.
     */
    private long marqueeDuration() {
        if (!scrolls()) {
            // With no scrolling, the report is posted with no delay and gives loop state 1.
            return 0L;
        }
        // Example: 300 px of room gives a 100 px gap. At density 2 the speed is 60 px/s, so 500 px
        // of text takes 1200 + (600 / 60 * 1000) = 11200 ms.
        float gap = availableWidth() / 3f;
        float pxPerSecond = MARQUEE_DP_PER_SECOND * getResources().getDisplayMetrics().density;
        return MARQUEE_DELAY + (long) ((textWidth() + gap) / pxPerSecond * 1000f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        removeCallbacks(completeRunnable);
        if (selected) {
            // Posted so the width is known once the view has been laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    // Cleared again here, because two setSelected(true) calls can both post this
                    // step before either runs.
                    removeCallbacks(completeRunnable);
                    if (isSelected()) {
                        postDelayed(completeRunnable, marqueeDuration());
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(completeRunnable);
        super.onDetachedFromWindow();
    }

    public interface MarqueeCompleteListener {
        void onMarqueeComplete(int loopState, MyTextView tv);
    }
}
