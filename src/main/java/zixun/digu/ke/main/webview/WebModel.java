/*
 * Builds request parameters and sends them through ApiClient to four reward endpoints. Each method
 * fills a HashMap and turns it into a JSON string with requestMap, using the given Context. It
 * then passes the caller's NetCallBack through unchanged, so the reply reaches the presenter that
 * asked.
 */
package zixun.digu.ke.main.webview;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public class WebModel extends BaseModel {
    void requestReadReward( Activity activity, String id, String source, NetCallBack<JsonObject> callBackListener) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("newsId", id);
        // The read reward always reports hasvideo as 0; source comes from the caller, and
        // TBwebActivity passes "ad".
        params.put("hasvideo", 0);
        params.put("source", source);
        final String paramJson = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.readRewardNew", paramJson, callBackListener);
    }

    /**
     * Sends only pcid, to the content-ad task endpoint.
     */
    void requestTaskCallback(Context activity, long pcId, NetCallBack<JsonObject> callBackListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pcid", pcId);
        final String paramJson = requestMap(activity, params);
        ApiClient.getInstance().request("news.TaskHandler.taskHallCallback", paramJson, callBackListener);
    }

    /**
     * type is passed on as given; TBwebActivity's super click path uses 2.
     */
    void requestSuperClick(Context activity, long pcid,  int type, NetCallBack<JsonObject> callBackListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pcid", pcid);
        params.put("type", type);
        final String paramJson = requestMap(activity, params);
        ApiClient.getInstance().request("ktt.KttTaskHandler.setChaoJiDian", paramJson, callBackListener);
    }

    //DDK 账号金币
    void requestDdkCallback(Context context, long pcId, int type, NetCallBack<JsonObject> callBackListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pcid", pcId);
        params.put("type", type);
        // systemType is fixed at 2 for every ddk callback.
        params.put("systemType", 2);
        final String paramJson = requestMap(context, params);
        ApiClient.getInstance().request("news.DdkTaskHandler.ddkCallback", paramJson, callBackListener);
    }
}
