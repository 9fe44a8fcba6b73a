/*
 * A square prize wheel built from three centred images: a base, a tappable disc at index 1 and a
 * centre image at index 2. Tapping the disc only calls the listener's onTurnClick; spinTo then
 * animates the disc's rotation through several full turns plus an offset. The disc is disabled
 * while it turns, then re-enabled, and the listener gets the sector index computed from the final
 * angle. currentAngle is the shared state: the animator keeps it in 0..359, and currentIndex maps
 * it onto 12 sectors of 30 degrees. The layout pass resizes the view and its children from its
 * laid-out width.
 */
package zixun.digu.ke.wieght;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import zixun.digu.ke.R;
import zixun.digu.ke.main.personal.turntable.TurntableState;

public class TurntableView extends FrameLayout implements View.OnClickListener {
    private static final int FULL_CIRCLE = 360;

    /**
     * Disc rotation in degrees, kept in 0..359; each spin starts its animation from this value.
     */
    private int currentAngle = 0;

    private int pendingIndex = 0;

    private TurntableListener animListener;
    /**
     * Set in the constructor to 360 / 12 = 30 degrees per sector.
     */
    private int sectorAngle = 0;

    private int sectorCount = 12;

    /**
     * Any requested sector above this value (0, so every positive sector) takes the wrap-around
     * branch in spinTo.
     */
    private int threshold = 0;

    public TurntableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sectorAngle = FULL_CIRCLE / sectorCount;
        initChildren();
    }

    public TurntableView(@NonNull Context context) {
        this(context, null);
    }

    public TurntableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initChildren() {
        // Guards against adding the images twice; the order here fixes indexes 1 and 2, which
        // every other method relies on.
        if (getChildCount() == 3) return;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;

        ImageView bg = new ImageView(getContext());
        bg.setImageDrawable(getResources().getDrawable(R.drawable.award_bottom));
        bg.setLayoutParams(params);
        this.addView(bg);

        ImageView disc = new ImageView(getContext());
        disc.setImageDrawable(getResources().getDrawable(R.drawable.award_cursor));
        disc.setLayoutParams(contentParams);
        disc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setAnimListener must run before the disc can be
                // tapped.
                animListener.onTurnClick(v);
            }
        });

        this.addView(disc);

        ImageView conetnt = new ImageView(getContext());
        conetnt.setImageDrawable(getResources().getDrawable(R.drawable.award_text));
        conetnt.setLayoutParams(contentParams);
        this.addView(conetnt);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;

        // Forces the view square using its laid-out width; the disc is half and the centre image a
        // quarter of that width. Only on a new size: each setLayoutParams asks for another layout.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params.width == w && params.height == w && (getChildCount() < 3 || getChildAt(1).getLayoutParams().width == (int) (w * 0.5))) return;
        params.width = w;
        params.height = w;
        this.setLayoutParams(params);
        if (getChildCount() >= 3) {
            View disc = getChildAt(1);
            View conetnt = getChildAt(2);
            // For example, w = 800 gives a 400x400 disc and a 200x200 centre image.
            FrameLayout.LayoutParams discParams = new FrameLayout.LayoutParams((int) (w * 0.5), (int) (w * 0.5));
            discParams.gravity = Gravity.CENTER;
            disc.setLayoutParams(discParams);

            FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams((int) (w * 0.25) , (int) (w * 0.25));
            contentParams.gravity = Gravity.CENTER;
            conetnt.setLayoutParams(contentParams);
        }

    }

    public void spinTo(int sector, final TurntableState state) {
        // A disabled disc means a spin is already running, so the call is ignored.
        if (getChildCount() >= 2 & !getChildAt(1).isEnabled()) {
            return;
        }


        // Between 4 and 15 full turns.
        int count = (int) (Math.random() * 12) + 4;
        int extra;
        if (sector < 0) {
            // A negative sector lands on a random angle from 0 to 359.
            extra = (int) (Math.random() * FULL_CIRCLE);
        } else {
            int from = currentIndex();
            if (sector > threshold) {
                // One turn is dropped, and the offset covers the rest of the circle: from sector 2
                // to sector 5 gives 360 - 3 * 30 = 270; from 5 to 2 gives 360 + 90 = 450.
                count--;

                extra = FULL_CIRCLE - (sector - from) * sectorAngle;
            } else if (sector < from) {
                // Reached only for sector 0 when the current index is above 0: from 4, the offset
                // is 4 * 30 = 120.
                extra = (from - sector) * sectorAngle;
            } else {
                extra = 0;
            }
        }

        int whole = count * FULL_CIRCLE + extra;
        // Each turn takes 500 ms; with integer division, the offset adds a step only when it
        // reaches 360. For example, 10 turns plus 270 gives 5000 ms.
        long duration = (count + extra / FULL_CIRCLE) * 500L;
        int target = whole + currentAngle;
        // The end value rounds the target down to a multiple of sectorAngle: a target of 3665
        // gives 3665 % 360 = 65, 65 % 30 = 5, so the end is 3660.
        if (getChildCount() >= 2) {
            // end on a sector boundary
            ObjectAnimator anim = ObjectAnimator.ofFloat(getChildAt(1), "rotation",
                    currentAngle, target - target % FULL_CIRCLE % sectorAngle);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(duration);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    float currentAngleTemp = (float) valueAnimator.getAnimatedValue();


                    // Wraps the running value into 0..359, for example 3660 becomes 60; the second
                    // step turns any negative remainder positive.
                    currentAngle = ((int) currentAngleTemp) % FULL_CIRCLE;
                    currentAngle = (currentAngle + FULL_CIRCLE) % FULL_CIRCLE;
                    if (getChildCount() >= 2) {
                        // Disabled on every frame; isReady and spinTo read this flag to detect a
                        // running spin.
                        getChildAt(1).setEnabled(false);
                    }

                }
            });

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (getChildCount() >= 2) {
                        // Re-enabled before the listener is called, so the listener can start
                        // another spin straight away.
                        getChildAt(1).setEnabled(true);
                    }
                    if (animListener != null) {
                        animListener.onTurnFinished(currentIndex(), state);
                    }
                }
            });

            anim.start();
        }
    }

    private int currentIndex() {
        // Normalises the stored angle as well, so later spins start from 0..359.
        currentAngle = (currentAngle % FULL_CIRCLE + FULL_CIRCLE) % FULL_CIRCLE;
        int index = currentAngle / sectorAngle;
        // sectorCount is fixed at 12 here, so this adjustment does not apply.
        if (sectorCount == 4) {
            index++;
        }
        return toSectorIndex(index);
    }

    private int toSectorIndex(int index) {
        // Indexes 0..6 map to 6..0, and 7..11 map to 11..7 (12 - 7 + 6 = 11), so an angle of 0
        // reports sector 6.
        if (index >= 0 && index <= sectorCount / 2) {
            return sectorCount / 2 - index;
        } else {
            return sectorCount - index + sectorCount / 2;
        }
    }

    /**
     * Empty; disc taps go through the listener set in initChildren.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * True when no disc exists or the disc is enabled, meaning no spin is running.
     */
    public boolean isReady() {
        if (getChildCount() >= 2) {
            return getChildAt(1).isEnabled();
        }
        return true;
    }

    public void setAnimListener(TurntableListener animListener) {
        this.animListener = animListener;
    }

    public interface TurntableListener {
        void onTurnFinished(int index, TurntableState state);

        void onTurnClick(View view);
    }
}
