/*
 * Flow collector that ignores the emitted value, even null, and calls the activity's
 * vodSearchSuccess on every emission.
 */
package com.dratebex.yunshi.ui.device

import kotlinx.coroutines.flow.FlowCollector

internal class VodSearchCollector(private val activity: DeviceBackPlayActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        activity.vodSearchSuccess()
    }
}
