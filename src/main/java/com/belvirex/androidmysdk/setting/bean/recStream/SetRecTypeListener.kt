/*
 * Callback contract that receives a CommonPublicMqttRespBean result.
 */
package com.belvirex.androidmysdk.setting.bean.recStream

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface SetRecTypeListener {
    fun getResultData(value: CommonPublicMqttRespBean)
}
