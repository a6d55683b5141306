package com.belvirex.androidmysdk.setting.bean.detection

/**
 * PIR trigger and sensitivity read over P2P.
 */
interface GetPirResultListener {
    fun onResult(pirTrigger: Int, pirSensitivity: Int)
}
