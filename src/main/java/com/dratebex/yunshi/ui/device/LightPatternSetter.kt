/*
 * Turns the SDK's callback-based light-pattern setter into a suspend call that returns the
 * listener's success flag.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.setting.iface.MYSettingInterface

import kotlinx.coroutines.suspendCancellableCoroutine

internal class LightPatternSetter(
    private val service: MYSettingInterface,
    private val value: Int
) {
    suspend operator fun invoke(): Boolean {
        // Cancelling the caller ends the wait without a result.
        return suspendCancellableCoroutine { continuation ->
            service.setLightPattern(value, LightPatternListener(continuation))
        }
    }
}
