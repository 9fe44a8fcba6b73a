/*
 * Sends the light-app list request, with no parameters of its own, through the shared ApiClient
 * and passes the JSON reply to the caller's callback.
 */
package zixun.digu.ke.main.personal.lightapp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

/**
 * Requests the light-app list; the reply carries the entries under "ja".
 */
public final class LightAppModel extends BaseModel {


    public LightAppModel() {

    }

    public final void getLightApps(Context context, NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> params = new HashMap<>();
        // requestMap builds the parameter string from the context and the empty map.
        ApiClient.getInstance().request("news.LightAppHandler.getLightApps", requestMap(context, params), callBack);
    }
}
