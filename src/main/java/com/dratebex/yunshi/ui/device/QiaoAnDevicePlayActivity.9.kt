package com.dratebex.yunshi.ui.device

import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ScreenUtils
import com.dratebex.yunshi.databinding.ActivityQiaoAnDevicePlayBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.widges.CommonLoadingDialog
import com.dratebex.yunshi.widges.EditNameDialog
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import me.jessyan.autosize.internal.CustomAdapt
import java.util.Locale

class QiaoAnDevicePlayActivity : BaseViewActivity<QiaoAnDevicePlayViewModel, ActivityQiaoAnDevicePlayBinding>(), CustomAdapt {
    private var cameraDeviceModel: CameraDeviceModel? = null
    private var myDeviceInfo: MYDeviceInfo? = null
    private var videoCallListener: QiaoAnVideoCallListener? = null
    private var isVideoCallRunning = false
    private var isVoiceMonitoring = false
    private var isIntercomRunning = false
    private var intercomStarting = false
    private var isRecording = false
    private var playbackStarted = false
    private var playbackPrepared = false
    private var shouldRestartPlaybackAfterVideoCall = false
    private var waitingVideoCallResult = false
    private var openingVideoCallPage = false
    private var openingIncomingCallPending = false
    private var livePageResumed = false

    /**
     * Bound to the main looper, so every timeout posted here runs on the UI thread.
     */
    private val ptzHandler = Handler(Looper.getMainLooper())
    private var presetTimeout: Runnable? = null
    private var presetLoadingDialog: CommonLoadingDialog? = null
    private var presetEditDialog: EditNameDialog? = null
    private var moreSettingDialog: CommonLoadingDialog? = null
    private var moreSettingTimeout: Runnable? = null
    private val voiceMonitorTimeout: Runnable = Runnable { stopVoiceMonitorAction() }
    /**
     * When run, this clears a start that never completed and redraws the icon, so it does not stay
     * in the starting state.
     */
    private val intercomTimeout: Runnable = Runnable {
        intercomStarting = false
        updateIntercomIcon()
    }

    private var motionDetectEnabled = false
    private var personDetectEnabled = false
    private var humanTrackEnabled = false
    private var voiceDetectEnabled = false
    private var voiceDetectSensitivity = 2
    private var autoTrackEnabled = false
    private var indicatorEnabled = false
    private var currentMonitorVolume = 0
    private var currentMicVolume = 0
    private val recordTicker = object : Runnable {
        private var recordingBeginTime = 0

        override fun run() {
            startRecordIconAnimation()
            // The counter is bumped before formatting, so the first tick shows 00:00:01. For
            // example, 3725 seconds shows as 01:02:05.
            recordingBeginTime++
            binding.tvDevicePlayRecording.text = String.format(
                Locale.US,
                "%02d:%02d:%02d",
                recordingBeginTime / 3600,
                recordingBeginTime / 60 % 60,
                recordingBeginTime % 60
            )
            // Reposts itself every 1000 ms on the text view. onDestroy removes it from that same
            // view, so it must keep posting there.
            binding.tvDevicePlayRecording.postDelayed(this, 1000)
        }
    }
    private var videoCallPushUnsubscribe: (() -> Unit)? = null
    private var stopIntercomPushUnsubscribe: (() -> Unit)? = null
    private var videoCallIncomingUnsubscribe: (() -> Unit)? = null

