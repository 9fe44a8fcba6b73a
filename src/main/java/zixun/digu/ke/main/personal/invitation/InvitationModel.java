/*
 * Sends the four invitation-screen requests. Each method builds a parameter map (empty for notices
 * and reward rules, a single "type" entry otherwise), turns it into a request string with
 * BaseModel's requestMap, and sends it through the ApiClient singleton under a handler name. The
 * result or failure is delivered to the callback it was given.
 */
package zixun.digu.ke.main.personal.invitation;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

class InvitationModel extends BaseModel {
    void getNotice(Activity activity, NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> map = new HashMap<>();
        String s = requestMap(activity, map);
        ApiClient.getInstance().request("ktt.KttUserHandler.getNotice", s, callBack);
    }

    void getShareConfig(Activity activity, int channelType, NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // channelType is the share channel code from 1 to 4 chosen in InvitationActivity.
        map.put("type", channelType);
        String s = requestMap(activity, map);
        ApiClient.getInstance().request("ktt.KttUserHandler.shareConfigNew", s, callBack);
    }

    void getTopRanking(Activity activity, int type, NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // type is the ranking tab position, 0 or 1.
        map.put("type", type);
        String s = requestMap(activity, map);
        ApiClient.getInstance().request("ktt.KttUserHandler.getTop", s, callBack);
    }

    void getRewardRule(Activity activity, NetCallBack<JsonObject> callBack) {
        HashMap<String, Object> map = new HashMap<>();
        String s = requestMap(activity, map);
        ApiClient.getInstance().request("ktt.KttUserHandler.inviteRewardRule", s, callBack);
    }

}
