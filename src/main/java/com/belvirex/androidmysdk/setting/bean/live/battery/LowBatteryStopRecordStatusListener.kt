package com.belvirex.androidmysdk.setting.bean.live.battery

/**
 * Low-battery recording stop setting (cmd 66531): the state the device applied (a failure code when it refused).
 */
interface LowBatteryStopRecordStatusListener {
    fun getResultData(value: Int)
}
