/*
 * Applies each PlaybackInfo from the view model to the activity: stores the device info, sets both
 * the portrait and landscape titles, then prepares the monitor before starting playback.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackInfoCollector(
    private val activity: QiaoAnCardPlaybackActivity,
) : FlowCollector<QiaoAnDevicePlayViewModel.PlaybackInfo> {
    override suspend fun emit(value: QiaoAnDevicePlayViewModel.PlaybackInfo) {
        activity.myDeviceInfo = value.myDeviceInfo
        // A blank device name falls back to the generic camera string.
        val title = value.cameraDeviceModel.deviceModel.device_name.ifBlank {
            activity.getString(R.string.qiaoan_camera)
        }
        activity.binding.tvTitle.text = title
        activity.binding.tvTitleLandscape.text = title
        activity.prepareMonitor(value.myDeviceInfo)
        activity.bootstrapPlayback(value.myDeviceInfo)
    }
}
