package com.belvirex.androidmysdk.setting.bean.messagePush

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of cmd 66526: the alarm push type the device applied.
 */
open class SetMessagePushTypeResp : PublicMqttRespBean() {
    var push_alarm_type: Int = 0
}
