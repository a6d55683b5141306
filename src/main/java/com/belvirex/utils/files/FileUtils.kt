package com.belvirex.utils.files

import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * SDK 文件工具，文件操作交给 utilcode 的 FileUtils。
 */
object FileUtils {

    /**
     * Deletes any file at [filePath] and creates a new empty one (parent folders too). Throws
     * IOException when it can't.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun createNewFile(filePath: String): File {
        if (!com.blankj.utilcode.util.FileUtils.createFileByDeleteOldFile(filePath)) {
            throw IOException("create file failed: $filePath")
        }
        return File(filePath)
    }

    @JvmStatic
    fun deleteFile(filePath: String?): Boolean {
        return com.blankj.utilcode.util.FileUtils.delete(filePath)
    }

    /**
     * Deletes a folder with all below it, or a single file.
     */
    @JvmStatic
    fun deleteDirectory(file: File?): Boolean {
        return com.blankj.utilcode.util.FileUtils.delete(file)
    }

    /**
     * Writes the bitmap to [filePath]: PNG when the path ends in .png, JPEG otherwise.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, filePath: String): Boolean {
        if (!com.blankj.utilcode.util.FileUtils.createOrExistsFile(filePath)) return false
        val format = if (filePath.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        return try {
            FileOutputStream(filePath).use { bitmap.compress(format, 100, it) }
        } catch (e: IOException) {
            false
        }
    }
}
