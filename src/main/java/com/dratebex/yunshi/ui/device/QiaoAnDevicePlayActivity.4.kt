package com.dratebex.yunshi.ui.device

import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnDevicePlayBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.util.saveVideoToGallery
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CustomAdapt
import java.io.File

// Device play actions: intercom, video call, restarting playback after a call,
// recording and image capture.
class QiaoAnDevicePlayActivity :
    BaseViewActivity<QiaoAnDevicePlayViewModel, ActivityQiaoAnDevicePlayBinding>(), CustomAdapt {

    private companion object {
        private const val EXTRA_DEVICE = "device"
        private const val INVALID_CALL_NUM = -1
    }

    private lateinit var recordTicker: Runnable
    private lateinit var ptzHandler: Handler
    private lateinit var intercomTimeout: Runnable
    private lateinit var videoCallLauncher: ActivityResultLauncher<Intent>
    private var myDeviceInfo: MYDeviceInfo? = null
    private var settingService: MYSettingInterface? = null
    private var hasRequestedDefinition = false
    private var isRecording = false
    private var recordingPath = ""
    private var openingVideoCallPage = false
    private var isVideoCallRunning = false
    private var isVoiceMonitoring = false
    private var voiceMonitorInitialized = false
    private var voiceMonitorInitializing = false
    private var isIntercomRunning = false
    private var intercomStarting = false
    private var waitingVideoCallResult = false
    private var livePageResumed = false
    private var shouldRestartPlaybackAfterVideoCall = false
    private var restartingPlaybackAfterVideoCall = false
    private var playbackRestartAttempt = 0
    private var playbackPrepared = false
    private var playbackStarted = false
    private var currentVideoCallMessageId: String? = null
    private var currentVideoCallKeyNo = 0
    private var recordingSeconds = 0

    private fun toggleIntercom() {
        if (!checkPlaybackOperateAvailable()) return
        // A second tap while intercom is still connecting is refused, so only one intercom request
        // is pending.
        if (intercomStarting) {
            showToast(getString(R.string.voice_call_connecting))
            return
        }
        // Intercom and video call are not run together; a running video call blocks intercom.
        if (isVideoCallRunning) {
            showToast(getString(R.string.end_video_call_first))
            return
        }
        PermissionProvider.requestRecordAudioPermission(
            this,
            onGranted = {
                val deviceInfo = myDeviceInfo ?: return@requestRecordAudioPermission
                if (isIntercomRunning) {
                    ptzHandler.removeCallbacks(intercomTimeout)
                    intercomStarting = false
                    liveService.stopIntercom(deviceInfo)
                    isIntercomRunning = false
                    updateIntercomIcon()
                } else {
                    if (!isVoiceMonitoring) {
                        // Voice monitor is started before intercom. Its result is stored, but
                        // intercom still starts if it fails.
                        isVoiceMonitoring = liveService.voiceMonitor(deviceInfo, false)
                        updateVoiceMonitorIcon()
                    }
                    KLog.i(
                        "QiaoAn intercom start: voiceMonitor=$isVoiceMonitoring, voiceMonitorInitialized=$voiceMonitorInitialized, voiceMonitorInitializing=$voiceMonitorInitializing",
                    )
                    if (!isVoiceMonitoring) {
                        KLog.w("QiaoAn intercom continues without voice monitor")
                    }
                    intercomStarting = true
                    updateIntercomIcon()
                    ptzHandler.removeCallbacks(intercomTimeout)
                    // If no result arrives within 10 s, intercomTimeout runs; every result or stop
                    // path removes it first.
                    ptzHandler.postDelayed(intercomTimeout, 10_000L)
                    liveService.intercom(
                        deviceInfo,
                        false,
                        object : MYIntercomListener {
                            override fun recordResult(isSuccess: Boolean) {
                                // The listener result is applied on the UI thread, where all the
                                // other flag and icon changes happen.
                                runOnUiThread {
                                    ptzHandler.removeCallbacks(intercomTimeout)
                                    intercomStarting = false
                                    if (isSuccess) {
                                        isIntercomRunning = true
                                        showToast(getString(R.string.intercom_started))
                                    } else {
                                        isIntercomRunning = false
                                        // On failure, isVoiceMonitoring is cleared whatever this
                                        // call returns.
                                        liveService.voiceMonitor(deviceInfo, true)
                                        isVoiceMonitoring = false
                                        showToast(getString(R.string.intercom_start_failed))
                                    }
                                    updateVoiceMonitorIcon()
                                    updateIntercomIcon()
                                }
                            }
                        },
                    )
                }
            },
            onDenied = { showToast(getString(R.string.record_audio_permission_denied)) },
        )
    }

    private fun toggleVideoCall() {
        if (!checkPlaybackOperateAvailable()) return
        // A video call cannot start while recording is active.
        if (isRecording) {
            showToast(getString(R.string.stop_recording_first))
            return
        }
        PermissionProvider.requestVideoCallPermission(
            this,
            onGranted = { startVideoCall() },
            onDenied = { showToast(getString(R.string.video_call_permission_denied)) },
        )
    }

    private fun startVideoCall() {
        // The device id extra is required for the call page; a missing extra becomes an empty
        // string and is refused.
        val deviceId = intent.getStringExtra(EXTRA_DEVICE).orEmpty()
        val deviceInfo = myDeviceInfo
        if (deviceId.isBlank()) {
            showToast(getString(R.string.device_parameters_missing))
            return
        }
        if (deviceInfo == null) {
            showToast(getString(R.string.device_info_not_ready))
            return
        }

        // A running intercom is stopped before the video call page opens.
        if (isIntercomRunning) {
            ptzHandler.removeCallbacks(intercomTimeout)
            intercomStarting = false
            liveService.stopIntercom(deviceInfo)
            isIntercomRunning = false
            updateIntercomIcon()
        }

        // Reuse the current message id when one is set and non-blank; otherwise make one from the
        // clock, e.g. "android_1700000000000".
        currentVideoCallMessageId = currentVideoCallMessageId
            ?.takeIf { it.isNotBlank() }
            ?: "android_${System.currentTimeMillis()}"
        // Only a call launched from here can trigger a playback restart, because
        // requestRestartPlaybackAfterVideoCall checks this flag.
        waitingVideoCallResult = true
        shouldRestartPlaybackAfterVideoCall = false
        openingVideoCallPage = true
        videoCallLauncher.launch(
            Intent(this, QiaoAnVideoCallActivity::class.java)
                .putExtra(EXTRA_DEVICE, deviceId)
                .putExtra("extra_qiao_an_video_call_device_info", deviceInfo)
                .putExtra("extra_qiao_an_video_call_message_id", currentVideoCallMessageId)
                .putExtra(
                    "extra_qiao_an_video_call_key_no",
                    currentVideoCallKeyNo.takeIf { it > 0 } ?: INVALID_CALL_NUM,
                ),
        )
    }

    private fun stopVideoCall(reportStatus: Boolean, showResult: Boolean) {
        val deviceInfo = myDeviceInfo ?: return
        liveService.setVideoCallStop(deviceInfo)
        liveService.setAppCameraState(deviceInfo, 0)
        if (reportStatus) {
            // Runs only when a setting service exists; otherwise the state is not reported.
            settingService?.reportVideoCallState(3)
        }
        isVideoCallRunning = false
        updateVideoCallIcon()
        if (showResult) {
            showToast(getString(R.string.video_call_ended))
        }
    }

    private fun requestRestartPlaybackAfterVideoCall() {
        // Clearing the flag first means one launched call triggers at most one restart request.
        if (!waitingVideoCallResult) return
        waitingVideoCallResult = false
        shouldRestartPlaybackAfterVideoCall = true
        KLog.i("QiaoAn video call finished, waiting for live page resume before playback restart")
        restartPlaybackAfterVideoCall()
    }

    private fun restartPlaybackAfterVideoCall() {
        val deviceInfo = myDeviceInfo ?: return
        // Any one of these defers the restart. The request flag stays set, so a later call can
        // still run it once the page is resumed.
        if (!shouldRestartPlaybackAfterVideoCall || restartingPlaybackAfterVideoCall || !livePageResumed) {
            KLog.i(
                "QiaoAn playback restart postponed: requested=$shouldRestartPlaybackAfterVideoCall, restarting=$restartingPlaybackAfterVideoCall, resumed=$livePageResumed",
            )
            return
        }

        // Clear the request and mark restarting before the async steps, so a second call cannot
        // start a parallel restart.
        shouldRestartPlaybackAfterVideoCall = false
        restartingPlaybackAfterVideoCall = true
        playbackRestartAttempt = 0
        playbackStarted = false
        playbackPrepared = false
        hasRequestedDefinition = false
        showLoading()

        // Failures are only logged, so a throwing stopPlay still lets releasePlay and the delayed
        // restart run.
        runCatching { liveService.stopPlay(deviceInfo) }
            .onFailure { error -> KLog.e("QiaoAn restart stopPlay failed: ${error.message}") }
        runCatching { liveService.releasePlay(deviceInfo) }
            .onFailure { error -> KLog.e("QiaoAn restart releasePlay failed: ${error.message}") }
        // The restart waits 1 s after release, then rechecks the activity state.
        binding.root.postDelayed({
            if (isFinishing || isDestroyed) {
                restartingPlaybackAfterVideoCall = false
                return@postDelayed
            }
            if (!livePageResumed) {
                restartingPlaybackAfterVideoCall = false
                // Set the request again so a later call can retry the restart.
                shouldRestartPlaybackAfterVideoCall = true
                KLog.i("QiaoAn playback restart postponed again: live page is not resumed")
                return@postDelayed
            }
            KLog.i("QiaoAn restart playback after video call")
            bindPlaybackSurface()
            startPlayback(forceRestart = false)
        }, 1_000L)
    }

    private fun retryPlaybackAfterVideoCall(connectState: MyConnectState) {
        // The counter is reset to 0 by restartPlaybackAfterVideoCall, so one restart allows at
        // most 3 retries after the first attempt.
        if (playbackRestartAttempt >= 3) {
            restartingPlaybackAfterVideoCall = false
            KLog.e(
                "QiaoAn playback restart failed after $playbackRestartAttempt attempts: $connectState",
            )
            showError(
                connectState.detailedDesc?.takeIf { it.isNotBlank() }
                    ?: connectState.stateDesc?.takeIf { it.isNotBlank() }
                    ?: getString(R.string.live_connection_failed),
            )
            return
        }

        playbackRestartAttempt += 1
        val deviceInfo = myDeviceInfo ?: return
        playbackPrepared = false
        showLoading()
        KLog.w("QiaoAn playback restart retry: attempt=$playbackRestartAttempt, state=$connectState")
        runCatching { liveService.stopPlay(deviceInfo) }
        runCatching { liveService.releasePlay(deviceInfo) }
        binding.root.postDelayed({
            // Drop the retry if the page is paused or the restart was ended while waiting 1.5 s.
            if (isFinishing || isDestroyed || !livePageResumed || !restartingPlaybackAfterVideoCall) return@postDelayed
            bindPlaybackSurface()
            startPlayback(forceRestart = false)
        }, 1_500L)
    }

    private fun toggleRecording() {
        if (!checkPlaybackOperateAvailable()) return
        PermissionProvider.requestMediaPermission(
            this,
            onGranted = { if (isRecording) stopRecording() else startRecording() },
            onDenied = { showToast(getString(R.string.media_permission_denied)) },
        )
    }

    private fun startRecording() {
        val deviceInfo = myDeviceInfo ?: return
        val dir = ensureDeviceDirectory(deviceInfo)
        // The millisecond timestamp gives each recording its own file in the device directory.
        recordingPath = File(dir, "qiaoan_live_${System.currentTimeMillis()}.mp4").absolutePath
        liveService.screenRecord(
            deviceInfo,
            0,
            recordingPath,
            true,
            object : MYScreenRecordListener {
                override fun recordResult(isSuccess: Boolean) {
                    runOnUiThread {
                        if (isSuccess) {
                            isRecording = true
                            recordingSeconds = 0
                            binding.tvDevicePlayRecording.text = "00:00"
                            binding.tvDevicePlayRecording.visibility = View.VISIBLE
                            // Remove any pending tick first, so only one ticker runs and the count
                            // restarts from 00:00.
                            binding.tvDevicePlayRecording.removeCallbacks(recordTicker)
                            binding.tvDevicePlayRecording.postDelayed(recordTicker, 1_000L)
                            binding.ivDevicePlayRecordVideo.setImageResource(R.drawable.icon_device_play_record_video_selected)
                            showToast(getString(R.string.screen_record_started))
                        } else {
                            showToast(getString(R.string.screen_record_start_failed))
                        }
                    }
                }
            },
        )
    }

    private fun stopRecording() {
        val deviceInfo = myDeviceInfo ?: return
        val success = liveService.stopScreenRecord(deviceInfo, 0)
        // The recording UI is reset even when stopScreenRecord reports failure.
        isRecording = false
        binding.tvDevicePlayRecording.removeCallbacks(recordTicker)
        binding.tvDevicePlayRecording.visibility = View.GONE
        binding.ivDevicePlayRecordVideo.setImageResource(R.drawable.icon_device_play_record_video_normal)
        if (success) {
            // The gallery save runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed.
            lifecycleScope.launch {
                val uri = saveVideoToGallery(this@QiaoAnDevicePlayActivity, recordingPath)
                showToast(
                    getString(
                        if (uri != null) R.string.screen_record_saved else R.string.screen_record_save_failed,
                    ),
                )
            }
        } else {
            showToast(getString(R.string.screen_record_stop_failed))
        }
    }

    private fun captureImage() {
        if (!checkPlaybackOperateAvailable()) return
        PermissionProvider.requestMediaPermission(
            this,
            onGranted = { doCaptureImage() },
            onDenied = { showToast(getString(R.string.media_permission_denied)) },
        )
    }

}
