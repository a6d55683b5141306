/*
 * Sets the activity's page content from its view model's current state.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.Composable

@Composable
private fun OnCreateContent(
    activity: DevicePowerMotionActivity
) {
    activity.DevicePowerMotionPage(state = activity.vm.state)
}
