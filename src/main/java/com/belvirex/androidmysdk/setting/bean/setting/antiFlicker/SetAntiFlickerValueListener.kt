/*
 * Callback interface with one method that receives a CommonPublicMqttRespBean result.
 */
package com.belvirex.androidmysdk.setting.bean.setting.antiFlicker

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface SetAntiFlickerValueListener {
    fun  getResultData(bean: CommonPublicMqttRespBean)
}
