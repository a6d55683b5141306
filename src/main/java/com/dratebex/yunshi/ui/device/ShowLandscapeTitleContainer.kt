/*
 * Switches the title bar to landscape by hiding the portrait container and showing the landscape
 * one.
 */
package com.dratebex.yunshi.ui.device

import android.view.View

suspend fun showLandscapeTitleContainer(activity: DeviceCloudMessageActivity) {
    activity.binding.llTitleContainer.visibility = View.GONE
    activity.binding.llTitleContainerLandscape.visibility = View.VISIBLE
}
