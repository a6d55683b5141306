/*
 * Suspends while an IO thread sleeps 100 ms, then emits the view model's start-real-play event
 * from that thread.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun closeHibernateOnSuccess(
    viewModel: DevicePlayViewModel,
) {
    withContext(Dispatchers.IO) {
        // 稍作等待后再开始实时播放
        Thread.sleep(100)
        viewModel.startRealPlayEvent.onNext(Any())
    }
}
