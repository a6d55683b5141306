package com.belvirex.androidmysdk.setting.bean.warningVoice

/**
 * Preset warning voices, by the code the device knows them by.
 */
enum class WarningVoiceEnum(val code: Int)
