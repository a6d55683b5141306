/*
 * Forwards each emitted Int straight to the activity's notifyCardProgress, unchanged, as it
 * arrives.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集器 更新卡片进度
 */
internal class CardProgressCollector(private val activity: DeviceBackPlayActivity) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        activity.notifyCardProgress(value)
    }

}
