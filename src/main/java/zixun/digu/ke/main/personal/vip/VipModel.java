/*
 * Issues the two super-member API calls, getVipConfig and setVip. Each turns an empty parameter
 * map into a request string with requestMap and sends it through the shared ApiClient, and the
 * callback passed in receives the JSON response or the failure.
 */
package zixun.digu.ke.main.personal.vip;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadario.common.mvpBase.BaseModel;
import com.quadario.common.net.NetCallBack;

import java.util.HashMap;

import zixun.digu.ke.api.ApiClient;

public final class VipModel extends BaseModel {

  /**
   *  获得超级会员信息
   */
  public final void getVipConfig(Activity activity, NetCallBack<JsonObject> callBack) {
    HashMap<String, Object> map = new HashMap<>();
    String request = requestMap(activity, map);
    ApiClient.getInstance().request("news.UserVipHandler.getVipConfig", request, callBack);
  }


  /**
   *  升级超级会员
   */
  public final void setVip(Activity activity, NetCallBack<JsonObject> callBack) {
    HashMap<String, Object> map = new HashMap<>();
    String request = requestMap(activity, map);
    ApiClient.getInstance().request("news.UserVipHandler.setVip", request, callBack);
  }

}
