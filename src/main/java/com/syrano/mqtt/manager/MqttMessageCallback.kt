package com.syrano.mqtt.manager

/**
 * Events of the connection started by IMqttManager.startMqtt.
 */
interface MqttMessageCallback {

    fun onConnectSuccess()

    /**
     * The connect attempt failed or an established connection was lost.
     */
    fun onConnectFailed()

    fun onMessage(message: String)

    fun onPublishComplete()
}
