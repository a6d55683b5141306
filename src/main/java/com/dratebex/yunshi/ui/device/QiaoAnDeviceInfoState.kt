/*
 * Device info screen state: a list of rows plus SD card text, both empty by default.
 */
package com.dratebex.yunshi.ui.device

data class QiaoAnDeviceInfoState(
    val itemList: List<QiaoAnDeviceInfoItem> = emptyList(),
    val sdCardText: String = ""
)
