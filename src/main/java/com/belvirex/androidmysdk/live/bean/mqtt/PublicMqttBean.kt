package com.belvirex.androidmysdk.live.bean.mqtt

/**
 * MQTT setting request: JSON with an integer cmd (the device command code) and, for plain
 * commands, one integer value. Request beans extend it and add their own fields.
 */
open class PublicMqttBean {
    var cmd: Int = 0
    var value: Int? = null
}
