/*
 * Builds a pull-to-refresh header that lays a square loading image just above its own top edge,
 * then slides it down and fades it in as pullOffset grows, with a result banner across the top.
 * The interface methods share three things: state, stored by the state-change method; finished,
 * cleared on PullDownToRefresh and set by a(RefreshLayout, boolean); and the image's drawable.
 * a(RefreshLayout, int, int) swaps in the refresh_loading frame animation and starts it.
 * a(RefreshLayout, boolean) stops that animation, shrinks the image to nothing and shows the
 * banner for 500 ms. The image only regains full scale at the next PullDownToRefresh state.
 */
package zixun.digu.ke.wieght.refresh;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.header.material.CircleImageView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.e.c_2;

import zixun.digu.ke.R;

public final class YMRefresh2Header extends ViewGroup implements RefreshHeader {

    /**
     * Passed to the CircleImageView constructor and used nowhere else here.
     */
    private final int circleColor = 0xfffafafa;
    /**
     * Multiplied by the screen density in initView to give headerHeight.
     */
    private final int circleSizeDp = 40;
    private ImageView loadingImage;
    private TextView resultText;
    /**
     * Pixel side of the image square, and also how far above the top edge the image is laid out;
     * set once in initView.
     */
    private int headerHeight;
    /**
     * True from a(RefreshLayout, boolean) until the next PullDownToRefresh state; while true,
     * b(float, int, int, int) neither moves nor fades the image.
     */
    private boolean finished;
    /**
     * Last newState given to the state-change method, and null before the first call.
     */
    private b_2 state;

    public YMRefresh2Header(Context context) {
        super(context);
        initView(context, null);
    }

