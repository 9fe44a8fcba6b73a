/*
 * Display contract for the earning page: besides the BaseView load callbacks for a Money2Bean, it
 * has paired success and error methods for reward status, gold, share info and ad gold, each of
 * which MoneyPresenter calls from one request.
 */
package zixun.digu.ke.main.money2;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.ad2.ShareInfo;

public interface MoneyView extends BaseView<Money2Bean> {

    void showRewardError(String message);

    void showRewardStatus(String reward, String status);

    /**
     * MoneyPresenter passes share as true only when the claimed share type is 5.
     */
    void showGoldReward(String gold, boolean share);

    void showShareInfo(ShareInfo shareInfo);

    void showShareInfoWithType(ShareInfo shareInfo, int shareType);

    void showShareError(String string);

    void showShareDetailError(String string);

    void showGoldError(String string);

    void showAdGold(String string);

    void showAdError(String string);

}
