package com.belvirex.androidmysdk.setting.bean.setting.pir

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * @描述： 设置pir开关的返回结果
 */
data class SetPirOnResp(
    var pir_on: Int,
    var pir_strength: Int
):PublicMqttRespBean()
