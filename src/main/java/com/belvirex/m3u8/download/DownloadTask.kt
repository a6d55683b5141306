/*
 * Serializable device credentials and an optional stream URL for one download.
 */
package com.belvirex.m3u8.download

import java.io.Serializable

data class DownloadTask(
    val deviceID: String?,
    var devicePwd: String?,
    var url: String? = null
) : Serializable
