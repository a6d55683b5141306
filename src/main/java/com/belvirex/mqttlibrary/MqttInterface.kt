package com.belvirex.mqttlibrary

import org.eclipse.paho.android.service.MqttAndroidClient

/**
 * Mqtt的接口
 */
interface MqttInterface {
    /**
     * Only records the choice; getUseRandomClientId returns it.
     */
    fun setUseRandomClientId(useRandomClientId: Boolean)

    /**
     * 获取用户选择是否使用随机ClientId状态
     */
    fun getUseRandomClientId(): Boolean

    /**
     * 初始化Mqtt
     * @param deviceInfoList [List]<[DeviceMqttBean]>
     * @param username [String] Mqtt用户名
     * @param password [String] Mqtt密码
     * @param type [MqttClientType] Mqtt客户端类型，区别设备使用的Mqtt和App使用的Mqtt，默认是设备
     */
    fun initMqtt(deviceInfoList: List<DeviceMqttBean>, username: String, password: String, callback: MqttConnectCallback?, type: MqttClientType = MqttClientType.DEVICE)

    /**
     * Same as the overload above, plus a per-call useRandomClientId that defaults to false.
     */
    fun initMqtt(deviceInfoList: List<DeviceMqttBean>, username: String, password: String, callback: MqttConnectCallback?, type: MqttClientType = MqttClientType.DEVICE, useRandomClientId: Boolean = false)

    /**
     * Pairs with getMqttSslShieldingEnabled, which reads back the value set here.
     */
    fun setMqttSslShieldingEnabled(enabled: Boolean)

    fun getMqttSslShieldingEnabled(): Boolean

    /**
     * 添加一个单独的Mqtt实例
     * @param deviceInfo [DeviceMqttBean] Mqtt的Uri实体
     * @param callback [MqttConnectCallback] Mqtt回调
     * @param type [MqttClientType] Mqtt客户端类型，区别设备使用的Mqtt和App使用的Mqtt，默认是设备
     */
    fun addSingleCluster(deviceInfo: DeviceMqttBean, callback: MqttConnectCallback?, type: MqttClientType = MqttClientType.DEVICE)

    /**
     * 连接MQTT服务器
     * @param serverUri [String] Mqtt的Uri，mqtt[s]://address:port
     * @param type [MqttClientType] Mqtt客户端类型，区别设备使用的Mqtt和App使用的Mqtt
     */
    fun connectMqtt(serverUri: String, callback: MqttConnectCallback?, type: MqttClientType = MqttClientType.DEVICE)

    /**
     * 断开连接
     * @param serverUri [String] Mqtt的Uri，mqtt[s]://address:port
     * @param type [MqttClientType] Mqtt客户端类型，区别设备使用的Mqtt和App使用的Mqtt
     */
    fun disconnect(serverUri: String, type: MqttClientType = MqttClientType.DEVICE)

    /**
     * Covers every client, unlike disconnect, which targets one serverUri and type.
     */
    fun disconnectAll()

    /**
     * Mqtt重新连接，可以在网络状态恢复后调用
     */
    fun reconnectAll()

    /**
     * 订阅主题
     * @param topic [String]
     * @param serverUri [String] mqtt[s]://address:port
     */
    fun subscribeToTopic(topic: String, serverUri: String, callback: MqttSubscribeCallback?, type: MqttClientType = MqttClientType.DEVICE)

    /**
     * 订阅多个主题
     * @param topics [MutableList]<[String]>
     * @param serverUri [String] mqtt[s]://address:port
     * @param type [MqttClientType] Mqtt客户端类型，区别设备使用的Mqtt和App使用的Mqtt
     */
    fun subscribeToTopics(topics: List<String>, serverUri: String, callback: MqttSubscribeCallback?, type: MqttClientType = MqttClientType.DEVICE)

    /**
     * 取消订阅多个主题
     * @param topics [List]<[String]>
     * @param serverUri [String] mqtt[s]://address:port
     * @param type [MqttClientType] Mqtt客户端类型，区别设备使用的Mqtt和App使用的Mqtt
     */
    fun unsubscribeTopics(topics: List<String>, serverUri: String, type: MqttClientType = MqttClientType.DEVICE)

    /**
     * 发布消息
     * @param message [String] 消息
     * @param topic [String] 主题
     * @param serverUri [String] mqtt[s]://address:port
     * @param type [MqttClientType] Mqtt客户端类型，区别设备使用的Mqtt和App使用的Mqtt
     */
    fun publishMessage(message: String, topic: String, serverUri: String, callback: MqttPublishCallback?, type: MqttClientType = MqttClientType.DEVICE)

    /**
     * 获取当前Mqtt是否已经连接
     * @param serverUri [String] mqtt[s]://address:port
     * @param type [MqttClientType] Mqtt客户端类型，区别设备使用的Mqtt和App使用的Mqtt
     * @return [Boolean] true 以连接  false 未连接
     */
    fun isConnected(serverUri: String, type: MqttClientType = MqttClientType.DEVICE): Boolean

    /**
     * 设置给外部使用的Mqtt收到数据后的回调
     */
    fun setMessageCallback(callback: MqttMessageCallback?)

    /**
     * 获取Mqtt客户端，可以获取后单独处理
     * @param serverUri [String] mqtt[s]://address:port，mqtt地址格式为 mqtt[s]://your.server:port
     */
    fun getMqttClient(serverUri: String, type: MqttClientType = MqttClientType.DEVICE): MqttAndroidClient?

    fun getMqttUrlByMongoClusterId(mongoClusterId: String?): String?
}
