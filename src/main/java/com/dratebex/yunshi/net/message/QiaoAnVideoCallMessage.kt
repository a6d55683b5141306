/*
 * Holds one video-call message; every field has a default, so any may be omitted.
 */
package com.dratebex.yunshi.net.message

internal data class QiaoAnVideoCallMessage(
    val deviceId: String = "",
    val flag: String = "start",
    val displayText: String = "乔安设备视频来电",
    val messageId: String = "",
    val keyNo: Int = -1
)
