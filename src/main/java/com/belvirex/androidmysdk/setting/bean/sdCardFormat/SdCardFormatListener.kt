/*
 * Its one method hands over the format outcome as a generic CommonPublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.sdCardFormat

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

/**
 * description: SD卡格式化返回结果的回调
 */
interface SdCardFormatListener {
    fun getResultData(status: CommonPublicMqttRespBean)
}
