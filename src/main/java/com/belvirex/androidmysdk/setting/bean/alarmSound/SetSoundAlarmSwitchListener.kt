/*
 * Callback interface whose single method receives a CommonPublicMqttRespBean result object.
 */
package com.belvirex.androidmysdk.setting.bean.alarmSound

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface SetSoundAlarmSwitchListener {

    fun getResultData(bean: CommonPublicMqttRespBean)
}
