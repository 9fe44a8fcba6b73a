// Stand-in for the TuiA ad SDK (com.db.ta.sdk, not served): the native ad view. There is no ad
// service; loadAd fills the view with a plain placeholder ("广告") and reports it received, then
// exposed once on screen, and clicked when tapped.
package com.db.ta.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TMNaTmView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TmListener listener;
    private boolean loaded;
    private boolean exposed;

    public TMNaTmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }

    public void setAdListener(TmListener adListener) {
        listener = adListener;
    }

    /** Loads the ad for the slot into this view; the listener hears when it is received. */
    public void loadAd(int slotId) {
        // This stub ignores slotId and fetches no ad, so unlike the TuiA SDK every load shows the
        // same fixed text and always reports it received.
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText("广告");
                text.setTextColor(Color.GRAY);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setGravity(Gravity.CENTER);
                text.setBackgroundColor(0xFFF2F2F2);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        getResources().getDisplayMetrics());
                text.setPadding(padding, padding, padding, padding);
                addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                loaded = true;
                exposed = false;
                if (listener != null) {
                    listener.onReceiveAd();
                }
                reportExposure();
            }
        });
    }

    /** Drops the listener and any pending load. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportExposure();
    }

    /** The first time a loaded ad is on screen, the exposure is reported once. */
    private void reportExposure() {
        if (loaded && !exposed && isAttachedToWindow() && listener != null) {
            exposed = true;
            listener.onAdExposure();
        }
    }
}
