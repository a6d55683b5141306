/*
 * Holds device info entries in a Compose snapshot list, so composables reading it recompose when
 * entries change.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

data class DeviceInfoModel(
    var itemList: SnapshotStateList<DeviceInfoItem> = mutableStateListOf(),
)
