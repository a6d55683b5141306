/*
 * Copies each Calendar emitted by a flow into the activity's view model, replacing the previous
 * value.
 */
package com.dratebex.yunshi.ui.device

import java.util.Calendar

import kotlinx.coroutines.flow.FlowCollector

internal class CloudPlayCalendarCollector(private val activity: DeviceCloudPlayActivity) : FlowCollector<Calendar> {
    override suspend fun emit(value: Calendar) {
        activity.vm.currCalendar = value
    }
}
