/*
 * Serializable holder of a nullable list of calendar date items.
 */
package com.belvirex.service.cloudStorage

import java.io.Serializable

data class CalendarData(var dateList: List<CalendarDateItem>? = null):Serializable {
}
