package com.dratebex.yunshi.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /**
     * 将时间戳转换为指定格式的时间字符串
     * @param timestamp 时间戳，单位为毫秒
     * @param pattern 时间格式，默认为 "yyyy-MM-dd HH:mm:ss"
     * @return 指定格式的时间字符串
     */
    fun timestampToDateTime(timestamp: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        // The date is formatted in the device's default time zone.
        val date = Date(timestamp)
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * 将时间字符串转换为时间戳
     * @param dateTime 指定格式的时间字符串
     * @param pattern 时间格式，默认为 "yyyy-MM-dd HH:mm:ss"
     * @return 时间戳，单位为毫秒
     */
    fun dateTimeToTimestamp(dateTime: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): Long {
        // Blank input returns -1. Text that does not match the pattern makes parse throw
        // ParseException.
        if (dateTime.isBlank()) {
            return -1
        }
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val date = sdf.parse(dateTime)
        return date?.time ?: 0L
    }
}
