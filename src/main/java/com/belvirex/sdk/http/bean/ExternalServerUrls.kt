package com.belvirex.sdk.http.bean

/**
 * Data class to hold external server URLs
 */
data class ExternalServerUrls(
    val mainServerUrl: String,
    val adServerUrl: String?,
    val nettyUrl: String?,
    val enableEncryption: Boolean = false
)
