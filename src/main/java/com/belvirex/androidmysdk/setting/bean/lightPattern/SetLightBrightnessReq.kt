/*
 * Brightness request payload carrying mode, level and index, built on the shared MQTT request
 * base.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetLightBrightnessReq(
    var lighting_mode:Int,
    var lighting_level:Int,
    var lighting_index:Int,
) : PublicMqttBean()
