/*
 * Starts playback for the date currently shown in videoDateText on every emission, ignoring the
 * emitted value.
 */
package com.dratebex.yunshi.ui.device


import kotlinx.coroutines.flow.FlowCollector

/**
 *  开始播放某日录像
 */
internal class StartBackPlayCollector<T>(private val activity: DeviceBackPlayActivity) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        activity.vm.startBackPlay(activity.binding.videoDateText.text.toString())
    }

}
