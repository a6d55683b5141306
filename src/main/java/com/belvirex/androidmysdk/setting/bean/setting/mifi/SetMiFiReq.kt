/*
 * Data class that extends PublicMqttBean with an Int switch plus String SSID and password.
 */
package com.belvirex.androidmysdk.setting.bean.setting.mifi

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetMiFiReq(
    var MiFi_switch: Int,
    var MiFi_ssid: String,
    var MiFi_pwd: String
) : PublicMqttBean()
