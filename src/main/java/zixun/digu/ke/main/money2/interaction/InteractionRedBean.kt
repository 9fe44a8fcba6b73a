/*
 * Serializable data holders: an outer record of strings, an int and two lists of nested records,
 * plus a third nested record that the outer one never references.
 */
package zixun.digu.ke.main.money2.interaction

import java.io.Serializable
import java.util.ArrayList

data class InteractionRedBean(var banner: String, var btarget: String, var btype: Int,
                              var caidi: ArrayList<Caidi>, var gonggao: ArrayList<Gonggao>,
                              var duiba: String, var redbag: String, var userid: String) : Serializable {

    /**
     * These classes are nested, not inner, so each nested record can be serialized without an
     * outer instance.
     */
    data class Caidi(var cuserid: String, var headimg: String, var nick: String, var remain: Long) : Serializable

    data class Gonggao(var points: Int, var headimg: String, var nick: String, var tnick: String, var type: Int) : Serializable

    data class DoToucai(
            var points: Long,
            var redbag: Int,
            var shareFlag: String,
            var userid: String,
            var tips: Int,
            var remain: Long) : Serializable
}
