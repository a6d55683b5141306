/*
 * Groups a device's settings sections into one serializable value, each section nullable and null
 * by default.
 */
package com.belvirex.service.device

import java.io.Serializable

data class DeviceSettingsInfo(
    var properties: Properties? = null,
    var mifiInfo: MiFiInfo? = null,
    var warnMsgPushSetting: WarnMsgPushSettingDTO? = null,
    var aiVoicePackageInfo: AiVoicePackageInfo? = null
) : Serializable
