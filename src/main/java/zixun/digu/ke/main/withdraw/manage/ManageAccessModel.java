/*
 * Builds the bind request. It puts type, account and realname into a map, turns the map into a
 * request body with the inherited requestMap, and sends it through the shared ApiClient to the
 * "ktt.KttExchangeHandler.exAccount" handler, which reports to the given callback.
 */
package zixun.digu.ke.main.withdraw.manage;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.api.ApiClient;

public final class ManageAccessModel extends BaseModel {
    public void bindAccount(Activity activity, int type, String account, String realName,
                            NetCallBack<JsonObject> callback) {
        HashMap params = new HashMap<>();
        Map population = params;
        ((Map)population).put("type", (Integer) type);

        ((Map)population).put("account", account);

        ((Map)population).put("realname", realName);

        String requestBody = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttExchangeHandler.exAccount", requestBody, callback);
    }
}
