/*
 * Collects a Boolean flow and triggers the activity's back navigation on any emitted value, true
 * or false.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

private data class InitEventCollector<T>(
    private val activity: DeviceBaseFunctionActivity
):FlowCollector<Boolean>{
    override suspend fun emit(value: Boolean) {
        //收到事件即返回
        activity.onBackPressed()
    }
}
