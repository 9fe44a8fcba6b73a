package zixun.digu.ke.main.personal.withdrawals.withdrawalsLog;

import com.quadario.common.mvpBase.BaseView;

/**
 * View contract for the records screen, typed to WithdrawalsLogData.
 */
interface WithdrawalsLogView extends BaseView<WithdrawalsLogData> {

}
