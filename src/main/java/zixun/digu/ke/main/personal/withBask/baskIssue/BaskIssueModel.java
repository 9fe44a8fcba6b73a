/*
 * Builds the two network calls behind publishing: a token request with no extra parameters, and a
 * publish request carrying title and image_url. Each is turned into a body by requestMap and sent
 * through ApiClient under its method name, with the result delivered to the caller's callback.
 */
package zixun.digu.ke.main.personal.withBask.baskIssue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class BaskIssueModel extends BaseModel {

    public final void requestUptoken(@NotNull Context context, @NotNull NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> params = new HashMap<>();
        String requestBody = this.requestMap(context, params);

        String method = "news.QiniuHandler.getUptoken";

        ApiClient.getInstance().request(method, requestBody, callBack);
    }

    /**
     * The activity passes image_url as a JSON array string of the uploaded URLs.
     */
    public final void publish(@NotNull Context context, @NotNull String title, @NotNull String image_url, @NotNull NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("image_url", image_url);
        String requestBody = this.requestMap(context, map);
        ApiClient.getInstance().request("news.ExchangeHandler.sunOrders", requestBody, callBack);
    }
}
