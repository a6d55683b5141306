/*
 * Adapts the SDK message-push-schedule callback into a coroutine result, resuming the waiting
 * continuation with whether the response status is zero.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 设置告警消息推送的结果回调，用于 [com.dratebex.yunshi.ui.device.QiaoAnDeviceBaseFunctionViewModel.setAlarmMessagePush]。
 * 把异步回调写进 suspendCancellableCoroutine 才能支持 suspend fun 的线性表达。
 */
class SetAlarmMessagePushListener(
    private val continuation: CancellableContinuation<Boolean>,
) : MsgPushScheduleListener {
    override fun getResultData(bean: MsgPushScheduleResp) {
        // Skips the resume once the continuation is cancelled or has already resumed.
        if (continuation.isActive) {
            // The bean is non-null here, so any nonzero status, for example 1, yields false.
            continuation.resume(bean.status == 0)
        }
    }
}
