/*
 * Finishes the activity on any emission; the value and its type T are ignored.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集器 收到通知后 finish
 */
internal class FinishCollector<T>(private val activity: DeviceBackPlayActivity) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        activity.finish()
    }

}
