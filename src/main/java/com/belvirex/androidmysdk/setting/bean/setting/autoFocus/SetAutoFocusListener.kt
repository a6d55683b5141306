/*
 * Single-method callback interface that delivers a CommonPublicMqttRespBean to its implementer.
 */
package com.belvirex.androidmysdk.setting.bean.setting.autoFocus

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface SetAutoFocusListener {
    fun  getResultData(bean: CommonPublicMqttRespBean)
}
