package com.belvirex.mqttlibrary

/**
 * Mqtt客户端类型：设备使用的Mqtt（设备通道）和App使用的Mqtt（用户通道），各自独立连接。
 */
enum class MqttClientType {
    DEVICE,
    USER
}
