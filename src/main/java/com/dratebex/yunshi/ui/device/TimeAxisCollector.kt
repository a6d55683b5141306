/*
 * Rebuilds the activity's time axis data on every emission, ignoring the emitted string itself.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

internal class TimeAxisCollector(private val activity: DeviceCloudPlayActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.initTimeAxisViewData()
    }
}
