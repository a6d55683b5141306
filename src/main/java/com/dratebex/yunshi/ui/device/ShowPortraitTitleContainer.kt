/*
 * Switches the title bar to portrait by showing the portrait container and hiding the landscape
 * one.
 */
package com.dratebex.yunshi.ui.device

import android.view.View

suspend fun showPortraitTitleContainer(activity: DeviceCloudMessageActivity) {
    activity.binding.llTitleContainer.visibility = View.VISIBLE
    activity.binding.llTitleContainerLandscape.visibility = View.GONE
}
