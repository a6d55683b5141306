/*
 * Wraps xLog as one logging entry point that writes every level to dated files under the app's
 * external files directory. init must run first: it fills the lateinit log and zip paths read by
 * the compress, zip lookup, crash check and delete helpers. Crash logs live in a sibling folder
 * and count only when named with a crash- prefix. The v, d, i, w, e and log overloads forward
 * straight to XLog.
 */
package com.dratebex.yunshi.log

import android.content.Context
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.LogUtils
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.writer.SimpleWriter
import com.dratebex.yunshi.util.AppUtils
import java.io.File

/**
 *   @desc   : 日志系统,基于xLog,扩展更多功能
 */
object KLog {
    /**
     * Zips any folder into the given path; a failure is printed to stderr and swallowed, so
     * callers get no signal.
     */
    fun compress(folderPath: String, zipFilePath: String) {
        try {
            LogUtils.compress(folderPath, zipFilePath)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Zips the whole log directory into the zip path fixed at init.
     */
    fun compressLog() {
        try {
            LogUtils.compress(fullLogDir, fullLogZip)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns a one-element list holding the zip when it exists, otherwise an empty list, for
     * example before compressLog has run.
     */
    fun getLogZipFile(): List<File> {
        val localFile = File(fullLogZip)
        if(localFile.exists()) {
            val list: MutableList<File> = ArrayList()
            list.add(localFile)
            return list
        }
        return ArrayList()
    }

    /**
     * 检查当前目录下是否有crash 文件
     */
    fun hasCrashLog(): Boolean {
        val fileDir = File(crashDir())
        // A missing folder, a plain file, or a null listing all yield false.
        if(fileDir.exists() && fileDir.isDirectory) {
            val files = fileDir.listFiles()
            if(files != null) {
                for (file in files) {
                    if(file.name.startsWith("crash-")) {
                        return true
                    }
                }
                return false
            }
        }
        return false
    }

    /**
     * Removes the current zip and then every crash- file; any exception is logged through e
     * instead of thrown.
     */
    fun deleteLogFile() {
        try {
            val zipFile = File(fullLogZip)  //删除 当前的zip文件
            zipFile.delete()

            val fileDir = File(crashDir())
            val files = fileDir.listFiles()
            if(files != null) {
                val removeFile = ArrayList<File>()  // 需要的删除的
                for (file in files) {
                    if(file.name.startsWith("crash-")) {
                        removeFile.add(file)
                    }
                }
                for (file in removeFile) {
                    // 删除操作
                    file.delete()
                }
            }
        } catch (e : Exception) {
            e(e.toString())
        }
    }

    const val CRASH_DIR = "/kCrash/"

    const val LOG_DIR = "/kLogs/"
    private const val ZIP_FILE = "androidLogs.zip"
    private const val DEFAULT_TAG = "K_LOG"
    // 是否加密日志
    private const val isEncryptLog = false
    private lateinit var fullLogDir: String
    private lateinit var fullLogZip: String

    /**
     * Swaps the log folder suffix for the crash one, so P/kLogs/ becomes P/kCrash/; reading
     * fullLogDir before init throws.
     */
    private fun crashDir(): String = fullLogDir.removeSuffix(LOG_DIR) + CRASH_DIR

    /**
     * 初始化日志工具
     *
     * @param context 上下文
     */
    fun init(context: Context) {
        // 定义app所有log文件存储的位置
        val filesPath = "" + context.getExternalFilesDir(null)?.path
        // With no external storage the path is null, and the string concatenation turns it into
        // the literal text null as the base.
        fullLogDir = filesPath + LOG_DIR
        // The millisecond stamp is taken once here, so every call until the next init reads and
        // writes the same zip name.
        fullLogZip = filesPath + "/" + System.currentTimeMillis() + "-" + ZIP_FILE
        // ALL lets every level through; messages without their own tag use K_LOG.
        val config: LogConfiguration = LogConfiguration.Builder()
            .logLevel(LogLevel.ALL) // 指定日志级别，低于该级别的日志将不会被打印
            .tag(DEFAULT_TAG) // 指定 TAG
            .build()
        // Log files go into fullLogDir and are never split by size; files untouched for 10 days,
        // 864,000,000 ms, are cleaned.
        XLog.init(
            config, FilePrinter.Builder(fullLogDir)
                .backupStrategy(NeverBackupStrategy())
                .fileNameGenerator(FramesFileNameGenerator(AppUtils.appVersionName))
                // 日志清理策略，超过10天的日志清除
                .cleanStrategy(FileLastModifiedCleanStrategy(10 * 24 * 60 * 60 * 1000L))
                // 自定义的日志格式
                .flattener(FramesFlattener()).writer(SimpleWriter()).build()
        )
        // Logged after XLog.init so the path itself lands in the new log file.
        i("文件缓存的路径为：$fullLogDir")
    }

    /****** xLog 实际调用函数 *******/
    fun v(any: Any?) {
        XLog.v(any)
    }

    fun v(objects: Array<Any?>?) {
        XLog.v(objects)
    }

    fun v(format: String?, vararg args: Any?) {
        XLog.v(format, *args)
    }

    fun v(msg: String?) {
        XLog.v(msg)
    }

    fun v(msg: String?, throwable: Throwable?) {
        XLog.v(msg, throwable)
    }

    fun d(any: Any?) {
        XLog.d(any)
    }

    fun d(objects: Array<Any?>?) {
        XLog.d(objects)
    }

    /**
     * JvmStatic lets Java callers invoke KLog.d directly without the INSTANCE reference.
     */
    @JvmStatic
    fun d(msg: String?) {
        XLog.d(msg)
    }

    fun d(msg: String?, throwable: Throwable?) {
        XLog.d(msg, throwable)
    }

    /**
     * XLog.tag builds a logger carrying this tag for this one message, leaving the default K_LOG
     * in place for other calls.
     */
    fun d(tag: String, msg: String?) {
        XLog.tag(tag).d(msg)
    }

    fun d(msg: String, isPrint: Boolean) {
        XLog.d(msg)
    }

    fun i(any: Any?) {
        XLog.i(any)
    }

    fun i(objects: Array<Any?>?) {
        XLog.i(objects)
    }

    @JvmStatic
    fun i(format: String?, vararg args: Any?) {
        XLog.i(format, *args)
    }

    fun i(msg: String?) {
        XLog.i(msg)
    }

    fun i(tag: String, msg: String?) {
        XLog.tag(tag).i(msg)
    }

    fun i(msg: String?, throwable: Throwable?) {
        XLog.i(msg, throwable)
    }

    @JvmStatic
    fun w(any: Any?) {
        XLog.w(any)
    }

    @JvmStatic
    fun w(objects: Array<Any?>?) {
        XLog.w(objects)
    }

    @JvmStatic
    fun w(format: String?, vararg args: Any?) {
        XLog.w(format, *args)
    }

    @JvmStatic
    fun w(msg: String?) {
        XLog.w(msg)
    }

    @JvmStatic
    fun w(msg: String?, throwable: Throwable?) {
        XLog.w(msg, throwable)
    }

    @JvmStatic
    fun e(any: Any?) {
        XLog.e(any)
    }

    @JvmStatic
    fun e(objects: Array<Any>?) {
        XLog.e(objects)
    }

    @JvmStatic
    fun e(format: String?, vararg args: Any?) {
        XLog.e(format, *args)
    }

    @JvmStatic
    fun e(msg: String?) {
        XLog.e(msg)
    }

    @JvmStatic
    fun e(msg: String?, tr: Throwable?) {
        XLog.e(msg, tr)
    }

    fun e(tag: String, msg: String?) {
        XLog.tag(tag).e(msg)
    }

    /**
     * priority takes an xLog LogLevel constant such as LogLevel.DEBUG.
     */
    @JvmStatic
    fun log(priority: Int, any: Any?) {
        XLog.log(priority, any)
    }

    fun log(priority: Int, objects: Array<Any?>?) {
        XLog.log(priority, objects)
    }

    fun log(priority: Int, format: String?, vararg args: Any?) {
        XLog.log(priority, format, *args)
    }

    fun log(priority: Int, msg: String?) {
        XLog.log(priority, msg)
    }

    fun log(priority: Int, msg: String?, tr: Throwable?) {
        XLog.log(priority, msg, tr)
    }

    fun json(json: String?) {
        XLog.json(json)
    }

    fun xml(xml: String?) {
        XLog.xml(xml)
    }
}
