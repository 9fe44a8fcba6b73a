/*
 * Holds a user record read from JSON, with the isnew, userid and usertype keys mapped to
 * camel-case names. All its fields are immutable and declared non-null.
 */
package zixun.digu.ke.main.login2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class User2Bean(@SerializedName("isnew") val isNew: String,
                    val nick: String, val pcid: Int,
                    val points: String, @SerializedName("userid") val userId: String,
                    @SerializedName("usertype") val userType: Int,
                    val inviteCode: String): Serializable
