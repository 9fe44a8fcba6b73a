/*
 * Presenter for news search that creates its model through createModel and sends each search
 * through NewsSearchModel with a callback passed through addCallback. On success, the JsonObject
 * response is turned back into a string and parsed by GsonUtil into a RelatedNewsBean for the
 * view's loadDataSuccess. On failure, only the message reaches loadDataFail, and the code and
 * exception are dropped. Both paths deliver only while the view exists and reports itself active.
 */
package zixun.digu.ke.main.home.search.related.news;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

public final class NewsSearchPresenter extends BasePresenter {

    public NewsSearchPresenter(NewsSearchView view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected NewsSearchModel newModel() {
        return new NewsSearchModel();
    }

    /**
     * Takes page before keywords, while searchNews takes the keyword first, so the arguments are
     * swapped when forwarded.
     */
    public final void search(Activity activity, int page, String keywords) {
        NewsSearchModel model = (NewsSearchModel) getModel() ;
        // With no model the search is skipped and no callback ever fires.
        if (model != null) {
            model.searchNews(activity, keywords,page, addCallback(new NetCallBack() {
                @Override
                public void success(Object response) {
                    handleSuccess((JsonObject) response);
                }

                public void handleSuccess(JsonObject jsonElement) {
                    NewsSearchView view = (NewsSearchView) getView();
                    if (view != null && view.isActive()) {
                        String json = jsonElement.toString();
                        RelatedNewsBean relatedNewsBean = GsonUtil.GsonToBean(json, RelatedNewsBean.class);
                        // The view is fetched again after parsing and checked for null before
                        // delivery.
                        NewsSearchView latestView = (NewsSearchView) getView();
                        if (latestView != null) {
                            latestView.loadDataSuccess(relatedNewsBean);
                        }
                    }
                }
                @Override
                public void onfail(String message, int code, Throwable e) {
                    NewsSearchView view = (NewsSearchView) getView() ;
                    if (view != null && view.isActive()) {
                        NewsSearchView latestView = (NewsSearchView) getView() ;
                        if (latestView != null) {
                            latestView.loadDataFail(message);
                        }
                    }
                }
            }));
        }
    }
}
