/*
 * Separates the items of a linear RecyclerView with a drawable line: getItemOffsets reserves
 * dividerSize pixels below each item for a vertical list, or to its right for a horizontal one,
 * and onDraw paints the line into that gap. The orientation passed to a constructor picks both the
 * gap side and the drawing method, and only LinearLayoutManager's two constants are accepted.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import zixun.digu.ke.R;

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
     private  Drawable divider;
     private int orientation;
     private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
     /**
      * Gap thickness in pixels; the two-argument constructor keeps 2 whatever the default
      * drawable's size, while the three-argument one takes the chosen drawable's intrinsic height.
      */
     private int dividerSize=2;
     private Paint paint;//分割线画笔

    public LinearDividerDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        divider = ContextCompat.getDrawable(context, R.drawable.my_list_divider);
    }

    public LinearDividerDecoration(Context context, int orientation, int drawableId) {
        // The chained constructor first validates orientation and loads the default drawable,
        // which is then replaced.
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        dividerSize=divider.getIntrinsicHeight();
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if(orientation==LinearLayoutManager.VERTICAL){
            // Every item, the last one too, gets the gap, so a line also follows the final item.
            outRect.set(0,0,0,dividerSize); //指定item四周的偏移量（左、上、右、下）
        }else {
            outRect.set(0,0,dividerSize,0);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if(orientation==LinearLayoutManager.VERTICAL){
            drawVertical(c,parent);
        }else {
            drawHorizontal(c,parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left=parent.getPaddingLeft();
        // The line spans the list's width inside its left and right padding.
        final int right=parent.getMeasuredWidth()-parent.getPaddingRight();
        final int childCount=parent.getChildCount();
        for (int i=0;i<childCount;i++){
            final  View child=parent.getChildAt(i);
           RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin puts the line exactly in the gap that
            // getItemOffsets reserved under this child.
            final int top=child.getBottom()+layoutParams.bottomMargin;
            final  int bottom=top+dividerSize;
            //两种方法绘制分割线
            if (divider!=null){
            divider.setBounds(left,top,right,bottom);//将上下左右封装到该对象里边
            divider.draw(c);//绘制到画布上
            }
            if (paint!=null){
            //设置颜色通过canvas绘制
            c.drawRect(left,top,right,bottom,paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top=parent.getPaddingTop();
        final int bottom=parent.getMeasuredHeight()-parent.getPaddingBottom();
        final int childCount=parent.getChildCount();
        for (int i=0;i<childCount;i++){
            final  View child=parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left=child.getRight()+layoutParams.rightMargin;
            // Same placement turned sideways: the line fills the gap to the right of each child
            // and spans the padded height.
            final  int right=left+dividerSize;
            if (divider!=null){
                divider.setBounds(left,top,right,bottom);
                divider.draw(c);
            }
            if (paint!=null){
                //设置颜色通过canvas绘制
                c.drawRect(left,top,right,bottom,paint);
            }
        }
    }
}
