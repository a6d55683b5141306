/*
 * Callback interface whose only method takes a CommonPublicMqttRespBean result.
 */
package com.belvirex.androidmysdk.setting.bean.setting.cloud

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface SetCloudSwitchListener {
    fun  getResultData(bean: CommonPublicMqttRespBean)
}
