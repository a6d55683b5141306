/*
 * Holds the SSL scheme and fixed topic prefixes for subscribing and publishing.
 */
package com.belvirex.mqttlibrary

object MqttConstant {

    //协议
    @JvmField
    val MQTT_SCHEME = "ssl://"

    const val SUBSCRIBER_TOPIC_PRE = "qaiot/mqtt/user/"
    const val NEW_APP_TOPIC_PRE  = "app/mqtt/user/"
    const val PUBLISH_TOPIC_PRE = "qaiot/mqtt/"
}
