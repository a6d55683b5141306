package com.belvirex.androidmysdk.live.config

/**
 * 连接与解码相关配置
 */
data class LiveConnectConfig(
    val sessionTimeoutMs: Long,
    val channelTimeoutMs: Long,
    val startShowTimeoutMs: Long,
    val totalTimeoutMs: Long,
    val maxRetryCount: Int,
    val decodeDelayTimeMs: Long,
    val decodeThreads: Int = 4,
    val useLocalSdData: Boolean = true
)
