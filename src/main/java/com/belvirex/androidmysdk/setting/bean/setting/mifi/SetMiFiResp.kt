/*
 * Data class that extends PublicMqttRespBean with a single mutable Int switch property.
 */
package com.belvirex.androidmysdk.setting.bean.setting.mifi

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetMiFiResp(
    var MiFi_switch: Int
)  : PublicMqttRespBean()
