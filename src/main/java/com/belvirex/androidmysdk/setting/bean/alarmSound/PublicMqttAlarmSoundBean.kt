package com.belvirex.androidmysdk.setting.bean.alarmSound

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Request of cmd 66528: alarm sound volume and whether the device plays it once as a test.
 */
open class PublicMqttAlarmSoundBean : PublicMqttBean() {
    var alarm_volume: Int? = null
    var listening_test: Int? = null
}
