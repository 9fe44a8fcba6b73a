/*
 * Draws its image as a circle or a rounded rectangle, with an optional stroke border, by filling
 * the shape with a BitmapShader of the current bitmap. Every image setter turns its input into a
 * bitmap and calls updateShader. That method builds the paints, the border and image rects and the
 * radii from the view size, then updateMatrix scales and centers the bitmap inside the border the
 * way CENTER_CROP does. onMeasure makes the circle form square, onSizeChanged rebuilds the shader
 * for the new size, and onDraw only paints shapes already prepared.
 */
package zixun.digu.ke.wieght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import zixun.digu.ke.R;

@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {

    /**
     * Fixed scale type; setScaleType accepts only this value, and the matrix built in updateMatrix
     * does the cropping itself.
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF imageRect = new RectF();
    private final RectF borderRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    private Bitmap bitmap;
    private BitmapShader shader;

    //图片宽高
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Set only by onMeasure for the circle form; updateMatrix scales the bitmap to it.
     */
    private int diameter;
    private float circleRadius; // 图片圆形半径
    private float borderRadius; //边框圆形半径实际值
    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private int cornerRadius = 10; //圆角矩形圆角半径
    /**
     * ready and pendingUpdate have no initializers, so values set while the ImageView constructor
     * runs are kept. That constructor can call setImageDrawable for a src attribute before this
     * class's fields are set; updateShader then only records pendingUpdate, and init replays it.
     */
    private boolean ready;     //是否初始化完毕
    private boolean pendingUpdate;
    private int type;    //形状类型

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        // Attributes are read by their index in R.styleable.CircleImageView. Type 0 is the circle
        // and 1 the rounded rectangle; other values draw nothing in onDraw.
        type = typedArray.getInt(8, 0);    //形状类型:0圆形，1圆角矩形
        cornerRadius = typedArray.getDimensionPixelSize(7, 10);     //圆角半径
        borderWidth = typedArray.getDimensionPixelSize(1, 0);       //边框宽度
        borderColor = typedArray.getColor(0, Color.BLACK);          // 边框颜色
        typedArray.recycle();
        init();
    }

    private void init() {
        // 设置剪裁形式
        super.setScaleType(DEFAULT_SCALE_TYPE);
        ready = true;
        // Replays a shader build that was requested before the view was ready.
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //如果为圆形，自己计算最佳宽高
        if (type == 0) {
            // Example: a measured 200x120 becomes 120x120, and 120 is kept as the diameter. Other
            // types keep the size the ImageView measured.
            int bestDiameter = Math.min(getMeasuredWidth(), getMeasuredHeight());  //直径
            diameter = bestDiameter;
            setMeasuredDimension(bestDiameter, bestDiameter); //获取最小值作为直径
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        if (type == 1) {
            //圆角矩形
            //画出圆角矩形
            canvas.drawRoundRect(imageRect, cornerRadius, cornerRadius, imagePaint);
            //画出圆角矩形边框
            if (borderWidth != 0) {
                // The stroke runs along borderRect, which sits half a border width inside the
                // view, so its corner radius grows by half the border; with integer division, a
                // 5px border adds 2.
                canvas.drawRoundRect(borderRect, cornerRadius + borderWidth / 2, cornerRadius + borderWidth / 2, borderPaint);
            }
        } else if (type == 0) {
            //圆形
            //在画布中心绘制图片
            canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, circleRadius, imagePaint);
            //在画布中心绘制边框
            if (borderWidth != 0) {
                // The border circle is centered like the image; with borderRadius from
                // updateShader, the outer edge of its stroke meets the view edge.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
            }
        }
    }

    private void updateShader() {
        // Until init runs, the request is only recorded; it is carried out once the constructor
        // finishes.
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        // Without a bitmap there is nothing to shade, so the paints, rects and matrix stay as they
        // were.
        if (bitmap == null) {
            return;
        }

        // 用图片创建着色器，绘制形状时以图片填充
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // 图片画笔
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        // 设置图片边框画笔
        borderPaint.setStyle(Paint.Style.STROKE);  //设置画笔空心
        borderPaint.setAntiAlias(true); //抗锯齿
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        //图片宽高
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        //图片边框绘制范围
        borderRect.set(0, 0, getWidth(), getHeight());

        // 图片绘制范围为边框以内
        imageRect.set(borderWidth, borderWidth, borderRect.width() - borderWidth, borderRect.height() - borderWidth);

        // Example: a 120px view with a 4px border gives borderRadius 58, so the stroke covers 56
        // to 60 from the center. The image rect runs from 4 to 116, and its radius of 56 meets the
        // stroke's inner edge.
        if (type == 0) {
            //计算边框与图片的圆形半径
            borderRadius = (borderRect.width() - borderWidth) / 2f;
            circleRadius = imageRect.width() / 2f;
        } else if (type == 1) { //矩形
            // The rounded-rectangle border is inset by half its width because a stroke is centered
            // on its path; this keeps the whole stroke inside the view.
            borderRect.set(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2, getHeight() - borderWidth / 2);
        }

        updateMatrix();
        invalidate();
    }


    //更新图片位置，将图片绘制区域置于边框以内
    private void updateMatrix() {
        float scale;
        float scaleY;
        float scaleX;
        float dx = 0;
        float dy = 0;
        Matrix matrix = shaderMatrix;
        float width;
        float height;
        // The scale is the larger of the two axis ratios, so the bitmap covers the target box and
        // overflows on one axis only. The circle uses the diameter from onMeasure and the rounded
        // rectangle the view size; other types keep scale 1.
        if (type == 0) {
            // 若为圆形，需要取得绘制宽高
            width = diameter;
            height = diameter;
            scaleX = width * 1.0f / bitmapWidth;
            scaleY = height * 1.0f / bitmapHeight;
            scale = Math.max(scaleX, scaleY);
        } else if (type == 1) {
            width = getWidth();
            height = getHeight();
            scaleX = width * 1.0f / bitmapWidth;
            scaleY = height * 1.0f / bitmapHeight;
            scale = Math.max(scaleX, scaleY);
        } else {
            scaleX = 1;
            scaleY = 1;
            scale = 1;
        }
        // The axis with the smaller ratio overflows and is centered by a negative offset. Example:
        // diameter 120, 4px border, 200x100 bitmap: scale is max(0.6, 1.2) = 1.2, and dx = (112 -
        // 240) / 2 = -64.
        if (scaleX > scaleY) {
            //获取上下剪裁的高度
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        } else {
            //左右剪切
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        }

        matrix.set(null);
        // 将图片放大左右剪切或上下剪切，保证能够填满整个控件，再将其以中间为中心向上或向左剪切相应高度或宽度
        matrix.setScale(scale, scale);
        // The offset is cast to whole pixels and shifted by the border width so the bitmap starts
        // at the image rect; the example gives x = -63 + 4 = -59 and y = 0 + 4 = 4.
        matrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        // The shader applies this matrix when it draws, so onDraw needs no transform of its own.
        shader.setLocalMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When an image is set before layout, this is where the rects and radii first get real
        // dimensions.
        updateShader();
    }

    public int getType() {
        return type;
    }

    /**
     * requestLayout re-runs onMeasure (square or not) and, through onSizeChanged, the shader
     * setup when the size changes; the shader is also rebuilt at once for a size that stays.
     */
    public void setType(int type) {
        if (this.type == type) {
            return;
        }
        this.type = type;
        requestLayout();
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColorRes) {
        if (borderColorRes == this.borderColor) {
            return;
        }
        this.borderColor = borderColorRes;
        // A colour change keeps the geometry, so the paint is updated in place without rebuilding
        // the shader.
        borderPaint.setColor(borderColorRes);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        // The width feeds the rects, the radii and the matrix offset, so the whole shader setup
        // runs again.
        updateShader();
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP is accepted without effect because init already set it. Any other value
        // throws, including an android:scaleType from a layout, which the ImageView constructor
        // applies through this method.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The bitmap is kept directly; the superclass call still sets the drawable that onDraw
        // checks for null.
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The superclass call comes first so that getDrawable returns the drawable just loaded
        // from the resource; setImageURI follows the same order.
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    /**
     * A ColorDrawable is rendered into a 1x1 bitmap that the shader stretches; other drawables use
     * their intrinsic size. Allocation failure, or a drawable without an intrinsic size, yields
     * null, so nothing is drawn.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is used as it is.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                //纯色只需 1x1 的位图
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                //按图片固有尺寸创建位图
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // The bounds match the new bitmap, so the drawable paints all of it; a ColorDrawable
            // fills the single pixel.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }
}
