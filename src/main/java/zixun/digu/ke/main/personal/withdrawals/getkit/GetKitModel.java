/*
 * Model with no members of its own; GetKitPresenter.createModel returns it.
 */
package zixun.digu.ke.main.personal.withdrawals.getkit;

import com.quadario.common.mvpBase.BaseModel;

public final class GetKitModel extends BaseModel {
}
