/*
 * Declares the callbacks VideoPresenter uses to report each request's result to the video detail
 * screen. Recommend, read reward, share config and like each have their own error method, while
 * comment, collect and share failures go to loadDataFail inherited from BaseView.
 */
package zixun.digu.ke.main.home.details.video;

import com.quadario.common.mvpBase.BaseView;

import zixun.digu.ke.ad2.ShareInfo;
import zixun.digu.ke.main.home.feed.HomeBeans;

public interface VideoView extends BaseView<HomeBeans.VideoInfo> {

    public abstract void showReward(int reward, int position);

    public abstract void showCollectSuccess(int type);

    public abstract void showCommentSuccess();

    public abstract void showRecommendError(int jsonRess, String msg);

    public abstract void showRecommend(VideoRecommendBean jsonElement);

    public abstract void showReadRewardError(int jsonRess, String msg);

    public abstract void showReadReward(int readReward);

    public abstract void showShareConfigError(String errorMg);

    public abstract void showShareConfig(int shareType, ShareInfo shareInfo);

    public abstract void showLaudError(String msg);

    /**
     * Called after a successful request when laud was true before the click.
     */
    public abstract void showUnlaud(int position);

    public abstract void showLaud(int position);
}
