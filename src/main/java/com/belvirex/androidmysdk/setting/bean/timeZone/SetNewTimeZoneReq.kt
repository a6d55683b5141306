/*
 * Request payload for setting a time zone, extending PublicMqttBean2. Its only constructor assigns
 * every field declared here from its arguments.
 */
package com.belvirex.androidmysdk.setting.bean.timeZone

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean2

/**
 * 设置新的时区
 */
class SetNewTimeZoneReq : PublicMqttBean2 {
    var summer_time_start: String // 夏令时开始时间
    var summer_time_end: String // 夏令时结束时间
    var timezone_id: String // 时区id
    var summer_time_now: Int // 是否夏令时

    constructor(
        gmt: String,
        timeZoneId: String,
        summerTimeStart: String,
        summerTimeEnd: String,
        isOnSummerTime: Int
    ) : super() {
        summer_time_start = summerTimeStart
        summer_time_end = summerTimeEnd
        timezone_id = timeZoneId
        summer_time_now = isOnSummerTime
        // The gmt argument has no field of its own and is stored in the inherited value property.
        value = gmt
    }
}
