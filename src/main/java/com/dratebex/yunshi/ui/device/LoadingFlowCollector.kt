/*
 * Flow collector that shows the playback loading container on true and removes it from the layout
 * on false.
 */
package com.dratebex.yunshi.ui.device

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

class LoadingFlowCollector(private val activity: DeviceCloudMessageActivity) : FlowCollector<Boolean> {
    //显示隐藏加载圈
    override suspend fun emit(value: Boolean) {
        activity.binding.llPlayLoadingContainer.visibility = if (value) View.VISIBLE else View.GONE
    }
}
