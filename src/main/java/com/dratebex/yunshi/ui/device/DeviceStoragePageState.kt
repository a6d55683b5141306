/*
 * Compose-observable state for a device storage settings page: its operate items, plus a toggle
 * for showing edit-record mode.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf

data class DeviceStoragePageState(
    val itemList: List<StorageSettingsOperateItem> = mutableStateListOf(),
    var showEditRecordMode: MutableState<Boolean> = mutableStateOf(false)
)
