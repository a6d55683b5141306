package com.belvirex.androidmysdk.setting.bean.setting.pir

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * @描述： 设置pir开关
 */
data class SetPirOnReq(
    var pir_on: Int,
    var pir_strength: Int
):PublicMqttBean()
