/*
 * Callbacks NewsDetailPresenter uses to return results to the news-detail screen; loadDataSuccess
 * and loadDataFail, inherited from BaseView typed to NewsDetailData, carry the detail load and
 * most failures.
 */
package zixun.digu.ke.main.home.details.news;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.ad2.ShareInfo;

interface NewsDetailView extends BaseView<NewsDetailData> {

    void showShareConfig(int type,ShareInfo shareInfo);

    void onReadRewardFail(String msg, int errCode);

    void onReadRewardSuccess(int reward);

    void onRewardSuccess(int reward, int position);

    /**
     * Also called when a collection request succeeds, with the type given to collectNews.
     */
    void onShareSuccess(int type);

    void onCommentSuccess();

}
