/*
 * Sends the "ktt.KttUserHandler.getNotice" request through ApiClient and delivers the JsonObject
 * response to the given callback. The parameters are built by requestMap from the activity and an
 * empty map.
 */
package zixun.digu.ke.main.personal.kit;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

/**
 * Description: 我的幸运锦囊
 */
public final class KitModel extends BaseModel {

    public final void loadNotice(Activity activity, NetCallBack<JsonObject> callBack) {

        // A null activity or callback throws here, before the request is built.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callBack, "callback");
        HashMap map = new HashMap();
        String params = requestMap(activity, map);
        ApiClient.getInstance().request("ktt.KttUserHandler.getNotice", params, callBack);
    }
}
