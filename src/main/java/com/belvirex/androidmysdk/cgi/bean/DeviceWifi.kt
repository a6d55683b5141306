package com.belvirex.androidmysdk.cgi.bean

import java.io.Serializable

/** 设备要连接的 Wi-Fi */
data class DeviceWifi(
    var ssid: String? = null,
    var bssid: String? = null,
    var pwd: String? = null
) : Serializable
