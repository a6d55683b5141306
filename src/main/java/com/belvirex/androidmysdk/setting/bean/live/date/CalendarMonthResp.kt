package com.belvirex.androidmysdk.setting.bean.live.date

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Days with SD-card recordings in the month asked for (cmd 66726).
 */
open class CalendarMonthResp : PublicMqttRespBean() {
    var month: String? = null
}
