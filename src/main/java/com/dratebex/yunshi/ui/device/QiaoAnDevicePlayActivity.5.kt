package com.dratebex.yunshi.ui.device

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnDevicePlayBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.util.ImageFileSaveUtils
import com.dratebex.yunshi.util.TimeUtils
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CustomAdapt
import java.io.File

/**
 * 乔安直播播放页
 */
class QiaoAnDevicePlayActivity : BaseViewActivity<QiaoAnDevicePlayViewModel, ActivityQiaoAnDevicePlayBinding>(),
    CustomAdapt {

    private var cameraDeviceModel: CameraDeviceModel? = null

    /** 乔安直播设备信息 */
    private var myDeviceInfo: MYDeviceInfo? = null

    /** 封面只截一次 */
    private var coverCaptured = false

    private var playbackStarted = false

    private var isVoiceMonitoring = false
    private var isIntercomRunning = false
    private var isVideoCallRunning = false

    private var intercomStarting = false

    private fun showLoading() {
        binding.llPlayLoadingContainer.isVisible = true
        binding.llPlayErrorContainer.isVisible = false
        binding.llPlayOfflineContainer.isVisible = false
    }

    private fun showPlayerReady() {
        binding.llPlayLoadingContainer.isGone = true
        binding.llPlayErrorContainer.isGone = true
        binding.llPlayOfflineContainer.isGone = true
    }

    private fun showOffline() {
        binding.llPlayLoadingContainer.isGone = true
        binding.llPlayErrorContainer.isGone = true
        binding.llPlayOfflineContainer.isVisible = true
        // Falls back to the current time when no offline timestamp is known.
        val offlineTimestamp = cameraDeviceModel?.cameraModel?.ddnsStatusTime ?: System.currentTimeMillis()
        binding.tvDevicePlayOfflineTime.text =
            getString(com.dratebex.yunshi.R.string.offline_time, TimeUtils.timestampToDateTime(offlineTimestamp))
    }

    private fun showError(content: String) {
        binding.llPlayLoadingContainer.isGone = true
        binding.llPlayErrorContainer.isVisible = true
        binding.llPlayOfflineContainer.isGone = true
        binding.tvPlayErrorMessage.text = content
    }

    private fun toggleOrientation() {
        // Flips to the opposite of the current orientation. Re-layout happens in
        // onConfigurationChanged.
        requestedOrientation = if (ScreenUtils.isLandscape()) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen size is refreshed first so the orientation layout uses the new dimensions.
        refreshScreenSize()
        updateLayoutForOrientation()
    }

    private fun doCaptureImage() {
        val dev = myDeviceInfo ?: return
        val dir = ensureDeviceDirectory(dev)
        // The millisecond timestamp keeps successive manual snapshots from overwriting each other.
        val imgPath = File(dir, "qiaoan_snap_${System.currentTimeMillis()}.jpg").absolutePath
        if (dev.isRTCDevice()) {
            // RTC 设备：异步截图
            val param = SnapshotData.create().addSnapshotChannel(0, imgPath)
            liveService.screenshotAsync(dev, param, false, object : MYScreenshotListener {
                override fun onResult(result: MYScreenShotEnum, filePaths: MutableList<String>?) {
                    // Hops to the main thread before the gallery save and toast, since the
                    // listener's calling thread is not guaranteed. Success is judged only by a
                    // non-empty first path, not by result.
                    lifecycleScope.launch(Dispatchers.Main) {
                        val path = filePaths?.firstOrNull()
                        if (path.isNullOrEmpty()) {
                            showToast(getString(R.string.snapshot_failed))
                        } else {
                            val savedToGallery = ImageFileSaveUtils.saveImageOrVideoFileToGallery(
                                this@QiaoAnDevicePlayActivity, path
                            )
                            showToast(
                                getString(
                                    if (savedToGallery) R.string.snapshot_saved
                                    else R.string.snapshot_save_failed
                                )
                            )
                        }
                    }
                }
            })
        } else {
            // 非 RTC 设备：同步截图
            val shotResult = liveService.screenshot(dev, 0, imgPath, false)
            // The synchronous path checks the enum result. Only on SUCCESS is the file copied to
            // the gallery.
            if (shotResult == MYScreenShotEnum.SUCCESS) {
                lifecycleScope.launch(Dispatchers.Main) {
                    val savedToGallery = ImageFileSaveUtils.saveImageOrVideoFileToGallery(this@QiaoAnDevicePlayActivity, imgPath)
                    showToast(
                        getString(
                            if (savedToGallery) R.string.snapshot_saved
                            else R.string.snapshot_save_failed
                        )
                    )
                }
            } else {
                // Failure toast is shown on the calling thread, with no main-thread hop.
                showToast(getString(R.string.snapshot_failed))
            }
        }
    }

    private fun scheduleTakeCover() {
        if (coverCaptured) return
        // Set before the delay so repeat calls within the 2 seconds don't schedule a second
        // capture. It is never reset here, so the cover is attempted once per activity instance,
        // even if takeCover later bails out.
        coverCaptured = true
        lifecycleScope.launch {
            // 延迟 2 秒后截取封面
            delay(2000)
            takeCover()
        }
    }

    private fun takeCover() {
        val dev = myDeviceInfo ?: return
        // Checked again after the 2-second delay because playback may not have started yet. If it
        // hasn't, no cover is taken and no retry happens, since coverCaptured is already true.
        if (!playbackStarted) return
        // Uses the model's uid, falling back to the SDK deviceId when the uid is blank. The cover
        // folder can therefore differ from ensureDeviceDirectory, which always uses deviceId.
        val sn = cameraDeviceModel?.cameraModel?.uid.orEmpty().ifBlank { dev.deviceId.orEmpty() }
        if (sn.isBlank()) return

        val dir = File(getExternalFilesDir(null), sn)
        if (!dir.exists()) dir.mkdirs()
        // Fixed file name, so each capture overwrites the previous cover for this device.
        val imgPath = File(dir, "cover.jpg").absolutePath

        if (dev.isRTCDevice()) {
            val param = SnapshotData.create().addSnapshotChannel(0, imgPath)
            liveService.screenshotAsync(dev, param, false, object : MYScreenshotListener {
                override fun onResult(result: MYScreenShotEnum, filePaths: MutableList<String>?) {
                    // The callback does not switch threads; it only logs and posts the cover
                    // event, with no UI work.
                    if (result == MYScreenShotEnum.SUCCESS) {
                        KLog.e("乔安封面截图成功 --> 封面路径=$imgPath")
                        EventProvider.getInstance().sendDeviceCoverEvent(sn)
                    } else {
                        KLog.e("乔安封面截图失败 result=$result")
                    }
                }
            })
        } else {
            val shot = liveService.screenshot(dev, 0, imgPath, false)
            if (shot == MYScreenShotEnum.SUCCESS) {
                KLog.e("乔安封面截图成功 --> 封面路径=$imgPath")
                EventProvider.getInstance().sendDeviceCoverEvent(sn)
            } else {
                KLog.e("乔安封面截图失败 result=$shot")
            }
        }
    }

    private fun ensureDeviceDirectory(deviceInfo: MYDeviceInfo): File {
        val deviceDirectory = File(getExternalFilesDir(null), deviceInfo.deviceId)
        if (!deviceDirectory.exists()) {
            deviceDirectory.mkdirs()
        }
        return deviceDirectory
    }

    /** 播放未就绪时的操作拦截，showToast=true 同时提示 */
    private fun checkPlaybackAvailable(showToast: Boolean = true): Boolean {
        // Without this guard, capture and other actions would reach the SDK before a stream
        // exists.
        if (!playbackStarted) {
            if (showToast) showToast(getString(R.string.live_not_connected))
            return false
        }
        return true
    }

    /**
     * 播放操作校验：在线 + 播放就绪。
     * 设备离线时直接返回 false。
     */
    private fun checkPlaybackOperateAvailable(): Boolean {
        // The online check runs first; when it fails, the playback check and its "not connected"
        // toast are skipped.
        if (!checkDeviceOnline()) return false
        return checkPlaybackAvailable()
    }

    private fun updateVoiceMonitorIcon() {
        binding.ivDevicePlayVolumeAdjust.setImageResource(
            if (isVoiceMonitoring) R.drawable.icon_device_play_volume_open
            else R.drawable.icon_device_play_volume_close
        )
    }

    private fun updateIntercomIcon() {
        binding.ivAudioCall.setImageResource(
            if (isIntercomRunning) R.drawable.icon_audio_call_selected
            else R.drawable.icon_audio_call_normal
        )
        // Dimmed while intercom is starting, to show the pending state before isIntercomRunning
        // flips.
        binding.ivAudioCall.alpha = if (intercomStarting) 0.55f else 1f
    }

    private fun updateVideoCallIcon() {
        binding.ivVideoCall.setImageResource(
            if (isVideoCallRunning) R.drawable.icon_video_call_selected
            else R.drawable.icon_video_call_normal
        )
    }

    /**
     * 根据当前播放状态或 connectState 更新在线/离线状态 chip。
     */
    private fun updateStatusChip(connectState: MyConnectState? = null) {
        // Drives the chip colours and enabled controls. With no model or a ddnsStatus other than
        // 1, this is false and the offline styling is used.
        val playbackOnline = if (playbackStarted) true
        else cameraDeviceModel?.cameraModel?.ddnsStatus == 1

        val connectEnum = connectState?.connectEnum
        // Text priority is playing, then the three connecting states, then ddnsStatus 0, then
        // pending. A null or unknown ddnsStatus shows "pending" with offline colours.
        binding.tvDeviceStatus.text = when {
            playbackStarted -> getString(R.string.online)
            connectEnum == MYConnectEnum.CONNECT_STATE_CONNECTING ||
            connectEnum == MYConnectEnum.CONNECT_STATE_SESSIONED ||
            connectEnum == MYConnectEnum.CONNECT_STATE_CHANNEL_CONNECTING ->
                getString(R.string.connecting)
            cameraDeviceModel?.cameraModel?.ddnsStatus == 0 ->
                getString(R.string.offline)
            else ->
                getString(R.string.pending_connection)
        }
        binding.llDeviceStatusContainer.setBackgroundResource(
            if (playbackOnline) R.drawable.bg_device_play_status_online
            else R.drawable.bg_device_play_status_offline
        )
        binding.tvDeviceStatus.setTextColor(
            resources.getColor(
                if (playbackOnline) R.color.color_device_online
                else R.color.color_device_offline
            )
        )
        binding.ivDeviceStatus.setImageResource(
            if (playbackOnline) R.drawable.indicator_device_status_online
            else R.drawable.indicator_device_status_offline
        )

        // 设备离线时禁用所有播放操作控件（消息按钮除外）
        updateOfflineOperateState(playbackOnline)
    }

    /**
     * 设备离线时禁用所有播放操作控件，保留消息按钮可用。
     * 在线时恢复。
     */
    private fun updateOfflineOperateState(online: Boolean) {
        val views = listOf(
            binding.tvPlayRetry,
            binding.ivDevicePlayRotate,
            binding.ivDevicePlayCapture,
            binding.ivDevicePlayRecordVideo,
            binding.ivDevicePlayVolumeAdjust,
            binding.ivDevicePlayDefinition,
            binding.rlCloud,
            binding.rlAudioCall,
            binding.rlVideoCall,
            binding.rlMore,
            binding.llCloudBackPlay,
            binding.llCardPlay,
            binding.rvPanelLandscape
        )
        views.forEach {
            it.isEnabled = online
            it.alpha = if (online) 1f else 0.45f
        }
        // 消息入口保持可用
        binding.llMessage.isEnabled = true
        binding.llMessage.alpha = 1f

        // 设备离线时，停止所有云台控制并收起操作面板
        if (!online) {
            // Offline also stops any running PTZ movement and closes open operation sheets, so no
            // control stays active on a disabled panel.
            stopPtzControl()
            if (bottomOperateCollectSheet.isShowing) bottomOperateCollectSheet.dismiss()
            if (bottomOperateSheet.isShowing) bottomOperateSheet.dismiss()
        }
    }
}
