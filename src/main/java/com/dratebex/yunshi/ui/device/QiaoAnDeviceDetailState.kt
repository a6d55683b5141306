package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R

/**
 * 巧安设备详情页状态
 */
data class QiaoAnDeviceDetailState(
    val deviceName: String = "",
    val uid: String = "",
    val status: String = "",
    val signalIcon: Int = R.drawable.icon_wifi_none,
    val batteryLevel: String = "",
    val permissionText: String = "",
    val cloudStorageText: String = "",
    val hasCloudStorage: Boolean = false,
    val canManageDevice: Boolean = false,
    val connectType: String = "",
    val showGuide: Boolean = false,
)
