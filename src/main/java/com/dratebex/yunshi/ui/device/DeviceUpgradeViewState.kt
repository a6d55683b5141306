package com.dratebex.yunshi.ui.device

/**
 * 设备升级的UI
 */
data class DeviceUpgradeViewState(
    /**
     * 设备名称
     */
    val deviceName: String = "",

    /**
     * 设备当前版本号
     */
    val deviceVersion: String = "",

    /**
     * 设备更新版本
     */
    val deviceUpgradeVersion: String = "",

    /**
     * 设备更新进度
     */
    val deviceUpgradeProgress: Int = 0,

    /**
     * 设备更新状态
     */
    val deviceUpgradeStatus: Int = 0,

    /**
     * 是否有新版本
     */
    val deviceHasNewVersion: Boolean = false,

    /**
     * 升级按钮
     */
    val deviceUpgradeBtnText: String = "",

    )
