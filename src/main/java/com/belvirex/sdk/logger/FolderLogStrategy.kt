package com.belvirex.sdk.logger

import com.orhanobut.logger.CsvFormatStrategy
import com.orhanobut.logger.LogStrategy

import java.io.File
import java.io.FileWriter
import java.util.concurrent.Executors

/**
 * Disk log strategy that appends each formatted line to `logs_N.csv` in [folderPath], starting a
 * new file once the current one passes [maxFileSize]. Writes run on one background thread.
 */
internal class FolderLogStrategy(
    private val folderPath: String,
    private val maxFileSize: Long = 500 * 1024
) : LogStrategy {

    private val writer = Executors.newSingleThreadExecutor { r ->
        Thread(r, "sdk-log-writer").apply { isDaemon = true }
    }

    override fun log(priority: Int, tag: String?, message: String) {
        writer.execute {
            try {
                val folder = File(folderPath)
                if (!folder.exists()) folder.mkdirs()
                FileWriter(currentFile(folder), true).use { it.append(message) }
            } catch (ignored: Exception) {
            }
        }
    }

    private fun currentFile(folder: File): File {
        var index = 0
        var file = File(folder, "logs_$index.csv")
        while (file.exists() && file.length() >= maxFileSize) {
            index++
            file = File(folder, "logs_$index.csv")
        }
        return file
    }
}

/**
 * Writes the CSV log lines into files under [path] (orhanobut's own default is a fixed folder on
 * external storage).
 */
internal fun CsvFormatStrategy.Builder.setFolderPath(path: String): CsvFormatStrategy.Builder =
    logStrategy(FolderLogStrategy(path))
