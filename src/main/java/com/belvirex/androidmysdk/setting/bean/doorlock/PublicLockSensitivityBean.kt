package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Request of cmd 66579: door lock detection sensitivity and duration.
 */
open class PublicLockSensitivityBean : PublicMqttBean() {
    var detect_sensitivity: Int? = null
    var detect_duration: Int? = null
}
