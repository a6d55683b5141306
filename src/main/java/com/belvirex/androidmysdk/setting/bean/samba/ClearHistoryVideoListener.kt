/*
 * Callback contract that receives a CommonPublicMqttRespBean result.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

interface ClearHistoryVideoListener {
    fun getResultData(bean: CommonPublicMqttRespBean)
}
