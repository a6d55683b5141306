/*
 * Fields of a QiaoAn video call state push; type defaults to -1.
 */
package com.dratebex.yunshi.ui.device

internal data class QiaoAnVideoCallStatePush(
    val pushType: String = "",
    val deviceId: String = "",
    val userId: String = "",
    val type: Int = -1
)
