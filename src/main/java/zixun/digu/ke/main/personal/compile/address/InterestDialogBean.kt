/*
 * A serializable pair of text content and a Boolean tag.
 */
package zixun.digu.ke.main.personal.compile.address

import java.io.Serializable

data class InterestDialogBean(var content: String,
                              var tag: Boolean) : Serializable
