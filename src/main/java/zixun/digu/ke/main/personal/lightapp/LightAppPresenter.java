/*
 * loadLightApps asks LightAppModel for the list. If the view still exists and is active, it turns
 * the reply's array into LightApp objects for loadDataSuccess, or passes the failure message to
 * loadDataFail. Replies that arrive after the view is gone or inactive are dropped.
 */
package zixun.digu.ke.main.personal.lightapp;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.mvpBase.BasePresenter;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import java.util.ArrayList;

import zixun.digu.ke.ad2.LightApp;

/**
 * Supplies a LightAppModel and hands the loaded list to the view through loadDataSuccess.
 */
public final class LightAppPresenter extends BasePresenter {


    @Override
    public BaseModel createModel() {
        return this.createLightAppModel();
    }

    protected LightAppModel createLightAppModel() {
        return new LightAppModel();
    }

    public LightAppPresenter(LightAppView iView) {
        super(iView);
    }

    /**
     * Does nothing when there is no model. A reply without "ja" gives an empty list.
     */
    public final void loadLightApps(Context context) {
        LightAppModel model = (LightAppModel) getModel();
        if (model == null) {
            return;
        }
        model.getLightApps(context, addCallback(new NetCallBack<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject) {
                LightAppView view = (LightAppView) getView();
                // A finishing screen never has its adapter touched by a late reply.
                if (view == null || !view.isActive()) {
                    return;
                }
                JsonArray ja = jsonObject.getAsJsonArray("ja");
                // The array is turned back into JSON text and parsed element by element as
                // LightApp.
                view.loadDataSuccess(ja != null ? GsonUtil.jsonToList(ja.toString(), LightApp.class) : new ArrayList<LightApp>());
            }

            @Override
            public void onfail(String message, int code, Throwable e) {
                LightAppView view = (LightAppView) getView();
                if (view != null && view.isActive()) {
                    // Only the message reaches the view; code and the throwable are dropped.
                    view.loadDataFail(message);
                }
            }
        }));
    }
}
