/*
 * Sets the decoder delay on every AV channel of a camera and remembers, per device, which playback
 * multiple that delay was chosen for. apply picks the delay through resolveDelayMs, pushes it to
 * each channel from resolveAvChannels and records the multiple. applyForDevice replays the
 * recorded multiple for a camera found in P2pCameraManager, and clearDevice forgets the record.
 * setDecodeDelayTime pushes a raw value without recording anything.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.config.LiveConfigProvider
import com.belvirex.androidmysdk.util.resolveAvChannels
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * 远端设置解码延迟
 */
object DecodeDelayHelper {

    private const val TAG = "DecodeDelayHelper"

    // 按设备记录当前回放倍率
    private val playbackMultipleByDevice = ConcurrentHashMap<String, MYPlaybackMultipleEnum>()

    /**
     * @param camera    设备
     * @param playbackMultipleEnum 当前回放倍率；非 1x 时延迟归 0
     */
    fun apply(camera: MYCamera, playbackMultipleEnum: MYPlaybackMultipleEnum) {
        val delayMs = resolveDelayMs(camera, playbackMultipleEnum)
        for (channel in resolveAvChannels(camera.deviceType, camera.myPlayOption.isLivePlaybackSameChannel)) {
            camera.TK_setDecodeDelayTime(channel, delayMs)
        }
        // Recorded after the channels are set and keyed by deviceId, so that applyForDevice can
        // restore it later.
        playbackMultipleByDevice[camera.deviceId] = playbackMultipleEnum
        LogUtils.d(TAG, "setDecodeDelayTime deviceId=${camera.deviceId} multiple=$playbackMultipleEnum delayMs=$delayMs")
    }

    /** 按记录的倍率重新下发解码延迟 */
    fun applyForDevice(deviceId: String) {
        val camera = P2pCameraManager.getCameraById(deviceId) ?: return
        // With no record, because it was never applied or was cleared, this falls back to 1x and
        // therefore to the configured delay.
        val multiple = playbackMultipleByDevice[deviceId] ?: MYPlaybackMultipleEnum.MULTIPLE_1
        apply(camera, multiple)
    }

    /** 清除设备记录的倍率 */
    fun clearDevice(deviceId: String) {
        playbackMultipleByDevice.remove(deviceId)
    }

    /** 恢复 1 倍速对应的解码延迟 */
    fun resetToNormal(camera: MYCamera) {
        apply(camera, MYPlaybackMultipleEnum.MULTIPLE_1)
    }

    fun resolveDelayMs(camera: MYCamera, playbackMultipleEnum: MYPlaybackMultipleEnum): Long {
        // At 1x the delay comes from decodeDelayTimeMs in the camera's resolved live config. Any
        // other multiple, such as 2x, gives 0 whatever the config says.
        return if (playbackMultipleEnum != MYPlaybackMultipleEnum.MULTIPLE_1) {
            0L
        } else {
            LiveConfigProvider.resolve(camera).decodeDelayTimeMs
        }
    }

    /**
     * 直接为设备所有通道设置解码延迟，不记录倍率
     * @param delayMs    延迟（毫秒）
     */
    fun setDecodeDelayTime(deviceId: String, delayMs: Long) {
        // An unknown deviceId returns with no effect. The recorded multiple is left unchanged, so
        // a later applyForDevice overwrites this delay.
        val camera = P2pCameraManager.getCameraById(deviceId) ?: return
        for (channel in resolveAvChannels(camera.deviceType, camera.myPlayOption.isLivePlaybackSameChannel)) {
            camera.TK_setDecodeDelayTime(channel, delayMs)
        }
        LogUtils.d(TAG, "setDecodeDelayTime deviceId=${camera.deviceId}  delayMs=$delayMs")
    }
}
