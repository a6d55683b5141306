package com.belvirex.androidmysdk.setting.bean.detection

/**
 * Detection switch setting: the value the device applied (a failure code over MQTT).
 */
interface SetDetectionSwitchListener {
    fun getResultData(value: Int)
}
