/*
 * Reports uncaught exceptions for the whole process. init stores a context and installs the single
 * lazy instance as the default handler, remembering the previous one. On a crash it shows a toast
 * from a helper looper thread and logs the exception. It then gathers the app version and Build
 * fields into infoMap and appends a timestamped report to a log file under a kCrash directory.
 * After fixed delays it hands the same thread and exception to the previous handler.
 */
package com.dratebex.yunshi.log

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast

import com.dratebex.yunshi.R

import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FramesCrashHandler private constructor() :
    Thread.UncaughtExceptionHandler {

    /**
     * This stays null when no default handler existed; the crash is then not forwarded.
     */
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null
    private var mContext: Context? = null
    private val tag = "FramesCrashHandler"
    /**
     * The map lives as long as the instance, so each crash overwrites the same keys.
     */
    private val infoMap = mutableMapOf<String, String>()
    private val sDateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())

    fun init(context: Context) {
        mContext = context
        // The previous default is captured before replacing it, so the crash can still be passed
        // on to it afterwards; initApp runs init again, and this handler is not its own previous one.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler().takeIf { it !== this } ?: mDefaultHandler
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // The report is written before forwarding, because the previous handler typically ends the
        // process.
        handleException(ex)
        mDefaultHandler?.apply {
            // This adds three seconds to the three already slept in handleException, so the toast
            // stays visible for about six seconds before hand-off.
            SystemClock.sleep(3000)
            uncaughtException(thread, ex)
        }
    }

    private fun handleException(ex: Throwable?): Boolean {
        if (ex != null) {
            try {
                // A Toast needs a Looper, and the crashing thread cannot run its own loop any
                // more. This thread prepares one, and loop never returns, so the thread lasts
                // until the process dies.
                object : Thread() {
                    override fun run() {
                        Looper.prepare()
                        mContext?.let {
                            Toast.makeText(it, it.getString(R.string.app_crash_exit), Toast.LENGTH_LONG).show()
                        }
                        Looper.loop()
                    }
                }.start()
                KLog.e(tag, "crash!!!", ex)
                collectDeviceInfo(mContext)
                saveCrashInfoFile(ex)
                SystemClock.sleep(3000)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The method returns true for any non-null exception, even when the steps in the try
            // block failed. uncaughtException ignores the result.
            return true
        }
        return false
    }

    private fun collectDeviceInfo(ctx: Context?) {
        try {
            // If ctx is null this throws a NullPointerException, which this catch does not handle.
            // It reaches handleException's catch, so no report file is written.
            val pm = ctx!!.packageManager
            val pi = pm.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES)
            if (pi != null) {
                // Concatenating with an empty string turns a null versionName into the text
                // "null".
                val versionName = "" + pi.versionName
                val versionCode = "" + pi.longVersionCode
                infoMap["versionName"] = versionName
                infoMap["versionCode"] = versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            KLog.e(tag, *arrayOf<Any>("an error occured when collect package info", e))
        }

        // Reflection over Build's static fields, such as MODEL, records each as name=value. Array
        // fields print their identity string. Any field whose read throws is logged and skipped.
        val fields = Build::class.java.declaredFields
        for (field in fields) {
            try {
                field.isAccessible = true
                infoMap[field.name] = field.get(null)?.toString() ?: "null"
            } catch (e: Exception) {
                KLog.e(tag, *arrayOf<Any>("an error occur when collect crash info", e))
            }
        }
    }

    @Throws(Exception::class)
    private fun saveCrashInfoFile(ex: Throwable): String? {

        var crashInfoFileName: String? = null

        val sb = StringBuffer()
        try {
            // The report is laid out as a blank line, then a timestamp, then the key=value lines,
            // then the stack traces.
            sb.append("\r\n" + sDateFormat.format(Date()) + "\n")
            for (entry in infoMap.entries) {
                val key = entry.key
                val value = entry.value
                sb.append("$key=$value\n")
            }

            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            ex.printStackTrace(printWriter)
            var cause: Throwable? = ex.cause
            while (cause != null) {
                KLog.i("开始输出崩溃日志信息")
                cause.printStackTrace(printWriter)
                cause = cause.cause
            }
            printWriter.flush()
            printWriter.close()
            sb.append(writer.toString())

            crashInfoFileName = writeFile(sb.toString())
        } catch (e: Exception) {
            KLog.e(tag, *arrayOf<Any>("an error occured while writing file...", e))
            // If this second write also throws, the exception leaves the method and is caught in
            // handleException.
            writeFile(sb.append("an error occured while writing file...\r\n").toString())
            crashInfoFileName = null
        }

        return crashInfoFileName
    }

    @Throws(Exception::class)
    private fun writeFile(sb: String): String {
        // The name has one-second resolution and the stream appends, so two reports within the
        // same second share one file.
        val fileName = "crash-" + sDateFormat.format(Date()) + ".log"
        val dir = getPrivateErrDir()
        FileOutputStream(dir + fileName, true).use { fos ->
            fos.write(sb.toByteArray())
            fos.flush()
        }
        return fileName
    }

    private fun getPrivateErrDir(): String? {
        val dir: String?
        dir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            mContext!!.getExternalFilesDir(null)!!.path + "/kCrash//"
        } else {
            mContext!!.filesDir.path + "/kCrash//"
        }
        val filepath = File(dir)
        // Returns null when the directory neither exists nor can be created.
        return if (filepath.exists() || filepath.mkdirs()) {
            dir
        } else null
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy builds exactly one instance on first access, even when several
         * threads race to read it.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FramesCrashHandler() }
    }
}
