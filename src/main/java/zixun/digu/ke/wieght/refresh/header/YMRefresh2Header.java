/*
 * Builds a pull-to-refresh header whose square loading image sits just above its top edge and is
 * slid down and faded in as pullOffset grows, with a result banner along the top. The image starts
 * hidden and appears only when the state-change method sees PullDownToRefresh, which also clears
 * finished and restores full scale. a(RefreshLayout, int, int) loads and starts the
 * refresh_loading animation. a(RefreshLayout, boolean) stops it, scales the image to zero, sets
 * finished so drag updates stop, and shows refreshSuccessText or a fixed fallback for 500 ms. The
 * success text can be replaced at any time through setRefreshSuccessText.
 */
package zixun.digu.ke.wieght.refresh.header;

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

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.e.c_2;

import zixun.digu.ke.R;

public final class YMRefresh2Header extends ViewGroup implements RefreshHeader {

    private final int circleColor = 0xfffafafa;
    private final int circleSizeDp = 40;
    private ImageView loadingImage;
    private TextView resultText;
    /**
     * Pixel side of the image square and its offset above the top edge, worked out once from
     * circleSizeDp and the density.
     */
    private int headerHeight;
    /**
     * Set by a(RefreshLayout, boolean) and cleared on PullDownToRefresh; while set, b(float, int,
     * int, int) does nothing.
     */
    private boolean finished;
    /**
     * Most recent newState from the state-change method; it stays null until that method first
     * runs.
     */
    private b_2 state;
    /**
     * The banner text used when a(RefreshLayout, boolean) receives true.
     */
    private String refreshSuccessText = "刷新成功";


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

    /**
     * 设置刷新完成时的文字
     * @param text 文字信息
     */
    public final void setRefreshSuccessText(String text) {
        // Read only inside a(RefreshLayout, boolean), so a new value shows at the next result and
        // leaves a banner already on screen unchanged.
        this.refreshSuccessText = text;
    }



    private final void initView(Context context,  AttributeSet attributeSet) {
        setMinimumHeight(c_2.a(100.0f));

        loadingImage = new ImageView(context);
        loadingImage.setImageResource(R.drawable.home_loading1);
        // Kept hidden until the PullDownToRefresh case makes it visible.
        loadingImage.setVisibility(View.GONE);
        addView(loadingImage);
        resultText = new TextView(context);
        resultText.setTextSize(12.0f);
        resultText.setGravity(Gravity.CENTER);
        // Only a(RefreshLayout, boolean) makes the banner visible, and its posted task hides it
        // again.
        resultText.setVisibility(View.GONE);
        resultText.setBackgroundColor(ContextCompat.getColor(context,R.color.color_E3F1FF));
        resultText.setTextColor(ContextCompat.getColor(context,R.color.color_3399FF));
        addView(resultText);

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Truncated to int: density 3.0 gives 120 px, and density 2.625 gives 105 px.
        headerHeight = (int) (circleSizeDp * displayMetrics.density);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the raw spec sizes whatever their mode.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        ImageView imageView = loadingImage;
        if (imageView != null) {
            // Forces a headerHeight square regardless of the drawable.
            imageView.measure(View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
        }
        TextView textView = resultText;
        if (textView != null) {
            // Reads getMeasuredWidth, so it depends on setMeasuredDimension having run first.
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
            // With width 720 and headerHeight 80 the bounds are 320, -80, 400, 0, so the image
            // lies just off the top until its translation brings it in.
            loadingImage.layout(centerX - halfWidth,  -headerHeight, centerX + halfWidth, imageHeight - headerHeight);
        }
        TextView textView = resultText;
        if (textView != null) {
            TextView textView2 = resultText;
            // The banner is laid across the top at full width, at the height set in onMeasure.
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
            // Stops the frame animation that a(RefreshLayout, int, int) started.
            animationDrawable.stop();
        }
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        if (loadingImage != null) {
            ViewPropertyAnimator animate = loadingImage.animate();
            if (animate != null) {
                // Shrinks the image to zero on both axes around its centre; only PullDownToRefresh
                // restores scale 1.
                ViewPropertyAnimator scaleX = animate.scaleX(0.0f);
                if (scaleX != null) {
                    scaleX.scaleY(0.0f);
                }
            }
        }

        // Stops b(float, int, int, int) from moving the image while it shrinks and the banner
        // shows.
        finished = true;
        TextView textview = resultText;
        if (textview != null) {
            // True shows refreshSuccessText and false shows a fixed string.
            textview.setText(result ? refreshSuccessText : "暂无更新");
        }
        if (resultText != null) {
            resultText.setVisibility(View.VISIBLE);
        }
        if (resultText != null) {
            // The hide is posted on the banner and runs 500 ms later; each result posts its own
            // hide.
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
        // The result is 0 on every call.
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
            // Loads refresh_loading over the current image so its animation can be started.
            imageView.setImageResource(R.drawable.refresh_loading);
        }
        AnimationDrawable drawable = (AnimationDrawable) (loadingImage != null ? loadingImage.getDrawable() : null);
        if (drawable != null) {
            drawable.start();
        }
    }

    @Override
    public void a(float percent, int pullOffset, int height, int extendHeight) {
        // During Refreshing the alpha is left alone. Otherwise it is twice the drag ratio, capped
        // at 1: height 200 and pullOffset 40 give 0.2 and alpha 0.4, and from 100 on it is 1.
        if (state != b_2.Refreshing ) {
            float dragPercent = (1.0f * pullOffset) / height;
            if (loadingImage != null) {
                loadingImage.setAlpha(Math.min(1.0f, dragPercent * 2));
            }
        }
        // Integer halves. With headerHeight 80, pullOffset 60 gives min(60, 70) = 60 and
        // pullOffset 200 gives min(200, 140) = 140. So below headerHeight the image moves
        // one-to-one, and past it at half the rate.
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
        // Passes the drag on only until a result has been shown.
        if (!finished) {
            a(percent, pullOffset, height, extendHeight);
        }

    }

    @Override
    public void b(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void a(RefreshLayout refreshLayout, b_2 oldState, b_2 newState) {
        // Saved first so the drag handler's Refreshing check uses the latest state.
        state = newState;
        if (newState != null) {
            switch (newState) {
            case PullDownToRefresh:
                // Resets the header for a new pull, undoing the hidden or zero-scaled image and
                // the finished flag left by the last result.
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
