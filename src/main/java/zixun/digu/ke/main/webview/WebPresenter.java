/*
 * Turns WebModel replies into WebPageView calls for the three reward requests TBwebActivity makes.
 * Each request returns early when there is no model. Each callback drops its result when the view
 * is null or inactive. On success it reads integers from the JsonObject reply: readreward and
 * redType for the read reward, and gold for the other two, which also pass back the pcId given to
 * the request. Failures go to onError with the server message and code. requestReadReward and
 * requestTaskCallback wrap their callbacks in addCallback before handing them to the model;
 * requestSuperClick passes its callback directly.
 */
package zixun.digu.ke.main.webview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;

public class WebPresenter extends BasePresenter {

    public WebPresenter(WebPageView view) {
        super(view);
    }

    protected WebModel newModel() {
        return new WebModel();
    }

    @Override
    protected BaseModel createModel() {
        return newModel();
    }

    /**
     * 阅读奖励
     *
     * @param activity
     * @param id
     * @param source
     */
    void requestReadReward(Activity activity, String id, String source) {
        // Without a model nothing is sent and the view receives no callback.
        if (null == getModel()) return;
        ((WebModel) getModel()).requestReadReward(activity, id, source, addCallback(new NetCallBack() {
            @Override
            public void success(@NonNull Object objectResult) {
                handleResult((JsonObject) objectResult);
            }

            @Override
            public void onfail(String msg, int resCode, @NonNull Throwable call) {
                if (null == getView() || !((WebPageView) getView()).isActive()) return;
                ((WebPageView) getView()).onError(msg, resCode);
            }

            public void handleResult(@NonNull JsonObject data) {
                if (null == getView() || !((WebPageView) getView()).isActive()) return;
                int readreward = data.get("readreward").getAsInt();
                int redType = data.get("redType").getAsInt();
                ((WebPageView) getView()).onReadReward(readreward, redType);
            }
        }));
    }

    //超级点击
    void requestSuperClick(Context context, long pcId, int type) {
        if (null == getModel()) return;
        ((WebModel) getModel()).requestSuperClick(context, pcId, type, new NetCallBack() {
            @Override
            public void success(@NonNull Object objectResult) {
                handleResult((JsonObject) objectResult);
            }

            @Override
            public void onfail(String msg, int resCode, @NonNull Throwable call) {
                if (null == getView() || !((WebPageView) getView()).isActive()) return;
                ((WebPageView) getView()).onError(msg, resCode);
            }

            public void handleResult(@NonNull JsonObject object) {
                if (null == getView() || !((WebPageView) getView()).isActive()) return;
                // The pcId captured from the enclosing call is passed back, so the view's event
                // carries the same task id it requested.
                int gold = object.get("gold").getAsInt();
                ((WebPageView) getView()).onGoldEarned(gold, pcId);
            }
        });
    }

    // 内容广告任务回调
     void requestTaskCallback(Context context, long pcId) {
         if (null == getModel()) return;
         ((WebModel) getModel()).requestTaskCallback(context, pcId, addCallback(new NetCallBack() {
            @Override
            public void success(@NonNull Object objectResult) {
                handleResult((JsonObject) objectResult);
            }

            @Override
            public void onfail(String msg, int resCode, @NonNull Throwable call) {
                if (null == getView() || !((WebPageView) getView()).isActive()) return;
                ((WebPageView) getView()).onError(msg, resCode);
            }

            public void handleResult(@NonNull JsonObject object) {
                if (null == getView() || !((WebPageView) getView()).isActive()) return;
                // The result goes to onContentGoldEarned, which posts a different event code than
                // onGoldEarned.
                int gold = object.get("gold").getAsInt();
                ((WebPageView) getView()).onContentGoldEarned(gold, pcId);
            }
        }));
    }
}
