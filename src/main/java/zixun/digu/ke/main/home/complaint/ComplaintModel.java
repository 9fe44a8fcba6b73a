/*
 * Sends the two complaint requests through ApiClient and turns the config reply into
 * ComplaintReason objects. Parameters go into a map that the base model's requestMap turns into
 * the request string.
 */
package zixun.digu.ke.main.home.complaint;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.api.ApiClient;

class ComplaintModel extends BaseModel {

    /**
     * Requests the reason list, sending only what requestMap adds to an empty map.
     */
    void loadConfig(Activity activity, NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> pramas = new HashMap<>();
        String jsonString = requestMap(activity, pramas);
        ApiClient.getInstance().request("news.NewsHandler.getComplaintsConfig", jsonString, callBack);
    }

    /**
     * A missing or non-array "ja" value yields an empty list instead of an error.
     */
    public List<ComplaintReason> parseReasons(JsonObject object) {
        List<ComplaintReason> reasons = new ArrayList<>();
        JsonElement repoJsonArray = object.get("ja");
        if (repoJsonArray != null && repoJsonArray.isJsonArray()) {
            reasons.addAll(GsonUtil.jsonToList(repoJsonArray.getAsJsonArray().toString(), ComplaintReason.class));
        }
        return reasons;
    }

    /**
     * reasonId is sent under "pcid", alongside the group id and the text.
     */
    public void submitComplaint(Activity activity,int reasonId,String group_id,String content, NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> pramas = new HashMap<>();
        pramas.put("pcid",reasonId);
        pramas.put("group_id",group_id);
        pramas.put("content",content);
        String jsonString = requestMap(activity, pramas);
        ApiClient.getInstance().request("news.NewsHandler.setComplaints", jsonString, callBack);
    }
}
