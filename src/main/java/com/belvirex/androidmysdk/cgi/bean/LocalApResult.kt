package com.belvirex.androidmysdk.cgi.bean

import java.io.Serializable

/** 设备是否支持局域网直连 P2P (/goform/getAPLanP2PSupport) */
data class LocalApResult(
    var result: String? = null,
    var support: Int = 0
) : Serializable
