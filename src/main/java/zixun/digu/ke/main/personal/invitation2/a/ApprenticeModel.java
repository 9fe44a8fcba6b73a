package zixun.digu.ke.main.personal.invitation2.a;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.api.ApiClient;

public final class ApprenticeModel extends BaseModel {
    
    /**
     * Requests one page of the ranking. type is fixed at 1, and page is sent as cPage, the page
     * number.
     */
    public final void fetchRanking(Context context, int page, NetCallBack<JsonObject> callBack) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(callBack, "callback");
    Map hashMap = new HashMap();
    hashMap.put("type", Integer.valueOf(1));
    hashMap.put("cPage", Integer.valueOf(page));
    String requestMap = requestMap(context, hashMap);
    ApiClient.getInstance().request("ktt.KttUserHandler.getTop", requestMap, callBack);
    }
}
