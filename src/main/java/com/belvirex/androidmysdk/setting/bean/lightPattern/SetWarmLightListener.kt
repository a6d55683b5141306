package com.belvirex.androidmysdk.setting.bean.lightPattern

/**
 * Warm light setting (cmd 66434): the state the device applied (a failure code when it refused).
 */
interface SetWarmLightListener {
    fun getResultData(value: Int)
}
