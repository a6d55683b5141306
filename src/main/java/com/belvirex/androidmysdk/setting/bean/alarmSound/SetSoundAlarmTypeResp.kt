/*
 * Response data class that holds one mutable integer, sound_alarm_type, and extends
 * PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.alarmSound

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetSoundAlarmTypeResp (

    var sound_alarm_type :Int

):PublicMqttRespBean()
