/*
 * Empty model; LogisticsPresenter only needs a non-null instance, because trackNumber proceeds
 * only when getModel returns one.
 */
package zixun.digu.ke.main.withdraw.logistics;

import com.quadario.common.mvpBase.BaseModel;

public final class LogisticsModel extends BaseModel {
}
