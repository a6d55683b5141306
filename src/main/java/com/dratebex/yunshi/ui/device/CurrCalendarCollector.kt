/*
 * Stores each emitted Calendar in the activity view model's currCalendar, so the latest emission
 * always replaces the previous one.
 */
package com.dratebex.yunshi.ui.device

import java.util.Calendar

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集器 缓存当前日历
 */
internal class CurrCalendarCollector(private val activity: DeviceBackPlayActivity) :
    FlowCollector<Calendar> {

    override suspend fun emit(value: Calendar) {
        activity.vm.currCalendar = value
    }

}
