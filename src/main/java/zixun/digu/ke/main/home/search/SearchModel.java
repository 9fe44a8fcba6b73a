/*
 * Sends the keyword search request and stores the search history as a JSON string list under one
 * key in SPUtil storage. Saving overwrites the whole stored list, so callers pass the complete
 * history each time.
 */
package zixun.digu.ke.main.home.search;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;
import com.quadario.common.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zixun.digu.ke.api.ApiClient;

class SearchModel extends BaseModel {



    void searchNews(Activity mActivity, String keyword, NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keywords", keyword);
        // The params go through the inherited requestMap, and its string result is sent with the
        // API method name; the callback receives the JSON reply.
        String sign = requestMap(mActivity, params);
        ApiClient.getInstance().request("ktt.KttNewsHandler.searchNewsAndVideo", sign, callBack);
    }

    public List<String> loadHistory(Activity mActivity) {
        List<String> keywords = new ArrayList<>();
        // An absent key reads as empty, so the method returns an empty list, never null.
        String json = SPUtil.getInstance(mActivity).getString("serach_key", "");
        if (!TextUtils.isEmpty(json)) {
            keywords.addAll(GsonUtil.jsonToList(json, String.class));
        }
        return keywords;
    }

    public void saveHistory(Activity mActivity, List<String> keywords) {
        SPUtil.getInstance(mActivity).remove("serach_key");
        // Removing then writing stores exactly the given list, for example ["a", "b"] as a JSON
        // array.
        SPUtil.getInstance(mActivity).putString("serach_key", GsonUtil.GsonString(keywords));
    }

    public void clearHistory(Activity mActivity) {
        SPUtil.getInstance(mActivity).remove("serach_key");
    }
}
