package com.dratebex.yunshi.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.dratebex.yunshi.log.KLog

import java.io.File

/** Picked pictures (content Uris) as files in the app's cache, and their compressed copies. */
object UriToFileConverter {

    /** Copies what the Uri points at into a new cache file; null when it can't be read. */
    fun uriToFile(context: Context, uri: Uri): File? {
        return try {
            val file = File.createTempFile("picked_", null, context.cacheDir)
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { inp -> file.outputStream().use { inp.copyTo(it) } }
            file
        } catch (e: Exception) {
            KLog.e("读取图片失败: ${e.message}")
            null
        }
    }

    /** Re-encodes the picture as JPEG at quality (0-100) into a new cache file; null if it isn't a picture. */
    fun compressImage(context: Context, file: File, quality: Int): File? {
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
        return try {
            val out = File.createTempFile("compressed_", ".jpg", context.cacheDir)
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            out
        } catch (e: Exception) {
            KLog.e("压缩图片失败: ${e.message}")
            null
        } finally {
            bitmap.recycle()
        }
    }
}
