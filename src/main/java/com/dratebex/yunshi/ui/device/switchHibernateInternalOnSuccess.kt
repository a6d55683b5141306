/*
 * Waits 100 ms on an IO thread, then publishes the current isHibernate value, and only after that
 * emits the start-real-play event.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun switchHibernateInternalOnSuccess(
    viewModel: DevicePlayViewModel,
) {
    withContext(Dispatchers.IO) {
        // 稍作等待后再通知休眠状态并开始实时播放
        Thread.sleep(100)
        viewModel.hibernateUpdate.onNext(viewModel.isHibernate)
        viewModel.startRealPlayEvent.onNext(Any())
    }
}
