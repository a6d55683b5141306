/*
 * Response carrying alarm_light_mode; generated equals compares only that property.
 */
package com.belvirex.androidmysdk.setting.bean.setting.strobeLight

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetStrobeLightModeResp(var alarm_light_mode: Int) : PublicMqttRespBean()
