package com.belvirex.androidmysdk.live.bean.mqtt

/**
 * MQTT setting request whose value is text (for example the GMT offset of the time zone).
 */
open class PublicMqttBean2 {
    var cmd: Int = 0
    var value: String? = null
}
