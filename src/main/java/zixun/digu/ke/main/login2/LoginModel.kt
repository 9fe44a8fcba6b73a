/*
 * Builds registration and version-check requests and sends each one through ApiClient.request as a
 * handler name plus a JSON string. register collects device details from the context, picks
 * profile fields by login type and serializes a Login2Bean with Gson. getClientVersion sends only
 * a fixed type of 4.
 */
package zixun.digu.ke.main.login2

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import com.google.gson.JsonObject
import com.umeng.b.f.a.b_2
import com.quadario.common.mvpBase.BaseModel
import com.quadario.common.net.NetCallBack
import com.quadario.common.utils.AppUtil
import com.quadario.common.utils.GsonUtil
import com.quadario.common.utils.NetworkUtil
import zixun.digu.ke.api.ApiClient

class LoginModel: BaseModel() {

    fun register(context: Context,
                 unionId: String?,
                 type: Int?, avatar: String?,
                 nick: String?, genderName: String?,
                 callback: NetCallBack<JsonObject>){


        // The SSID comes from the current connection of the application's WifiManager when b_2.l
        // returns true, and from b_2.j otherwise.
        var ssid = if (b_2.l(context)){
            val mWifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            mWifi.connectionInfo.ssid
        }else{
            b_2.j(context)
        }

        val imsi = b_2.i(context)
        val imei = b_2.a(context) ?: ""
        val deviceIp = NetworkUtil.getIPAddress(context);
        val mac = b_2.o(context)
        val info = android.os.Build.MODEL
        val deviceid = b_2.f(context)
        // Types 2 and 3 carry the third-party nick, avatar and gender
        var realNick = if (type == 2 || type == 3) nick else unionId
        val headimg = if (type == 2 || type == 3) avatar else ""
        val realGender = if (type == 2 || type == 3)
            // A gender name containing "男" gives 1; any other text, null or empty included, gives 2.
            if (genderName.orEmpty().contains("男")) 1 else 2 else 0
        // The arguments must follow the Login2Bean constructor order, because neighbouring
        // parameters share the String? type and a swap would still compile.
        val info1 = Login2Bean(imsi, imei, deviceid, ssid, mac, deviceIp, info, type, unionId,
            headimg, realNick, realGender, AppUtil.getVersionCode(context),
            AppUtil.getChannel(context))
        val string = GsonUtil.GsonString(info1)
        ApiClient.getInstance().request("ktt.KttUserHandler.doRegistNew", string, callback)
    }

    fun getClientVersion(activity: Activity, callBack: NetCallBack<JsonObject>) {
        val map = HashMap<String,Any>()
        map["type"] = 4
        val string = GsonUtil.GsonString(map)
        ApiClient.getInstance().request(
            "ktt.ClientHandler.getClientVersion",
            string,
            callBack
        )
    }
}
