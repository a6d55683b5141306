package com.belvirex.cloudmedia.api

/**
 * 云端封面获取请求参数。
 * @param deviceId 设备唯一 ID
 * @param devicePwd 设备密钥明文
 * @param imageUrl 图片 URL
 * @param connectTimeoutMs 连接超时毫秒
 * @param readTimeoutMs 读超时毫秒
 * @param extraHeaders 额外请求头
 */
data class CloudCoverRequest @JvmOverloads constructor(
    val deviceId: String,
    val devicePwd: String,
    val imageUrl: String,
    val connectTimeoutMs: Long = 10_000,
    val readTimeoutMs: Long = 30_000,
    val extraHeaders: Map<String, String> = emptyMap()
)
