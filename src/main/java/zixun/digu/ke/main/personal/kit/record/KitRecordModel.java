/*
 * Builds the request for one page of kit records and sends it through the shared ApiClient,
 * passing the JSON reply to the caller's callback.
 */
package zixun.digu.ke.main.personal.kit.record;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class KitRecordModel extends BaseModel {

    /**
     * 请求锦囊记录
     */
    public final void requestTips(Activity activity,int page, NetCallBack<JsonObject> callBack) {
        HashMap map = new HashMap();
        // The page is sent under "cPage"; requestMap turns the map and context into the parameter
        // string.
        map.put("cPage", page);
        String params = requestMap((Context)activity, (HashMap)map);
        ApiClient.getInstance().request("news.LightAppHandler.getTipsRecords", params, callBack);
    }


}
