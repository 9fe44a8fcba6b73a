// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): what a splash ad reports.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    /** The splash ad went away (shown to its end or skipped). */
    void onADDismissed();

    /** No splash ad can be shown. */
    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADExposure();

    /** Time left before the splash ad goes away. */
    void onADTick(long millisUntilFinished);
}
