/*
 * Wraps one Paho asynchronous client and passes each call straight through, returning Paho's
 * token. Results arrive later on the given listener with the given user context, and incoming
 * messages and connection loss go to callback.
 */
package com.syrano.mqtt

import android.content.Context

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence

/**
 * Asynchronous MQTT client of one server and client id, on Paho's MqttAsyncClient. Messages kept
 * for QoS 1/2 are stored under the app's files dir, so a session without clean start survives a
 * restart of the app.
 */
class AndroidMqttClient(context: Context, serverUrl: String, clientId: String) {

    /**
     * Persistence lives in an mqtt folder of the application context's files dir; only that path
     * string reaches Paho, and the wrapper keeps no field for the context.
     */
    private val client = MqttAsyncClient(
        serverUrl,
        clientId,
        MqttDefaultFilePersistence(context.applicationContext.filesDir.absolutePath + "/mqtt")
    )

    /**
     * Assigning forwards the callback to the Paho client at once, and assigning null clears it
     * there too.
     */
    var callback: MqttCallback? = null
        set(value) {
            field = value
            client.setCallback(value)
        }

    val isConnected: Boolean
        get() = client.isConnected

    fun connect(options: MqttConnectOptions, userContext: Any?, listener: IMqttActionListener?): IMqttToken =
        client.connect(options, userContext, listener)

    fun publish(topic: String, message: MqttMessage, userContext: Any?, listener: IMqttActionListener?): IMqttDeliveryToken =
        client.publish(topic, message, userContext, listener)

    fun subscribe(topic: String, qos: Int, userContext: Any?, listener: IMqttActionListener?): IMqttToken =
        client.subscribe(topic, qos, userContext, listener)

    fun unsubscribe(topic: String, userContext: Any?, listener: IMqttActionListener?): IMqttToken =
        client.unsubscribe(topic, userContext, listener)

    fun disconnect(): IMqttToken = client.disconnect()

    /**
     * Paho's close refuses a client that is still connected, so disconnect should finish first.
     */
    fun close() {
        client.close()
    }
}
