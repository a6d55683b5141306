/*
 * Runs a release callback once the lifecycle owners watching a live service are gone. Each owner
 * added through addLifecycleOwner gets one shared observer. That observer's onDestroy calls
 * release, which detaches the observer, drops the owner, and fires onRelease whenever the list is
 * left empty.
 */
package com.belvirex.androidmysdk.live.help

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belvirex.sdk.logger.LogUtils
import java.io.Serializable

internal class LiveServiceInfo constructor(val onRelease: () -> Unit) : Serializable {
    private val TAG = "MYSDK-LiveServiceInfo"

    /**
     * Owners are tracked by equality in insertion order; the list is not synchronised.
     */
    private val lifecycleOwners by lazy {
        arrayListOf<LifecycleOwner>()
    }

    private val livecycleObserver by lazy {
        object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                release(owner)
            }
        }
    }

    internal fun release(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(livecycleObserver)
        LogUtils.i(TAG, "release lifecycleOwner : ${lifecycleOwner::class.simpleName}")
        lifecycleOwners.remove(lifecycleOwner)
        if (lifecycleOwners.isEmpty()) {
            LogUtils.i(TAG, "release live service")
            onRelease.invoke()
        }
    }

    internal fun addLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        // Skipping duplicates keeps the observer registered only once per owner.
        if (lifecycleOwners.contains(lifecycleOwner)) {
            return
        }
        lifecycleOwner.lifecycle.addObserver(livecycleObserver)
        lifecycleOwners.add(lifecycleOwner)
    }
}
