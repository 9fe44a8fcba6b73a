// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): what an interstitial ad reports.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public interface InterstitialADListener {

    /** An ad arrived; show() can present it. */
    void onADReceive();

    /** No ad can be shown. */
    void onNoAD(AdError error);

    void onADExposure();

    void onADClosed();

    void onADLeftApplication();

    void onADOpened();

    void onADClicked();
}
