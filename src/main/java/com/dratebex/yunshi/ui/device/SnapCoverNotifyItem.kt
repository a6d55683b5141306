/*
 * Redraws the list row for the given item, so its bind runs again and reloads the thumbnail file.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.widges.timershaft.TimerMessageShaftRegionItem

suspend fun snapCoverNotifyItem(activity: DeviceCloudMessageActivity, data: TimerMessageShaftRegionItem?) {
    activity.deviceMessageAdapter.notifyItemChanged(activity.deviceMessageAdapter.data.indexOf(data))
}
