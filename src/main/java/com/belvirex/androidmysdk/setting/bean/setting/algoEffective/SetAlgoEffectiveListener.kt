/*
 * Callback interface whose single method is handed a CommonPublicMqttRespBean result.
 */
package com.belvirex.androidmysdk.setting.bean.setting.algoEffective

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface SetAlgoEffectiveListener {
    fun  getResultData(bean: CommonPublicMqttRespBean)
}
