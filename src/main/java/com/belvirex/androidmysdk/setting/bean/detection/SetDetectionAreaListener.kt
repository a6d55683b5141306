package com.belvirex.androidmysdk.setting.bean.detection

/**
 * Detection area setting: the area value the device applied, -1 when it refused.
 */
interface SetDetectionAreaListener {
    fun getResultData(value: Int)
}
