/*
 * Builds and sends the news-detail page's network requests. Each request method packs its
 * arguments into a HashMap, turns it into a request string with BaseModel.requestMap using the
 * Activity, and passes that string with a handler method name to the ApiClient singleton, which
 * reports back through the given NetCallBack. parseNewsDetail is the one local step, mapping a
 * detail response onto NewsDetailData.
 */
package zixun.digu.ke.main.home.details.news;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import zixun.digu.ke.api.ApiClient;

class NewsDetailModel extends BaseModel {

    void getNewsDetail(Activity context, String newsId, String cateName, NetCallBack<JsonObject> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("newsId", newsId);
        params.put("cateName", cateName);

        String request = requestMap(context, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.getNewsDetailBD", request, cb);
    }

    /**
     * Maps the whole response object, not a sub-field, onto NewsDetailData; returns null when the
     * response text is empty, and the presenter then shows nothing.
     */
    NewsDetailData parseNewsDetail(JsonObject response) {
        if (!TextUtils.isEmpty(response.toString())) {
            NewsDetailData data = GsonUtil.GsonToBean(response.toString(), NewsDetailData.class);
            return data;
        } else {
            return null;
        }
    }

    void setComment(Activity context, String newsId, String content, String shortName, NetCallBack<JsonObject> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("newsId", newsId);
        params.put("content", content);
        params.put("shortName", shortName);

        String request = requestMap(context, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.setComment", request, cb);
    }

    void readReward(Activity context, String newsId, String shortName, NetCallBack<JsonObject> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("newsId", newsId);
        // hasvideo is sent as the fixed value 0 whatever the article.
        params.put("hasvideo", 0);


        String request = requestMap(context, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.readRewardNew", request, cb);
    }

    void setCollection(Activity context, String newsId, int type, NewsDetailData data, NetCallBack<JsonObject> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("newsId", newsId);
        params.put("type", "0");
        // data and its jo must be non-null, or this line throws before any request is made; the
        // article goes out as its full JSON text.
        params.put("content", GsonUtil.GsonString(data.getJo()));
        params.put("source", data.getJo().getSource());

        String request = requestMap(context, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.setCollectionBD", request, cb);
    }

    void getShareConfig(Activity context, int type, NetCallBack<JsonObject> cb) {
        Map<String, Object> params = new HashMap<>();
        // type goes out as an Integer, unlike the String "0" that setCollection sends as type.
        params.put("type", type);

        String request = requestMap(context, params);
        ApiClient.getInstance().request("ktt.KttUserHandler.shareConfigNew", request, cb);
    }

    void shareNews(Activity context, int type, NetCallBack<JsonObject> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);

        String request = requestMap(context, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.shareNews", request, cb);
    }

}
