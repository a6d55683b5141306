package com.belvirex.cloudmedia.api

/**
 * 单个 TS 分片描述。
 */
data class TsSegmentInfo(
    val index: Int,
    val remoteUrl: String,
    val fileName: String,
    val durationSec: Float,
    val encrypted: Boolean,
    val discontinuityBefore: Boolean = false,
)
