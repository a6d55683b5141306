/*
 * Writes each speed string emitted by a flow into the activity's play-speed text view.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

internal class SpeedCollector(private val activity: DeviceCloudPlayActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        activity.binding.tvPlaySpeed.text = "$value"
    }

}
