/*
 * Sets up the app-wide Coil image loader and maps an image URL to a file in its disk cache,
 * downloading through that loader when nothing is cached. Both lookups run on the IO dispatcher
 * and read the same singleton's disk cache, so init should run before the first
 * SingletonImageLoader.get.
 */
package com.dratebex.yunshi.util

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.request.crossfade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object CoilUtils {

    /**
     * 初始化 Coil 单例加载器
     */
    fun init() {
        // setSafe only registers a factory that builds the loader lazily on first use; it does not
        // replace a loader that already exists.
        SingletonImageLoader.setSafe { context ->
            ImageLoader.Builder(context)
                .crossfade(false)   // 是否开启渐显动画
                .allowHardware(true) // 允许使用硬件位图
                .components {
                    // Adds decoding for animated images such as GIFs.
                    add(AnimatedImageDecoder.Factory())
                }
                .build()
        }
    }

    /**
     * 获取图片的本地缓存文件，如果不存在则主动下载
     */
    suspend fun getCachedFileOrDownload(context: Context, imageUrl: String): File? = withContext(Dispatchers.IO) {
        // 1. 尝试直接从本地磁盘获取
        val cachedFile = getCachedFile(context, imageUrl)
        if (cachedFile != null) {
            return@withContext cachedFile
        }

        // 2. 本地不存在, 主动发起网络请求进行下载(交由 SingletonImageLoader 处理)
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .build()

        val result = SingletonImageLoader.get(context).execute(request)
        // The second lookup uses the same URL key, so a successful request can still return null
        // when nothing ends up stored under that key.
        if (result is SuccessResult) {
            // 3. 下载成功后，再次尝试获取
            return@withContext getCachedFile(context, imageUrl)
        }

        return@withContext null
    }

    /**
     * 仅尝试直接从本地磁盘获取缓存结果
     */
    internal suspend fun getCachedFile(context: Context, imageUrl: String): File? = withContext(Dispatchers.IO) {
        // diskCache is null when the loader has none, which makes the whole lookup return null.
        val diskCache = SingletonImageLoader.get(context).diskCache
        val snapshot = diskCache?.openSnapshot(imageUrl)
        val file = snapshot?.data?.toFile()
        // The snapshot is closed once its path has been read, and the file is returned only if it
        // still exists.
        snapshot?.close()
        file?.takeIf { it.exists() }
    }
}
