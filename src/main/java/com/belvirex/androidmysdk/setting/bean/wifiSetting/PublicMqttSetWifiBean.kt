package com.belvirex.androidmysdk.setting.bean.wifiSetting

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Request of cmd 66417: Wi-Fi network for the device.
 */
open class PublicMqttSetWifiBean : PublicMqttBean() {
    var enctype: Int? = null
    var ssid: String? = null
    var password: String? = null
}
