/*
 * Request data class that carries one mutable integer, sound_alarm_type, and extends
 * PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.alarmSound

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetSoundAlarmTypeReq (

    var sound_alarm_type :Int
):PublicMqttBean()
