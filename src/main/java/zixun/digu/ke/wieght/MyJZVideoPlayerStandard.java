/*
 * Extends the JZVideo standard player with an optional watermark image, a full-screen click hook,
 * a start hook and play-state callbacks. The attribute-reading constructor reads one boolean
 * styled attribute. When it is set, the constructor adds a hidden ImageView near the top-right
 * corner, which becomes visible once the player reaches the playing state. When a start listener
 * is set, startVideo calls that listener in place of the base start. Pause and auto-complete clear
 * the playing flag and forward to the play-state listener.
 */
package zixun.digu.ke.wieght;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

import com.quadario.common.utils.UIHandler;

import zixun.digu.ke.R;
import zixun.digu.ke.utils.DensityUtil;

public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    private ImageView watermarkView;
    private boolean watermarkEnabled = false;
    /**
     * Static, so the most recently set listener is shared by every player instance; it is called
     * only after the base onClick has handled the full-screen button.
     */
    public static FullScreenClickListener fullScreenListener;
    private StartClickListener startClickListener;
    private PlayStateListener playStateListener;

    /**
     * Set to true in onStatePlaying and back to false on pause or auto-completion.
     */
    private boolean playing = false;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 is the first entry of the styleable and is read as the watermark flag,
        // defaulting to false; the one-argument constructor skips this, so players built in code
        // never get a watermark.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyJZVideoPlayerStandard, 0, 0);
        watermarkEnabled = typedArray.getBoolean(0, false);
        typedArray.recycle();

        if (watermarkEnabled) {
            watermarkView = new ImageView(context);
            watermarkView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.logo_watermark));

            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // With only RIGHT gravity, FrameLayout places the image at the top, so the two 15dp
            // margins offset it from the top-right corner.
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.rightMargin = DensityUtil.dpToPx(context, 15f);
            layoutParams.topMargin = DensityUtil.dpToPx(context, 15f);

            // Starts hidden; onStatePlaying reveals it, and nothing shown hides it again on pause
            // or completion.
            watermarkView.setVisibility(GONE);
            watermarkView.setLayoutParams(layoutParams);
            addView(watermarkView);
        }
    }

    public interface FullScreenClickListener {
        void onFullScreenClick();
    }

    public interface StartClickListener {
        void onStartClick();
    }

    public interface PlayStateListener {
        void onPlaying();
        void onPaused();
        void onCompleted();
    }

    public static void setOnClickFullScreenListener(FullScreenClickListener listener) {
        fullScreenListener = listener;
    }

    public void setOnClickStartListener(StartClickListener l) {
        startClickListener = l;
    }

    public void setOnStateChangeListener(PlayStateListener l) {
        playStateListener = l;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // FIT_XY stretches the thumbnail to fill the view, ignoring its aspect ratio.
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fullscreen &&  fullScreenListener != null) {
            fullScreenListener.onFullScreenClick();
        }
    }

    @Override
    public void startVideo() {
        // With a start listener set, the base startVideo is skipped entirely, so playback does not
        // begin from here.
        if (startClickListener == null) {
            super.startVideo();
        } else {
            startClickListener.onStartClick();
        }
    }


    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        playing = true;
        if (playStateListener != null) {
            playStateListener.onPlaying();
        }
        // An enabled watermark shows whether or not a play-state listener is set.
        final UIHandler uiHandler = UIHandler.get();
        // The visibility change is queued on the UI handler; watermarkView is null when the
        // attribute was off, so the runnable then does nothing.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (watermarkView != null) {
                    watermarkView.setVisibility(VISIBLE);
                }
            }
        });
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        playing = false;

        if (playStateListener != null) {
            playStateListener.onPaused();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        playing = false;
        if (playStateListener != null) {
            playStateListener.onCompleted();
        }
    }
}
