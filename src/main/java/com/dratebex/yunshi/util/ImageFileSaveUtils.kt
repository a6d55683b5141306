/*
 * Copies an existing image or video file into the shared media store and then sends a media-scan
 * broadcast. saveImageOrVideoFileToGallery picks the video or image collection from the file
 * extension and inserts a pending entry. It then streams the bytes and clears the pending flag;
 * any exception removes the entry again. saveBitmapToGallery first writes the bitmap as a JPEG
 * into the app's external files directory and then sends that file through the same path.
 */
package com.dratebex.yunshi.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.dratebex.yunshi.log.KLog
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.text.substringAfterLast

object ImageFileSaveUtils {

    fun saveImageOrVideoFileToGallery(context: Context, filePath: String): Boolean {
        val file = File(filePath)
        if (!file.exists()) {
            KLog.i("文件不存在")
            return false
        }

        val contentResolver = context.contentResolver
        val mimeType = getMimeType(file.name)
        val collection = if (mimeType.startsWith("video/")) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // Pending hides the entry from other apps until the copy below finishes and the flag
            // is reset to 0.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        var itemUri: Uri? = null
        var inputStream: FileInputStream? = null
        var outputStream: OutputStream? = null

        try {
            itemUri = contentResolver.insert(collection, contentValues)
            itemUri?.let { uri ->
                inputStream = FileInputStream(file)
                outputStream = contentResolver.openOutputStream(uri)
                    ?: throw FileNotFoundException(uri.toString())

                val buffer = ByteArray(4096)
                var len: Int
                // read returns -1 at end of file, and a null stream also maps to -1, so either
                // case ends the loop.
                while (inputStream?.read(buffer).also { len = it ?: -1 } != -1) {
                    outputStream?.write(buffer, 0, len)
                }

                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(uri, contentValues, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Removes the half-written entry so a failed copy leaves nothing in the gallery;
            // setting itemUri to null makes the method report false.
            itemUri?.let { contentResolver.delete(it, null, null) }
            itemUri = null
        } finally {
            inputStream?.close()
            outputStream?.close()
        }

        if (itemUri != null) {
            notifyGalleryUpdate(context, itemUri)
            return true
        }

        KLog.i("Uri不存在，保存失败")
        return false
    }

    private fun getMimeType(fileName: String): String {
        // The "" default covers names with no dot, and lowercase makes "PNG" and "png" match
        // alike.
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return when (extension) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "mp4" -> "video/mp4"
            else -> "image/*"
        }
    }

    fun notifyGalleryUpdate(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = uri
        context.sendBroadcast(intent)
    }

    @Throws(FileNotFoundException::class)
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap) {
        val externalFilesDir: File = context.getExternalFilesDir(null)!!
        // The file name is fixed, so each call overwrites the previous bitmap file.
        val filePath = externalFilesDir.path + "/image.jpg"
        val imageFile = File(filePath)
        FileOutputStream(imageFile).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        // 保存图片到Gallery
        ImageFileSaveUtils.saveImageOrVideoFileToGallery(context, imageFile.path)
        val imageUri = Uri.fromFile(imageFile)
        ImageFileSaveUtils.notifyGalleryUpdate(context, imageUri)
    }
}
