/*
 * Holds one immutable snapshot of a firmware upgrade screen: versions, package details, checksums
 * and progress, with changes made through the data class copy().
 */
package com.dratebex.yunshi.ui.device

/**
 * Defaults mean no package and no upgrade: flags false, progress 0, display texts "--", other
 * strings empty.
 */
data class QiaoAnFirmwareUpgradeState(
    val deviceVersion: String = "",
    val hasPackage: Boolean = false,
    val hasPackageText: String = "--",
    val targetVersion: String = "",
    val url: String = "",
    val md5: String = "",
    val sha256: String = "",
    val forceFlag: String = "",
    val remark: String = "",
    val mcuUpgrade: String = "",
    val firmwareVersion: String = "",
    val mcuVersion: String = "",
    val progress: Int = 0,
    val progressText: String = "--",
    val upgrading: Boolean = false,
    val latestVersion: String = "",
    val hasNewVersion: Boolean = false,
    val canUpgrade: Boolean = false,
    val isSettingReady: Boolean = false,
    val updateSize: String = "--",
)
