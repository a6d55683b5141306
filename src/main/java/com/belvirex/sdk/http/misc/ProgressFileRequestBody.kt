package com.belvirex.sdk.http.misc

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

import java.io.File

/**
 * Request body that streams [file] and reports the share written so far to [listener].
 */
class ProgressFileRequestBody(
    private val file: File,
    private val mediaType: String,
    private val listener: ProgressListener
) : RequestBody() {

    override fun contentType(): MediaType? = mediaType.toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        file.inputStream().use { input ->
            writeWithProgress(input, contentLength(), sink, listener)
        }
    }
}

internal fun writeWithProgress(
    input: java.io.InputStream,
    total: Long,
    sink: BufferedSink,
    listener: ProgressListener
) {
    val buffer = ByteArray(8 * 1024)
    var written = 0L
    while (true) {
        val read = input.read(buffer)
        if (read == -1) break
        sink.write(buffer, 0, read)
        written += read
        if (total > 0) listener.onProgress((written * 100 / total).toInt())
    }
    if (total <= 0) listener.onProgress(100)
}
