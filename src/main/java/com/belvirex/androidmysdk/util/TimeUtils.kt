/*
 * Date helpers that give the start of a day in a given time zone and a compact timestamp text.
 */
package com.belvirex.androidmysdk.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object TimeUtils {

    /**
     * 设备时区 [gmtTimeZone] 下 [date]（yyyy-MM-dd）零点的毫秒时间戳；夏令时时提前一小时。
     */
    @JvmStatic
    fun getZeroTimestamp(date: String, gmtTimeZone: String, isDayLightTime: Boolean): Long {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // An ID that TimeZone does not recognize falls back to GMT.
        format.timeZone = TimeZone.getTimeZone(gmtTimeZone)
        // Gives midnight of the date in that zone in milliseconds; when daylight time is set,
        // 3600000 ms is taken off.
        val zero = format.parse(date)?.time ?: return 0L
        return if (isDayLightTime) zero - 60 * 60 * 1000 else zero
    }

    /** 当前时间精确到毫秒的文本，如 20240102030405006 */
    @JvmStatic
    fun getDayMillSecond(): String = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(Calendar.getInstance().time)
}
