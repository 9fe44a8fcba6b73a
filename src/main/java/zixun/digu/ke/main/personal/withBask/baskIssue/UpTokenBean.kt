/*
 * Pairs an image id with an upload token, both mutable and serializable.
 */
package zixun.digu.ke.main.personal.withBask.baskIssue

import java.io.Serializable

data class UpTokenBean(var imgid: String, var uptoken: String) : Serializable
