/*
 * A FrameLayout whose measure and layout passes defer entirely to FrameLayout, so it places its
 * children like a plain FrameLayout. It holds a state code and a base width and height converted
 * from 50dp and 55dp. Only the three-argument constructor loads the small packet drawable.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import zixun.digu.ke.R;
import zixun.digu.ke.utils.DensityUtil;

public class RedCustomView extends FrameLayout {

    private int stateCode = 0;
    /**
     * Field initialisers run after the FrameLayout constructor returns, so getContext() is already
     * set here.
     */
    private float baseWidth = DensityUtil.dpToPx(getContext(),50);
    private float baseHeight = DensityUtil.dpToPx(getContext(),55);

    public RedCustomView(@NonNull Context context) {
        super(context);
    }

    public RedCustomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflation from XML normally uses the two-argument constructor, which skips this body.
     */
    public RedCustomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = context.getResources();
        Drawable packetDrawable = resources.getDrawable(R.drawable.ic_money_packet_small);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }




}
