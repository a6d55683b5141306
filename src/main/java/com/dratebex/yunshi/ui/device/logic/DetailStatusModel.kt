/*
 * Groups mutable status values with defaults, so an instance can be built empty and filled in
 * later.
 */
package com.dratebex.yunshi.ui.device.logic

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.SoundAlertsConfigData

/**
 * The integer fields start at zero; the sound alerts config stays null until assigned.
 */
data class DetailStatusModel(
    var speechRecognition: Int = 0,
    var offScreenCd: Int = 0,
    var sdCardStatus: Int = 0,
    var soundAlertsConfig: SoundAlertsConfigData? = null
)
