/*
 * Requests one page of bask orders by sending the page number as cPage, in the parameters built by
 * requestMap, to the news.ExchangeHandler.getSunOrders API method.
 */
package zixun.digu.ke.main.personal.withBask;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

final public class WithdrawBaskModel extends BaseModel {
    public final void requestOrders(Context context, int page, NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cPage", page);
        String jsonParams = requestMap(context, map);
        ApiClient.getInstance().request("news.ExchangeHandler.getSunOrders", jsonParams, callBack);
    }
}
