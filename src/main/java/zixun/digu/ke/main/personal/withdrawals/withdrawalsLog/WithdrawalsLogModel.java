/*
 * Requests one page of withdrawal records. It puts the page number under cPage, lets requestMap
 * turn the parameters into the request string, and sends that string through the ApiClient
 * singleton under a fixed API method name. callBack receives the JsonObject reply.
 */
package zixun.digu.ke.main.personal.withdrawals.withdrawalsLog;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

class WithdrawalsLogModel extends BaseModel {
    void fetchRecords(Activity activity, int cPage, final NetCallBack<JsonObject> callBack){
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("cPage",cPage);
        String bizMap_ = requestMap(activity,params);
        ApiClient.getInstance().request("ktt.KttExchangeHandler.exchangeRecord",bizMap_,callBack);
    }
}
