package com.belvirex.androidmysdk.setting.bean.timeZone

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of cmd 66357: the time zone the device applied.
 */
open class TimeZoneResp : PublicMqttRespBean() {
    var value: String? = null
}
