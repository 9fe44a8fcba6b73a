/*
 * Builds request bodies for the two message endpoints and sends them through the shared ApiClient,
 * passing the caller's callback straight through. fetchMessages requests one page of a message
 * type. markMessage posts a status change, and the activity calls it with pcid 0 and status 3 to
 * clear a tab.
 */
package zixun.digu.ke.main.personal.message;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.api.ApiClient;

class MeMessageModel extends BaseModel {

    void fetchMessages(Activity context, int type, int cPage, NetCallBack<JsonObject> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("cPage", cPage);

        // requestMap turns the parameter map into the post body, using the activity passed in.
        String postData = requestMap(context, params);
        ApiClient.getInstance().request("ktt.KttUserHandler.getMessage", postData, callBack);
    }

    /**
     * The pcid, status and type arguments are sent as given. status is 1 when an item is opened and 3
     * when the user confirms clearing.
     */
    void markMessage(Activity activity, int pcid, int status, int type, NetCallBack<JsonObject> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("pcid", pcid);
        params.put("type", type);

        String postData = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttUserHandler.setMessage", postData, callBack);
    }
}
