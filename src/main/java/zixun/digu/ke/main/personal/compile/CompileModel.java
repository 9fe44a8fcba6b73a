/*
 * Builds the requests for the profile-editing screen. Each method puts its parameters into a map,
 * turns the map into a JSON string with the inherited requestMap, and hands that string to the
 * shared ApiClient together with a remote method name and the caller's callback. Nothing is kept
 * between calls, so the three methods can be called in any order.
 */
package zixun.digu.ke.main.personal.compile;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class CompileModel extends BaseModel {

    public final void getUserDetail(CompileActivity activity, NetCallBack<JsonObject> callBack) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        // An empty map, so this request carries no profile fields.
        HashMap<String, Object> object = new HashMap<>();
        String json = requestMap(activity, object);
        ApiClient.getInstance().request("news.ExchangeHandler.getUserDetail", json, callBack);
    }

    public final void saveUserDetail(CompileActivity activity, String headimg, String nick, Integer gender, String birthday, String location, String hobby, NetCallBack<JsonObject> callBack) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        // Every field is put in, null or not, because HashMap accepts null values.
        HashMap<String, Object> object = new HashMap<>();
        object.put("headimg", headimg);
        object.put("nick", nick);
        object.put("gender", gender);
        object.put("birthday", birthday);
        object.put("location", location);
        object.put("hobby", hobby);
        String json = requestMap(activity, object);
        ApiClient.getInstance().request("news.ExchangeHandler.userDetail", json, callBack);
    }

    public final void getUptoken(Context context, NetCallBack<JsonObject> callBack) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        // Also empty: the token request sends no fields of its own.
        HashMap<String, Object> object = new HashMap<>();
        String json = requestMap(context, object);
        ApiClient.getInstance().request("news.QiniuHandler.getUptoken", json, callBack);
    }
}
