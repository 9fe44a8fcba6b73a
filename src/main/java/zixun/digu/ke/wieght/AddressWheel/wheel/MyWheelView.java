/*
 * State is currentItem plus a fractional scrollOffset. Drags feed scrollBy, which shifts the
 * offset and, each time it passes half a row, trades one row of offset for a step through moveTo,
 * which clamps the index and is the only place listeners are notified. On release, settle runs a
 * fling through the same scrollBy, and snap then eases the leftover offset to zero. At most one
 * animator runs, held in settleAnimator, and stopSettling ends it before anything else changes the
 * offset.
 */
package zixun.digu.ke.wieght.AddressWheel.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems rows of the adapter's text with the current item in the
 * middle between two lines. Dragging or flinging moves the current item, and the wheel settles on
 * a whole row; every change of the current item is reported to the changed listeners.
 */
public class MyWheelView extends View {

    private BaseWheelTextAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    /**
     * Release speeds at or below this system threshold count as no fling, and the wheel only
     * snaps.
     */
    private final int minFlingVelocity;

    /** Offset of the rows from their resting place, in pixels; positive moves them down. */
    private float scrollOffset;
    private float lastY;
    private VelocityTracker velocityTracker;
    /**
     * The running fling or snap animation, or null when the wheel is at rest.
     */
    private ValueAnimator settleAnimator;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(BaseWheelTextAdapter adapter) {
        this.viewAdapter = adapter;
        // A running animation would keep scrolling against the old data, so it is stopped before
        // the offset is reset.
        stopSettling();
        scrollOffset = 0;
        int count = itemsCount();
        // Pulls currentItem into the new data without notifying listeners; an empty adapter leaves
        // it at 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are clamped to the adapter's items.
     */
    public void setCurrentItem(int index) {
        stopSettling();
        scrollOffset = 0;
        // Goes through moveTo, so listeners hear of a real change as they do while scrolling;
        // setting the same index again is silent.
        moveTo(index);
        invalidate();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Clamps to 0..count - 1 and notifies only on a real change: with 10 items and current 9,
     * moveTo(12) stays 9 and nobody hears.
     */
    private void moveTo(int index) {
        int count = itemsCount();
        if (count <= 0) {
            currentItem = 0;
            return;
        }
        int clamped = Math.max(0, Math.min(count - 1, index));
        if (clamped != currentItem) {
            int old = currentItem;
            currentItem = clamped;
            for (OnWheelChangedListener listener : new ArrayList<>(changedListeners)) {
                listener.onChanged(this, old, clamped);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int wanted = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    /**
     * Rows share the actual padded height, not the wanted one: 300 px with 5 visible items gives
     * 60 px rows. Before layout, or with no visible rows, the 40 dp itemHeight is used.
     */
    private int rowHeight() {
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        return visibleItems > 0 && inner > 0 ? Math.max(1, inner / visibleItems) : itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int row = rowHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        canvas.drawLine(getPaddingLeft(), centerY - row / 2f, getWidth() - getPaddingRight(), centerY - row / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + row / 2f, getWidth() - getPaddingRight(), centerY + row / 2f, linePaint);

        int count = itemsCount();
        if (count <= 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Puts the middle of the ascent-to-descent box on the row's centre; ascent is negative, so
        // the shift is usually positive.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // Goes one row beyond half the visible count on each side, so rows sliding in at the edges
        // are drawn before they fully show: with 5 visible items, rows -3 to +3.
        int half = visibleItems / 2 + 1;
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * row + scrollOffset;
            // The value is 0 at the middle and 1 at half + 0.5 rows away: with 5 visible items and
            // 60 px rows, a row 120 px off gives 120 / 210 ≈ 0.57 and an alpha of about 109.
            float distance = Math.abs(y - centerY) / (row * (half + 0.5f));
            // Rows fade and darken less the nearer they are to the middle.
            float fade = Math.max(0f, 1f - distance);
            textPaint.setColor(Math.abs(y - centerY) < row / 2f ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Set after setColor, which replaces the alpha too; the 0.2 floor keeps the outermost
            // rows faintly visible.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, fade)));
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            String shown = TextUtils.ellipsize(text, new android.text.TextPaint(textPaint), maxWidth, TextUtils.TruncateAt.END).toString();
            canvas.drawText(shown, centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() <= 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                scrollBy(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                settle(Math.abs(velocity) > minFlingVelocity ? velocity : 0f);
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the rows by dy pixels, stepping the current item each time a row passes the middle;
     * the ends of the list stop the movement.
     */
    private void scrollBy(float dy) {
        int row = rowHeight();
        scrollOffset += dy;
        // Half a row is the step point. Example with 60 px rows: a 40 px drag down pushes the
        // offset past 30, so it becomes -20 and the previous item is current.
        while (scrollOffset > row / 2f) {
            // At the first item the offset is held to at most half a row, so the wheel cannot be
            // dragged past the end; the loop below does the same at the last item.
            if (currentItem <= 0) {
                scrollOffset = Math.min(scrollOffset, row / 2f);
                break;
            }
            scrollOffset -= row;
            moveTo(currentItem - 1);
        }
        while (scrollOffset < -row / 2f) {
            if (currentItem >= itemsCount() - 1) {
                scrollOffset = Math.max(scrollOffset, -row / 2f);
                break;
            }
            scrollOffset += row;
            moveTo(currentItem + 1);
        }
        invalidate();
    }

    /**
     * Runs out a fling of the given speed (pixels per second) and then brings the nearest row to
     * the middle.
     */
    private void settle(float velocity) {
        stopSettling();
        if (velocity == 0f) {
            snap();
            return;
        }
        // A fling carries on for about a third of a second's worth of its speed.
        settleAnimator = ValueAnimator.ofFloat(0f, velocity / 3f);
        settleAnimator.setDuration(300L);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Holds the distance applied so far; each frame hands only the new part to scrollBy,
            // so stepping and the end stops work during a fling too.
            private float done = 0f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                scrollBy(value - done);
                done = value;
                // On the last frame the leftover offset is eased to zero; snap replaces this
                // animator in settleAnimator.
                if (animation.getAnimatedFraction() >= 1f) {
                    snap();
                }
            }
        });
        settleAnimator.start();
    }

    private void snap() {
        if (scrollOffset == 0f) {
            return;
        }
        stopSettling();
        // Animates straight to 0, since scrollBy keeps the offset within half a row and
        // currentItem therefore already names the row nearest the middle.
        final ValueAnimator snapAnimator = ValueAnimator.ofFloat(scrollOffset, 0f);
        snapAnimator.setDuration(150L);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator = snapAnimator;
        snapAnimator.start();
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            // Cleared and stripped of its listeners before cancel, so the stopped animation sends
            // no further offset updates.
            ValueAnimator running = settleAnimator;
            settleAnimator = null;
            running.removeAllUpdateListeners();
            running.cancel();
        }
    }
}
