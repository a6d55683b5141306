/*
 * Holds mutable username and password fields on the PublicMqttRespBean base type.
 */
package com.belvirex.androidmysdk.setting.bean.live.web

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class SetWebLivePasswordResp(
    var username: String,
    var password: String
) : PublicMqttRespBean()
