/*
 * Holds one image URL as a serializable value, compared by that URL.
 */
package zixun.digu.ke.main.personal.withBask.baskIssue

import java.io.Serializable

data class BaskIssueImgBean(val url: String) : Serializable
