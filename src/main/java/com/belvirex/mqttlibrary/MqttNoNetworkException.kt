package com.belvirex.mqttlibrary

/**
 * Reported to a connect callback when there is no network; the connection is marked for a
 * reconnect once the network returns.
 */
class MqttNoNetworkException : Exception("MQTT无网络，待网络恢复后重连")
