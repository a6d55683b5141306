/*
 * Bundles what a device detail screen needs into one value: display fields, Compose observable
 * holders and click callbacks. The plain properties are ordinary fields, so changing them in place
 * does not trigger recomposition. The MutableState flags and SnapshotStateList lists do notify
 * Compose when they are mutated.
 */
package com.dratebex.yunshi.ui.device.logic

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dratebex.yunshi.R
import com.dratebex.yunshi.net.data.po.CloudStorageStatusPo

/**
 * onRemoveDeviceBtnClick is the only parameter without a default, so every construction must pass
 * it. copy() is shallow, so a copied state shares the same MutableState and list instances with
 * the original.
 */
data class DeviceDetailState(
    var uid: String = "",
    var signalStrength: Int = 0,
    var batteryLevel: String = "",
    var deviceUid: String = "",
    var deviceName: String = "",
    var onBackBtnClick: () -> Unit = {},
    var onRemoveDeviceBtnClick: () -> Unit,
    var lowPowerCap: Boolean = false,
    var deviceImageResource: String = "",
    var aiEnable: Boolean = false,
    var aiBtnClicked: () -> Unit = {},
    var aiHelpBtnClicked: () -> Unit= { },
    var rebootDeviceBtnClicked: () -> Unit= { },
    var showAutomaticScreenRest: MutableState<Boolean> = mutableStateOf(false),
    var autoRestList: SnapshotStateList<AutomaticScreenRestItem> = mutableStateListOf(),
    var showSoundAlert: MutableState<Boolean> = mutableStateOf(false),
    var soundAlertList: SnapshotStateList<SoundAlertItem> = mutableStateListOf(),
    var onDeviceInfoClick: () -> Unit = {},
    var devicePermission: String = "all",
    var settingsItemList: SnapshotStateList<SettingsOperateItem>? = mutableStateListOf(),
    var deviceType: Int = 0,
    var signalIcon: Int = R.drawable.icon_wifi_1,
    var status: String = "",
    var isCharging: Boolean = false,
    var showAIVoice: Boolean = false,
    val showGuide: Boolean = false,
    val cloudStorageStatusPo: CloudStorageStatusPo? = null,
    val onVipButtonClick: () -> Unit = {},
    val onAlarmSoundClick: () -> Unit = {},
    val onScreenOffClick: () -> Unit = {},
    val squareCamera: Boolean = false
)
