/*
 * Holds a data model of two lists that share the DailyJa element type plus two single records.
 * Every class is a Serializable data class, so a whole instance can be written with Java
 * serialization.
 */
package zixun.digu.ke.main.personal.duoduozhuan

import java.io.Serializable
import java.util.ArrayList

/**
 * Serializing this object also serializes every field, so the nested types must stay Serializable.
 */
data class DuoduoZhuanBean(
        val dailyJa: ArrayList<DailyJa>,
        val limitJa: ArrayList<DailyJa>,
        val krwJo: KrwJo,
        val kggJo: KggJo) : Serializable {

    /**
     * This is the element type of both lists. Its title is the model's only var, and changing it
     * also changes equals and hashCode results.
     */
    data class DailyJa(
            val adType: Int,
            val currNum: Int,
            val gold: Int,
            val icon: String,
            val maxNum: Int,
            val pcid: Int,
            val ruleDesc: String,
            val status: Int,
            val systemType: Int,
            var title: String,
            val trule: Int,
            val type: Int,
            val url: String
    ):Serializable
    /**
     * It has the same fields as KggJo, but they are separate types, so instances of the two are
     * never equal.
     */
    data class KrwJo(
            val adType: Int,
            val currNum: Int,
            val desc: String,
            val gold: Int,
            val icon: String,
            val maxNum: Int,
            val pcid: Int,
            val ruleDesc: String,
            val status: Int,
            val systemType: Int,
            val time: Long,
            val title: String,
            val trule: Int,
            val type: Int,
            val url: String
    ):Serializable
    /**
     * Every field is a val, so copy() is the way to derive a changed instance.
     */
    data class KggJo(
            val adType: Int,
            val currNum: Int,
            val desc: String,
            val gold: Int,
            val icon: String,
            val maxNum: Int,
            val pcid: Int,
            val ruleDesc: String,
            val status: Int,
            val systemType: Int,
            val time: Long,
            val title: String,
            val trule: Int,
            val type: Int,
            val url: String
    ):Serializable
}
