/*
 * Composes the activity's DevicePowerDeployDetailPage, passing it the state read from activity.vm.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.Composable

class DevicePageContent(private val activity: DevicePowerDeployDetailActivity) {

    @Composable
    fun Content() {
        activity.DevicePowerDeployDetailPage(activity.vm.state)
    }
}
