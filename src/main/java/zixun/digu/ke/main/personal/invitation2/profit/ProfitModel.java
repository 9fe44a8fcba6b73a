/*
 * Builds the request for one page of the earnings ranking and sends it through the shared
 * ApiClient, which reports the result to the given callback.
 */
package zixun.digu.ke.main.personal.invitation2.profit;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class ProfitModel extends BaseModel {

    /**
     * The page number goes in as cPage and type is fixed at 0. The map passes through the
     * inherited requestMap together with the context, and its string result becomes the request
     * body.
     */
    public final void fetchRanking(@NotNull Context context, int paging, @NotNull NetCallBack<JsonObject> callback) {
        HashMap<String, Object> para = new HashMap<>();
        para.put("type", 0);
        para.put("cPage", paging);
        String reqJson = requestMap(context, para);

        ApiClient.getInstance().request("ktt.KttUserHandler.getTop", reqJson, callback);
    }

}
