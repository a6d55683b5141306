/*
 * Serializable message record holding a device id, a flag, a Long log time, an integer type and
 * display text.
 */
package com.dratebex.yunshi.net.message

import kotlinx.serialization.Serializable

@Serializable
data class MessageData(
    val deviceId: String, val flag: String, val logTime: Long, val type: Int, val displayText: String
)
