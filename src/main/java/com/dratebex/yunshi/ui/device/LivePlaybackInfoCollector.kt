/*
 * When playback info arrives, stores the camera model, device detail and device info on the
 * activity. It then runs device setup in a fixed order and calls startPlayback(true) last.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.log.KLog

import kotlinx.coroutines.flow.FlowCollector

internal class LivePlaybackInfoCollector(
    private val activity: QiaoAnDevicePlayActivity
) : FlowCollector<QiaoAnDevicePlayViewModel.PlaybackInfo> {
    override suspend fun emit(value: QiaoAnDevicePlayViewModel.PlaybackInfo) {
        // Fields are set first, so any activity method below that reads them sees this emission's
        // values.
        activity.cameraDeviceModel = value.cameraDeviceModel
        activity.deviceDetail = value.deviceDetail
        activity.myDeviceInfo = value.myDeviceInfo
        activity.initializeSettingService(value.myDeviceInfo)
        KLog.i("QiaoAn playback device ready: ${activity.buildPtzDeviceSummary(value.myDeviceInfo)}")
        activity.initPtzCapability(value.deviceDetail)
        activity.renderDeviceBaseInfo()
        activity.syncNightVisionMode(value.myDeviceInfo.deviceId)
        activity.warmUpVoiceMonitor(value.myDeviceInfo)
        // The surface is bound and video call callbacks are registered before the state query and
        // playback start.
        activity.bindPlaybackSurface()
        activity.registerVideoCallCallbacks(value.myDeviceInfo)
        activity.queryVideoCallState()
        activity.startPlayback(true)
    }
}
