/*
 * Request with alarm_light_mode; data-class equality ignores PublicMqttBean's inherited members.
 */
package com.belvirex.androidmysdk.setting.bean.setting.strobeLight

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetStrobeLightModeReq(var alarm_light_mode: Int) : PublicMqttBean()
