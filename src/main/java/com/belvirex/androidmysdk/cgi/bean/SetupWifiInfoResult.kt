/*
 * Serializable result of the Wi-Fi setup call: result text, a wrong-password audio value, and the
 * Bluetooth name and MAC, all nullable.
 */
package com.belvirex.androidmysdk.cgi.bean

import java.io.Serializable

/**
 * 配网设置wifi
 */
data class SetupWifiInfoResult(
    var result: String ?= null,
    var incorrectPasswordAudio: String ?= null,//Wi-Fi 密码不正确的音频
    var blename: String ?= null, //蓝牙名称
    var blemac: String? = null //蓝牙Mac
):Serializable {
    override fun toString(): String {
        return "SetupWifiInfoResult(result=$result, incorrectPasswordAudio=$incorrectPasswordAudio, blename=$blename, blemac=$blemac)"
    }

}
