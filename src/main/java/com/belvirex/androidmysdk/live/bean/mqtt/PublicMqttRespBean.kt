package com.belvirex.androidmysdk.live.bean.mqtt

/**
 * MQTT reply from the device: the cmd it answers, status (0 = done, anything else failed) and an
 * optional message. Reply beans extend it and add the fields the device sends back.
 */
open class PublicMqttRespBean {
    var cmd: Int = 0
    var status: Int = 0
    var msg: String? = null
}
