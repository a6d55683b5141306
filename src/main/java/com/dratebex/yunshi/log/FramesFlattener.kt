/*
 * Turns each xLog record into one line of the form time|LEVEL|tag|message for the file printer.
 * The time prefix comes from currDDate, read from the clock at the moment of flattening, with
 * millisecond precision.
 */
package com.dratebex.yunshi.log

import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.flattener.Flattener2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @desc: all format
 */
class FramesFlattener : Flattener2 {
    override fun flatten(timeMillis: Long, logLevel: Int, tag: String?, message: String?): CharSequence {
        val sb = StringBuilder()
        // A null tag or message is appended as the text null rather than dropped.
        sb.append(currDDate).append("|").append(LogLevel.getLevelName(logLevel))
            .append("|").append(tag).append("|").append(message)
        return sb.toString()
    }


    /**
     * @return yyyy-MM-dd HH:mm:ss.SSS 格式的当前时间
     */
    private val currDDate: String
        get(){
            // A fresh formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe, across logging threads.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
            val date = Date()
            return sdf.format(date)
        }
}
