package zixun.digu.ke.main.personal.withdrawals.withdrawalsLog;

import com.quadario.common.mvpBase.BaseView;
import zixun.digu.ke.main.withdraw.withdrawalsLog.WithdrawalsLog;

/**
 * View contract for the records screen, typed to WithdrawalsLog.
 */
public interface WithdrawalsLogView extends BaseView<WithdrawalsLog> {

}
