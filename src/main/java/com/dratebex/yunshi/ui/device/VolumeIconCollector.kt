/*
 * Sets the volume button icon from each emitted Boolean: false gives the closed icon and true
 * gives the open one.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集器 根据开关修改图标状态
 */
internal class VolumeIconCollector(private val activity: DeviceBackPlayActivity) :
    FlowCollector<Boolean> {

    /**
     * Both calls target ivDevicePlayVolumeAdjust with the same choice, so the icon left showing is
     * the one picked for value.
     */
    override suspend fun emit(value: Boolean) {
        activity.binding.ivDevicePlayVolumeAdjust.setImageResource(
            if (!value) {
                R.drawable.icon_device_play_volume_close
            } else {
                R.drawable.icon_device_play_volume_open
            }
        )
        activity.binding.ivDevicePlayVolumeAdjust.setImageResource(
            if (!value) {
                R.drawable.icon_device_play_volume_close
            } else {
                R.drawable.icon_device_play_volume_open
            }
        )
    }
}
