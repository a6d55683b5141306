/*
 * Callback contract that delivers a CommonPublicMqttRespBean result, which may be null.
 */
package com.belvirex.androidmysdk.setting.bean.face

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface FacePushListener {
    fun getResultData(data: CommonPublicMqttRespBean?)
}
