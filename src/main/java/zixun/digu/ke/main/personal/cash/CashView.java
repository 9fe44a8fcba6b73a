/*
 * View contract for the cash screen, adding showNotices to receive the parsed notice list.
 */
package zixun.digu.ke.main.personal.cash;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.main.personal.invitation.InviteInfo;

public interface CashView extends BaseView<Object> {
    void showNotices(InviteInfo info);
}
