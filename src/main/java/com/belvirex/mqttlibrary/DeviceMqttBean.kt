package com.belvirex.mqttlibrary

import javax.net.ssl.SSLSocketFactory

/**
 * One broker to connect to: its cluster, its address (mqtt[s]://address:port, rewritten when a
 * same-cluster connection or a backup host is used instead), the TLS factory for it (null: the
 * system's default) and the topics to subscribe once connected.
 */
data class DeviceMqttBean(
    val mongoClusterId: String?,
    var serverUri: String,
    val sslSocketFactory: SSLSocketFactory?,
    val subscriptionTopics: List<String>?
)
