/*
 * Success and failure callback for a single MQTT publish.
 */
package com.belvirex.mqttlibrary

interface MqttPublishCallback {
    fun onPublishSuccess()

    fun onPublishFailure(exception: Throwable)
}
