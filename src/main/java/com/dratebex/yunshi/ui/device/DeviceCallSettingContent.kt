/*
 * Draws DeviceCallSettingPage with the given DeviceCallSettingActivity as its receiver.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.Composable

class DeviceCallSettingContent(
    private val activity: DeviceCallSettingActivity
) {

    @Composable
    fun Content() {
        with(activity) {
            DeviceCallSettingPage()
        }
    }
}