    public YMRefresh2Header(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public YMRefresh2Header(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    private final void initView(Context context,  AttributeSet attributeSet) {
        setMinimumHeight(c_2.a(100.0f));
        loadingImage = new CircleImageView(context, circleColor);
        loadingImage.setImageResource(R.drawable.home_loading1);
        addView(loadingImage);
        resultText = new TextView(context);
        resultText.setTextSize(12.0f);
        resultText.setGravity(Gravity.CENTER);
        // The banner stays hidden until a(RefreshLayout, boolean) shows it.
        resultText.setVisibility(View.GONE);
        resultText.setBackgroundColor(ContextCompat.getColor(context,R.color.color_FF9933));
        resultText.setTextColor(ContextCompat.getColor(context,R.color.color_white));
        addView(resultText);

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // The cast truncates, so density 2.75 gives 40 × 2.75 = 110 px and density 1.5 gives 60
        // px.
        headerHeight = (int) (circleSizeDp * displayMetrics.density);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the spec modes and keeps the raw sizes, so the header takes whatever size the
        // parent's specs carry.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        ImageView imageView = loadingImage;
        if (imageView != null) {
            // The image is forced to headerHeight by headerHeight whatever its drawable size.
            imageView.measure(View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
        }
        TextView textView = resultText;
        if (textView != null) {
            // Must follow setMeasuredDimension, because the banner width is read back through
            // getMeasuredWidth.
            textView.measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(c_2.a(30.0f), View.MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        int imageWidth = loadingImage != null ? loadingImage.getMeasuredWidth() : 0;
        int imageHeight = loadingImage != null ? loadingImage.getMeasuredHeight() : 0;
        if (loadingImage != null) {
            int centerX = measuredWidth / 2;
            int halfWidth = imageWidth / 2;
            // Centred horizontally and placed wholly above the top edge. With width 1080 and
            // headerHeight 120 the bounds are 480, -120, 600, 0, so the image is out of view until
            // setTranslationY moves it down.
            loadingImage.layout(centerX - halfWidth,  -headerHeight, centerX + halfWidth, imageHeight - headerHeight);
        }
        TextView textView = resultText;
        if (textView != null) {
            TextView textView2 = resultText;
            // The banner spans the full width from the top edge, at the height fixed in onMeasure.
            textView.layout(0, 0, measuredWidth, textView2 != null ? textView2.getMeasuredHeight() : 0);
        }
    }

    @Override
    public com.scwang.smartrefresh.layout.b.c_2 getSpinnerStyle() {
        return com.scwang.smartrefresh.layout.b.c_2.MatchLayout;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public int a(RefreshLayout refreshLayout, boolean result) {
        ImageView imageView = loadingImage;
        AnimationDrawable animationDrawable = (AnimationDrawable) (imageView != null ? imageView.getDrawable() : null);
        if (animationDrawable != null) {
            // Stops the frame animation started in a(RefreshLayout, int, int).
            animationDrawable.stop();
        }
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        if (loadingImage != null) {
            // Animates both scales to 0, collapsing the image around its centre; only the
            // PullDownToRefresh case puts them back to 1.
            ViewPropertyAnimator animate = loadingImage.animate();
            if (animate != null) {
                ViewPropertyAnimator scaleX = animate.scaleX(0.0f);
                if (scaleX != null) {
                    scaleX.scaleY(0.0f);
                }
            }
        }
        // Set before the banner appears, so later b(float, int, int, int) calls leave the
        // shrinking image where it is.
        finished = true;
        TextView textview = resultText;
        if (textview != null) {
            // The text depends only on the result flag: one fixed string for true and another for
            // false.
            textview.setText(result ? "刷新成功" : "暂无更新");
        }
        if (resultText != null) {
            resultText.setVisibility(View.VISIBLE);
        }
        if (resultText != null) {
            // Posted on the banner itself, so the hide runs on its UI thread 500 ms later; a
            // second result within that time posts a second hide.
            resultText.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    TextView textview = resultText;
                    if (textview != null) {
                        textview.setVisibility(View.GONE);
                    }
                }
            }, 500L);
        }
        // Returns 0 on every call.
        return 0;
    }

    @Override
    public void a(i kernel, int height, int extendHeight) {
        kernel.c(false);
    }

    @Override
    public void a(RefreshLayout refreshLayout, int height, int extendHeight) {
        ImageView imageView = loadingImage;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.refresh_loading);
        }
        AnimationDrawable drawable = (AnimationDrawable) (loadingImage != null ? loadingImage.getDrawable() : null);
        if (drawable != null) {
            drawable.start();
        }
    }

    @Override
    public void a(float percent, int pullOffset, int height, int extendHeight) {
        // While state is Refreshing the alpha stays at its last value. Otherwise alpha reaches 1
        // at half of height: with height 300, pullOffset 90 gives 0.3 and alpha 0.6, and from 150
        // on it is 1.
        if (state != b_2.Refreshing ) {
            float dragPercent = (1.0f * pullOffset) / height;
            if (loadingImage != null) {
                loadingImage.setAlpha(Math.min(1.0f, dragPercent * 2));
            }
        }
        // Both halves use integer division. With headerHeight 120, pullOffset 100 gives min(100,
        // 110) = 100 and 300 gives min(300, 210) = 210. So the image follows pullOffset one-to-one
        // below headerHeight and at half speed beyond it.
        float offset = (float) (pullOffset / 2 + headerHeight / 2);
        if (loadingImage != null) {
            loadingImage.setTranslationY(Math.min((float) pullOffset, offset));
        }
    }

    @Override
    public void a(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void b(float percent, int pullOffset, int height, int extendHeight) {
        // Forwards only while no result has been shown since the last PullDownToRefresh.
        if (!finished) {
            a(percent, pullOffset, height, extendHeight);
        }
    }

    @Override
    public void b(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void a(RefreshLayout refreshLayout, b_2 oldState, b_2 newState) {
        // Stored before the switch, so a(float, int, int, int) sees every new state, including
        // null.
        state = newState;
        if (newState != null) {
            switch (newState) {
            case PullDownToRefresh:
                // Undoes what a(RefreshLayout, boolean) did by clearing finished and restoring
                // full scale, so the next pull shows the image again.
                finished = false;
                if (loadingImage != null) {
                    loadingImage.setVisibility(View.VISIBLE);
                }
                if (loadingImage != null) {
                    loadingImage.setScaleX(1.0f);
                }
                if (loadingImage != null) {
                    loadingImage.setScaleY(1.0f);
                }
                return;
            default:
                return;
            }
        }
    }

}
