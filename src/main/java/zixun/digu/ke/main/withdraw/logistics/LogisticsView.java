/*
 * View contract for the tracking screen: the BaseView callbacks plus showLogistics for parsed
 * tracking data.
 */
package zixun.digu.ke.main.withdraw.logistics;

import com.quadario.common.mvpBase.BaseView;

public interface LogisticsView extends BaseView<Object> {
    void showLogistics(LogisticsInfo logisticsInfo);
}
