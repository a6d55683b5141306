/*
 * Callback interface whose single method is handed a CalendarMonthResp result.
 */
package com.belvirex.androidmysdk.setting.bean.live.date

interface SDCalendarMonthListener {
    fun getResultData(bean: CalendarMonthResp)
}
