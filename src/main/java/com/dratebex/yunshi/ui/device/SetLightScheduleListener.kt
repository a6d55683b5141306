/*
 * Adapts the SDK light-schedule callback into a coroutine result, resuming the continuation with
 * whether status is zero.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeResp
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 设置补光灯时间表的结果回调，用于 [setLightScheduleSuspend]。
 * 把异步回调写进 suspendCancellableCoroutine 才能支持 suspend fun 的线性表达。
 */
class SetLightScheduleListener(
    private val continuation: CancellableContinuation<Boolean>,
) : SetLightPatternTimeListener {
    override fun getResultData(result: SetLightPatternTimeResp?) {
        if (continuation.isActive) {
            // A null result compares null with 0 and resumes with false, so only status 0 counts
            // as success.
            continuation.resume(result?.status == 0)
        }
    }
}
