// Stand-in for the Baidu native ad SDK (com.baidu.a.a, not served): a_2, a native ad request. There
// is no ad service; a request delivers plain placeholder ads (e) to the listener, so the app's slot
// code runs.
package com.baidu.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    /** What a native request reports. */
    public interface a_3 {

        /** The requested ads arrived. */
        void a(List<e> ads);

        /** The request failed. */
        void a(d error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_3 listener;

    /**
     * The context and ad place id are ignored, whereas the SDK uses the place id to choose which
     * ads the request fetches.
     */
    public a_2(Context context, String adPlaceId, a_3 listener) {
        this.listener = listener;
    }

    /** Makes the request; the ads arrive through the listener. */
    public void a(final f parameters) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                List<e> ads = new ArrayList<>();
                int count = parameters != null ? parameters.count : 1;
                for (int index = 0; index < count; index++) {
                    ads.add(new e("广告", "广告位（未接入广告服务）"));
                }
                listener.a(ads);
            }
        });
    }

    /** Releases the request: a pending delivery is dropped. */
    public void a() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
