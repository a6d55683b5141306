/*
 * A composable function object: it can be passed wherever a @Composable () -> Unit is expected,
 * and invoking it draws the held activity's DeviceBaseFunctionPage.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.Composable

class DeviceMoveDetectionContent(activity: DeviceMoveDetectionActivity) : @Composable () -> Unit {
    private val activity: DeviceMoveDetectionActivity

    init {
        this.activity = activity
    }

    @Composable
    override operator fun invoke() {
        activity.DeviceBaseFunctionPage()
    }
}
