/*
 * Callback interface with a single method that is handed a CommonPublicMqttRespBean result.
 */
package com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface SetIntelligentCorrectionHandListener {
    fun  getResultData(bean: CommonPublicMqttRespBean)
}
