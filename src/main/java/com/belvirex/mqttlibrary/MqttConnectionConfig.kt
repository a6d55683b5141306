package com.belvirex.mqttlibrary

/**
 * MQTT 连接配置（由宿主 App 通过 [MqttConnectionManager.init] 传入）。
 */
data class MqttConnectionConfig(
    val mqttSslShieldingEnabled: () -> Boolean,
    val userId: () -> String,
    val token: () -> String,
    val isLenovoApp: () -> Boolean = { false },
    val useRandomClientId: () -> Boolean = { false }
)
