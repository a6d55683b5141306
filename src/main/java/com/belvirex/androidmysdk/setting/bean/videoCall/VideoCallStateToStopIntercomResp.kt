package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * One-key call state the server pushes, to stop talking to the device.
 */
open class VideoCallStateToStopIntercomResp : PublicMqttRespBean() {
    var device_id: String? = null
    var call_status: Int = 0
}
