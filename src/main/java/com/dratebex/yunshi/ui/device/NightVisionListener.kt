/*
 * Adapts the SDK light-pattern callback into a coroutine result, resuming the waiting continuation
 * with whether the response status is zero.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 灯光模式指令的结果回调，用于 [setNightVisionSuspend]。
 * 把异步回调写进 suspendCancellableCoroutine 才能支持 suspend fun 的线性表达。
 */
class NightVisionListener(
    private val continuation: CancellableContinuation<Boolean>,
) : SetLightPatternListener {
    override fun getResultData(bean: CommonPublicMqttRespBean?) {
        if (continuation.isActive) {
            // A null bean makes the comparison null == 0, which is false, so a missing response
            // reads as failure.
            continuation.resume(bean?.status == 0)
        }
    }
}
