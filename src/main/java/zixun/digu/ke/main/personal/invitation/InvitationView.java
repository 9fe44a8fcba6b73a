/*
 * Callbacks through which InvitationPresenter delivers notices, rankings, reward rules and share
 * configuration to the screen.
 */
package zixun.digu.ke.main.personal.invitation;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.ad2.ShareInfo;

interface InvitationView extends BaseView<InviteInfo> {
    void showRankingList(int type, JsonObject data);

    void setAwardInfo(AwardInfo awardInfo);

    void showShareInfo(ShareInfo info);
}
