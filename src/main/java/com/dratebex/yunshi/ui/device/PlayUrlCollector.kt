/*
 * Flow collector that hands each emitted string to the activity's play method.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

internal class PlayUrlCollector(private val activity: DeviceBackPlayActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.play(value)
    }
}
