/*
 * Shows an image inside a ring whose arc follows a value clamped to 0 to 100. setValue animates
 * from the current value to the target over 300 ms, and setValueWithNoAnimation jumps straight
 * there. Both cancel any running animation first, so only one animator ever drives the value.
 * Every step goes through applyValue, which redraws and tells the listener when the whole-number
 * progress changes. The constructor installs its own click and long-click handlers, which forward
 * to that listener.
 */
package zixun.digu.ke.wieght.circularprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Image with a progress ring drawn round it; the ring runs clockwise from the top over 0 to 100.
 * Taps and long presses are passed to the listener.
 */
public class CircularMusicProgressBar extends AppCompatImageView {

    private static final long ANIMATION_DURATION = 300L;

    /**
     * Shown value, kept within 0 to 100 by clamp.
     */
    private float value;
    private CircularProgressListener listener;
    /**
     * At most one animator at a time; null when none is running.
     */
    private ValueAnimator animator;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public CircularMusicProgressBar(Context context) {
        this(context, null);
    }

    public CircularMusicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularMusicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(Color.parseColor("#33000000"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF9933"));
        // Setting another click listener on this view would replace this forwarding.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CircularMusicProgressBar.this);
                }
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongPress(CircularMusicProgressBar.this);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    public void setOnCircularBarChangeListener(CircularProgressListener listener) {
        this.listener = listener;
    }

    public float getValue() {
        return value;
    }

    /**
     * Moves the ring to the new value with a short animation.
     */
    public void setValue(float newValue) {
        final float target = clamp(newValue);
        cancelAnimation();
        // Starts from the value currently shown, which may be mid-animation, so a new call
        // continues without a jump.
        animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyValue((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void setValueWithNoAnimation(float newValue) {
        cancelAnimation();
        applyValue(clamp(newValue));
    }

    /**
     * Stops any running animation and drops the listener, for a screen that is going away.
     */
    public void release() {
        cancelAnimation();
        listener = null;
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(100f, v));
    }

    private void applyValue(float newValue) {
        // Compares whole numbers: moving from 41.2 to 41.9 sends nothing, while 41.9 to 42.3 sends
        // 42 once. fromUser is always false.
        int oldProgress = (int) value;
        value = newValue;
        invalidate();
        if (listener != null && oldProgress != (int) newValue) {
            listener.onProgressChanged(this, (int) newValue, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the outer edge of the ring stays inside the padding.
        float half = ringPaint.getStrokeWidth() / 2f;
        ringBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(ringBounds, ringPaint);
        if (value > 0f) {
            // -90 degrees is the top. Example: a value of 25 sweeps 90 degrees clockwise.
            canvas.drawArc(ringBounds, -90f, 360f * value / 100f, false, progressPaint);
        }
    }
}
