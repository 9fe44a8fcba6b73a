/*
 * Wraps a list of withdrawal records in one serializable object. Each WithdrawalRecord is an
 * immutable set of fields: date_time is a Long, pcid, status and type are Ints, and the rest are
 * Strings.
 */
package zixun.digu.ke.main.withdraw.withdrawalsLog

import java.io.Serializable

data class WithdrawalsLog(
        val ja: List<WithdrawalRecord>
) : Serializable {
    /**
     * Prints under the label WithdrawalsLogBean, and renders each record with its own toString.
     */
    override fun toString(): String = "WithdrawalsLogBean(ja=$ja)"

    // 单条提现详细信息数据
    data class WithdrawalRecord(
            val date_time: Long,
            val money: String,
            val pcid: Int,
            val status: Int,
            val type: Int,
            val reason: String,
            val account: String,
            val realname: String,
            val name: String,
            val phone: String,
            val addr: String,
            val ordernum: String,
            val icon: String,
            val isvirtual: String,
            val expwd: String,
            val title: String
    ) : Serializable {
        /**
         * Labeled JaBean and includes every field, so account, realname, phone and addr appear
         * wherever a record is printed or logged.
         */
        override fun toString(): String {
            return "JaBean(date_time=$date_time, money=$money, pcid=$pcid, status=$status" +
                    ", type=$type, reason=$reason, account=$account, realname=$realname" +
                    ", name=$name, phone=$phone, addr=$addr, ordernum=$ordernum, icon=$icon" +
                    ", isvirtual=$isvirtual, expwd=$expwd, title=$title)"
        }
    }
}
