package com.belvirex.androidmysdk.setting.bean.setting.autoTrack

/**
 * Auto-track setting (cmd 66402): the state the device applied, -1 (or the failure code) when it refused.
 */
interface AutoTrackListener {
    fun getResultData(value: Int)
}
