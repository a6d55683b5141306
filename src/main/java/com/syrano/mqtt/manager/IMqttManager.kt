package com.syrano.mqtt.manager

import android.content.Context

/**
 * One MQTT connection of the app: start it, publish, subscribe and end it.
 */
interface IMqttManager {

    fun startMqtt(
        context: Context,
        clientId: String,
        serverUrl: String,
        name: String,
        password: String,
        callback: MqttMessageCallback
    )

    fun reConnect()

    fun isConnected(): Boolean

    fun publish(topic: String, message: String, qos: Int)

    fun subscribe(topic: String, qos: Int)

    fun unSubscribe(topic: String)

    fun disconnect()
}
