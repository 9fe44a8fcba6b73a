/*
 * Adds an exchange-success callback, carrying the server's balance text, to the base view.
 */
package zixun.digu.ke.main.personal.withdrawals;

import com.quadario.common.mvpBase.BaseView;

interface WithdrawalsView extends BaseView<MeWithDrawalsBean> {
    void onWithdrawSuccess(int selectedTabPosition, String myMoney);
}
