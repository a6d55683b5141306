/*
 * Lets callers render the activity's DeviceCallSettingPage composable as a plain composable
 * function object.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.runtime.Composable

internal class DeviceCallSettingContent(
    private val activity: AddShareContactActivity
) {
    @Composable
    operator fun invoke() {
        with(activity) { DeviceCallSettingPage() }
    }
}
