/*
 * Immutable, Java-serializable record pairing string-valued gold and disciple figures with a list
 * of Ja entries.
 */
package zixun.digu.ke.main.personal.vip.detail

import java.io.Serializable

data class VipDetailBean(
        val ja: List<Ja>,
        val dailyGold: String,  // 今日收取奖励 预估
        val monthGold: String,  // 本月收取奖励 预估
        val tGold: String,      // 累计贡献
        val discipleNum: String,   // 我的弟子
        val desc: String
) : Serializable {
    /**
     * Ja also implements Serializable, since serializing the outer record writes every entry and
     * would fail otherwise.
     */
    data class Ja(
            val nick: String,
            val headimg: String,
            val taskReward: String,
            val date_time: Long

    ) : Serializable
}
