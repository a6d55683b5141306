/*
 * Builds xLog file names from the day of each log's timestamp plus the app version, giving names
 * shaped like Log-yyyy-MM-dd-v<version>.log, so each day and version gets its own file.
 */
package com.dratebex.yunshi.log

import com.elvishew.xlog.printer.file.naming.FileNameGenerator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FramesFileNameGenerator internal constructor(private val appVersionName: String) :
    FileNameGenerator {
    /**
     * Returning true makes the file printer ask for the name again, so crossing midnight switches
     * to a new file.
     */
    override fun isFileNameChangeable(): Boolean {
        return true
    }

    override fun generateFileName(logLevel: Int, timestamp: Long): String {
        val sb = StringBuilder()
        sb.append("Log").append("-")
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        sb.append(sdf.format(Date(timestamp)))
        sb.append("-v").append(appVersionName)
        sb.append(".log")
        return sb.toString()
    }
}
