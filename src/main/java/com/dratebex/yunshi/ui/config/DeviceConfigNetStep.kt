package com.dratebex.yunshi.ui.config

//配网的页面展示状态
enum class DeviceConfigNetStep {
    /**
     * Each phase has an in-progress value plus timeout, error or success outcomes.
     */
    SCAN_BLE, //开始扫描
    SCAN_BLE_TIMEOUT, //扫描超时
    CONNECT_BLE, //连接蓝牙
    CONNECT_BLE_TIMEOUT, //连接超时
    CONNECTED_BLE,  //连接成功
    CONFIG_WIFI, //配网中
    CONFIG_WIFI_TIMEOUT, //配网超时
    CONFIG_WIFI_SUCCESS, //配网成功
    CONNECT_WIFI,//请设备连接wifi
    CONFIG_ERROR, //配网失败
    CONNECT_SUCCESS, //配网成功

    BIND_DEVICE, //开始绑定设备
    BIND_DEVICE_ERROR, //绑定错误
    BIND_DEVICE_SUCCESS, //绑定成功
}
