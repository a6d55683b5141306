/*
 * Request on PublicMqttBean pairing a push_all value with a list of PushFace entries.
 */
package com.belvirex.androidmysdk.setting.bean.face

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class FacePushReq(
    var push_all: Int,
    var push_en: List<PushFace>
): PublicMqttBean()
