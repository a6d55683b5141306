/*
 * Sets the volume button icon from each emitted flag: true shows the open-volume icon, false the
 * closed one.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R

import kotlinx.coroutines.flow.FlowCollector

class VolumeIconFlowCollector(private val activity: DeviceCloudMessageActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.ivDevicePlayVolumeAdjust.setImageResource(if (!value) R.drawable.icon_device_play_volume_close else R.drawable.icon_device_play_volume_open)
    }
}
