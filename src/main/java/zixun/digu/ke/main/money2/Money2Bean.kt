/*
 * Holds the parsed money and invite page data: a user profile with an invite code and total coins,
 * two HeaderInfo blocks and a list of ItemInfo rows. Fields marked with SerializedName read short
 * JSON keys such as tmoney, exjo, injo and ja, while the other fields read JSON keys equal to
 * their own names. Every class here is Serializable, so instances can go through Java
 * serialization.
 */
package zixun.digu.ke.main.money2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only shareStatus, headimg, icon, url, status and inviteCode are var, so code can change them
 * after parsing. Because this is a data class, equals and hashCode cover those var fields too.
 */
data class Money2Bean(
                      val nick: String,
                      val secondtime: Long, // 下一次获得奖励时间(时间戳) 邀请奖励用
                      var shareStatus: Int, // 0 分享超过三次加金币 1 点击分享
                      var headimg: String,
                      var icon: String,
                      var url: String,
                      var status: Int, // My Invite Status 邀请好友奖励状态 0 未领取 1已领取
                      var inviteCode: String,
                      /**
                       * 我的金币 邀请得金币入口，接口中会用到
                       */
                      @SerializedName("tmoney")
                      val totalMoney: Double,
                      @SerializedName("usertype")
                      val userType: Int, // 用户类型 1 普通用户，2 签到红包用户
                      /**
                       * 头部我的收益
                       */
                      @SerializedName("exjo")
                      val exHeaderInfo: HeaderInfo,
                      @SerializedName("injo")
                      val inHeaderInfo: HeaderInfo,
                      @SerializedName("ja")
                      val itemInfoList: List<ItemInfo>

) : Serializable{

        /**
         * header 通用
         */
        data class HeaderInfo(
                        val content: String,
                        val money: Int, // 收益
                        @SerializedName("pcid")
                        val pcId: Long,
                        val title: String, // 收入
                        val url: String?
        ) : Serializable

        /**
         * item info
         */
        data class ItemInfo(
                        val buttonName: String, // 按钮显示文字
                        val content: String,
                        val icon: String,
                        val keywords: String,
                        val money: Int,
                        @SerializedName("pcid")
                        val pcId: Long,
                        val secondtime: Long,
                        var status: Int, //item info status 0 已领取 金币  1 未领取
                        val title: String,
                        val url: String?
        ) : Serializable

}
