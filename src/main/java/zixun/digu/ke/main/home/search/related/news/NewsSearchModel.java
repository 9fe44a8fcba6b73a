/*
 * Builds the news search request: the keyword and page go into a map under keywords and cPage,
 * requestMap turns that map into a JSON string, and ApiClient sends it to the searchNewsList
 * handler with the caller's callback.
 */
package zixun.digu.ke.main.home.search.related.news;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class NewsSearchModel extends BaseModel {

    public final void searchNews(Activity activity, String keyword, int page, NetCallBack<JsonObject> callBack) {

        HashMap<String, Object> param = new HashMap<String, Object>() ;
        param.put("keywords", keyword);
        param.put("cPage",page);

        String json = requestMap(activity, param);
        ApiClient.getInstance().request("ktt.KttNewsHandler.searchNewsList", json, callBack);
    }

}
