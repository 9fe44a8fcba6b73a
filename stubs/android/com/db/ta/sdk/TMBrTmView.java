// Stand-in for the TuiA ad SDK (com.db.ta.sdk, not served): the banner ad view. There is no ad
// service, so loadAd reports that no ad was received and the view stays empty.
package com.db.ta.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TMBrTmView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TmListener listener;

    public TMBrTmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(TmListener adListener) {
        listener = adListener;
    }

    /** Requests the banner for the slot; the answer (no ad) comes through the listener. */
    public void loadAd(int slotId) {
        // Unlike the TuiA SDK, this stub ignores slotId, requests nothing and always reports
        // onFailedToReceiveAd.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }
            }
        });
    }

    /** Drops the listener and any pending answer. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
