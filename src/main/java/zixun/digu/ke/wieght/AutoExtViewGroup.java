/*
 * Lays out visible children left to right in wrapping rows. onMeasure and onLayout run the same
 * row-filling pass: each child adds its width plus the horizontal gap, and a child that pushes the
 * running row width past the parent width starts a new row. onMeasure counts rows to size the
 * view, and onLayout repeats the count to place each child, so the two loops must stay in step.
 * Row pitch is a child's height plus the vertical gap.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import zixun.digu.ke.utils.DensityUtil;

public class AutoExtViewGroup extends LinearLayout {

    //设置组件中各子组件的间距 dp
    private final int verticalSpacing;    //上下间距
    /**
     * Both gaps are 10dp converted by DensityUtil.dpToPx once in the constructor, so they cannot
     * change afterwards.
     */
    private final int horizontalSpacing;  //左右间距

    public AutoExtViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        verticalSpacing = DensityUtil.dpToPx(context, 10.0F);
        horizontalSpacing = DensityUtil.dpToPx(context, 10.0F);
    }

    public AutoExtViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoExtViewGroup(Context context) {
        this(context, null);
    }

    // 若子组件长度及宽度有改变，则重新为其测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置组件的宽高，将宽度设定为最大有效宽度
        // 高度根据子组件自动调整
        int horizontalPadding = horizontalSpacing;   // 子组件之间的横向间距
        int width = View.MeasureSpec.getSize(widthMeasureSpec);  //获取当前组件宽度
        int height = 0;  // 控件高度
        int row = 0;  // 当前在第几行
        int rowWidth = 0; //最新一行已经填充的宽度

        // 依次为子组件设置宽高
        int childCount = getChildCount();  //获取子组件個數

        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A zero spec is UNSPECIFIED mode with size 0, so each child reports the size it wants
            // whatever the parent's limits are.
            child.measure(0, 0);  //子组件大小自定义
            int childWidth = child.getMeasuredWidth();  //当前子组件宽度
            int childHeight = child.getMeasuredHeight();  //当前子组件高度
            if (rowWidth == 0) {  //如果当前行为空行
                rowWidth = childWidth;
            } else {  // 若当前行 rowWidth 已经有值，则需要考虑间距
                rowWidth += (childWidth + horizontalPadding);
            }

            // Height is the height of the child just seen times the row count plus one, so rows
            // line up only when children share one height; for example, 50px children on row 1
            // give 100.
            height = childHeight + (childHeight * row);

            if (rowWidth > width) {  //创建新一行
                if (childWidth > width) { //如果該子元素宽度大于父组件宽度，强制转换
                    // A child wider than the row is remeasured to exactly the parent width, so
                    // onLayout reads that width and the child fills a row of its own.
                    child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
                    rowWidth = width;
                } else {
                    rowWidth = childWidth;
                }
                row++; //行数加1，高度也要加上间距
                height = childHeight + (childHeight * row);
            }
        }
        //设置组件的宽度和高度
        height = height + verticalSpacing * row;
        // Example: width 300, gap 30, three children 100px wide and 50px tall: row widths 100,
        // 230, then 360 wraps, so row is 1 and height is 50 + 50 + 30 = 130. The height spec is
        // not consulted.
        setMeasuredDimension(width, height);
    }


    // 必须对onLayout进行重写
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //获取组件子控件个数
        int childCount = getChildCount();

        //组件能够占用的总宽度，因为已经为组件的宽度赋值
        int parentWidth = r - l;

        int rowWidth = 0; // 当前行填充到的长度
        int row = 0;  // 将要填充到的行值  控制序列 y 向下移动的位移

        for (int i = 0; i < childCount; i++) {
            //获取组件当前item
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            //首先获取当前子类组件的大小
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (rowWidth == 0) {
                rowWidth = childWidth;
            } else {
                rowWidth += (childWidth + horizontalSpacing);
            }

            int allHeight = childHeight + childHeight * row;
            // 若宽度超出，则行数加1，序列值y向下移动一个位移（本身高度+间距）
            if (rowWidth > parentWidth) {
                rowWidth = childWidth;
                row++;
                allHeight = childHeight + childHeight * row;
            }
            // layout 方法要求传入子控件应该放置的位置
            // 设置子控件item所占用的空间大小
            Log.d("layout:--%d, x=%d, y=%d", "" + (i + rowWidth - childWidth) + verticalSpacing * row + (allHeight - childHeight));
            // Left is the row's running width minus this child's width; in the example above the
            // children land at x 0, 130, then 0 on the next row with top 30 + 100 - 50 = 80.
            child.layout(rowWidth - childWidth, verticalSpacing * row + allHeight - childHeight, rowWidth, verticalSpacing * row + allHeight);
        }
    }
}
