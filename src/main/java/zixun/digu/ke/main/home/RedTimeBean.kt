/*
 * Serializable holder of a remaining countdown, mutated in place by the timer's ticks.
 */
package zixun.digu.ke.main.home

import java.io.Serializable

data class RedTimeBean(
    var secondtime: Long
): Serializable
