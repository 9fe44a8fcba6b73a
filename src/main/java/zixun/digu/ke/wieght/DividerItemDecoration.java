/*
 * Draws divider lines on the canvas for linear lists and for grids. The constructor picks the mode
 * by storing a code in orientation: the two-argument form swaps the LinearLayoutManager constants
 * so the field names the direction of the line, and the four-argument form stores 2 or 3 for a
 * grid and keeps spanCount. onDraw sends codes 0 and 1 to drawVertical and codes 2 and 3 to
 * drawGrid. It only paints and never reserves space between items.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import zixun.digu.ke.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 分割线的方向：0、1为线性列表，2、3为网格
     */
    private int orientation = -1;
    /**
     * Items per row or column in grid mode; the linear constructor leaves it 0, which is harmless
     * only because grid drawing is never reached there.
     */
    private int spanCount = 0;
    private Drawable divider = null;

    /**
     * 使用默认分割线的线性列表分割。
     *
     * @param ctx 上下文
     * @param orientation 列表项方向
     */
    public DividerItemDecoration(Context ctx, int orientation) {
        divider = ctx.getResources().getDrawable(R.drawable.my_list_divider);
        //注意 LinearLayoutManager.VERTICAL这个参数，对应的divider是一个水平的横线（分割线的样式）
        if (orientation == LinearLayoutManager.VERTICAL) {
            // A vertical list needs horizontal lines between rows, so VERTICAL (1) is stored as
            // HORIZONTAL (0) and vice versa; any other value leaves -1 and onDraw draws nothing.
            this.orientation = LinearLayoutManager.HORIZONTAL;
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            this.orientation = LinearLayoutManager.VERTICAL;
        }
    }

    /**
     * @param ctx         上下文
     * @param orientation 列表项方向
     * @param spanCount   GridLayoutManager：一行的Cell个数；StaggeredGridLayoutManager：列数。
     * @param drawable    自定义divider，为null时使用默认分割线。
     */
    public DividerItemDecoration(Context ctx, int orientation, int spanCount, Drawable drawable) {
        divider = ctx.getResources().getDrawable(R.drawable.my_list_divider);
        if (drawable != null)
            divider = drawable;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Grid divider
            this.orientation = 3;
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Grid divider
            this.orientation = 2;
        }
        this.spanCount = spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (orientation == LinearLayoutManager.VERTICAL || orientation == LinearLayoutManager.HORIZONTAL) {
            drawVertical(c, parent);
        } else if (orientation == 3 || orientation == 2) {
            // Grid divider
            drawGrid(c, parent);
        }
    }

    /**
     * 绘制线性列表的分割线。
     *
     * @param c      后期绘制的基础。仅仅是画布，无其它意义
     * @param parent 列表控件。已存在的内容后期追加的载体
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // RecyclerView"边界"可以看作一个分割线,分割缝隙=分割线宽度/2
        final int childCount = parent.getChildCount();

        int strokeWidth = divider.getIntrinsicHeight();
        // getChildAt(0) returns null with no children, so the vertical branch below is skipped on
        // an empty list.
        View pre = parent.getChildAt(0);


        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // draw horizontal divider
            final int left = parent.getLeft();
            final int right = parent.getRight();
            for (int i = 1; i < childCount; i++) {
                int top = pre.getBottom();

                // 减去strokeWidth / 2：让分割线处于每个子View的边界中间
                final int bottom = top + strokeWidth / 2;
                // Each line is centred on the previous child's bottom edge: a stroke of 4 and a
                // bottom of 100 give bounds from 98 to 102. Only childCount - 1 lines are drawn,
                // and pre is non-null here because the body runs only with at least two children.
                top -= strokeWidth / 2;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);

                pre = parent.getChildAt(i);
            }
        } else if (orientation == LinearLayoutManager.VERTICAL && pre != null) {
            // draw vertical divider
            final int top = pre.getTop();
            final int bottom = pre.getBottom();
            for (int i = 1; i < childCount; i++) {
                int left = pre.getRight();

                final int right = left + strokeWidth / 2;
                left -= strokeWidth / 2;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);

                pre = parent.getChildAt(i);
            }
        }


    }

    private void drawGrid(Canvas c, RecyclerView parent) {
        // Grid divider
        int childCount = parent.getChildCount();
        // horizontal number
        int hn = childCount / spanCount - 1 + (((childCount % spanCount) == 0) ? 0 : 1);
        // vertical number
        int vn = spanCount - 1;
        int strokeWidth = divider.getIntrinsicHeight();
        View pre = parent.getChildAt(0);
        View p;

        if (orientation == 2) {
            // Grid horizontal divider
            int left = parent.getLeft();
            int right = parent.getRight();
            for (int i = 0; i < hn; i++) {
                // The first child of each row supplies the bottom edge, with rows taken as
                // consecutive runs of spanCount children.
                p = parent.getChildAt(i * spanCount);
                final int top = p.getBottom() - strokeWidth / 2;
                final int bottom = p.getBottom() + strokeWidth / 2;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            int top = parent.getTop();
            int bottom = parent.getBottom();
            // Column lines sit at the right edge of each of the first spanCount - 1 children and
            // run the parent's full height.
            for (int i = 0; i < vn && i < childCount; i++) {
                p = parent.getChildAt(i);
                final int tmpLeft = p.getRight() - strokeWidth / 2;
                final int tmpRight = p.getRight() + strokeWidth / 2;
                divider.setBounds(tmpLeft, top, tmpRight, bottom);
                divider.draw(c);
            }
        } else if (orientation == 3) {
            // Grid vertical divider
            int top = parent.getTop();
            int bottom = parent.getBottom();
            // This runs hn + 1 times, one line per group including the last; hn * spanCount stays
            // below childCount, and on an empty list hn is -1 so the loop is skipped.
            for (int i = 0; i <= hn; i++) {
                p = parent.getChildAt(i * spanCount);
                final int left = p.getRight() - strokeWidth / 2;
                final int right = p.getRight() + strokeWidth / 2;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            int left = parent.getLeft();
            int right = parent.getRight();
            for (int i = 0; i < spanCount && i < childCount; i++) {
                p = parent.getChildAt(i);
                final int tmpTop = p.getBottom() - strokeWidth / 2;
                final int tmpBottom = p.getBottom() + strokeWidth / 2;
                divider.setBounds(left, tmpTop, right, tmpBottom);
                divider.draw(c);
            }
        }
    }
}
