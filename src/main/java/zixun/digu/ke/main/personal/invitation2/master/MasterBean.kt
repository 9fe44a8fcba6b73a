/*
 * Bundles two serializable records that carry head image, nick, invite code and count and money
 * figures; the nested types must stay Serializable too, or serializing the whole bean fails.
 */
package zixun.digu.ke.main.personal.invitation2.master

import java.io.Serializable

data class MasterBean(val exjo: Exjo, val jo: Jo) : Serializable {
    data class Exjo(val headimg: String, val nick: String, val sfNum: Int, val sfMoney: Double, val inviteCode: String) : Serializable

    /**
     * Counts and money come in pairs for my, today and yesterday.
     */
    data class Jo(val myNum: Int, val myMoney: Double, val todayNum: Int, val todayMoney: Double, val yesterdayNum: Int, val yesterdayMoney: Double, val headimg: String, val nick: String, val inviteCode: String) : Serializable
}
