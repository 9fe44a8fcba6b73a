// Stand-in for the TuiA ad SDK (com.db.ta.sdk, not served): what a TuiA ad view reports.
package com.db.ta.sdk;

public interface TmListener {

    /** An ad arrived and is shown in the view. */
    void onReceiveAd();

    /** No ad can be shown. */
    void onFailedToReceiveAd();

    /** The ad's material failed to load. */
    void onLoadFailed();

    /** The close button was tapped. */
    void onCloseClick();

    void onAdClick();

    /** The ad was shown to the user. */
    void onAdExposure();
}
