/*
 * Callback receiving a nullable CalendarDateItem list on success, or a code and nullable message
 * on failure.
 */
package com.belvirex.service.cloudStorage

interface GetCalendarDataListener {
    fun onFailure(code: String, message: String?)
    fun onSuccess(dateList: List<CalendarDateItem>?)
}
