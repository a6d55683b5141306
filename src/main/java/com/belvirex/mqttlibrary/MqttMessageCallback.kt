/*
 * Callback interface through which received MQTT messages and lost connections reach outside
 * callers.
 */
package com.belvirex.mqttlibrary

/**
 * mqtt消息回调-提供给外部
 */
interface MqttMessageCallback {
    fun onConnectionLost(serverUri: String, type: MqttClientType, cause: Throwable?)
    fun onMessageReceived(topic: String, message: String, type: MqttClientType)

}
