/*
 * Holds the settings for one cloud playback request as an immutable data class, where only the
 * device ID and password are required.
 */
package com.belvirex.cloudmedia.api

import java.io.File

data class CloudPlayRequest @JvmOverloads constructor(
    val deviceId: String,
    val devicePwd: String,
    val playInfo: String? = null,
    val playUrl: String? = null,
    val playUrlHeader: String? = null,
    val playMode: PlayMode = PlayMode.STREAM,
    val downloadMode: DownloadMode = DownloadMode.SDK,
    val streamReadyPolicy: StreamReadyPolicy = StreamReadyPolicy.PROGRESSIVE,
    val cacheDir: File? = null,
    val maxConcurrentDownloads: Int = 3,
    val connectTimeoutMs: Long = 10_000L,
    val readTimeoutMs: Long = 30_000L,
    val maxRetriesPerSegment: Int = 2,
    val extraHeaders: Map<String, String> = emptyMap(),
    val mp4Converter: CloudMp4Converter? = null,
    val feedWaitTimeoutMs: Long = 30_000L,
    val prefetchSegmentCount: Int = 2
)
