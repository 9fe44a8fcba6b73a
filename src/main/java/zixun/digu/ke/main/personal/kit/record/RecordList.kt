/*
 * Wraps a serializable list of Ja entries, each holding pcid, title, type, reward and a Long
 * date_time.
 */
package zixun.digu.ke.main.personal.kit.record

import java.io.Serializable

class RecordList(val ja: List<Ja>) : Serializable {
    data class Ja(
            val pcid: Int,
            val title: String,// 主题
            val type: Int,
            val reward: Double,
            val date_time: Long
    ) : Serializable
}
