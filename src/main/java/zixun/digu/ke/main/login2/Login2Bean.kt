/*
 * Holds the device and account fields that are sent as JSON at registration. Every property is
 * nullable and mutable. SerializedName sets the JSON key where it differs from the Kotlin name,
 * for example avatar goes out as headimg and version as and_version.
 */
package zixun.digu.ke.main.login2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Login2Bean(var imsi: String?, var imei: String?,
                      @SerializedName("deviceid") var deviceId: String?,
                      var ssid: String?, var mac: String?,
                      @SerializedName("deviceip") var deviceIp: String?,
                      @SerializedName("deviceinfo") var deviceInfo: String?,
                      var type: Int?,
                      @SerializedName("unionid") var unionId: String?,
                      @SerializedName("headimg") var avatar: String?,
                      var nick: String?,
                      var gender: Int?,
                      @SerializedName("and_version") var version: Int?,
                      var channel: String?): Serializable
