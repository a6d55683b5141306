package com.belvirex.androidmysdk.setting.bean.live.date

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Request carrying a month (cmd 66726), also used for plain queries.
 */
open class PublicCalendarMonthBean : PublicMqttBean() {
    var month: String? = null
}
