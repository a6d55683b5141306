/*
 * Holds one snapshot of a device's base-function settings. Most raw values sit beside a text field
 * for display, and the three sheet flags are Compose MutableState holders that can be toggled
 * without copying the snapshot.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Text fields are not derived here; the defaults (volume 50 with "50%", antiFlicker 1 with "50Hz")
 * pair only by hand, so callers must update both. copy() reuses the same MutableState holders.
 */
data class QiaoAnDeviceBaseFunctionState(
    val flipMirrorEnabled: Boolean = false,
    val hibernateEnabled: Boolean = false,
    val whiteLightEnabled: Boolean = false,
    val nightVisionEnabled: Boolean = false,
    val lightPattern: Int = 0,
    val lightPatternText: String = "",
    val lightScheduleStart: String = "00:00:00",
    val lightScheduleEnd: String = "23:59:00",
    val lightScheduleText: String = "",
    val alarmMessagePushEnabled: Boolean = true,
    val alarmMessagePeriodText: String = "",
    val antiFlickerValue: Int = 1,
    val antiFlickerText: String = "50Hz",
    val volume: Int = 50,
    val volumeText: String = "50%",
    val showAntiFlickerSheet: MutableState<Boolean> = mutableStateOf(false),
    val showVolumeSheet: MutableState<Boolean> = mutableStateOf(false),
    val lightPatternSheetVisible: MutableState<Boolean> = mutableStateOf(false),
    val lightSchedulePickerTarget: Int? = null
)
