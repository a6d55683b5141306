/*
 * Serializable record of a live session and the addresses for its cover and playback.
 */
package com.dratebex.yunshi.net.data.po

import kotlinx.serialization.Serializable

@Serializable
data class LiveInfo(
    val title: String,
    val liveSessionId: Int,
    val coverUrl: String,
    val playUrl: String,
)
