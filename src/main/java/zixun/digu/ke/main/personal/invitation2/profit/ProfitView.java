/*
 * View contract typed with ProfitRanking, whose inherited success and failure methods are called
 * by ProfitPresenter.
 */
package zixun.digu.ke.main.personal.invitation2.profit;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.main.personal.invitation.rankingList.ProfitRanking;

public interface ProfitView extends BaseView<ProfitRanking> {

}
