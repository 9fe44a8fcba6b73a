/*
 * Sends the gold screen's three requests through ApiClient: currency info with no extra fields,
 * statistics for a given type, and a conversion of a given gold amount. Each parameter map is
 * turned into a request string by the inherited requestMap. Every method checks its arguments for
 * null first and passes the caller's callback on unchanged, so reply handling stays with the
 * caller.
 */
package zixun.digu.ke.main.personal.gold;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class GoldModel extends BaseModel{
    public final void requestCurrency(final MeGoldActivity activity, NetCallBack<JsonObject> callBack) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        HashMap<String, Object> map = new HashMap<>();
        String param = this.requestMap((Context)activity, map);
         ApiClient.getInstance().request("ktt.KttUserHandler.ttCurrency", param, callBack);
    }
    public final void requestCurrencyStatistics(final MeGoldActivity activity, String type, NetCallBack<JsonObject> callBack) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        HashMap<String, Object> map = new HashMap<>();
         // type is sent exactly as given; no format check is made here.
         map.put("type", type);
           String param = this.requestMap((Context)activity, map);
           ApiClient.getInstance().request("ktt.KttUserHandler.currencyStatis", param, callBack);
    }

    public final void convertGold(final MeGoldActivity activity, String gold, NetCallBack<JsonObject> callBack) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(gold, "gold");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        HashMap<String, Object> map = new HashMap<>();
         // gold is sent as a string, so its format is up to the caller; for example "100" is
         // passed unchanged.
         map.put("gold", gold);
             String param = this.requestMap((Context)activity, map);
             ApiClient.getInstance().request("news.TaskHandler.convert", param, callBack);
    }
}
