package com.dratebex.yunshi.ui.device

import java.util.Calendar

import kotlinx.coroutines.flow.FlowCollector

internal class CalendarCollector(private val activity: DeviceCloudPlayActivity) : FlowCollector<Calendar> {
    /**
     * Stores the emitted Calendar instance itself as the activity's current calendar.
     */
    override suspend fun emit(value: Calendar) {
        activity.currCalendar = value
    }
}
