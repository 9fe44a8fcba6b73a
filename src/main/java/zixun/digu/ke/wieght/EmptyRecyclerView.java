/*
 * Paints a centred image and caption over a list whose adapter has no items, driven by the
 * adapter's change events. setAdapter moves one shared observer from the old adapter to the new
 * one. Each insert, removal or full change calls refreshEmptyState, which asks for a fresh measure
 * and a redraw. onMeasure grows a non-exact height so the empty content fits, and onDraw stacks
 * the image above the text and centres the pair in the padded area. Nothing is painted until
 * showEmptyView has given an image or non-empty text.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Recycler view that draws an image with a line of text in its middle while its adapter has no
 * items.
 */
public class EmptyRecyclerView extends RecyclerView {

    private Drawable emptyDrawable;
    private String emptyText;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textGap;

    /**
     * One instance is kept so the very same object can be unregistered later. Range changes and
     * moves are not listened for, since they leave the item count as it was.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshEmptyState();
        }
    };

    public EmptyRecyclerView(Context context) {
        this(context, null);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Gap in pixels between image and text. onMeasure also adds it twice as a margin around
        // the content.
        textGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // onDraw must run for the empty state to be painted.
        setWillNotDraw(false);
    }

    /**
     * Sets the image and text shown while the adapter is empty.
     */
    public void showEmptyView(int drawableRes, String text) {
        // A resource id of 0 clears the image instead of looking anything up.
        emptyDrawable = drawableRes != 0 ? ContextCompat.getDrawable(getContext(), drawableRes) : null;
        emptyText = text;
        refreshEmptyState();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer comes off the old adapter first, so a replaced adapter no longer triggers
        // layouts here.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Needed because setting or clearing an adapter changes emptiness without any observer
        // event.
        refreshEmptyState();
    }

    private boolean isEmpty() {
        Adapter adapter = getAdapter();
        // Having no adapter counts as empty.
        return adapter == null || adapter.getItemCount() == 0;
    }

    private boolean hasEmptyContent() {
        return emptyDrawable != null || (emptyText != null && emptyText.length() > 0);
    }

    private void refreshEmptyState() {
        requestLayout();
        invalidate();
    }

    private int emptyContentHeight() {
        int height = 0;
        if (emptyDrawable != null) {
            // A drawable without an intrinsic size reports -1, so the height is clamped to 0.
            height += Math.max(0, emptyDrawable.getIntrinsicHeight());
        }
        if (emptyText != null && emptyText.length() > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Text adds the gap above it plus its full line height, rounded up.
            height += textGap + (int) Math.ceil(fm.descent - fm.ascent);
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A wrap-content list with no rows would measure zero high; it is given room for the
        // empty content instead.
        if (isEmpty() && hasEmptyContent() && MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            // Example: a 100 px image, a 19 px text line, a 12 px gap and no padding give 100 + 12
            // + 19 + 24 = 155 px.
            int wanted = emptyContentHeight() + getPaddingTop() + getPaddingBottom() + 2 * textGap;
            if (MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST) {
                wanted = Math.min(wanted, MeasureSpec.getSize(heightSpec));
            }
            // This only ever raises the height the superclass measured; it never lowers it.
            if (wanted > getMeasuredHeight()) {
                setMeasuredDimension(getMeasuredWidth(), wanted);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isEmpty() || !hasEmptyContent()) {
            return;
        }
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        // Top of the content block, chosen so the block is centred vertically in the padded area.
        // It becomes negative when the view is shorter than the content.
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - emptyContentHeight()) / 2;
        if (emptyDrawable != null) {
            int w = Math.max(0, emptyDrawable.getIntrinsicWidth());
            int h = Math.max(0, emptyDrawable.getIntrinsicHeight());
            emptyDrawable.setBounds(centerX - w / 2, top, centerX - w / 2 + w, top + h);
            emptyDrawable.draw(canvas);
            top += h;
        }
        if (emptyText != null && emptyText.length() > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // The baseline is the gap plus the ascent below the image, so the top of the text
            // starts exactly one gap under it.
            canvas.drawText(emptyText, centerX, top + textGap - fm.ascent, textPaint);
        }
    }
}
