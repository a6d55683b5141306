/*
 * Marks the given item as playing in the message list, redraws its row and smoothly scrolls the
 * list to it.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.widges.timershaft.TimerMessageShaftRegionItem

suspend fun onPlayScrollToItem(activity: DeviceCloudMessageActivity, data: TimerMessageShaftRegionItem?) {
    // indexOf returns -1 for a null or absent item, so no row is highlighted.
    activity.deviceMessageAdapter.currentPlayIndex = activity.deviceMessageAdapter.data.indexOf(data)
    activity.deviceMessageAdapter.refreshNotifyItemChanged(activity.deviceMessageAdapter.currentPlayIndex)
    // Scrolling is skipped for -1, which is not a valid position.
    if (activity.deviceMessageAdapter.currentPlayIndex >= 0) {
        activity.binding.recyclerView.smoothScrollToPosition(activity.deviceMessageAdapter.currentPlayIndex)
    }
}
