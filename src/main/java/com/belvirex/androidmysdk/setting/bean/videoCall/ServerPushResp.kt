package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Call state the server pushes for a device.
 */
open class ServerPushResp : PublicMqttRespBean() {
    var device_id: String? = null
    var from_id: String? = null
    var call_status: Int = 0
    var push_mes: String? = null
}
