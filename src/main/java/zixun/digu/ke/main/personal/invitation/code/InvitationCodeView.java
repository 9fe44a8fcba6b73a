/*
 * Contract for the invitation-code screen; its loadDataSuccess and loadDataFail callbacks come
 * from BaseView.
 */
package zixun.digu.ke.main.personal.invitation.code;

import com.quadario.common.mvpBase.BaseView;

interface InvitationCodeView extends BaseView {
}
