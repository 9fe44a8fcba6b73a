/*
 * View contract for the kit screen. It receives the parsed InviteInfo through showKitInfo.
 */
package zixun.digu.ke.main.personal.kit;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.main.personal.invitation.InviteInfo;

/**
 * Description: 我的幸运锦囊
 */
public interface MeKitView extends BaseView<Object> {

    void showKitInfo(InviteInfo info);

}
