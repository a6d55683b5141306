/*
 * Holds one `AndroidMqttClient` together with its connect options, both built once in the
 * constructor. `MqttManager` reuses the same `connectOptions` for every connect and reconnect.
 */
package com.syrano.mqtt.manager

import android.content.Context
import com.syrano.mqtt.AndroidMqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class MQTTHelper(context: Context, clientId: String, serverUrl: String, name: String, pass: String) {

    val client: AndroidMqttClient
    val connectOptions: MqttConnectOptions

    init {
        client = AndroidMqttClient(context, serverUrl, clientId)
        connectOptions = MqttConnectOptions().apply {
            // With a persistent session, the broker keeps this `clientId`'s subscriptions across
            // reconnects.
            isCleanSession = false
            connectionTimeout = 60
            keepAliveInterval = 30 //心跳
            userName = name
            this.password = pass.toCharArray()
        }
    }

    fun publish(topic: String, message: String, qos: Int) {
        MqttMessage().apply {
            isRetained = false
            payload = message.toByteArray()
            setQos(qos)
        }.let {
            client.publish(topic, it, null, null)
        }
    }
}
