package zixun.digu.ke.main.money2

import java.io.Serializable

/**
 * Serializable so it can be passed between screens. The days and status fields repeat inside each
 * Ja entry, and a Ja status of 2 marks the entry that can be signed today.
 */
data class SignBean(
        val title: String,
        val desc: String,
        val days: Int,
        val status: Int, // 签到状态 0 未签到，1已签到
        val ja: List<Ja>, // 奖励列表
        val phone: String
) : Serializable {

        /**
         * reward
         */
        data class Ja(
                val pcid: String,
                val type: Int, // 奖励方式 0表示奖励金币，1表示奖励现金 3十日连续签到按钮
                val title: String, // 标题
                val reward: String, // 可得的奖励 如果是现金就是这样的 "￥ 0.77"
                val days: Int,
                val desc: String,
                val status: Int // 签到状态 0未签到 1已签到 2立即签到(今日可以签到)
        ) : Serializable

}
