/*
 * Holds a gold total as text and its list of reward entries, all Serializable.
 */
package zixun.digu.ke.main.home.details.readEarnings

import java.io.Serializable

data class ReadEarningsBean(val gold: String,
                            val ja: List<Ja>) : Serializable {
    /**
     * One reward entry, with a Long timestamp and an Int type.
     */
    data class Ja(val date_time: Long, val type: Int,
                  val taskName: String, val taskReward: String,
                  val title: String) : Serializable
}
