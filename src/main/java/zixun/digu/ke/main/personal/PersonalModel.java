/*
 * Builds and sends the three personal-page network requests. Each method puts a single "type"
 * entry into a map, turns it into a request string with requestMap, and hands that string, with a
 * fixed handler name, to the shared ApiClient. ApiClient reports back through the caller's
 * NetCallBack, and nothing is stored between calls.
 */
package zixun.digu.ke.main.personal;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.utils.SystemUtil;

class PersonalModel extends BaseModel {


    void fetchSmallChange(Activity activity, NetCallBack<JsonObject> callBack){
        HashMap<String, Object> params = new HashMap<>();
        // The device model string goes in as "type", unlike the other two requests, which send
        // numbers.
        params.put("type", SystemUtil.getDeviceModel());
        String json = requestMap(activity,params);
        ApiClient.getInstance().request("ktt.KttUserHandler.smallChangeN", json, callBack);
    }

    void fetchClientVersion(Activity activity, NetCallBack<JsonObject> callBack){
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 4);
        String json = requestMap(activity,params);
        ApiClient.getInstance().request("ktt.ClientHandler.getClientVersion", json, callBack);
    }

    void fetchShareConfig(Activity activity, int shareType, NetCallBack<JsonObject> callBack){
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", shareType);
        String json = requestMap(activity,params);
        ApiClient.getInstance().request("ktt.KttUserHandler.shareConfigNew", json, callBack);
    }

}
