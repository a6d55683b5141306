/*
 * Switches the activity's volume button icon between the open and closed drawables as a boolean
 * flow emits, with true selecting the open icon.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R

import kotlinx.coroutines.flow.FlowCollector

internal class VolumeCollector(private val activity: DeviceCloudPlayActivity) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The icon depends only on the emitted value, so the flow must carry the current volume
        // state for the button to match it.
        activity.binding.ivDevicePlayVolumeAdjust.setImageResource(
            if (value) R.drawable.icon_device_play_volume_open
            else R.drawable.icon_device_play_volume_close
        )
        activity.binding.ivDevicePlayVolumeAdjust.setImageResource(
            if (value) R.drawable.icon_device_play_volume_open
            else R.drawable.icon_device_play_volume_close
        )
    }
}
