/*
 * Its one method hands over the signal result as a generic CommonPublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.sdCapacity

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

/**
 * description: 获取4G信号强度结果的回调
 */
interface Get4GSignalListener {
    fun getResultData(bean: CommonPublicMqttRespBean)
}
