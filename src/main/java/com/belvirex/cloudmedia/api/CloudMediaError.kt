package com.belvirex.cloudmedia.api

/**
 * 获取封面/管线错误结构。
 */
data class CloudMediaError @JvmOverloads constructor(
    val code: String,
    val message: String,
    val cause: Throwable? = null,
    val segmentIndex: Int? = null,
    val segmentUrl: String? = null
)
