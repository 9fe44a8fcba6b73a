/*
 * Holds one immutable, Java-serializable record of VIP fields, pairing string-valued counts and
 * rates with a profile's headimg, nick and date_time.
 */
package zixun.digu.ke.main.personal.vip

import java.io.Serializable

data class UserVipBean(
        val currNum: String,
        val currRate: String,
        val inviteNum: Int,
        val activeRate: String,
        val signDay: String,
        val status: Int,

        val headimg: String,
        val nick: String,
        val date_time: String,
        val desc: String
) : Serializable
