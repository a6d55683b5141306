/*
 * Toggles the activity's play-loading container from a boolean flow: true shows it, while false
 * hides it with GONE so it takes no layout space.
 */
package com.dratebex.yunshi.ui.device

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingCollector(private val activity: DeviceCloudPlayActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.llPlayLoadingContainer.visibility = if (value) View.VISIBLE else View.GONE
    }
}
