package com.belvirex.androidmysdk.setting.bean.detection

/**
 * Auto-track switch read over P2P.
 */
interface GetAutoTrackSwitchListener {
    fun onResult(result: Int)
}
