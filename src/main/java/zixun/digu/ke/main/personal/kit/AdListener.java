/*
 * Receives the TM SDK's ad lifecycle callbacks. Every method body is empty, so exposure, load,
 * click, close and failure events trigger no app-side action.
 */
package zixun.digu.ke.main.personal.kit;

import com.db.ta.sdk.TmListener;

/**
 * 监听TM SDK广告状态的回调
 */
public final class AdListener implements TmListener {

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onReceiveAd() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onAdClick() {


    }

    @Override
    public void onFailedToReceiveAd() {


    }


}
