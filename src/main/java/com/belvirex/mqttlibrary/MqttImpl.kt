/*
 * Implements MqttInterface as a forwarding layer: nearly every call goes to MqttBasicHelp, which
 * holds the flags and clients keyed by server URI and connection type. The only exception is the
 * cluster-ID URL lookup, which goes to MqttDomainHelper. Full initialization first stores the
 * random-client-id flag and then sets up all clusters. Incremental adds reuse whatever flags were
 * last stored.
 */
package com.belvirex.mqttlibrary

import com.belvirex.mqttlibrary.domain.MqttDomainHelper
import org.eclipse.paho.android.service.MqttAndroidClient

/**
 * MQTT 连接实现 - 库内单例（使用 object 保证全局唯一），操作均委托给 [MqttBasicHelp]。
 */
object MqttImpl : MqttInterface {

    private var messageCallback: MqttMessageCallback? = null

    override fun initMqtt(
        deviceInfoList: List<DeviceMqttBean>,
        username: String,
        password: String,
        callback: MqttConnectCallback?,
        type: MqttClientType
    ) {
        // This overload passes false, so it switches off any random client ID enabled by an
        // earlier call.
        initMqtt(deviceInfoList, username, password, callback, type, false)
    }

    override fun initMqtt(
        deviceInfoList: List<DeviceMqttBean>,
        username: String,
        password: String,
        callback: MqttConnectCallback?,
        type: MqttClientType,
        useRandomClientId: Boolean
    ) {
        // The flag is stored in MqttBasicHelp before `initMultiCluster` runs, so it is already in
        // place during that call.
        setUseRandomClientId(useRandomClientId)
        MqttBasicHelp.initMultiCluster(deviceInfoList, username, password, callback, type)
    }

    override fun addSingleCluster(
        deviceMqttBean: DeviceMqttBean,
        callback: MqttConnectCallback?,
        type: MqttClientType
    ) {
        // Unlike `initMqtt`, this does not touch `useRandomClientId`, so the value from the last
        // full init still applies.
        MqttBasicHelp.addSingleCluster(deviceMqttBean, callback, type)
    }

    /**
     * Cluster-ID lookup is delegated to MqttDomainHelper, not to MqttBasicHelp.
     */
    override fun getMqttUrlByMongoClusterId(mongoClusterId: String?): String? =
        MqttDomainHelper.getUrlByMongoClusterId(mongoClusterId)

    override fun setMqttSslShieldingEnabled(value: Boolean) {
        // Stored on the shared MqttBasicHelp object; MqttConnectionManager sets it again before
        // each init or add.
        MqttBasicHelp.mqttSslShieldingEnabled = value
    }

    override fun getMqttSslShieldingEnabled(): Boolean = MqttBasicHelp.mqttSslShieldingEnabled

    override fun setUseRandomClientId(value: Boolean) {
        MqttBasicHelp.useRandomClientId = value
    }

    override fun getUseRandomClientId(): Boolean = MqttBasicHelp.useRandomClientId

    /**
     * The return type is nullable, so callers must handle a URI and type with no client.
     */
    override fun getMqttClient(serverUri: String, type: MqttClientType): MqttAndroidClient? =
        MqttBasicHelp.getMqttClient(serverUri, type)

    override fun connectMqtt(serverUri: String, callback: MqttConnectCallback?, type: MqttClientType) {
        MqttBasicHelp.connectToServer(serverUri, callback, type)
    }

    override fun subscribeToTopic(topic: String, serverUri: String, callback: MqttSubscribeCallback?, type: MqttClientType) {
        // A single topic is wrapped in a one-element list, so single and multiple subscriptions
        // share one path.
        MqttBasicHelp.subscribeTopics(listOf(topic), serverUri, callback, type)
    }

    override fun subscribeToTopics(topics: List<String>, serverUri: String, callback: MqttSubscribeCallback?, type: MqttClientType) {
        MqttBasicHelp.subscribeTopics(topics, serverUri, callback, type)
    }

    override fun unsubscribeTopics(topics: List<String>, serverUri: String, type: MqttClientType) {
        MqttBasicHelp.unsubscribeTopics(topics, serverUri, type)
    }

    override fun disconnect(serverUri: String, type: MqttClientType) {
        MqttBasicHelp.disconnect(serverUri, type)
    }

    /**
     * MqttConnectionManager.destroy reaches this call.
     */
    override fun disconnectAll() {
        MqttBasicHelp.disconnectAll()
    }

    override fun reconnectAll() {
        MqttBasicHelp.reconnectAll()
    }


    override fun publishMessage(message: String, topic: String, serverUri: String, callback: MqttPublishCallback?, type: MqttClientType) {
        MqttBasicHelp.publishMessage(message, topic, serverUri, callback, type)
    }

    override fun isConnected(serverUri: String, type: MqttClientType): Boolean =
        MqttBasicHelp.isConnected(serverUri, type)

    override fun setMessageCallback(callback: MqttMessageCallback?) {
        messageCallback = callback
        // The callback is also registered with MqttBasicHelp as its global message callback.
        MqttBasicHelp.setGlobalMessageCallback(callback)
    }
}
