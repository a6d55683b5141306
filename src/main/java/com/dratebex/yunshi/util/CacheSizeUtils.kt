package com.dratebex.yunshi.util

import android.content.Context
import android.text.format.Formatter

import java.io.File

/** The app's internal cache directory (context.cacheDir): its size for display, and clearing it. */
object CacheSizeUtils {

    fun getInternalCacheSize(context: Context): String {
        return Formatter.formatFileSize(context, sizeOf(context.cacheDir))
    }

    fun clearInternalCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun sizeOf(file: File): Long {
        return if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()
    }
}
