/*
 * View contract receiving RelatedNewsBean results from NewsSearchPresenter's success callback.
 */
package zixun.digu.ke.main.home.search.related.news;

import com.quadario.common.mvpBase.BaseView;

public interface NewsSearchView extends BaseView<RelatedNewsBean> {
}
