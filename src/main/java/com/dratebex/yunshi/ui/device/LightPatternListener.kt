/*
 * Resumes a suspended coroutine from the SDK's light-pattern callback, with true only when the
 * response status is zero.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class LightPatternListener(
    private val continuation: CancellableContinuation<Boolean>
) : SetLightPatternListener {
    override fun getResultData(bean: CommonPublicMqttRespBean?) {
        if (continuation.isActive) {
            // A null bean gives null rather than zero, so it resumes with false.
            continuation.resume(bean?.status == 0)
        }
    }
}
