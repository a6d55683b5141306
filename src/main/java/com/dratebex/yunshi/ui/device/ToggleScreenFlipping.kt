/*
 * Turns the device SDK's flip-mirror listener into a suspend call that asks for the mirror to open
 * or close and resumes once the SDK answers.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun toggleScreenFlipping(
    service: MYSettingInterface,
    next: Boolean,
): Boolean = suspendCancellableCoroutine { continuation ->
    val targetValue = if (next) FlipMirrorEnum.OPEN else FlipMirrorEnum.CLOSE
    service.setFlipMirror(targetValue, false, object : FlipMirrorListener {
        override fun getResultData(enum: FlipMirrorEnum) {
            // Resumes with true whatever enum is reported; isActive stops a resume after
            // cancellation or a repeated callback, and without any callback the caller stays
            // suspended until cancelled.
            if (continuation.isActive) {
                continuation.resume(true)
            }
        }
    })
}
