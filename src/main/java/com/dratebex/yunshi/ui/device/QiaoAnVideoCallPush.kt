/*
 * Fields of a QiaoAn video call push, defaulting to empty or zero.
 */
package com.dratebex.yunshi.ui.device

internal data class QiaoAnVideoCallPush(
    val pushType: String = "",
    val deviceId: String = "",
    val userId: String = "",
    val messageId: String = "",
    val keyNo: Int = 0,
    val type: Int = 0
)
