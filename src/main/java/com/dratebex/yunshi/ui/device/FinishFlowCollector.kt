/*
 * Finishes the given activity on any emitted value; the value itself is ignored.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

class FinishFlowCollector(private val activity: DeviceCloudMessageActivity) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        activity.finish()
    }
}
