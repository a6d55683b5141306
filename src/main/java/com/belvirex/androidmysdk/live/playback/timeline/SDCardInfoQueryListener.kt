/*
 * Adapts the SD card info callback to two lambdas that are bound to one device id.
 */
package com.belvirex.androidmysdk.live.playback.timeline

import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener

/**
 * SD 卡信息查询的结果：先交给 [onInfo]，再以 [onDone] 释放在途查询。
 */
internal class SDCardInfoQueryListener(
    private val deviceId: String,
    private val onInfo: (deviceId: String, result: Int, stateChangeTs: Long, earliestRecordTs: Long) -> Unit,
    private val onDone: (deviceId: String) -> Unit,
) : MYGetSDCardInfoListener {
    override fun onResult(result: Int, stateChangeTs: Long, earliestRecordTs: Long) {
        onInfo(deviceId, result, stateChangeTs, earliestRecordTs)
        // onDone runs only after onInfo returns, so the query is released once the info is
        // handled; if onInfo throws, onDone never runs.
        onDone(deviceId)
    }
}
