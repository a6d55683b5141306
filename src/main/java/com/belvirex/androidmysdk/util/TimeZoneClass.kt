package com.belvirex.androidmysdk.util

/**
 * 时区表的一项：name 是时区名，time 是 GMT 偏移，如 GMT+08:00。
 */
data class TimeZoneClass(val name: String, val time: String)
