package com.belvirex.androidmysdk.setting.bean.recStream

/**
 * Recording stream setting (cmd 66340): the mode the device applied (a failure code when it refused).
 */
interface RecStreamListener {
    fun getResultData(value: Int)
}
