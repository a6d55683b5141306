package com.belvirex.androidmysdk.setting.help

import com.belvirex.mqttlibrary.MqttPublishCallback

/**
 * Outcome of one MQTT publish of a setting command, as MqttBasicHelp reports it.
 */
interface AppMqttCallback : MqttPublishCallback {
    fun onSuccess()

    fun onFailure(throwable: Throwable?)

    override fun onPublishSuccess() = onSuccess()

    override fun onPublishFailure(exception: Throwable) = onFailure(exception)
}
