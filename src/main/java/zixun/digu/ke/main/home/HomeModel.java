/*
 * Data access for home channels. requestChannels posts a request to the news API, and
 * parseChannels turns its reply into the user's list and the recommended list and stores both
 * locally. uploadChannels reads the stored lists back and sends them to the server. It reads with
 * true for the user's list and false for the recommended one.
 */
package zixun.digu.ke.main.home;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;
import com.quadario.common.utils.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zixun.digu.ke.ad2.CategoryEntity;
import zixun.digu.ke.api.ApiClient;
import zixun.digu.ke.db.DbRepos;

class HomeModel extends BaseModel {

    /**
     * 从服务器端拉去频道
     */
    void requestChannels(Activity activity, NetCallBack<JsonObject> callback) {
        HashMap<String, Object> param = new HashMap<>();
        // The same type value of 0 is sent with both the fetch and the upload.
        param.put("type", 0);
        // requestMap builds the JSON request body from these parameters.
        String json = this.requestMap(activity, param);
        ApiClient.getInstance().request("ktt.KttNewsHandler.getChannelBD", json, callback);
    }

    /**
     * 从本地数据库拉去频道
     */
    List<CategoryEntity> loadLocalChannels(Context context, boolean flag) {
        return DbRepos.getChannelRepo(context).getChannels(flag);
    }

    /**
     * 远程请求解析
     */
    Map<String, List<CategoryEntity>> parseChannels(Context context, String json) {
        // Expects both mychannel and rmchannel in the reply, since both loops call size() on them.
        ChannelResponse response = GsonUtil.GsonToBean(json, ChannelResponse.class);
        Map<String, List<CategoryEntity>> channelMap = new HashMap<>();
        List<CategoryEntity> mychannel = response.getMychannel();
        for (int i = 0, len = mychannel.size(); i < len; i++) {
            CategoryEntity entity = mychannel.get(i);
            // User channels keep server order as sortId and are marked selected; for example, [A,
            // B, C] become 0, 1, 2.
            entity.setSortId(i);
            entity.setIsSelect(true);
        }
        // Saved through saveChannels before the map is returned.
        DbRepos.getChannelRepo(context).saveChannels(mychannel);
        channelMap.put("mychannel", mychannel);
        List<CategoryEntity> rmchannel = response.getRmchannel();
        for (int i = 0, len = rmchannel.size(); i < len; i++) {
            CategoryEntity entity = rmchannel.get(i);
            // Recommended channels are marked unselected and all share sortId 0.
            entity.setIsSelect(false);
            entity.setSortId(0);
        }
        DbRepos.getChannelRepo(context).saveChannels(rmchannel);
        channelMap.put("rmchannel", rmchannel);
        return channelMap;
    }

    /**
     * 获取本地json数据
     */
    String getChannelsJson(Activity context, boolean isMyChannels) {
        List<CategoryEntity> channels = loadLocalChannels(context, isMyChannels);
        return GsonUtil.GsonString(channels);
    }

    /**
     * 用户数据上传
     */
    void uploadChannels(Activity activity) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("type", 0);
        // Both lists are read from the local store and sent as JSON strings inside the request
        // parameters.
        param.put("mychannel", getChannelsJson(activity, true));
        param.put("rmchannel", getChannelsJson(activity, false));
        String json = requestMap(activity, param);
        // The upload's reply is not passed back to the caller.
        ApiClient.getInstance().request("ktt.KttNewsHandler.setChannel", json, new NetCallBack() {
            @Override
            public void success(Object object) {
                handleSuccess((JsonObject) object);
            }


            @Override
            public void onfail(String msg, int code, Throwable e) {

            }

            public void handleSuccess(JsonObject data) {
            }
        });
    }


}
