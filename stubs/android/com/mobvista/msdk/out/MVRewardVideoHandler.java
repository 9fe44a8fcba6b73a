// Stand-in for the Mobvista reward video SDK (not served): a reward video for one unit. There is no
// ad service; load() readies a placeholder video of no length, and show() plays it: it is reported
// shown, then closed as watched to the end, so the app's reward flow runs.
package com.mobvista.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MVRewardVideoHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MVRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener videoListener) {
        listener = videoListener;
    }

    /** Loads a video; onVideoLoadSuccess follows. */
    public void load() {
        // Unlike the Mobvista SDK, which fetches a video from its service, this stub fetches
        // nothing and always reports success.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onVideoLoadSuccess(unitId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays the loaded video for the named reward; a video is played once, then load() again. */
    public void show(final String rewardName) {
        if (!ready) {
            if (listener != null) {
                listener.onShowFail("no video loaded");
            }
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    // Unlike the SDK, no video plays: a completed view with amount 0 is reported
                    // at once.
                    listener.onAdClose(true, rewardName, 0f);
                }
            }
        });
    }

    /** Drops the loaded video; isReady() is false until the next load(). */
    public void clearVideoCache() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
    }
}
