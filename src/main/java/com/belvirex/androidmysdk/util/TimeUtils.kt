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
        format.timeZone = TimeZone.getTimeZone(gmtTimeZone)
        val zero = format.parse(date)?.time ?: return 0L
        return if (isDayLightTime) zero - 60 * 60 * 1000 else zero
    }

    /** 当天已过的毫秒数 */
    @JvmStatic
    fun getDayMillSecond(): Long {
        val c = Calendar.getInstance()
        val now = c.timeInMillis
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return now - c.timeInMillis
    }
}
