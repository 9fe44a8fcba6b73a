/*
 * Builds the two withdrawal-exchange requests and hands them to the shared ApiClient. One fetches
 * the exchange configuration with no parameters; the other submits an exchange with account, name,
 * type and amount. Results come back through the caller's NetCallBack.
 */
package zixun.digu.ke.main.withdraw;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import zixun.digu.ke.api.ApiClient;

public final class WithdrawModel extends BaseModel {

    /**
     * 获取兑换配置
     */
    public final void requestExchangeConfig(Activity activity, NetCallBack<JsonObject> callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        HashMap map = new HashMap();
        // requestMap, given the Activity as a Context, turns the empty map into the request
        // string.
        String requestMap = requestMap((Context) activity, map);
        ApiClient.getInstance().request("ktt.KttExchangeHandler.getExchangeConfigN", requestMap, callback);
    }

    /**
     * 提交兑换
     */
    public final void requestExchange(Activity activity, String account, String realName, int type, String money, NetCallBack<JsonObject> callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(account, "account");
        Intrinsics.checkParameterIsNotNull(realName, "realName");
        Intrinsics.checkParameterIsNotNull(money, "money");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Map map = new HashMap();
        map.put("account", account);
        // The server key is lowercase realname while the parameter is realName; type is stored as
        // an Integer and money as the caller's string.
        map.put("realname", realName);
        map.put("type", type);
        map.put("money", money);
        // This uses requestMap2, not the requestMap helper that the config request uses.
        String requestMap = requestMap2(activity, map);
        ApiClient.getInstance().request("ktt.KttExchangeHandler.exchangeMoneyN", requestMap, callback);
    }
}
