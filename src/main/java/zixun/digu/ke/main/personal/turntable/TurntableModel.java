/*
 * Sends the three turntable requests through the ApiClient singleton: configuration, exchanging
 * times and lottery. Each method puts its own values in a map, has BaseModel.requestMap turn that
 * map and the activity into a parameter string, and passes the caller's callback straight to
 * ApiClient.request with a fixed method name. Replies come back only through that callback.
 */
package zixun.digu.ke.main.personal.turntable;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class TurntableModel extends BaseModel {

    public final void fetchConfig(Activity activity, NetCallBack<JsonObject> callBack) {
        // The configuration request carries no parameters of its own; the map is empty.
        String params = this.requestMap(activity, new HashMap<String, Object>());
        ApiClient client = ApiClient.getInstance();
        client.request("news.LightAppHandler.getTurnConfigN", params, callBack);
    }

    public final void exchangeTimes(Activity activity, int pcid, NetCallBack<JsonObject> callBack){
        HashMap<String, Object> param = new HashMap<>();
        // The int is sent as given; nothing here checks its range.
        param.put("pcid",pcid);
        String params = this.requestMap(activity,param);
        ApiClient client = ApiClient.getInstance();
        client.request("news.LightAppHandler.exTurnTimesN", params, callBack);
    }

    public final void lottery(Activity activity,int times,NetCallBack<JsonObject> callBack){
        HashMap<String, Object> param=new HashMap<>();
        // The lottery request sends only the times count passed in by the presenter.
        param.put("times",times);
        String params = this.requestMap(activity,param);
        ApiClient client = ApiClient.getInstance();
        client.request("news.TaskHandler.lotteryN", params, callBack);
    }


}
