/*
 * Sends log calls to the orhanobut Logger library, which writes each message both to CSV files in
 * a given folder and to the Android console. The constructor registers the two adapters on the
 * library's global Logger, so a second instance would add a second pair alongside the first. Each
 * level method returns at once while enable is false; LogUtils sets that flag through its own
 * enable property.
 */
package com.belvirex.sdk.logger

import android.text.TextUtils
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.CsvFormatStrategy
import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class OrHanoButLogger(dirPath: String) : ILogger {

    /**
     * Starts false, so messages are dropped until LogUtils turns logging on.
     */
    override var enable = false

    init {
        val formatStrategy = CsvFormatStrategy.newBuilder()
            .tag(LogConstant.APP_TAG)
            .setFolderPath(dirPath)
            .build()
        // The CSV format writes to files under dirPath, tagged with APP_TAG.
        Logger.addLogAdapter(DiskLogAdapter(formatStrategy))
        // Console output uses the pretty format with thread info turned off.
        val strategy = PrettyFormatStrategy.newBuilder()
            .tag(LogConstant.APP_TAG)
            .showThreadInfo(false) // 隐藏线程信息
            .build()
        Logger.addLogAdapter(AndroidLogAdapter(strategy))
    }

    override fun e(tag: String?, message: String?) {
        if (!enable) {
            return
        }
        // An empty or null tag falls back to the library's global tag; otherwise Logger.t sets a
        // one-off tag for the next call only.
        if (TextUtils.isEmpty(tag)) {
            // A null message is logged as an empty string rather than skipped.
            Logger.e(message ?: "")
        } else {
            // The "tag ?: """ part only satisfies the non-null parameter, since isEmpty has
            // already ruled out null here.
            Logger.t(tag ?: "").e(message ?: "")
        }
    }

    /**
     * Tag and null handling are the same as in e; only the level differs.
     */
    override fun w(tag: String?, message: String?) {
        if (!enable) {
            return
        }

        if (TextUtils.isEmpty(tag)) {
            Logger.w(message ?: "")
        } else {
            Logger.t(tag ?: "").w(message ?: "")
        }
    }

    override fun i(tag: String?, message: String?) {
        if (!enable) {
            return
        }

        if (TextUtils.isEmpty(tag)) {
            Logger.i(message ?: "")
        } else {
            Logger.t(tag ?: "").i(message ?: "")
        }
    }

    override fun d(tag: String?, message: String?) {

        if (!enable) {
            return
        }

        if (TextUtils.isEmpty(tag)) {
            Logger.d(message ?: "")
        } else {
            Logger.t(tag ?: "").d(message ?: "")
        }
    }

    override fun v(tag: String?, message: String?) {
        if (!enable) {
            return
        }

        if (TextUtils.isEmpty(tag)) {
            Logger.v(message ?: "")
        } else {
            Logger.t(tag ?: "").v(message ?: "")
        }
    }

    /**
     * The library logs wtf at assert level.
     */
    override fun wtf(tag: String?, message: String?) {
        if (!enable) {
            return
        }

        if (TextUtils.isEmpty(tag)) {
            Logger.wtf(message ?: "")
        } else {
            Logger.t(tag ?: "").wtf(message ?: "")
        }
    }
}
