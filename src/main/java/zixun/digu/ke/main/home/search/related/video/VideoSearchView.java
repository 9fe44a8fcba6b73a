/*
 * View contract receiving RelatedVideosBean results from VideoSearchPresenter's success callback.
 */
package zixun.digu.ke.main.home.search.related.video;

import com.quadario.common.mvpBase.BaseView;

public interface VideoSearchView extends BaseView<RelatedVideosBean> {
}
