package com.belvirex.androidmysdk.setting.bean.messagePush

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * Request of cmd 66526: alarm push type.
 */
open class PublicMqttMessagePushTypeBean : PublicMqttBean() {
    var push_alarm_type: Int? = null
}
