/*
 * Response with alarm_light_switch; toString and equals skip PublicMqttRespBean members.
 */
package com.belvirex.androidmysdk.setting.bean.setting.strobeLight

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetStrobeLightSwitchResp(var alarm_light_switch: Int) : PublicMqttRespBean()
