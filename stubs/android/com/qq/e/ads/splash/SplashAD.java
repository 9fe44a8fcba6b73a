// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): a splash ad. There is no ad service, so
// right after construction it reports onNoAD to the listener (the app then falls back).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    /** GDT's "no ad to fill the slot" code. */
    private static final int NO_AD = 5004;

    public SplashAD(Activity activity, ViewGroup container, View skipContainer, String appId, String posId,
                    final SplashADListener listener, int fetchDelay) {
        // Unlike the GDT SDK, this stub ignores fetchDelay and both containers and always reports
        // onNoAD.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(NO_AD, "no splash ad: no ad service is connected"));
                }
            }
        });
    }
}
