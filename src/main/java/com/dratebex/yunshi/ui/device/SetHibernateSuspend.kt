/*
 * Suspends until the SDK acknowledges a camera switch; next true sends 0, and false sends 1.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun MYSettingInterface.setHibernateSuspend(next: Boolean): Boolean =
    suspendCancellableCoroutine { c ->
        setCameraSwitch(if (next) 0 else 1, CameraSwitchAckListener(c))
    }
