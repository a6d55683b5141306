package com.belvirex.androidmysdk.setting.bean.timeZone

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of cmd 66357 (time zone with summer time).
 */
open class NewTimeZoneResp : PublicMqttRespBean() {
    var timezone_id: String? = null
    var summer_time_start: String? = null
    var summer_time_end: String? = null
    var summer_time_now: Int = 0
}
