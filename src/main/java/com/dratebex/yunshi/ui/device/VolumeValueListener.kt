/*
 * Resumes a suspended coroutine with true on the SDK's volume success callback and false on
 * failure, ignoring the failure message.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.live.listener.SetVolumeListener

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class VolumeValueListener(
    private val continuation: CancellableContinuation<Boolean>
) : SetVolumeListener {
    override fun onSetVolumeSuccess() {
        // Only the first result counts, and later callbacks are ignored.
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }

    override fun onSetVolumeFailure(msg: String) {
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
