/*
 * Sits between SearchResultView and SearchModel: each history and search call passes through to
 * the model only when one exists, and search results come back to the view through callbacks.
 * createModel builds a SearchModel, which is why each method can cast getModel() to it. Replies
 * are converted from JSON into SearchResult and delivered only while the view is present and
 * reports itself active.
 */
package zixun.digu.ke.main.home.search;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import java.util.List;

class SearchPresenter extends BasePresenter {
    SearchPresenter(SearchResultView view) {
        super(view);
    }

    @Nullable
    List<String> loadHistory(Activity mActivity) {
        if (getModel() != null) {
            return ((SearchModel) getModel()).loadHistory(mActivity);
        }
        return null;
    }

    void saveHistory(Activity mActivity, List<String> keywords) {
        if (getModel() != null) {
            ((SearchModel) getModel()).saveHistory(mActivity, keywords);
        }
    }

    void clearHistory(Activity mActivity) {
        if (getModel() != null) {
            ((SearchModel) getModel()).clearHistory(mActivity);
        }
    }

    void search(Activity mActivity, String keyword) {
        if (getModel() != null) {
            ((SearchModel) getModel()).searchNews(mActivity, keyword, addCallback(new NetCallBack() {
                @Override
                public void success(@NonNull Object o) {
                    // The reply is cast to JsonObject and handed to handleSuccess.
                    handleSuccess((JsonObject) o);
                }

                public void handleSuccess(@NonNull JsonObject data) {
                    // Results for a view that is gone or inactive are dropped silently.
                    if (getView() != null && ((SearchResultView) getView()).isActive()) {
                        ((SearchResultView) getView()).loadDataSuccess(GsonUtil.GsonToBean(data.toString(), SearchResult.class));
                    }

                }

                @Override
                public void onfail(String errorMsg, int errorCode, @NonNull Throwable e) {
                    // Failures follow the same rule and pass on only the error message.
                    if (getView() != null && ((SearchResultView) getView()).isActive()) {
                        ((SearchResultView) getView()).loadDataFail(errorMsg);
                    }
                }
            }));
        }


    }

    protected SearchModel createModel2() {
        return new SearchModel();
    }

    /**
     * The model comes from createModel2, so a subclass can swap it by overriding that method.
     */
    @Override
    protected BaseModel createModel() {
        return createModel2();
    }
}
