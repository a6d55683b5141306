package com.belvirex.androidmysdk.setting.bean.alarmSound

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of cmd 66528: the volume and test flag the device applied.
 */
open class SetAlarmSoundResp : PublicMqttRespBean() {
    var alarm_volume: Int = 0
    var listening_test: Int = 0
}
