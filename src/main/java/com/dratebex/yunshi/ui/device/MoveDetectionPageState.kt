/*
 * Holds the Compose state for a motion detection settings page: two lists of settings rows and
 * four observable flags.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The four flags are MutableState, so setting their value recomposes readers, while changing the
 * plain MutableLists alone does not.
 */
data class MoveDetectionPageState(
    val itemList: MutableList<MoveDetectionSettingsOperateItem> = mutableListOf(),
    var soundAndLightItem:MutableList<MoveDetectionSettingsOperateItem> = mutableListOf(),
    var showMoveDetectionSensitive:MutableState<Boolean> = mutableStateOf(false),
    var showPersonDetectionSensitive:MutableState<Boolean> = mutableStateOf(false),
    var showAlarmInterval:MutableState<Boolean> = mutableStateOf(false),
    var showSoundAndLightMode:MutableState<Boolean> = mutableStateOf(false),
)
