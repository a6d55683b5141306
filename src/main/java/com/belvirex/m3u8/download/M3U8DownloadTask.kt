package com.belvirex.m3u8.download

import com.belvirex.encrypt.help.DecryptHelp
import com.belvirex.encrypt.model.CloudEncryptionConfig
import com.belvirex.encrypt.model.Scene
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads the segments of one m3u8 playlist, decrypts each one as the cloud stores it
 * (DecryptHelp, with the task's device id and password) and joins them in playlist order into one
 * ts file at the save path. Segments are kept in the temp folder while the task runs.
 */
class M3U8DownloadTask(private val taskId: String) {

    private var saveFilePath: String? = null
    private var tempDir: String? = null

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun setSaveFilePath(saveFilePath: String) {
        this.saveFilePath = saveFilePath
    }

    fun setTempDir(tempDir: String) {
        this.tempDir = tempDir
    }

    /**
     * Runs on a new thread; the listener hears every event from there.
     */
    fun download(task: DownloadTask, listener: OnDownloadListener) {
        Thread({
            listener.onStart()
            try {
                run(task, listener)
                listener.onSuccess()
            } catch (e: Exception) {
                LogUtils.e(TAG, "download failed: ${e.message}")
                listener.onError(e)
            }
        }, "m3u8-download-$taskId").start()
    }

    private fun run(task: DownloadTask, listener: OnDownloadListener) {
        val url = task.url ?: throw IllegalArgumentException("m3u8 url is empty")
        val out = File(saveFilePath ?: throw IllegalStateException("save file path not set"))
        val temp = File(tempDir ?: File(out.parentFile, "m3u8Temp").path)
        val segments = readSegments(url.toHttpUrl())
        if (segments.isEmpty()) throw IOException("no ts segment in $url")
        temp.deleteRecursively()
        if (!temp.mkdirs()) throw IOException("cannot create temp dir: $temp")
        out.parentFile?.mkdirs()
        val config = CloudEncryptionConfig(task.deviceID ?: "", devicePwd = task.devicePwd)
        var downloaded = 0L
        try {
            FileOutputStream(out).use { joined ->
                segments.forEachIndexed { index, segmentUrl ->
                    val name = segmentUrl.pathSegments.lastOrNull()?.let { File(it).name }
                        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "$index.ts"
                    val raw = File(temp, name)
                    val before = downloaded
                    val size = fetch(segmentUrl, raw) { itemSize, bytes ->
                        listener.onProgress(itemSize, before + bytes, segments.size, index)
                    }
                    downloaded += size
                    val plain = File(temp, "$name.plain")
                    DecryptHelp.decryptFileTo(raw, plain, Scene.MEDIA, config.copy(fileName = name))
                    plain.inputStream().use { it.copyTo(joined) }
                    raw.delete()
                    plain.delete()
                    listener.onProgress(size, downloaded, segments.size, index + 1)
                }
            }
        } finally {
            temp.deleteRecursively()
        }
    }

    /**
     * The segment URLs of the playlist, resolved against it; a master playlist is followed to its
     * first variant.
     */
    private fun readSegments(playlistUrl: HttpUrl): List<HttpUrl> {
        val text = client.newCall(Request.Builder().url(playlistUrl).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("m3u8 HTTP ${response.code}")
            response.body?.string() ?: ""
        }
        val uris = text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
            .map { playlistUrl.resolve(it) ?: throw IOException("bad uri in playlist: $it") }
        if (text.contains("#EXT-X-STREAM-INF") && uris.isNotEmpty()) {
            return readSegments(uris.first())
        }
        return uris
    }

    /**
     * Streams [url] into [file], telling [progress] the item size and the bytes so far; returns
     * the byte count.
     */
    private fun fetch(url: HttpUrl, file: File, progress: (Long, Long) -> Unit): Long {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("ts HTTP ${response.code}: $url")
            val body = response.body ?: throw IOException("empty ts: $url")
            val size = body.contentLength()
            var count = 0L
            body.byteStream().use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(32 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        count += read
                        progress(size, count)
                    }
                }
            }
            return count
        }
    }

    companion object {
        private const val TAG = "${LogConstant.M3U8}M3U8DownloadTask"
    }
}
