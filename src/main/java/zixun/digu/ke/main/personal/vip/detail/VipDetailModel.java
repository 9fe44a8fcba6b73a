/*
 * Builds the request for one page of tribute records: type and page go into a map under the keys
 * type and cPage, requestMap turns that map into the parameter string, and ApiClient sends it to
 * getTributeRecord with the caller's callback.
 */
package zixun.digu.ke.main.personal.vip.detail;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class VipDetailModel extends BaseModel {

    public final void requestTributeRecord(Activity activity, int type, int page, NetCallBack<JsonObject> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("cPage", page);
        String params = requestMap(activity, map);

        ApiClient.getInstance().request("news.UserVipHandler.getTributeRecord", params, callback);
    }

}
