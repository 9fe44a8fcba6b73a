/*
 * Packs the request fields with requestMap and sends them as one of two named server calls through
 * the shared ApiClient. Results go to the caller's callback.
 */
package zixun.digu.ke.main.personal.withdrawals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

class WithdrawalsModel extends BaseModel {
    //获取提现配置信息
    void getExchangeConfig(Activity mActivity, NetCallBack<JsonObject> callBack) {
        // The config call has no body fields, so requestMap gets an empty map.
        String params = requestMap(mActivity, new HashMap<>());
        ApiClient.getInstance().request("ktt.KttExchangeHandler.getExchangeConfigN", params, callBack);
    }
    //提现操作
    void exchangeMoney(Activity mActivity, String accCount, String realName, int selectedTab, String loSend, NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("account", accCount);
        bodyParams.put("realname", realName);
        // Carries payType (1 or 2) unchanged.
        bodyParams.put("type", selectedTab);
        bodyParams.put("money", loSend);
        String params = requestMap(mActivity,bodyParams);
        ApiClient.getInstance().request("ktt.KttExchangeHandler.exchangeMoneyN", params, callBack);
    }
}
