package com.belvirex.androidmysdk.cgi.bean

import java.io.Serializable

/** 设备配网平台信息 (/goform/getPlatformID) */
data class DevicePlatformInfo(
    var result: String? = null,
    var tutkid: String? = null,
    var id2_id: String? = null,
    var firmware_solution: String? = null,
    var uid: String? = null,
    var id2: String? = null,
    var pk: String? = null,
    var dn: String? = null,
    var token: String? = null,
    var isAliBinocularJudgeSubDev: Boolean = false,
    var pwderr: String? = null,
    var ble_keep_on: String? = null
) : Serializable
