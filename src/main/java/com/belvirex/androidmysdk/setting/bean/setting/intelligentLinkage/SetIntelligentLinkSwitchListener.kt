/*
 * Callback interface whose one method is given a CommonPublicMqttRespBean result.
 */
package com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface SetIntelligentLinkSwitchListener {
    fun  getResultData(bean: CommonPublicMqttRespBean)
}
