/*
 * Holds the fields of a pending call state push, with empty-string and -1 defaults.
 */
package com.dratebex.yunshi.ui.device

data class QiaoAnPendingCallStatePush(
    val pushType: String = "",
    val deviceId: String = "",
    val userId: String = "",
    val type: Int = -1,
)
