package com.belvirex.mqttlibrary

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Paho callback of one client: messages go to the global message callback with the client's type,
 * a lost connection to [handler] and the global callback, and each completed (re)connect to
 * [onConnectComplete] (true after an automatic reconnect).
 */
class MqttCallback(
    private val serverUri: String,
    private val type: MqttClientType,
    private val handler: MqttCallbackHandler,
    private val onConnectComplete: (Boolean) -> Unit
) : MqttCallbackExtended {

    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
        onConnectComplete(reconnect)
    }

    override fun connectionLost(cause: Throwable?) {
        handler.onConnectionLost(MqttBasicHelp.getClientKey(serverUri, type), cause)
        MqttBasicHelp.globalMessageCallback?.onConnectionLost(serverUri, type, cause)
    }

    override fun messageArrived(topic: String, message: MqttMessage) {
        MqttBasicHelp.globalMessageCallback?.onMessageReceived(topic, String(message.payload, Charsets.UTF_8), type)
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
    }
}
