/*
 * Callback receiving the shared CommonPublicMqttRespBean rather than a response type specific to
 * this call.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface ReportVideoCallStateListener {
    fun getResultData(value: CommonPublicMqttRespBean)
}
