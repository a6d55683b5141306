package com.belvirex.androidmysdk.setting.bean.detection

/**
 * Detection sensitivity setting: the value the device applied (a failure code over MQTT).
 */
interface SetDetectionSensitivityListener {
    fun getResultData(value: Int)
}
