/*
 * Gives items in a grid RecyclerView even gaps and paints those gaps in one color. getItemOffsets
 * runs for each item: it reads the span count from the layout manager and the item's grid
 * position. It then splits the horizontal spacing so each gap between columns totals spacing and
 * the outer edges get none. First-row items get a top inset and every item a bottom inset of
 * spacing. onDraw then fills a band below and a band to the right of each attached child with the
 * paint. Only GridLayoutManager and StaggeredGridLayoutManager yield a span count; any other
 * manager gives -1.
 */
package zixun.digu.ke.wieght.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap width in pixels: the bottom inset of every item, the thickness of each painted band, and
     * the total horizontal gap between neighbouring columns.
     */
    private int spacing;
    private Paint paint;

    public GridSpacingDecoration(int spacing, @ColorInt int paintColor) {
        this.spacing = spacing;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the layout position rather than the adapter position, so the column comes from
        // where the item is placed in the current layout.
        int layoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        //获取每行显示的条数
        int spanCount = getSpanCount2(parent);
        // Needs an adapter set on the RecyclerView; the total count feeds the row tests.
        int itemCount = parent.getAdapter().getItemCount();
        //判断是不是最后一行
        boolean lastRow = isLastRow(parent, layoutPosition, spanCount, itemCount);
        //是不是第一行
        boolean firstRow = isFirstRow(parent, layoutPosition, spanCount, itemCount);
        //每个条目左右间隔之和
        int right = spacing * (spanCount - 1) / spanCount;
        //每个条目的左宽度等于间隔x它前面的“间隔”条目数。
        int left = layoutPosition % spanCount * (spacing - right);
        // With spacing 30 and spanCount 3, right is 30*2/3 = 20 and left is column*10, so columns
        // 0, 1 and 2 get left/right insets of (0,20), (10,10) and (20,0). Each adjacent pair adds
        // up to 30 and the outer edges stay flush. The third argument is the right inset, hence
        // right - left; first-row items also get a top inset of 20.
        outRect.set(left, firstRow ? (spacing * (spanCount - 1) / spanCount) : 0,
                right - left, spacing);
        // bottom 添加 一个分割线的高度
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Painting in onDraw puts the bands beneath the item views rather than over them.
        drawSpacing(c, parent);
    }


    /**
     * 画分割线
     */
    private void drawSpacing(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int left = childView.getLeft();
            int right = childView.getRight();
            // The bottom band starts past the child's bottom margin, is spacing tall and spans the
            // child's width.
            int top = childView.getBottom() + params.bottomMargin;
            int bottom = top + spacing;

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }

            top = childView.getTop();
            // The right band runs from the child's top down to bottom + spacing, so it also fills
            // the corner where it meets the bottom band.
            bottom = childView.getBottom() + spacing;
            left = childView.getRight() + params.rightMargin;
            right = left + spacing;

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }

        }
    }


    /**
     * 由于RecyclerView可以设置多种布局管理器，所以需要分别处理
     */
    private boolean isLastRow(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // For a grid the row count is count/span rounded up: 7 items over 3 spans gives 3 rows,
        // and position 6 falls in row 6/3+1 = 3, the last.
        if (layoutManager instanceof GridLayoutManager) {
            //计算总行数
            int rowCount = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            //itemPosition是从0开始的，所以需要+1
            return rowCount == itemPosition / spanCount + 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // In horizontal orientation a position counts as last when index+1 is a multiple of
            // spanCount, i.e. the final item of each span-sized group.
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            //StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Rounds the count down to a multiple of spanCount. With 7 items and span 3 this
                // gives 6, so only position 6 is last; when the count divides evenly, no position
                // qualifies.
                childCount = childCount - childCount % spanCount;
                //如果是最后一行，则不需要绘制底部
                if (itemPosition >= childCount)
                    return true;
            } else {
                //StaggeredGridLayoutManager 且横向滚动
                //如果是最后一行，则不需要绘制底部
                if ((itemPosition + 1) % spanCount == 0)
                    return true;
            }
        }

        return false;
    }

    /**
     * 由于RecyclerView可以设置多种布局管理器，所以需要分别处理
     */
    private boolean isFirstRow(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            //计算出来最后一行有几个child
            int lastChildNum = childCount % spanCount;

            //完整的行数
            int lastRowNum = childCount / spanCount;
            //itemPosition是从0开始的，所以转化为人能理解的就需要+1.
            int currentRow = itemPosition / spanCount + 1;
            // True only for positions 0 to spanCount-1.
            return currentRow == 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered layouts get the same tests as isLastRow: the trailing partial row when
            // vertical, and every spanCount-th item when horizontal.
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            //StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                //如果是最后一行，则不需要绘制底部
                if (itemPosition >= childCount)
                    return true;
            } else {
                //StaggeredGridLayoutManager 且横向滚动
                //如果是最后一行，则不需要绘制底部
                if ((itemPosition + 1) % spanCount == 0)
                    return true;
            }
        }
        return false;
    }


    private int getSpanCount2(RecyclerView parent) {
        // Stays -1 when the layout manager is neither kind of grid.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
