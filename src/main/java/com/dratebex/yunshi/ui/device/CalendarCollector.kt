/*
 * Flow collector that stores each emitted Calendar as the activity view model's current calendar.
 */
package com.dratebex.yunshi.ui.device

import java.util.Calendar

import kotlinx.coroutines.flow.FlowCollector

internal class CalendarCollector(private val activity: DeviceBackPlayActivity) :
    FlowCollector<Calendar> {
    override suspend fun emit(value: Calendar) {
        activity.vm.currCalendar = value
    }
}
