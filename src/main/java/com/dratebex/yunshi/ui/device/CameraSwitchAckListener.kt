/*
 * Adapts the SDK camera-switch callback into a coroutine result by resuming the waiting
 * continuation once a response arrives.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 设置摄像头开关（休眠）指令的结果回调，用于 [setHibernateSuspend]。
 * 把异步回调写进 suspendCancellableCoroutine 才能支持 suspend fun 的线性表达。
 */
class CameraSwitchAckListener(
    private val continuation: CancellableContinuation<Boolean>,
) : CameraSwitchListener {
    override fun getResultData(bean: CameraSwitchResp) {
        // Skips the resume once the continuation is cancelled or has already resumed.
        if (continuation.isActive) {
            // Resumes with true whatever the response contains, so success here only means the
            // callback arrived.
            continuation.resume(true)
        }
    }
}
