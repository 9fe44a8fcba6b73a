/*
 * Draws grid dividers and reserves space for them; both callbacks cast the layout manager, so the
 * list must use a GridLayoutManager. getItemOffsets gives each item a gap on the side where its
 * divider goes, splitting the gap between neighbouring columns. onDraw decides per attached child
 * whether it gets a line below, to its right, or both, and paints them with drawHorizontal and
 * drawVertical.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public GridDividerDecoration(Context context, Drawable drawable){
        divider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int columns = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
        int orientation = ((GridLayoutManager)parent.getLayoutManager()).getOrientation();
        int lastRaw = childCount % columns;
        // lastRaw is how many children fill the final row or column: 7 children in 3 columns give
        // 1, while 6 give 0, which becomes a full row of 3.
        lastRaw = lastRaw == 0 ? columns : lastRaw;

        for (int i = 0 ; i < childCount ; i ++){

            boolean hasRight,hasBottom;

            // In a vertical grid the last item of each row gets no right line and the last row
            // gets no bottom line; the horizontal case swaps the two tests. i is the index among
            // attached children, and the modulo tests treat it as the grid position.
            hasRight = !(orientation == GridLayoutManager.VERTICAL && (i + 1) % columns == 0);
            hasBottom = !(orientation == GridLayoutManager.VERTICAL && (i >= childCount - lastRaw));
            hasBottom = hasBottom && !(orientation == GridLayoutManager.HORIZONTAL && ((i + 1) % columns == 0));
            hasRight = hasRight && !(orientation == GridLayoutManager.HORIZONTAL && (i >= childCount - lastRaw));

            if (hasBottom){
                drawHorizontal(c,parent,i);
            }
            if (hasRight){
                drawVertical(c,parent,i);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int columns = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
        int orientation = ((GridLayoutManager)parent.getLayoutManager()).getOrientation();
        int itemPosition = parent.getChildLayoutPosition(view);
        if (orientation == GridLayoutManager.VERTICAL) {
            // (position + 1) % columns is 0 for the last column and 1 for the first: with 3
            // columns, position 4 gives 2, a middle item with half a divider width on each side.
            // With one column every item counts as last and gets only a left half-gap.
            int lastColumn = (itemPosition + 1) % columns;
            if (lastColumn == 0) {
                outRect.set(divider.getIntrinsicWidth() / 2, 0, 0, divider.getIntrinsicHeight());
            } else if (lastColumn == 1){
                outRect.set(0, 0, divider.getIntrinsicWidth() / 2, divider.getIntrinsicHeight());
            } else {
                outRect.set(divider.getIntrinsicWidth() / 2, 0, divider.getIntrinsicWidth() / 2, divider.getIntrinsicHeight());
            }
        } else {
            // Spans run down the screen: the last span takes a half-height gap on the top and the
            // first span takes one on the bottom.
            int lastColumn = (itemPosition + 1) % columns;
            if (lastColumn == 0) {
                outRect.set(0, divider.getIntrinsicHeight() / 2, divider.getIntrinsicWidth(), 0);
            } else if (lastColumn == 1) {
                outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight() / 2);
            } else {
                outRect.set(0, divider.getIntrinsicHeight() / 2, divider.getIntrinsicWidth(), divider.getIntrinsicHeight() / 2);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent, int i) {
        View child = parent.getChildAt(i);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getTop() - params.topMargin;
        // Lengthening by the divider's height makes the line also cover the corner where it meets
        // the line drawn under the same child.
        final int bottom = child.getBottom() + params.bottomMargin + divider.getIntrinsicHeight();
        final int left = child.getRight() + params.rightMargin;
        final int right = left + divider.getIntrinsicWidth();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent, int i) {
        View child = parent.getChildAt(i);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + divider.getIntrinsicHeight();
        final int left = child.getLeft() - params.leftMargin;
        // Likewise the horizontal line is stretched by the divider's width to reach across the gap
        // on the right.
        final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }
}
