/*
 * Sends an invitation code to the server: the code is put in a map under "inviteCode", turned into
 * a request string by requestMap, and issued as the named call through the shared ApiClient, which
 * reports back to the given callback.
 */
package zixun.digu.ke.main.personal.invitation.code;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

class InvitationCodeModel extends BaseModel {
    void requestInviteCode(Activity context, String inviteCode, NetCallBack<JsonObject> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("inviteCode", inviteCode);
        String json = requestMap(context, params);
        ApiClient.getInstance().request("ktt.KttUserHandler.setInviteNewN", json, callback);
    }
}
