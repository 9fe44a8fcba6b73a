/*
 * Callbacks that the invitation screen implements: besides BaseView's InviteInfo result, it
 * receives share settings to act on and messages to show as toasts.
 */
package zixun.digu.ke.main.personal.invitation2;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.ad2.ShareInfo;
import zixun.digu.ke.main.personal.invitation.InviteInfo;

public interface InvitationView extends BaseView<InviteInfo> {



    public void showShareInfo(ShareInfo bean);


    public void showToast(String msg) ;

}
