package com.belvirex.mqttlibrary

/**
 * mqtt连接回调
 */
interface MqttConnectCallback {

    fun onConnectSuccess()

    /**
     * The exception is nullable, so a failure can be reported without a cause. Implementations
     * must handle null.
     */
    fun onConnectFailure(exception: Throwable?)
}
