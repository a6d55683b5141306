package com.belvirex.androidmysdk.setting.bean.detection

/**
 * Buzzer state read over P2P.
 */
interface GetBuzzerStatusListener {
    fun onResult(result: Int)
}
