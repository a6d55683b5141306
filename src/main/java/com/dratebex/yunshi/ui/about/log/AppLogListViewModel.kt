/*
 * Lists the files in the "kLogs" or "kCrash" folder of the app's external files directory, newest
 * first, and shares a tapped file through a FileProvider chooser. The list lives in Compose state,
 * and that state's click callback is onItemClick. toggleLogType switches folders and stores a
 * reloaded copy of the state.
 */
package com.dratebex.yunshi.ui.about.log

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.ui.base.BaseViewModel
import java.io.File

class AppLogListViewModel : BaseViewModel() {

    private val systemLogDirectory: File
        get() = File(context.getExternalFilesDir(null), "kLogs")
    private val crashLogDirectory: File
        get() = File(context.getExternalFilesDir(null), "kCrash")

    var showCrashLogs by mutableStateOf(false)
        private set

    data class LogItem(val name: String, val path:String)
    data class LogPageState(val logList: List<LogItem> = emptyList(), val onItemClick: (LogItem,FragmentActivity)->Unit)

    var aboutPageState: LogPageState by mutableStateOf(LogPageState(onItemClick = ::onItemClick))

    /**
     * This block runs after showCrashLogs has been initialized to false, so the first list always
     * comes from the system log folder.
     */
    init {
        aboutPageState = aboutPageState.copy(
            logList = loadLogs()
        )
        KLog.i("logList: ${aboutPageState.logList}")
    }

    fun onItemClick(logItem: LogItem, fa: FragmentActivity) {
        val logFile = File(logItem.path)
        // The authority must match a FileProvider registered for this package name. getUriForFile
        // throws IllegalArgumentException when the file lies outside that provider's configured
        // paths.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", logFile)
        KLog.i("logItem: $logItem")
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "application/log" // 可以根据文件类型进行设置
        }
        fa.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_log_file)))
    }

    fun toggleLogType() {
        // The flag must flip before loadLogs runs, because loadLogs picks the folder from it.
        showCrashLogs = !showCrashLogs
        aboutPageState = aboutPageState.copy(logList = loadLogs())
    }

    private fun loadLogs(): List<LogItem> {
        val directory = if (showCrashLogs) crashLogDirectory else systemLogDirectory
        // listFiles returns null when the folder is missing or unreadable, and the elvis below
        // turns that into an empty list.
        val files = directory.listFiles()
        return files?.filter { it.isFile }?.sortedByDescending { it.lastModified() }?.map {
            LogItem(it.name, it.absolutePath)
        } ?: emptyList()
    }
}
