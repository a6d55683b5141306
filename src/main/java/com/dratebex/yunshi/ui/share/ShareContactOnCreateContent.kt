/*
 * Composable wrapper whose invocation renders the activity's DeviceCallSettingPage and adds
 * nothing of its own.
 */
package com.dratebex.yunshi.ui.share

import androidx.compose.runtime.Composable

class ShareContactOnCreateContent(
    private val activity: ShareContactActivity
) {
    @Composable
    operator fun invoke() {
        activity.DeviceCallSettingPage()
    }
}
