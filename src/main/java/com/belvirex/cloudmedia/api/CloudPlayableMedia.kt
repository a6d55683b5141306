package com.belvirex.cloudmedia.api

/** 可播放媒体信息 */
data class CloudPlayableMedia(
    val sessionId: String,
    val httpUrl: String,
    val localPath: String,
    val mimeType: String,
    val totalSegments: Int,
    val durationSec: Float? = null,
)
