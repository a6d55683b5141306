/*
 * Its one method hands over the switch result as a generic CommonPublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.sdCapacity

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

/**
 * description: 设置卡开关结果的回调
 */
interface SetCardSwitchListener {
    fun getResultData(bean: CommonPublicMqttRespBean)
}
