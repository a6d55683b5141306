/*
 * Holds what a pending device call shows, plus the callbacks run on answer or reject.
 */
package com.dratebex.yunshi.ui.device

/**
 * Every field has a default, so an empty instance has blank text and click handlers that do
 * nothing.
 */
data class DeviceCallPendingState(

    //设备uid
    val deviceUid: String = "",

    //小车名称
    val deviceName: String = "",

    //小车图片
    val deviceImage: String = "",

    //接受
    val onAnswerClick: () -> Unit = {},

    //拒绝
    val onRejectClick: () -> Unit = {},
)