    private fun toggleDetection(type: DetectionTypeEnum) {
        if (!checkDeviceOnline()) return
        val settingService = getReadySettingService() ?: return
        val current = when (type) {
            DetectionTypeEnum.MOVE -> motionDetectEnabled
            DetectionTypeEnum.HUMAN -> personDetectEnabled
            DetectionTypeEnum.HUMAN_TRACK -> humanTrackEnabled
            else -> false
        }
        // The stored flag changes only inside the callback, so the UI state follows the SDK answer
        // rather than the request.
        val next = !current
        // Each begin must be matched by finishMoreOperation with the same id in the callback.
        val requestId = beginMoreOperation()
        settingService.setDetectionSwitch(next, type, object : SetDetectionSwitchListener {
            override fun getResultData(result: Int) {
                runOnUiThread {
                    when (type) {
                        DetectionTypeEnum.MOVE -> motionDetectEnabled = next
                        DetectionTypeEnum.HUMAN -> personDetectEnabled = next
                        DetectionTypeEnum.HUMAN_TRACK -> humanTrackEnabled = next
                        else -> Unit
                    }
                    finishMoreOperation(requestId)
                    val featureName = when (type) {
                        DetectionTypeEnum.MOVE -> getString(com.dratebex.yunshi.R.string.motion_detection)
                        DetectionTypeEnum.HUMAN -> getString(com.dratebex.yunshi.R.string.person_detection)
                        DetectionTypeEnum.HUMAN_TRACK -> getString(com.dratebex.yunshi.R.string.person_tracking)
                        else -> getString(com.dratebex.yunshi.R.string.feature)
                    }
                    showToast(featureName + moreStatus(next))
                    if (type == DetectionTypeEnum.HUMAN) {
                        refreshDetectionProperties()
                    }
                }
            }
        })
    }

    private fun toggleVoiceDetection() {
        if (!checkDeviceOnline()) return
        val settingService = getReadySettingService() ?: return
        // Turning on uses the last valid sensitivity (1..3), falling back to 2; 0 turns detection off
        val targetSensitivity = if (voiceDetectEnabled) {
            0
        } else {
            // If the stored sensitivity is 0 or out of range, for example 5, turning on sends 2.
            voiceDetectSensitivity.takeIf { it in 1..3 } ?: 2
        }
        KLog.i("QiaoAnLive", "\u8bbe\u7f6e\u58f0\u97f3\u4fa6\u6d4b: audiosensitive=$targetSensitivity")
        val requestId = beginMoreOperation()
        settingService.setDetectionSensitivity(targetSensitivity, DetectionTypeEnum.VOICE, object : SetDetectionSensitivityListener {
            override fun getResultData(result: Int) {
                runOnUiThread {
                    voiceDetectEnabled = targetSensitivity > 0
                    // Only 1..3 is stored. Turning detection off with 0 keeps the last
                    // sensitivity, so the next enable restores it.
                    if (targetSensitivity in 1..3) {
                        voiceDetectSensitivity = targetSensitivity
                    }
                    KLog.i(
                        "QiaoAnLive",
                        "\u8bbe\u7f6e\u58f0\u97f3\u4fa6\u6d4b\u6210\u529f: callback=$result, audiosensitive=$targetSensitivity"
                    )
                    finishMoreOperation(requestId)
                    showToast(
                        getString(
                            if (voiceDetectEnabled) com.dratebex.yunshi.R.string.sound_detection_enabled
                            else com.dratebex.yunshi.R.string.sound_detection_disabled
                        )
                    )
                    refreshDetectionProperties()
                }
            }
        })
    }

    private fun toggleAutoTrack() {
        if (!checkDeviceOnline()) return
        val settingService = getReadySettingService() ?: return
        val next = !autoTrackEnabled
        val requestId = beginMoreOperation()
        settingService.setAutoTrack(next, object : AutoTrackListener {
            override fun getResultData(value: Int) {
                runOnUiThread {
                    autoTrackEnabled = next
                    finishMoreOperation(requestId)
                    showToast(getString(com.dratebex.yunshi.R.string.auto_tracking_status, moreStatus(next)))
                }
            }
        })
    }

    private fun toggleIndicator() {
        if (!checkDeviceOnline()) return
        val settingService = getReadySettingService() ?: return
        val next = !indicatorEnabled
        val requestId = beginMoreOperation()
        settingService.setLedStatus(next, object : LedStatusListener {
            override fun getResultData(value: Int) {
                runOnUiThread {
                    indicatorEnabled = next
                    finishMoreOperation(requestId)
                    showToast(getString(com.dratebex.yunshi.R.string.indicator_status, moreStatus(next)))
                }
            }
        })
    }

