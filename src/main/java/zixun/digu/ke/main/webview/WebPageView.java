/*
 * Callbacks from WebPresenter for the read reward, gold for a pcId task or content ad, and request
 * errors.
 */
package zixun.digu.ke.main.webview;

import com.quadario.common.mvpBase.BaseView;

public interface WebPageView extends BaseView {

    void onReadReward(int readreward, int redType);

    void onGoldEarned(int gold,long pcId);

    void onError(String msg, int resCode);

    void onContentGoldEarned(int gold,long pcId);
}
