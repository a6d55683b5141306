package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** 移动侦测 / 人形检测 / 声音检测 界面状态 */
data class QiaoAnDeviceDetectionState(
    // --- 移动侦测 ---
    val motionDetectionEnabled: Boolean = false,
    // --- 人形检测 ---
    val personDetectionEnabled: Boolean = false,
    val personSensitivityValue: Int = 2,
    val personSensitivityText: String = "",
    // --- 移动侦测灵敏度与区域 ---
    val motionSensitivityValue: Int = 2,
    val motionSensitivityText: String = "",
    val motionAreaCount: Int = 25,
    val motionAreaText: String = "",
    // --- 声音检测 ---
    val soundDetectionEnabled: Boolean = false,
    val soundSensitivityValue: Int = 2,
    val soundSensitivityText: String = "",
    val soundAlarmPeriodText: String = "",
    // --- 报警通知 ---
    val alarmNotificationEnabled: Boolean = false,
    val alarmNotificationPeriodText: String = "",
    // Bottom sheet visibility
    val showMotionSensitivitySheet: MutableState<Boolean> = mutableStateOf(false),
    val showSoundSensitivitySheet: MutableState<Boolean> = mutableStateOf(false),
    val showPersonSensitivitySheet: MutableState<Boolean> = mutableStateOf(false)
)
