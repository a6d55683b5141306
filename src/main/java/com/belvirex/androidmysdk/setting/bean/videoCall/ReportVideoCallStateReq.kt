package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Request of cmd 12549: the call state of the app.
 */
open class ReportVideoCallStateReq : PublicMqttBean() {
    var call_status: Int? = null
}
