// Stand-in for the Baidu Mobads SDK (not served): a banner view. There is no ad service, so after
// construction it reports a failure (no ad) to its listener and stays empty.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private c_2 listener;

    /**
     * The place id is ignored here; the SDK uses it to choose the banner it loads.
     */
    public AdView(Context context, String adPlaceId) {
        super(context);
        // Answered after the current message, so the listener set right after construction hears it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a("no banner: no ad service is connected");
                }
            }
        });
    }

    public void setListener(c_2 adListener) {
        listener = adListener;
    }

    /**
     * Only drops the listener, so a failure report still pending is not delivered; nothing else is
     * held here to release.
     */
    public void destroy() {
        listener = null;
    }
}
