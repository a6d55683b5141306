package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.databinding.ActivityDeviceBackPlayBinding

import kotlinx.coroutines.flow.FlowCollector

/**
 *  更换播放速率
 */
internal class PlaySpeedCollector(private val activity: DeviceBackPlayActivity) : FlowCollector<String> {

    /**
     * The value is shown as given, with no formatting or suffix added.
     */
    override suspend fun emit(value: String) {
        (activity.binding as ActivityDeviceBackPlayBinding).tvPlaySpeed.text = "$value"
    }

}
