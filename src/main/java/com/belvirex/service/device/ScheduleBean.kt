/*
 * Serializable schedule holder in which week is an integer list, while week1 through week7 are
 * each a separate nullable string list, and all eight start null.
 */
package com.belvirex.service.device

import java.io.Serializable

data class ScheduleBean(
        var week: MutableList<Int>? = null,
        var week1: MutableList<String>? = null,
        var week2: MutableList<String>? = null,
        var week3: MutableList<String>? = null,
        var week4: MutableList<String>? = null,
        var week5: MutableList<String>? = null,
        var week6: MutableList<String>? = null,
        var week7: MutableList<String>? = null

): Serializable{
    /**
     * Prints all eight lists by name, so an unset list shows as null and an empty one as [].
     */
    override fun toString(): String {
        return "ScheduleBean(week=$week, week1=$week1, week2=$week2, week3=$week3, week4=$week4, week5=$week5, week6=$week6, week7=$week7)"
    }

}
