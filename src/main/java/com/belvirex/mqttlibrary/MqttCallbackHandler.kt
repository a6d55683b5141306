package com.belvirex.mqttlibrary

/**
 * Told by [MqttCallback] when the connection of one client (key serverUri|type) is lost.
 */
interface MqttCallbackHandler {
    fun onConnectionLost(clientKey: String, cause: Throwable?)
}
