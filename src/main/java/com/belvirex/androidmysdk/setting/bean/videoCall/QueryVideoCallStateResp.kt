package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Video call state of a device with a screen (cmd 66536).
 */
open class QueryVideoCallStateResp : PublicMqttRespBean() {
    var videocall_status: Int = 0
}
