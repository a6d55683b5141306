/*
 * Calls the activity's vodSearchSuccess once per emission; the emitted value of type T is unused.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

/**
 *  搜索播放状态监听 搜索成功触发事件
 */
internal class VodSearchSuccessCollector<T>(private val activity: DeviceBackPlayActivity) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        activity.vodSearchSuccess()
    }

}
