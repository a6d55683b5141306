/*
 * Maps a device type to the AV channel indexes to open, and derives the stream count and view
 * count from that list.
 */
package com.belvirex.androidmysdk.util

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum

/**
 * 设备类型需要打开的 AV 通道。单目(和铃铛)直播与卡回放不在同一通道时，卡回放走通道 1。
 */
fun resolveAvChannels(deviceType: MYDeviceTypeEnum, livePlaybackSameChannel: Boolean): List<Int> = when (deviceType) {
    // Single and bell devices use one channel: 0 when live and card playback share it, 1
    // otherwise.
    MYDeviceTypeEnum.CAMERA_SINGLE, MYDeviceTypeEnum.CAMERA_LING -> if (livePlaybackSameChannel) listOf(0) else listOf(1)
    MYDeviceTypeEnum.CAMERA_DOUBLE, MYDeviceTypeEnum.CAMERA_DOOR_LOCK, MYDeviceTypeEnum.CAMERA_THIRD -> listOf(0, 1)
    MYDeviceTypeEnum.CAMERA_REAL_THIRD -> listOf(0, 1, 2)
    MYDeviceTypeEnum.CAMERA_FOURTH -> listOf(0, 1, 2, 3)
}

/** 设备的视频流路数 */
fun MYDeviceTypeEnum.getStreamChannelCount(): Int = resolveAvChannels(this, true).size

/** 设备需要的画面数：假三目的通道 1 占两个画面 */
val MYDeviceInfo.cameraSize: Int
    get() = when (deviceType) {
        // This type has two channels but three views, so it gives 3 rather than 2.
        MYDeviceTypeEnum.CAMERA_THIRD -> 3
        else -> deviceType.getStreamChannelCount()
    }
