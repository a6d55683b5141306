package com.belvirex.sdk.http.misc

import android.content.Context
import android.net.Uri

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

import java.io.FileNotFoundException

/**
 * Request body that streams the content behind [uri] (read through the content resolver) and
 * reports the share written so far to [listener].
 */
class ProgressUriRequestBody(
    context: Context,
    private val uri: Uri,
    private val mediaType: String,
    private val listener: ProgressListener
) : RequestBody() {

    private val resolver = context.applicationContext.contentResolver

    override fun contentType(): MediaType? = mediaType.toMediaTypeOrNull()

    override fun contentLength(): Long =
        resolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L

    override fun writeTo(sink: BufferedSink) {
        val input = resolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        input.use { writeWithProgress(it, contentLength(), sink, listener) }
    }
}
