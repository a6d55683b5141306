/*
 * Keeps the media cache as one root directory holding a subdirectory per session id, and prunes
 * it. Subdirectories not named by an active session are deleted. Then the oldest remaining
 * inactive ones are removed while the whole root is over 200 MiB.
 */
package com.belvirex.cloudmedia.internal

import android.content.Context
import java.io.File

internal object CachePaths {

    private const val ROOT = "cloud_media"
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes, and the Long literal keeps the product in Long.
     */
    private const val MAX_BYTES = 200L * 1024 * 1024

    fun root(context: Context, override: File?): File {
        // A caller-supplied override replaces the app cache directory as the parent of the root.
        val base = override ?: context.applicationContext.cacheDir
        val dir = File(base, ROOT)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun sessionDir(root: File, sessionId: String): File {
        val dir = File(root, sessionId)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun cleanupOrphansAndTrim(root: File, activeSessionIds: Set<String>) {
        if (!root.exists()) return
        val children = root.listFiles() ?: return
        children.filter { it.isDirectory }.forEach { child ->
            if (!activeSessionIds.contains(child.name)) {
                runCatching { child.deleteRecursively() }
            }
        }
        // Oldest inactive session dirs are removed first until the cache fits the limit
        val lru = root.listFiles()
            ?.filter { it.isDirectory && !activeSessionIds.contains(it.name) }
            ?.sortedBy { it.lastModified() }
            ?: return
        var total = dirSize(root)
        for (dir in lru) {
            if (total <= MAX_BYTES) break
            // The size is measured before deletion and is subtracted unless deleteRecursively
            // throws.
            val s = dirSize(dir)
            if (runCatching { dir.deleteRecursively() }.isSuccess) {
                total -= s
            }
        }
    }

    /**
     * Files count their length and directories the recursive sum of their children, so a missing
     * path or an unlistable directory counts as 0.
     */
    fun dirSize(file: File): Long {
        if (!file.exists()) return 0
        if (file.isFile) return file.length()
        var s = 0L
        file.listFiles()?.forEach { s += dirSize(it) }
        return s
    }
}
