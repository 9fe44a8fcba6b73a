/*
 * Fetches the task configuration: a parameter map holding systemType 2 is turned into a request
 * string by the inherited requestMap, then sent through ApiClient as
 * "news.DdkTaskHandler.getDdkConfig". The caller's callback receives the JSON reply.
 */
package zixun.digu.ke.main.personal.duoduozhuan;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

/**
 * 功能：拼多多获得配置信息接口model
 */
public final class DuoduoConfigModel extends BaseModel{
    /*
   获取拼多多配置 activity:activity;
   callback:网络访问回调
    */
    public final void requestDdkConfig(final Context activity, NetCallBack<JsonObject> callback) {
         // A null activity or callback throws here, before any request is built or sent.
         Intrinsics.checkParameterIsNotNull(activity, "activity");
         Intrinsics.checkParameterIsNotNull(callback, "callback");
         HashMap<String, Object> map = new HashMap<>();
           map.put("systemType", 2);
           String param = this.requestMap(activity, map);
           ApiClient.getInstance().request("news.DdkTaskHandler.getDdkConfig", param, callback);
       }
}
