package com.belvirex.androidmysdk.setting.bean.detection

/**
 * Buzzer setting over P2P: true when the device accepted it.
 */
interface SetBuzzerStatusListener {
    fun onResult(result: Boolean)
}
