package com.dratebex.yunshi.ui.device

/**
 * File-private; empty ids and keyNo -1 are the unset defaults.
 */
private data class QiaoAnCallPendingArgs(
    val deviceId: String = "",
    val messageId: String = "",
    val keyNo: Int = -1
)
