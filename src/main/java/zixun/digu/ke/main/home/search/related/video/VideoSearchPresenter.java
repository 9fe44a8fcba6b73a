/*
 * Presenter for video search that creates its model through createModel and sends each search
 * through VideoSearchModel with a callback passed through addCallback. On success, the JsonObject
 * response is turned back into a string and parsed by GsonUtil into a RelatedVideosBean for the
 * view's loadDataSuccess. On failure, only the message reaches loadDataFail, and the code and
 * exception are dropped. Both paths deliver only while the view exists and reports itself active.
 */
package zixun.digu.ke.main.home.search.related.video;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

public final class VideoSearchPresenter extends BasePresenter {

    public VideoSearchPresenter(VideoSearchView view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected VideoSearchModel newModel() {
        return new VideoSearchModel();
    }

    /**
     * Takes page before keywords, while searchVideos takes the keyword first, so the arguments are
     * swapped when forwarded.
     */
    public final void search(Activity activity, int page, String keywords) {
        VideoSearchModel model = (VideoSearchModel) getModel() ;
        // With no model the search is skipped and no callback ever fires.
        if (model != null) {
            model.searchVideos(activity, keywords,page, addCallback(new NetCallBack() {
                @Override
                public void success(Object response) {
                    handleSuccess((JsonObject) response);
                }

                public void handleSuccess(JsonObject jsonElement) {
                    VideoSearchView view = (VideoSearchView) getView();
                    if (view != null && view.isActive()) {
                        String json = jsonElement.toString();

                        RelatedVideosBean relatedVideosBean = GsonUtil.GsonToBean(json, RelatedVideosBean.class);
                        // The view is fetched again after parsing and checked for null before
                        // delivery.
                        VideoSearchView latestView = (VideoSearchView) getView();
                        if (latestView != null) {
                            latestView.loadDataSuccess(relatedVideosBean);
                        }
                    }
                }
                @Override
                public void onfail(String message, int code, Throwable e) {
                    VideoSearchView view = (VideoSearchView) getView() ;
                    if (view != null && view.isActive()) {
                        VideoSearchView latestView = (VideoSearchView) getView() ;
                        if (latestView != null) {
                            latestView.loadDataFail(message);
                        }
                    }
                }
            }));
        }
    }
}
