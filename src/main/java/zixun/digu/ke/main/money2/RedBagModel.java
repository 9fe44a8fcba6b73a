/*
 * Sends the requests behind the interaction screen: loading its data, acting on a chosen user,
 * loading share settings and reporting a share. Each method builds a HashMap, turns it into JSON
 * through BaseModel.requestMap with the given activity, and sends it through the ApiClient
 * singleton to a fixed handler name. The raw JsonObject goes back to the caller's callback, which
 * RedBagPresenter supplies. No state is kept between calls.
 */
package zixun.digu.ke.main.money2;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.main.money2.interaction.InteractionRedActivity;

public final class RedBagModel extends BaseModel {

   //请求偷菜数据
    public final void requestToucai(InteractionRedActivity activity, NetCallBack<JsonObject> callback) {
        // Empty map: the request carries only what requestMap adds.
        HashMap<String, Object> params = new HashMap<>();
        String json = requestMap(activity, params);
        ApiClient.getInstance().request("news.UserBaseHandler.toucaiNew", json, callback);
    }
    //执行偷菜
    public final void doToucai(InteractionRedActivity activity, String cuserid, NetCallBack<JsonObject> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // cuserid is passed as given; null or empty values are not checked here.
        params.put("cuserid", cuserid);
        String json = requestMap(activity, params);
        ApiClient.getInstance().request("news.UserBaseHandler.doToucaiNew", json, callback);
    }

    //获取分享配置
    public final void requestShareConfig(Activity activity, int shareType, NetCallBack<JsonObject> callBack) {
        // Same handler and parameters as MakeMoneyModel.requestShareConfig.
        HashMap params = new HashMap();

        params.put("type", shareType);
        String json = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttUserHandler.shareConfigNew", json, callBack);
    }
    //分享成功之后访问
    public final void reportShareResult(Activity activity, String shareFlag, int shareType, NetCallBack<JsonObject> callBack) {
        HashMap params = new HashMap();
        params.put("shareFlag", shareFlag);
        // The key is sharetype here, while the config request above sends type.
        params.put("sharetype", shareType);
        String json = requestMap(activity, params);
        ApiClient.getInstance().request("news.TaskHandler.shareResultNew", json, callBack);
    }
}
