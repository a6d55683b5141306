/*
 * Brightness response payload: mode and level, with no index, plus an optional list of lighting
 * configurations that defaults to null.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import com.belvirex.service.device.LightingConfigs

data class SetLightBrightnessResp(
    var lighting_mode:Int,
    var lighting_level:Int,
    val lighting_configs: MutableList<LightingConfigs>?=null
) : PublicMqttRespBean()
