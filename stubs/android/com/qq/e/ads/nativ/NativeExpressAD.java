// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): an express (ready-rendered) native ad.
// There is no ad service; loadAD delivers plain placeholder ad views, so the app's slot, insertion,
// exposure and click code runs.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    /** What an express ad and its views report. */
    public interface NativeExpressADListener {

        /** The requested ads arrived, as views still to be rendered. */
        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        /** The view was rendered and can be shown. */
        void onRenderSuccess(NativeExpressADView view);

        /** The view was shown to the user. */
        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        /** No ad can be delivered. */
        void onNoAD(AdError error);
    }

    private final Context context;
    private final ADSize size;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId,
                           NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.listener = listener;
    }

    /** Requests count ads; they arrive through onADLoaded as placeholder views. */
    public void loadAD(final int count) {
        // Unlike the GDT SDK, this stub requests nothing: appId and posId are ignored, exactly
        // count placeholder views always arrive, and onNoAD is never sent.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<NativeExpressADView> views = new ArrayList<>();
                for (int index = 0; index < count; index++) {
                    views.add(new NativeExpressADView(context, size, listener));
                }
                listener.onADLoaded(views);
            }
        });
    }
}
