package com.belvirex.service.device

import java.io.Serializable

/**
 * 闹钟音量
 */
data class AlarmVolumeBean(
    var AlarmVolume: Int? = 0,
    var listening_test: Int? = 0
) : Serializable
