/*
 * A TextView whose onDraw turns the canvas 50 degrees counter-clockwise about its top-left corner
 * before the normal text drawing. Only the one-argument constructor creates a 10sp paint, so only
 * views built in code draw their text a second time, with the same rotation.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quadario.common.utils.LogUtil;

import zixun.digu.ke.utils.DensityUtil;

public class RotateTextView extends AppCompatTextView {
    private Paint textPaint;
    public RotateTextView(Context context) {
        super(context);
        textPaint = new Paint(0);
        textPaint.setTextSize(DensityUtil.spToPx(context,10));
    }

    public RotateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogUtil.d("宽高：" + getHeight());

        // Negative degrees rotate counter-clockwise, and pivoting at (0,0) swings the content
        // around the top-left corner, so parts can fall outside the view bounds.
        canvas.rotate(-50, 0, 0);
        super.onDraw(canvas);
        if (getText() != null && textPaint != null){
            // The y value is the text baseline, so this copy sits on the bottom edge of the
            // rotated frame.
            canvas.drawText(getText().toString(),0,getHeight(),textPaint);
        }

    }
}
