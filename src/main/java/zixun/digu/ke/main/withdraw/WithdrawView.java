/*
 * Callbacks the withdraw screen implements: loaded config arrives as MeWithDrawalsBean, plus
 * exchange success and failure.
 */
package zixun.digu.ke.main.withdraw;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.main.personal.withdrawals.MeWithDrawalsBean;

public interface WithdrawView extends BaseView<MeWithDrawalsBean> {

    void onExchangeSuccess(int type, String money);

    void onExchangeFail(String msg);
}
