package com.belvirex.androidmysdk.setting.bean.ledStatus

/**
 * Indicator LED setting: the state the device applied, -1 (or the failure code) when it refused.
 */
interface LedStatusListener {
    fun getResultData(value: Int)
}
