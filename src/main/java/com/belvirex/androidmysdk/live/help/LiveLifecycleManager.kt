/*
 * Keeps one LiveServiceInfo per device uid. initDevice replaces any earlier entry after firing its
 * release callback, and addLifecycleOwner ignores devices not yet initialised, so initDevice must
 * run first.
 */
package com.belvirex.androidmysdk.live.help

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ConcurrentHashMap

internal object LiveLifecycleManager {
    private val deviceLiveServerInfo = ConcurrentHashMap<String, LiveServiceInfo>()
    fun addLifecycleOwner(deviceUid: String, lifecycleOwner: LifecycleOwner?) {
        lifecycleOwner ?: return
        val liveServiceInfo = deviceLiveServerInfo[deviceUid] ?: return
        liveServiceInfo.addLifecycleOwner(lifecycleOwner)
    }

    fun initDevice(deviceUid: String, onRelease: () -> Unit) {
        val liveServiceInfo = deviceLiveServerInfo.remove(deviceUid)
        if (liveServiceInfo != null) {
            // The replaced entry is released even if it still has live owners.
            liveServiceInfo.onRelease.invoke()
        }
        deviceLiveServerInfo[deviceUid] = LiveServiceInfo(onRelease)
    }

}
