/*
 * Holds what the pending-call page shows and the answer and reject actions it calls.
 */
package com.dratebex.yunshi.ui.device

data class QiaoAnDeviceCallPendingState(
    val deviceUid: String = "",
    val deviceName: String = "",
    val deviceImage: String = "",
    val onAnswerClick: () -> Unit = {},
    val onRejectClick: () -> Unit = {},
)
