/*
 * Writes each emitted String as the tvPlaySpeed label text; the string template adds no
 * formatting.
 */
package com.dratebex.yunshi.ui.device


import kotlinx.coroutines.flow.FlowCollector

/**
 *  更换播放速率
 */
internal class PlaySpeedCollector(private val activity: DeviceBackPlayActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        activity.binding.tvPlaySpeed.text = "$value"
    }

}
