/*
 * Downloads encrypted image bytes with a blocking OkHttp call and decrypts them in memory for the
 * thumbnail scene. The decryption config combines the device id and password from the model with a
 * start time parsed from the URL, and the result reaches Glide as a byte stream. loadData stores
 * the call so cancel can abort it, and the stream so cleanup can close it. Failures caught in
 * loadData reach Glide through onLoadFailed.
 */
package com.belvirex.encrypt.thumbnails

import android.content.Context
import android.util.Log
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.belvirex.encrypt.help.DecryptHelp
import com.belvirex.encrypt.help.EncryptPathUtils
import com.belvirex.encrypt.model.CloudEncryptionConfig
import com.belvirex.encrypt.model.Scene
import com.belvirex.sdk.logger.LogUtils
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 自定义 Glide 图片 Fetcher。
 *
 * 流程：HTTP GET 加密数据 → 解析 EncryptPathUtils.getPathTime → Scene.THUMBNAIL → DecryptHelp.decryptBytes。
 */
class EncryptedUrlFetcher(
    private val context: Context,
    private val model: EncryptedUrl,
    private val client: OkHttpClient
) : DataFetcher<InputStream> {

    /**
     * Null until loadData builds the request; cancel may run on another thread while execute is
     * blocked.
     */
    private var call: Call? = null
    private var stream: InputStream? = null

    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in InputStream>
    ) {
        try {
            val request = Request.Builder().url(model.imageUrl).build()
            call = client.newCall(request)
            // execute blocks the thread Glide runs loadData on until the response arrives or the
            // call is cancelled.
            val response = call?.execute()
            // A 404, for example, is closed and reported as IOException("HTTP 404"); -1 appears
            // only when there is no response at all.
            if (response == null || !response.isSuccessful) {
                response?.close()
                callback.onLoadFailed(IOException("HTTP ${response?.code ?: -1}"))
                return
            }
            // A missing body throws into the catch below, so it is reported like any other
            // failure.
            val encryptedBytes = response.body?.bytes() ?: throw IOException("Empty body")
            // A null result becomes an empty start time in the config.
            val startTime = EncryptPathUtils.getPathTime(model.imageUrl)

            val configForScene = CloudEncryptionConfig(
                deviceId = model.deviceId,
                startTime = startTime ?: "",
                devicePwd = model.devicePasswd,
                fileName = model.imageUrl
            )
            val decrypted = DecryptHelp.decryptBytes(encryptedBytes, model.imageUrl, Scene.THUMBNAIL, configForScene)
            val inputStream = ByteArrayInputStream(decrypted)
            // Kept before the callback so cleanup can close it afterwards.
            stream = inputStream
            callback.onDataReady(inputStream)
        } catch (e: Exception) {
            LogUtils.e(
                toString(),
                "EncryptedUrl decrypt failed: ${e.message}\n${Log.getStackTraceString(e)}"
            )
            callback.onLoadFailed(e)
        }
    }

    /**
     * Close errors are swallowed so cleanup itself never throws.
     */
    override fun cleanup() {
        try {
            stream?.close()
        } catch (_: Exception) {}
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.REMOTE
}
