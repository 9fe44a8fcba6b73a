/*
 * Sends the "news.SignHandler.myMaster" request through the shared ApiClient. The parameters come
 * from BaseModel.requestMap over an empty map, and the JsonObject response goes to the caller's
 * callback.
 */
package zixun.digu.ke.main.personal.invitation2.master;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

/**
 * Description: 我的师徒
 */
public final class MasterModel extends BaseModel {

    /**
     * Throws through the Kotlin intrinsic if context or callback is null, before any request is
     * built.
     */
    public final void loadMasterInfo(Context context, NetCallBack<JsonObject> callback) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        String param = requestMap(context, new HashMap());

        ApiClient.getInstance().request("news.SignHandler.myMaster", param, callback);
    }
}
