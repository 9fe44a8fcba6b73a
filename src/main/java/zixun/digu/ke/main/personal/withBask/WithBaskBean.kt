package zixun.digu.ke.main.personal.withBask

import java.io.Serializable

/**
 * Serializable, and every Ja item must be too, so the whole bean can travel in an Intent or
 * Bundle; date_time holds a timestamp.
 */
data class WithBaskBean(val status: Int, val title: String, val ja: List<Ja>) :
    Serializable {
    /**
     * pcid : 1001544380128500209  晒内容Id
     * title : 看这花生好吃吗  晒内容标题
     * image_url : null
     * headimg : uerid
     */

    data class Ja(
        var pcid: String, var title: String, var image_url: String, var headimg: String,
        var nick: String, var date_time: Long
    ) : Serializable//时间戳
}
