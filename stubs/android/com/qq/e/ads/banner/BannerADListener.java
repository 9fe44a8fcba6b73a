// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): what a banner reports.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {

    /** A banner arrived and is shown. */
    void onADReceiv();

    /** No banner can be shown. */
    void onNoAD(AdError error);

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
