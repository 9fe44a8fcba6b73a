/*
 * Ad event listener for the cash screen's banner that ignores every callback, and its
 * package-private constructor limits creation to this package.
 */
package zixun.digu.ke.main.personal.cash;

import com.db.ta.sdk.TmListener;

public final class AdListener implements TmListener {

    AdListener() {
    }

    public void onFailedToReceiveAd() {
    }

    public void onReceiveAd() {
    }

    public void onCloseClick() {
    }

    public void onAdClick() {
    }

    public void onLoadFailed() {
    }

    public void onAdExposure() {
    }
}
