/*
 * Builds the request for one page of daily reading rewards. The page number goes into a map under
 * cPage, requestMap turns the activity and map into the request string, and ApiClient sends it to
 * the dailyReadReward handler with the caller's callback.
 */
package zixun.digu.ke.main.home.details.readEarnings;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import zixun.digu.ke.api.ApiClient;

public final class ReadEarningsModel extends BaseModel {
    public final void requestDailyReward( final Activity activity, int page,  NetCallBack<JsonObject> callback) {
        // Kotlin's parameter checks throw if activity or callback is null, before anything is
        // sent.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        HashMap params = new HashMap();
        params.put("cPage", page);
        final String requestParams = this.requestMap(activity,params);
        ApiClient.getInstance().request("ktt.KttTaskHandler.dailyReadReward", requestParams, callback);
    }
}
