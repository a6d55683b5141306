package com.belvirex.androidmysdk.setting.bean.detection

/**
 * Detection switch read over P2P: 1 on, 0 off.
 */
interface GetDetectionSwitchListener {
    fun onResult(result: Int)
}
