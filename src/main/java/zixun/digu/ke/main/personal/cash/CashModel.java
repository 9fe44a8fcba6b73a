/*
 * Requests the notice list for the cash screen from the ktt.KttUserHandler.getNotice handler,
 * sending no parameters of its own beyond what requestMap adds.
 */
package zixun.digu.ke.main.personal.cash;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class CashModel extends BaseModel {
    public final void fetchNotice(Activity activity, NetCallBack<JsonObject> netCallBack) {
        ApiClient.getInstance().request("ktt.KttUserHandler.getNotice", requestMap(activity, new HashMap()), netCallBack);
    }
}
