/*
 * Models one shipment tracking result as immutable, serializable value objects. LogisticsInfo
 * holds the top-level fields and an ordered list of TrackPoint entries. ComCode is a separate
 * record that is nested only by scope. None of these types has logic beyond its toString override.
 */
package zixun.digu.ke.main.withdraw.logistics

import java.io.Serializable

// 物流字段
data class LogisticsInfo(
        val message: String,
        val nu: String,
        val ischeck: String,
        val condition: String,
        val com: String,
        val status: String,
        val state: String,
        val data: List<TrackPoint>
) : Serializable {
    /**
     * Labels the output LogisticsBean rather than LogisticsInfo, and prints data through each
     * TrackPoint's own toString.
     */
    override fun toString(): String =
            "LogisticsBean(message=$message, nu=$nu, ischeck=$ischeck" +
                    ", condition=$condition, com=$com, status=$status, state=$state, data=$data)"


    // 单条物流信息
    data class TrackPoint(
            val time: String,
            val ftime: String,
            val context: String,
            val location: String
    ) : Serializable {
        /**
         * Labeled Data, and this text appears once per entry inside LogisticsInfo's string.
         */
        override fun toString(): String = "Data(time=$time, ftime=$ftime, context=$context, location=$location)"
    }


    data class ComCode(
            val comCode: String,
            val id: String,
            val noCount: String,
            val noPre: String,
            val startTime: String
    ) : Serializable {
        override fun toString(): String {
            return "ComCode(comCode=$comCode, id=$id, noCount=$noCount, noPre=$noPre" +
                    ", startTime=$startTime)"
        }
    }
}