    private fun loadDeviceVolume() {
        if (!checkDeviceOnline()) return
        val device = myDeviceInfo ?: return
        getLiveService().getDeviceVolume(device, object : GetVolumeListener {
            override fun onGetVolumeSuccess(monitor: Int, mic: Int) {
                // These fields are set on the callback's thread before the UI sync is posted.
                // syncMoreOperateState therefore reads the new values.
                currentMonitorVolume = monitor
                currentMicVolume = mic
                runOnUiThread { syncMoreOperateState() }
            }

            override fun onGetVolumeFailure(msg: String) {
                runOnUiThread { showToast(msg) }
            }
        })
    }

    private fun checkDeviceOnline(): Boolean {
        // A running stream counts as online even when ddnsStatus is not 1. When this returns false
        // the toast is already shown, so callers only need to return.
        val online = playbackStarted || cameraDeviceModel?.cameraModel?.ddnsStatus == 1
        if (!online) {
            showToast(getString(com.dratebex.yunshi.R.string.device_currently_offline))
        }
        return online
    }

    private fun setDeviceVolume(monitorVolume: Int, micVolume: Int) {
        if (!checkDeviceOnline()) return
        val device = myDeviceInfo ?: return
        getLiveService().setDeviceVolume(device, monitorVolume, micVolume, object : SetVolumeListener {
            override fun onSetVolumeSuccess() {
                // Stored volumes change only on success. On failure the previous values stay and
                // only the message is shown.
                currentMonitorVolume = monitorVolume
                currentMicVolume = micVolume
                runOnUiThread {
                    syncMoreOperateState()
                    showToast(getString(com.dratebex.yunshi.R.string.device_volume_updated))
                }
            }

            override fun onSetVolumeFailure(errorMessage: String) {
                runOnUiThread { showToast(errorMessage) }
            }
        })
    }

    private fun openMessagePage() {
        // A missing device extra is treated like a blank one, and nothing opens.
        val device = intent.getStringExtra("device") ?: ""
        if (device.isBlank()) return
        startActivity(Intent(this, QiaoAnDeviceMessageActivity::class.java).putExtra("device", device))
    }

    private fun openCloudPlaybackPage() {
        if (!checkDeviceOnline()) return
        val device = intent.getStringExtra("device") ?: ""
        val deviceInfo = myDeviceInfo
        if (device.isBlank() || deviceInfo == null) return
        startActivity(
            Intent(this, QiaoAnCloudStorageListActivity::class.java)
                .putExtra("device", device)
                .putExtra("extra_device_name", cameraDeviceModel?.deviceModel?.device_name ?: "")
                .putExtra("extra_device_pwd", deviceInfo.servicePassword ?: "")
        )
    }

    private fun openCardPlaybackPage() {
        if (!checkDeviceOnline()) return
        val device = intent.getStringExtra("device") ?: ""
        if (device.isBlank()) return
        startActivity(Intent(this, QiaoAnCardPlaybackActivity::class.java).putExtra("device", device))
    }

    private fun openDeviceDetail() {
        val device = intent.getStringExtra("device") ?: ""
        if (device.isBlank()) {
            showToast(getString(com.dratebex.yunshi.R.string.device_parameters_missing))
            return
        }
        startActivity(Intent(this, QiaoAnDeviceDetailActivity::class.java).putExtra("device", device))
    }

