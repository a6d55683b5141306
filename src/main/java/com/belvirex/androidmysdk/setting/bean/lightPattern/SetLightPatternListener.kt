/*
 * Single-method callback that receives the common MQTT response bean, which may be null.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

fun interface SetLightPatternListener {
    fun getResultData(bean: CommonPublicMqttRespBean?)
}
