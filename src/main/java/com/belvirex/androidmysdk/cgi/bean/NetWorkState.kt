package com.belvirex.androidmysdk.cgi.bean

import java.io.Serializable

/** 设备联网状态 (/goform/getNetWorkState) */
data class NetWorkState(
    var result: String? = null,
    var state: Int = 0,
    var ssid: String? = null
) : Serializable
