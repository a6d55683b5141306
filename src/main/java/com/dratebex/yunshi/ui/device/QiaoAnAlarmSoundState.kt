/*
 * Holds the alarm sound screen's display texts, its volume (50, shown as "50%", by default) and
 * its two sheet visibility flags.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The sheet flags are MutableState objects, so copy() shares the same flags between the old and
 * new state.
 */
data class QiaoAnAlarmSoundState(
    val warningVoiceCode: Int = -1,
    val warningVoiceText: String = "",
    val warningVoiceVolume: Int = 50,
    val warningVoiceVolumeText: String = "50%",
    val warningVoicePeriodText: String = "",
    val showWarningVoiceSheet: MutableState<Boolean> = mutableStateOf(false),
    val showWarningVolumeSheet: MutableState<Boolean> = mutableStateOf(false),
    val warningVoiceOptions: List<QiaoAnWarningVoiceItem> = emptyList()
)
