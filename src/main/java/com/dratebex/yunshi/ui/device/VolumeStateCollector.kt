/*
 * Flow collector that sets the volume icon on the back-play activity's binding to match each
 * emitted Boolean.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityDeviceBackPlayBinding

import kotlinx.coroutines.flow.FlowCollector

internal class VolumeStateCollector(private val activity: DeviceBackPlayActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val binding: ActivityDeviceBackPlayBinding = activity.binding
        // False selects the closed volume drawable and true the open one, so emitting true shows
        // the open icon and emitting false shows the closed icon.
        binding.ivDevicePlayVolumeAdjust.setImageResource(
            if (!value) R.drawable.icon_device_play_volume_close
            else R.drawable.icon_device_play_volume_open
        )
        binding.ivDevicePlayVolumeAdjust.setImageResource(
            if (!value) R.drawable.icon_device_play_volume_close
            else R.drawable.icon_device_play_volume_open
        )
    }
}
