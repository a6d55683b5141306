package com.dratebex.yunshi.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date and time texts of the camera playback screens: days as yyyy-MM-dd, moments as
 * yyyy-MM-dd HH:mm:ss, in the phone's time zone.
 */
object TimeUtil {

    private const val DAY = "yyyy-MM-dd"
    private const val MOMENT = "yyyy-MM-dd HH:mm:ss"
    private const val RECORD_STAMP = "yyyyMMddHHmmss"

    fun getTodayString(): String = dateToString(Date())

    fun dateToString(date: Date): String = SimpleDateFormat(DAY, Locale.getDefault()).format(date)

    /** A day (yyyy-MM-dd) as the Date of its midnight. */
    fun toDate2(day: String): Date = SimpleDateFormat(DAY, Locale.getDefault()).parse(day)!!

    /** A moment (yyyy-MM-dd HH:mm:ss) as a Date. */
    fun toDate(moment: String): Date = SimpleDateFormat(MOMENT, Locale.getDefault()).parse(moment)!!

    /** An epoch time in milliseconds as a moment text. */
    fun stampToDate_record(millis: Long): String = SimpleDateFormat(MOMENT, Locale.getDefault()).format(Date(millis))

    /**
     * The time stamp of a recording's file name as a moment text: the camera writes yyyyMMddHHmmss;
     * any other stamp is taken as epoch seconds.
     */
    fun stampToDate_record(stamp: String): String {
        if (stamp.length == RECORD_STAMP.length) {
            val date = SimpleDateFormat(RECORD_STAMP, Locale.getDefault()).parse(stamp)!!
            return SimpleDateFormat(MOMENT, Locale.getDefault()).format(date)
        }
        return stampToDate_record(stamp.toLong() * 1000)
    }
}
