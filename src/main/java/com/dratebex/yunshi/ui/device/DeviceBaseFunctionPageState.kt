/*
 * Holds UI state for the base-function page: the settings item list and three observable flags
 * choosing whether the volume, anti-flicker or night-vision editor is shown.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class DeviceBaseFunctionPageState(
    //功能列表
    val itemList: MutableList<BaseFunctionSettingsOperateItem> = mutableListOf(),
    //是否显示修改音量
    var showEditVoice: MutableState<Boolean> = mutableStateOf(false),
    //是否显示防闪烁设置
    var showAntiFlicker: MutableState<Boolean> = mutableStateOf(false),
    //是否显示夜视设置
    var showNightVision: MutableState<Boolean> = mutableStateOf(false),
)
