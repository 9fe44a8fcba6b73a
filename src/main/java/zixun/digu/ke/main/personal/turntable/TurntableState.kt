/*
 * Holds the turntable draw state as plain values: gold, money, times and tips counts plus three
 * lists of nested records. Every nested type is Serializable too, because serializing the outer
 * object also writes each list element.
 */
package zixun.digu.ke.main.personal.turntable

import java.io.Serializable

/**
*@Desc: 转盘抽奖状态
*
*/
class TurntableState(
    var gold:Int,
    var money:Double,
    var times:Int,
    var tips:Int,
    var exjo:List<Exjo>,
    var ja:List<Ja>,
    var rja:List<Rja>
):Serializable {

    data class Exjo(
            val pcid:Int,
            val times:Int,
            val gold:Int):Serializable

    data class Ja(
            val icon:String,
            val name:String,
            val pcid:Int,
            val reward:Double,
            val type:Int):Serializable

    data class TurnTimes(
            val times:Int,
            val money:Double,
            val gold:Int,
            val tips:Int):Serializable

    data class Rja(
            val headimg:String,
            val nick:String,
            val title:String):Serializable
}
