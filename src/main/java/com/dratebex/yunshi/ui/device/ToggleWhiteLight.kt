/*
 * Asks the device SDK to turn the warm light on (1) or off (0) and suspends until its listener
 * reports the resulting value.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun toggleWhiteLight(
    service: MYSettingInterface,
    next: Boolean,
): Boolean = suspendCancellableCoroutine { continuation ->
    val targetValue = if (next) 1 else 0
    service.setWarmLight(targetValue, object : SetWarmLightListener {
        override fun getResultData(value: Int) {
            if (continuation.isActive) {
                // True only when the reported value is 1; isActive skips resuming after
                // cancellation or a repeated callback.
                continuation.resume(value == 1)
            }
        }
    })
}
