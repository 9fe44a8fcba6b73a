package zixun.digu.ke.main.home.feed;

import com.quadario.common.mvpBase.BaseView;

/**
 * View contract for a channel's news feed, loaded with a page of news (entity.News).
 */
public interface HomeView extends BaseView<Object> {

}
