package zixun.digu.ke.main.personal.invitation2.a;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.main.personal.invitation.rankingList.ApprenticeRanking;

/**
 * View contract typed to ApprenticeRanking, which ApprenticePresenter delivers through
 * loadDataSuccess.
 */
public interface ApprenticeView extends BaseView<ApprenticeRanking> {
}
