/*
 * Sits between HomeView and HomeModel. getNews forwards the paging values to the model, and the
 * callback parses a success into a News page or passes a failure message on. Each callback checks
 * for a view first, so a reply that comes after the view is gone is dropped.
 */
package zixun.digu.ke.main.home.feed;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import zixun.digu.ke.entity.News;

/**
 * Loads the pages of a channel's news feed and hands each to the view.
 */
public class HomePresenter extends BasePresenter<HomeView, HomeModel> {

    public HomePresenter(HomeView view) {
        super(view);
    }

    @Override
    protected HomeModel createModel() {
        return new HomeModel();
    }

    void getNews(Activity activity, int page, String channelType, String shortName, long minTime, long maxTime) {
        HomeModel model = getModel();
        // With no model, no request is sent and the view hears nothing.
        if (model == null) return;
        model.requestNews(activity, page, channelType, shortName, minTime, maxTime, addCallback(new NetCallBack<JsonObject>() {
            @Override
            public void success(JsonObject data) {
                HomeView view = getView();
                if (view != null) {
                    // The whole JsonObject is turned back into a string and parsed as News before
                    // the view gets it.
                    view.loadDataSuccess(GsonUtil.GsonToBean(data.toString(), News.class));
                }
            }

            @Override
            public void onfail(String message, int code, Throwable e) {
                HomeView view = getView();
                if (view != null) {
                    view.loadDataFail(message);
                }
            }
        }));
    }
}
