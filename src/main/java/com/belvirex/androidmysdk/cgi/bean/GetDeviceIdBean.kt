package com.belvirex.androidmysdk.cgi.bean

import java.io.Serializable

/** 设备 ID 信息 */
data class GetDeviceIdBean(
    var result: String? = null,
    var uid: String? = null,
    var tutkid: String? = null
) : Serializable
