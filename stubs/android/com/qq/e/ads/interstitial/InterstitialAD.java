// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): an interstitial ad. There is no ad
// service, so loadAD reports onNoAD to the listener and show() has nothing to present.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {

    /** GDT's "no ad to fill the slot" code. */
    private static final int NO_AD = 5004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialADListener listener;

    /**
     * Unlike the GDT SDK, this stub ignores all its arguments, so no ad request is ever set up.
     */
    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener adListener) {
        listener = adListener;
    }

    /** Requests an ad; the answer (no ad) comes through the listener. */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(NO_AD, "no interstitial ad: no ad service is connected"));
                }
            }
        });
    }

    /** Presents a received ad; none is ever received, so nothing shows. */
    public void show() {
    }

    /** Drops the listener and any pending answer. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
