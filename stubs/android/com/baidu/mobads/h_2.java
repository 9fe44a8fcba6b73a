// Stand-in for the Baidu Mobads SDK (not served): h_2, a splash ad. There is no ad service, so right
// after construction it reports a failure (no ad) to the listener.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class h_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public h_2(Context context, ViewGroup container, final i listener, String adPlaceId, boolean canClick) {
        // Unlike the Baidu SDK, this stub requests no splash ad and always reports failure.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a("no splash ad: no ad service is connected");
                }
            }
        });
    }

    /** Releases the ad: a pending answer is dropped. */
    public void a() {
        handler.removeCallbacksAndMessages(null);
    }
}
