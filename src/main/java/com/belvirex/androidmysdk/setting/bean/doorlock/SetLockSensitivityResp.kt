/*
 * When a reply omits either field, that field keeps its initial value of 0.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

/**
 * Reply of cmd 66579.
 */
open class SetLockSensitivityResp : PublicMqttRespBean() {
    var detect_sensitivity: Int = 0
    var detect_duration: Int = 0
}
