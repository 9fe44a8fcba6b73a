// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): a banner view. There is no ad service,
// so loadAD reports onNoAD to the listener and the view stays empty.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {

    /** GDT's "no ad to fill the slot" code. */
    private static final int NO_AD = 5004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerADListener listener;

    /**
     * Unlike GDT's BannerView, this stub ignores size, appId and posId, so no ad request is ever
     * set up.
     */
    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setADListener(BannerADListener adListener) {
        listener = adListener;
    }

    /** Seconds between banner changes; with no banners there is nothing to rotate. */
    public void setRefresh(int seconds) {
    }

    /** Requests a banner; the answer (no ad) comes through the listener. */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(NO_AD, "no banner: no ad service is connected"));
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
