/*
 * Sends the given light pattern value and suspends until NightVisionListener reports whether the
 * status was zero.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun MYSettingInterface.setNightVisionSuspend(next: Int): Boolean =
    suspendCancellableCoroutine { c ->
        setLightPattern(next, NightVisionListener(c))
    }
