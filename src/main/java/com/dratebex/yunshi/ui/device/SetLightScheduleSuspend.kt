/*
 * Sends a light schedule built from the given start and stop times and suspends until
 * SetLightScheduleListener reports whether the status was zero.
 */
package com.dratebex.yunshi.ui.device

import com.belvirex.androidmysdk.setting.bean.lightPattern.LightScheduleBean
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun MYSettingInterface.setLightScheduleSuspend(start: String, end: String): Boolean =
    suspendCancellableCoroutine { c ->
        setLightModeSchedule(
            LightScheduleBean().apply {
                start_time = start
                stop_time = end
                // Covers all seven week days, values 1 through 7.
                week = (1..7).toList()
            },
            SetLightScheduleListener(c)
        )
    }
