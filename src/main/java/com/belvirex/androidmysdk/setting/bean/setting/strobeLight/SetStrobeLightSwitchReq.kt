/*
 * Request carrying alarm_light_switch as an Int, extending PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.setting.strobeLight

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetStrobeLightSwitchReq(var alarm_light_switch: Int) : PublicMqttBean()
