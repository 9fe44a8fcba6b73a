/*
 * Sends a set of server calls and parses none of the results. Each method fills a HashMap and
 * turns it into a JSON string with BaseModel.requestMap using the given Activity. It then passes
 * that string to the ApiClient singleton under a fixed handler name, with the caller's callback,
 * so the response goes straight to that callback. The methods share no state and need no call
 * order.
 */
package zixun.digu.ke.main.money2;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class MakeMoneyModel extends BaseModel {

    public final void requestMakeMoney(Activity activity,NetCallBack<JsonObject> callback){
        HashMap map = new HashMap();
        // systemType is always sent as 3 here; no other method in this class sends it.
        map.put("systemType",3);
        String json = requestMap(activity, map);
        ApiClient.getInstance().request("ktt.KttUserHandler.getMakeMoney", json, callback);
    }


    public final void requestShareConfig(Activity activity, int shareType, NetCallBack<JsonObject> callBack) {
        HashMap params = new HashMap();

        params.put("type", shareType);
        String json = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttUserHandler.shareConfigNew", json, callBack);
    }

    public final void requestShare(Activity activity, int shareType, NetCallBack<JsonObject> callBack) {
        HashMap params = new HashMap();
        params.put("type", shareType);
        String json = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttUserHandler.share", json, callBack);
    }

    public final void receiveReward(Activity activity,NetCallBack<JsonObject> callback){
        HashMap params = new HashMap();
        // The map stays empty, so this request carries only what requestMap adds.
        String json = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttUserHandler.receiveReward", json, callback);
    }

    public final void reportAdReward(Activity activity, String adId, int sharetype, String channelName, NetCallBack<JsonObject> callback) {
        HashMap params = new HashMap();
        // Keys must match the server field names exactly: this call sends adid, type and
        // channelName, while RedBagModel.reportShareResult uses sharetype.
        params.put("adid", adId);
        params.put("type", sharetype);
        params.put("channelName", channelName);
        String json = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.reward", json, callback);
    }




}
