/*
 * Sends the invitation screen's two network requests through the shared ApiClient. getNotice sends
 * an empty parameter map, and getShareConfig sends the share type under "type". Both build the
 * request body with BaseModel's requestMap and leave the response to the callback passed in.
 */
package zixun.digu.ke.main.personal.invitation2;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.api.ApiClient;

public final class InvitationModel extends BaseModel {
    public final void getNotice(Context context, NetCallBack<JsonObject> callBack) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callBack, "callback");
        Map map = new HashMap();
        String requestBody = this.requestMap(context, map);
        ApiClient.getInstance().request("ktt.KttUserHandler.getNotice", requestBody, callBack);
    }

    public final void getShareConfig(Context context, int type, NetCallBack<JsonObject> callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Map paramMap = new HashMap();
        (paramMap).put("type", type);
        String requestBody = this.requestMap(context, paramMap);
        ApiClient.getInstance().request("ktt.KttUserHandler.shareConfigNew", requestBody, callback);
    }
}
