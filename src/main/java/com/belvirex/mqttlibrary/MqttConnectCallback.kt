package com.belvirex.mqttlibrary

/**
 * mqtt连接回调
 */
interface MqttConnectCallback {

    fun onConnectSuccess()

    /**
     * Every failure carries its cause (MqttBasicHelp makes one when Paho gives none).
     */
    fun onConnectFailure(exception: Throwable)
}
