/*
 * Sends one feedback text to the server: feedback puts the text under the key "content", lets the
 * base model's requestMap build the request body for the activity, and calls the
 * ktt.KttUserHandler.feedback handler, which reports back through the given callback.
 */
package zixun.digu.ke.main.personal.Propose;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public class ProposeModel extends BaseModel {

    void feedback(Activity activity, String content, NetCallBack<JsonObject> netCallBack) {
        HashMap hashMap = new HashMap();
        hashMap.put("content", content);
        ApiClient.getInstance().request("ktt.KttUserHandler.feedback", requestMap(activity, hashMap), netCallBack);
    }

}
