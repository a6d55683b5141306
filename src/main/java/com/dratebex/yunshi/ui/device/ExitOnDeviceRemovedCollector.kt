/*
 * Finishes the activity when the flow emits a string equal to its "device" intent extra; a missing
 * extra counts as empty.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

private class ExitOnDeviceRemovedCollector(
    private val activity: QiaoAnDevicePlayActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value == activity.intent.getStringExtra("device").orEmpty()) {
            activity.finish()
        }
    }
}
