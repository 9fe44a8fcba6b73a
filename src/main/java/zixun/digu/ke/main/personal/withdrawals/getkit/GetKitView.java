/*
 * View contract for the kit screen, fixing the base view's data type to GetKitData.
 */
package zixun.digu.ke.main.personal.withdrawals.getkit;

import com.quadario.common.mvpBase.BaseView;

public interface GetKitView extends BaseView<GetKitData> {
}
