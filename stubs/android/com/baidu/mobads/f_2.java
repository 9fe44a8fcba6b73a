// Stand-in for the Baidu Mobads SDK (not served): f_2, an interstitial ad. There is no ad service, so
// loading reports a failure (no ad) and showing has nothing to present.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private g_2 listener;

    /**
     * The context and place id are dropped here, unlike the SDK, which loads an ad for that place.
     */
    public f_2(Context context, String adPlaceId) {
    }

    public void a(g_2 adListener) {
        listener = adListener;
    }

    /** Requests an ad; the answer (no ad) comes through the listener. */
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a("no interstitial ad: no ad service is connected");
                }
            }
        });
    }

    /** Shows a ready ad over the activity; none is ever ready, so nothing shows. */
    public void a(Activity activity) {
    }

    /** Releases the ad: the listener and a pending answer are dropped. */
    public void b() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
