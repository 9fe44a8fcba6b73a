/*
 * Requests one page of lottery records: the page number goes in under cPage, requestMap builds the
 * parameter string together with the activity, and the raw JsonObject reply goes to the caller's
 * callback.
 */
package zixun.digu.ke.main.personal.turntable.record;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class RecordModel extends BaseModel {

    public final void fetchRecords(Activity activity, int page, NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("cPage", page);
        String params = this.requestMap(activity, param);
        ApiClient client = ApiClient.getInstance();
        client.request("news.LightAppHandler.getLotteryRecord", params, callBack);
    }


}
