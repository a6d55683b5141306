/*
 * Single-method callback interface that receives a CommonPublicMqttRespBean from its caller.
 */
package com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface SetIntelligentCorrectionInitListener {
    fun  getResultData(bean: CommonPublicMqttRespBean)
}