    override fun onResume() {
        super.onResume()
        livePageResumed = true
        // Coming back to this page ends any navigation to the call page. Until then, onPause would
        // not stop a running call.
        openingVideoCallPage = false
        openingIncomingCallPending = false
        // The screen-on flag is added before the early return, so it applies even when no device
        // is loaded yet.
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val device = myDeviceInfo ?: return
        refreshSettingsOnResume(device.deviceId)
        queryVideoCallState()
        // Order matters here. A pending restart after a video call wins. While a call result is
        // awaited, playback is left alone. Otherwise an existing stream resumes and a prepared one
        // starts fresh.
        when {
            shouldRestartPlaybackAfterVideoCall -> {
                restartPlaybackAfterVideoCall()
            }
            waitingVideoCallResult -> {
                KLog.i("QiaoAn live page resumed while waiting for video call result; skip resumePlay")
            }
            playbackStarted -> {
                getLiveService().resumePlay(device, StartShowOption().apply {
                    setFromBackToFore(true)
                })
            }
            playbackPrepared -> {
                startPlayback(forceRestart = false)
            }
        }
    }

    override fun onPause() {
        livePageResumed = false
        stopPtzControl()
        myDeviceInfo?.takeIf { playbackStarted }?.let { getLiveService().pausePlay(it) }
        myDeviceInfo?.takeIf { isIntercomRunning }?.let {
            // The intercom timeout is removed first so it cannot fire after the intercom has been
            // stopped here.
            ptzHandler.removeCallbacks(intercomTimeout)
            intercomStarting = false
            getLiveService().stopIntercom(it)
            isIntercomRunning = false
            updateIntercomIcon()
        }
        // Leaving for the video call page keeps the call running. Any other pause ends it without
        // showing a result.
        myDeviceInfo?.takeIf { isVideoCallRunning && !openingVideoCallPage }?.let {
            stopVideoCall(reportStatus = true, showResult = false)
        }
        // super.onPause runs before the screen-on flag is cleared.
        super.onPause()
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        stopPtzControl()
        // Every runnable posted on ptzHandler is removed before teardown, so none runs against a
        // destroyed activity.
        presetTimeout?.let { ptzHandler.removeCallbacks(it) }
        presetLoadingDialog?.dismiss()
        presetEditDialog?.dismiss()
        moreSettingTimeout?.let { ptzHandler.removeCallbacks(it) }
        ptzHandler.removeCallbacks(voiceMonitorTimeout)
        ptzHandler.removeCallbacks(intercomTimeout)
        moreSettingDialog?.dismiss()
        binding.tvDevicePlayRecording.removeCallbacks(recordTicker)
        // Call, monitor, intercom and recording are stopped before stopPlay and releasePlay for
        // the same device.
        myDeviceInfo?.let { device ->
            if (isVideoCallRunning) stopVideoCall(reportStatus = true, showResult = false)
            if (isVoiceMonitoring) getLiveService().stopVoiceMonitor(device, false)
            if (isIntercomRunning) {
                ptzHandler.removeCallbacks(intercomTimeout)
                intercomStarting = false
                getLiveService().stopIntercom(device)
            }
            if (isRecording) getLiveService().stopScreenRecord(device, 0)
            getLiveService().stopPlay(device)
            getLiveService().releasePlay(device)
        }
        // Push subscriptions are dropped last so no callback reaches this activity after it is
        // gone.
        videoCallPushUnsubscribe?.invoke()
        stopIntercomPushUnsubscribe?.invoke()
        videoCallIncomingUnsubscribe?.invoke()
        videoCallListener = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // In landscape, back only rotates to portrait and does not leave the page.
        if (ScreenUtils.isLandscape()) {
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }
        // Leaving is blocked while recording. The user must stop the recording first.
        if (isRecording) {
            showToast(getString(com.dratebex.yunshi.R.string.stop_screen_recording_first))
            return
        }
        super.onBackPressed()
    }

    /**
     * AutoSize scales against the width in portrait and against the height otherwise.
     */
    override fun isBaseOnWidth(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * The design size in dp is applied to whichever side isBaseOnWidth selects.
     */
    override fun getSizeInDp(): Float = 375f

    private companion object
}
