/*
 * Data class that adds three mutable Int properties to PublicMqttBean; generated equals uses only
 * these three.
 */
package com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetIntelligentCorrectionHandReq(
    var gun_number: Int,
    var wac_x: Int,
    var wac_y: Int
):PublicMqttBean()
