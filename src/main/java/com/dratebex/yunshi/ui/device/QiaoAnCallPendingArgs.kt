package com.dratebex.yunshi.ui.device

/**
 * Empty ids and keyNo -1 are the unset defaults.
 */
internal data class QiaoAnCallPendingArgs(
    val deviceId: String = "",
    val messageId: String = "",
    val keyNo: Int = -1
)
