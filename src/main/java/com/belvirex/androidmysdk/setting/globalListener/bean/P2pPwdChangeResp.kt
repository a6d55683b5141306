package com.belvirex.androidmysdk.setting.globalListener.bean

import java.io.Serializable

/**
 * 设备ID实体类
 */
data class P2pPwdChangeResp(
    var deviceId: String = ""
): Serializable
