/*
 * Success and failure callback for an MQTT subscribe request.
 */
package com.belvirex.mqttlibrary

interface MqttSubscribeCallback {
    fun onSubscribeSuccess()

    fun onSubscribeFailure(exception: Throwable)
}
