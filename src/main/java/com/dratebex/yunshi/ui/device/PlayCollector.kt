/*
 * Passes each emitted String unchanged to the activity's play method, one call per emission.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

/**
 *  开始播放
 */
internal class PlayCollector(private val activity: DeviceBackPlayActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        activity.play(value)
    }

}
