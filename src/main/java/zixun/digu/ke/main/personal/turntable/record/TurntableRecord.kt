/*
 * Wraps a list of draw records, each Ja being Serializable so the whole list serializes.
 */
package zixun.digu.ke.main.personal.turntable.record

import java.io.Serializable

/**
*@Desc: 抽奖记录的数据实体
*
*/
class TurntableRecord(val ja:List<Ja>):Serializable {

    data class Ja(val pcid:Int,val title:String,val type:Int,val reward:Double,val date_time:Long):Serializable
}
