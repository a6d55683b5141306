/*
 * Handles one device's answer to the incremental capability query, using
 * IncrementCapabilityStore's shared querying map as the in-flight marker.
 */
package com.belvirex.androidmysdk.live.playback.timeline

import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService

/**
 * 增量能力查询的结果：释放在途标记、取消超时，记下结果和查询时间。
 */
internal class IncrementQueryListener(private val deviceId: String) : SupportEventIncrementListener {
    override fun onResult(support: Boolean) {
        // The timeout is disarmed before the in-flight check, so even an unwanted answer stops the
        // timer.
        IncrementCapabilityStore.disarmQueryTimeout(deviceId)
        // If the device is no longer in querying, the answer is dropped without logging or
        // storing, so a duplicate answer writes nothing.
        if (IncrementCapabilityStore.querying.remove(deviceId) == null) return
        LogUtils.i(IncrementCapabilityStore.TAG, "增量拉取能力 deviceId=$deviceId support=$support")
        IncrementCapabilityStore.persistResult(deviceId, support)
        SdkSharedPrefsService.putLong(IncrementCapabilityStore.lastQueryTsKey(deviceId), System.currentTimeMillis())
    }
}
