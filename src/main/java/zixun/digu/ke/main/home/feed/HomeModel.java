/*
 * Packs the paging values into a params map and turns it into the request body through
 * BaseModel.requestMap. It posts the body to the news list method, and the reply goes untouched to
 * the callback, which HomePresenter supplies.
 */
package zixun.digu.ke.main.home.feed;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

/**
 * Requests a page of a channel's news feed.
 */
public class HomeModel extends BaseModel {

    /**
     * Page 0 is the newest page. minTime and maxTime are the range of publish times the feed has
     * shown so far (0 and 0 before the first page).
     */
    void requestNews(Activity activity, int page, String channelType, String shortName, long minTime, long maxTime,
            NetCallBack<JsonObject> callback) {
        HashMap<String, Object> param = new HashMap<>();
        // Only the page number goes out under a different name, cPage; the other keys match the
        // parameter names.
        param.put("cPage", page);
        param.put("channelType", channelType);
        param.put("shortName", shortName);
        param.put("minTime", minTime);
        param.put("maxTime", maxTime);
        String json = requestMap(activity, param);
        ApiClient.getInstance().request("ktt.KttNewsHandler.getNewsListBD", json, callback);
    }
}
