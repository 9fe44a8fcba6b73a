/*
 * Methods the presenter calls to hand the screen either a parsed page of records or an error
 * message.
 */
package zixun.digu.ke.main.personal.vip.detail;

import com.quadario.common.mvpBase.BaseView;

public interface VipDetailView extends BaseView<Object> {
    void showVipInfo(VipDetailBean pro);
    void showMessage(String msg);
}
