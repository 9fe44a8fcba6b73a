/*
 * Serializable holder for task data: lists of daily, limit and tiro tasks, gold totals for daily
 * and tiro, and an invite code.
 */
package zixun.digu.ke.main.c

import java.io.Serializable

data class TaskFragmentBean(
        val dailyJa: ArrayList<DailyJa>,
        val limitJa: ArrayList<Any>,
        val tiroJa: ArrayList<TiroJa>,
        val dailyGold: Int,
        val tiroGold: Int,
        val inviteCode: String//邀请码
) : Serializable {
    /**
     * Has the same fields as DailyJa plus icon.
     */
    data class TiroJa(
            val buttonName: String,
            val currNum: Int,
            val desc: String,
            val jumpAddr: String,
            val pcid: Int,
            val reward: String,
            val status: Int,
            val taskName: String,
            val type: Int,
            val taskNum: Int,
            val icon: String
    ) : Serializable

    data class DailyJa(
            val buttonName: String,
            val currNum: Int,
            val desc: String,
            val jumpAddr: String,
            val pcid: Int,
            val reward: String,
            val status: Int,
            val taskName: String,
            val type: Int,
            val taskNum: Int
    ) : Serializable
}
