/*
 * Runs the live-view screen for one camera device: it plays the stream through the SDK live
 * service and adds PTZ joystick control, voice monitoring, intercom, a hand-off to a separate
 * video-call activity, recording, snapshots, favourite positions (presets) and device setting
 * toggles. The "device" intent extra goes to the view model's load, and the activity consumes its
 * playbackInfoChannel; startPlay then reports connect states, and handleConnectState turns them
 * into the playbackStarted flag, which gates most operations and the online chip. SDK and MQTT
 * callbacks arrive off the main thread and are moved back with runOnUiThread before views or flags
 * change. One main-looper Handler carries the PTZ repeat and every timeout, and onResume, onPause
 * and onDestroy resume, restart, pause or release playback and stop PTZ, intercom and calls.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnDevicePlayBinding
import com.dratebex.yunshi.databinding.LayoutQiaoAnCollectBinding
import com.dratebex.yunshi.databinding.LayoutQiaoAnMoreBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.ui.device.qiaoan.QiaoAnLiveServiceProvider
import com.dratebex.yunshi.ui.widgets.RockerView
import com.dratebex.yunshi.widges.CommonLoadingDialog
import com.dratebex.yunshi.widges.EditNameDialog
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.device.DeviceInfoDetail
import me.jessyan.autosize.internal.CustomAdapt
import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYRecordInfo
import com.belvirex.androidmysdk.live.bean.MYSimpleInfo
import com.belvirex.androidmysdk.live.bean.MYTalkInfo
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYVideoCallStateEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateResp
import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp
import com.belvirex.androidmysdk.setting.globalListener.GlobalListenerHelper
import org.json.JSONObject
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.util.saveVideoToGallery
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener
import java.io.File
import android.content.pm.ActivityInfo
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dratebex.yunshi.util.ImageFileSaveUtils
import com.dratebex.yunshi.util.TimeUtils
import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum
import com.belvirex.androidmysdk.live.bean.SnapshotData
import com.belvirex.androidmysdk.live.listener.MYScreenshotListener
import kotlinx.coroutines.delay
import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.dratebex.yunshi.widges.BaseDialog
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetResp
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetResp
import me.jingbin.library.view.OnItemChildFilterClickListener
import android.widget.SeekBar
import android.widget.TextView
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.live.listener.MYIntegerResultListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetResp
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetResp
import kotlin.math.max
import com.dratebex.yunshi.provider.QiaoAnMqttSupport
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import java.util.Locale

/**
 * Implements CustomAdapt so the screen-adaptation library scales against a 375 dp design, using
 * width in portrait and height in landscape (see isBaseOnWidth and getSizeInDp at the end of the
 * class).
 */
class QiaoAnDevicePlayActivity :
    BaseViewActivity<QiaoAnDevicePlayViewModel, ActivityQiaoAnDevicePlayBinding>(),
    CustomAdapt {

    /**
     * This class only reads cameraDeviceModel and myDeviceInfo and never assigns them; they are
     * internal so other code in the module can set them. Every action below that returns early on
     * a null myDeviceInfo does nothing until it is set.
     */
    internal var cameraDeviceModel: CameraDeviceModel? = null
    internal var myDeviceInfo: MYDeviceInfo? = null
    /**
     * Replaced by each successful detail request in syncNightVisionMode, refreshSettingsOnResume
     * and refreshDetectionProperties; its floodlight value seeds nightVisionMode and its
     * properties seed the detection flags through applyDetectionProperties.
     */
    internal var deviceDetail: DeviceInfoDetail? = null

    /**
     * 录制状态标记。
     */
    private var isRecording = false

    /**
     * 视频通话推送订阅取消函数。
     */
    private var videoCallPushUnsubscribe: (() -> Unit)? = null

    /**
     * 视频通话来电订阅取消函数。
     */
    private var videoCallIncomingUnsubscribe: (() -> Unit)? = null

    /**
     * 停止对讲推送订阅取消函数。
     */
    private var stopIntercomPushUnsubscribe: (() -> Unit)? = null

    /**
     * 对讲封面截图标记。
     */
    private var coverCaptured = false

    /**
     * 是否正在等待视频通话结果。
     */
    internal var waitingVideoCallResult = false

    /**
     * 视频通话结束后是否需要重新拉起直播流。
     */
    private var shouldRestartPlaybackAfterVideoCall = false

    /**
     * 是否正在恢复直播流。
     */
    private var restartingPlaybackAfterVideoCall = false

    /**
     * 直播页是否处于前台。
     */
    private var livePageResumed = false

    /**
     * 当前屏幕宽度
     */
    private var screenWidth = 0

    /**
     * 当前屏幕高度
     */
    private var screenHeight = 0

    /**
     * Auto-track state as last read from or written to the device; only syncMoreOperateState
     * renders it, on the auto-track card.
     */
    private var autoTrackEnabled = false
    /**
     * Key number taken from the last service video-call push; startVideoCall forwards it only when
     * it is positive and sends INVALID_CALL_NUM otherwise.
     */
    private var currentVideoCallKeyNo = 0
    /**
     * Allows one getVideoDefinition request per playback session; forced restarts, failures and
     * the video-call restart clear it so the next PART_LIVED_ALL state asks again.
     */
    private var hasRequestedDefinition = false
    private var humanTrackEnabled = false
    private var indicatorEnabled = false
    /**
     * True from the intercom request until its result or the 10 s intercomTimeout; while true,
     * toggleIntercom refuses a second tap and the audio-call icon is drawn at reduced alpha.
     */
    internal var intercomStarting = false
    /**
     * Set only when the SDK reports a successful intercom while the page is resumed; onPause,
     * onDestroy, startVideoCall and the stop-intercom push all clear it after calling
     * stopIntercom.
     */
    internal var isIntercomRunning = false
    /**
     * Driven by SDK call states, service pushes and queryVideoCallState; while true, the intercom
     * button refuses to start and onPause ends the call unless the call page is opening.
     */
    private var isVideoCallRunning = false
    private var isVoiceMonitoring = false
    private var moreSettingDialog: CommonLoadingDialog? = null
    /**
     * Incremented by every beginMoreOperation; only a callback or timeout holding the current
     * value may close the settings loading dialog.
     */
    private var moreSettingRequestId = 0
    private var moreSettingTimeout: Runnable? = null
    private var motionDetectEnabled = false
    /**
     * Null until device detail arrives; values 0 to 2 select a named mode in nightVisionModeText,
     * and null or any other value shows the closed text.
     */
    private var nightVisionMode: Int? = null
    /**
     * Blocks a second pending-call screen for repeated incoming pushes; onResume clears it once
     * this page is back in front.
     */
    private var openingIncomingCallPending = false
    /**
     * Set just before the video-call activity is launched so that the onPause it causes does not
     * end the call; onResume clears it.
     */
    private var openingVideoCallPage = false
    private var personDetectEnabled = false
    /**
     * True once bindPlaybackSurface has attached the texture views; startPlayback does nothing
     * while it is false, and the video-call restart path clears it before rebinding.
     */
    private var playbackPrepared = false
    /**
     * Counts retries during the restart that follows a video call; reset to 0 when a live state
     * arrives or a new restart begins.
     */
    private var playbackRestartAttempt = 0
    /**
     * True only after a live connect state; cleared on failure and before restarts. It gates PTZ,
     * recording, snapshots, intercom and zoom, and makes the chip show online.
     */
    private var playbackStarted = false
    private var presetEditDialog: EditNameDialog? = null
    private var presetLoadingDialog: CommonLoadingDialog? = null
    private var presetTimeout: Runnable? = null
    /**
     * Seconds since the recording started, advanced by recordTicker and reset to 0 on each
     * successful start.
     */
    private var recordingSeconds = 0
    /**
     * Obtained in initializeSettingService after user sync and MQTT connection;
     * settingServiceReady is true exactly when a non-null service was obtained for the current
     * device.
     */
    private var settingService: MYSettingInterface? = null
    private var settingServiceReady = false
    private var sirenEnabled = false
    private var videoCallListener: QiaoAnVideoCallListener? = null
    private var voiceDetectEnabled = false
    /**
     * voiceMonitorInitialized becomes true on the SDK's success callback and is never cleared;
     * voiceMonitorInitializing marks the single in-flight initialisation that voiceMonitorTimeout
     * watches.
     */
    private var voiceMonitorInitialized = false
    private var voiceMonitorInitializing = false
    private var whiteLightEnabled = false
    /**
     * Set by startRecording before the SDK call and read by stopRecording to copy the file into
     * the gallery.
     */
    private var recordingPath = ""
    /**
     * Starts as HIGH and is overwritten by requestCurrentDefinition after the first full live
     * state, or by a successful switchDefinition.
     */
    private var currentDefinition = MYVideoDefinitionEnum.AVIOCTRL_QUALITY_HIGH
    /**
     * Callbacks waiting for the voice monitor; drained and run on success, or dropped by
     * voiceMonitorTimeout.
     */
    private val voiceMonitorReadyCallbacks: MutableList<VoiceMonitorReadyCallback> = ArrayList()

    /**
     * 语音监听初始化超时。
     * 说明：超时后清空等待中的回调，有回调要求提示时弹出超时提示。
     */
    private val voiceMonitorTimeout = Runnable {
        // Acts only when initialisation is still pending; onSuccess sets voiceMonitorInitialized
        // and removes this runnable, so a late run after success does nothing.
        if (!voiceMonitorInitialized && voiceMonitorInitializing) {
            // Read before the list is cleared: one waiting caller that asked for a notice is
            // enough to show the timeout toast.
            val notifyTimeout = voiceMonitorReadyCallbacks.any { it.notifyTimeout }
            voiceMonitorInitializing = false
            voiceMonitorReadyCallbacks.clear()
            // The timeout also drops any intercom "starting" state and redraws its icon, so the
            // button does not stay dimmed.
            intercomStarting = false
            updateIntercomIcon()
            if (notifyTimeout) {
                showToast(getString(R.string.voice_call_connection_timeout))
            }
        }
    }

    /**
     * 对讲连接超时。
     */
    internal val intercomTimeout = Runnable {
        // Posted by toggleIntercom and removed when the intercom result arrives, so it fires only
        // when no result came within INTERCOM_TIMEOUT_MS (10 s). It leaves isIntercomRunning
        // unchanged.
        if (intercomStarting) {
            intercomStarting = false
            updateIntercomIcon()
            showToast(getString(R.string.intercom_connection_timeout))
        }
    }

    /**
     * Monitor and microphone volumes, shown as percent on the seek bars; they start at 50 and are
     * overwritten by getDeviceVolume and by each successful setDeviceVolume.
     */
    private var currentMonitorVolume = 50
    private var currentMicVolume = 50
    private var currentVideoCallMessageId = ""
    /**
     * Last zoom level set successfully; adjustOpticalZoom falls back to it when the device reports
     * zero or less.
     */
    internal var currentOpticalZoom = 1
    /**
     * Last valid voice-detection sensitivity, kept in 1..3, reused when voice detection is turned
     * back on; 2 is used until a valid value is known.
     */
    private var voiceDetectSensitivity = 2

    /**
     * 巧安 PTZ 当前生效方向。
     * 说明：为空时表示 PTZ 未激活。
     */
    private var activePtzDirection: MYPtzControlEnum? = null

    /**
     * PTZ 周期下发任务。
     * 说明：
     * 1. 每 300ms 重发一次 ptzControl，模拟按住控制效果；
     * 2. 由摇杆方向变化触发，摇杆抬起时停止。
     */
    internal val ptzHandler = Handler(Looper.getMainLooper())

    /**
     * Each run sends one ptzControl for activePtzDirection and reposts itself after
     * PTZ_REPEAT_INTERVAL_MS, so holding the joystick sends a command every 300 ms. The chain ends
     * when the device or direction is null, when playback stops, or when stopPtzControl removes
     * it.
     */
    private val ptzRepeatRunnable = object : Runnable {
        override fun run() {
            val deviceInfo = myDeviceInfo ?: return
            val direction = activePtzDirection ?: return
            // Passes false so that a stream dropping during a hold stops PTZ without a toast every
            // 300 ms.
            if (!checkPlaybackAvailable(false)) {
                stopPtzControl()
                return
            }
            liveService.ptzControl(
                deviceInfo,
                direction,
                false,
                false,
                0
            )
            // Reposted only after a command is sent, so a failed precondition above ends the chain
            // for good until startPtzControl runs again.
            ptzHandler.postDelayed(this, PTZ_REPEAT_INTERVAL_MS)
        }
    }

    /**
     * 视频通话页结果回调，返回后请求恢复直播。
     */
    private val videoCallLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs for any result code; requestRestartPlaybackAfterVideoCall ignores the result
            // unless startVideoCall set waitingVideoCallResult. Results are delivered before
            // onResume, so the restart itself usually waits for onResume.
            requestRestartPlaybackAfterVideoCall()
        }

    /**
     * Inflated on first use, which is setupView through initBottomOperateSheet, so the seek bar
     * and card listeners exist before the sheet is first shown.
     */
    private val bottomOperateBinding by lazy {
        LayoutQiaoAnMoreBinding.inflate(layoutInflater)
    }

    /**
     * The sheet is created on first access, which may be updateOfflineOperateState checking
     * isShowing rather than a tap on the More button.
     */
    private val bottomOperateSheet by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).apply {
            setContentView(bottomOperateBinding.root)
            // Restores the More icon that showMoreOperateBottomSheet switched to its selected
            // image.
            setOnDismissListener {
                binding.ivMore.setImageResource(R.drawable.icon_more_normal)
            }
        }
    }

    internal val bottomOperateCollectBinding by lazy {
        LayoutQiaoAnCollectBinding.inflate(layoutInflater)
    }

    private val bottomOperateCollectSheet by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).apply {
            // Not hideable, so dragging the joystick sheet down does not hide it while the user
            // drives PTZ.
            behavior.isHideable = false
            // Dim flag with a zero amount and a transparent window: nothing behind the sheet is
            // dimmed, so the live video stays fully visible while the joystick is used.
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.setDimAmount(0f)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(bottomOperateCollectBinding.root)
            setOnDismissListener {
                // Restores the cloud icon that showCollectBottomSheet switched to its selected
                // image.
                binding.ivCloud.setImageResource(R.drawable.icon_cloud_normal)
            }
        }
    }

    private val qiaoAnPresetAdapter by lazy { QiaoAnPresetAdapter() }

    /**
     * Last list built by loadQiaoAnPresets, real presets first and placeholders after; the adapter
     * receives a copy.
     */
    private var qiaoAnPresets: List<QiaoAnPresetItem> = emptyList()

    /**
     * 录制计时器，每秒刷新一次录制时长。
     */
    private val recordTicker = object : Runnable {
        // First posted one second after a successful start, so the label reads 00:01 after one
        // second; 75 seconds format as "01:15". Posts on the recording text view, so
        // removeCallbacks on that view stops it.
        override fun run() {
            recordingSeconds += 1
            binding.tvDevicePlayRecording.text =
                String.format("%02d:%02d", recordingSeconds / 60, recordingSeconds % 60)
            binding.tvDevicePlayRecording.postDelayed(this, 1000L)
        }
    }

    /**
     * 摇杆方向映射为 PTZ 方向。
     */
    private val ptzShakeListener = object : RockerView.OnShakeListener {
        override fun direction(direction: RockerView.Direction?) {
            // Only the four cardinal joystick directions map to PTZ; null or any other direction
            // stops PTZ first, and startPtzControl(null) then calls stopPtzControl again, which
            // sends nothing because no direction is active by then.
            val ptzDirection = when (direction) {
                RockerView.Direction.DIRECTION_UP -> MYPtzControlEnum.TOP
                RockerView.Direction.DIRECTION_DOWN -> MYPtzControlEnum.BOTTOM
                RockerView.Direction.DIRECTION_LEFT -> MYPtzControlEnum.LEFT
                RockerView.Direction.DIRECTION_RIGHT -> MYPtzControlEnum.RIGHT
                else -> {
                    stopPtzControl()
                    null
                }
            }
            startPtzControl(ptzDirection)
        }

        // Releasing the joystick always stops PTZ, whatever direction was last reported.
        override fun onFinish() {
            stopPtzControl()
        }

        // Nothing is sent on touch-down; the first command waits for a direction callback.
        override fun onStart() {
        }
    }

    /**
     * Fetched from QiaoAnLiveServiceProvider on every access rather than stored in the activity.
     */
    internal val liveService: MYLiveServiceInterface
        get() = QiaoAnLiveServiceProvider.getLiveService()

    /**
     * 开始按方向持续下发 PTZ 控制；方向为空时停止。
     */
    private fun startPtzControl(direction: MYPtzControlEnum?) {
        // A null direction is the joystick's stop signal.
        if (direction == null) {
            stopPtzControl()
            return
        }
        // Shows a toast and sends nothing when the device is offline or the stream has not
        // started.
        if (!checkPlaybackOperateAvailable()) {
            return
        }
        val deviceInfo = myDeviceInfo ?: return
        // The joystick can report the same direction repeatedly; the running repeat chain already
        // covers it, so nothing is restarted or resent.
        if (activePtzDirection == direction) {
            return
        }
        KLog.i("QiaoAn PTZ start: direction=$direction, device=${buildPtzDeviceSummary(deviceInfo)}")
        // When the direction changes mid-hold, the old movement is stopped before the new one
        // starts.
        if (activePtzDirection != null) {
            KLog.i("QiaoAn PTZ switch direction: $activePtzDirection -> $direction")
            liveService.ptzControlStop(deviceInfo, false, 0)
        }
        activePtzDirection = direction
        // Cancels any pending repeat so only one chain runs; run() sends the first command at once
        // and schedules the next.
        ptzHandler.removeCallbacks(ptzRepeatRunnable)
        ptzRepeatRunnable.run()
    }

    private fun stopPtzControl() {
        // Sends a stop command only when a movement was active and the device is known. State and
        // pending repeats are always cleared, so the extra calls from onPause, offline handling
        // and onDestroy send nothing.
        val deviceInfo = myDeviceInfo
        if (activePtzDirection != null && deviceInfo != null) {
            KLog.i("QiaoAn PTZ stop: direction=$activePtzDirection, device=${buildPtzDeviceSummary(deviceInfo)}")
            liveService.ptzControlStop(deviceInfo, false, 0)
        }
        activePtzDirection = null
        ptzHandler.removeCallbacks(ptzRepeatRunnable)
    }

    /**
     * Builds a one-line device description used only in PTZ, voice monitor and warm-up log
     * messages.
     */
    internal fun buildPtzDeviceSummary(deviceInfo: MYDeviceInfo): String {
        val deviceId = deviceInfo.deviceId
        val deviceType = deviceInfo.deviceType
        val deviceProgram = deviceInfo.deviceProgram
        val region = deviceInfo.region
        val clusterId = deviceInfo.clusterId
        val serverUri = deviceInfo.serverUri
        val preConnect = deviceInfo.preConnect
        return "id=$deviceId, type=$deviceType, program=$deviceProgram, region=$region" +
            ", clusterId=$clusterId, serverUri=$serverUri, preConnect=$preConnect"
    }

    /**
     * 初始化页面视图与交互事件。
     * 说明：这里统一放页面级点击事件和底部面板初始化。
     */
    override fun setupView() {
        // 开启“短边模式”下的全面屏显示（针对刘海屏等异形屏幕）
        val lp = window.attributes
        // Lets the window draw into the display cutout on the short edges, so the landscape player
        // can cover the whole screen.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = lp
        // Records the portrait-relative width and height before updateLayoutForOrientation first
        // reads them.
        refreshScreenSize()

        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.ivBackLandscape.setOnClickListener { onBackPressed() }
        // Retry needs the device to look online; clearing the restart flag makes a new failure
        // show the error or offline view instead of entering the video-call retry loop, and
        // forceRestart stops any current play first.
        binding.tvPlayRetry.setOnClickListener {
            if (checkDeviceOnline()) {
                restartingPlaybackAfterVideoCall = false
                startPlayback(forceRestart = true)
            }
        }
        // Rotation is allowed only while the device counts as online; toggleOrientation locks the
        // requested orientation.
        binding.ivDevicePlayRotate.setOnClickListener {
            if (!checkDeviceOnline()) return@setOnClickListener
            toggleOrientation()
        }
        binding.ivDevicePlayCapture.setOnClickListener { captureImage() }
        binding.ivDevicePlayRecordVideo.setOnClickListener { toggleRecording() }
        binding.ivDevicePlayVolumeAdjust.setOnClickListener { toggleVoiceMonitor() }
        binding.rlAudioCall.setOnClickListener { toggleIntercom() }
        binding.rlVideoCall.setOnClickListener { toggleVideoCall() }
        binding.ivDevicePlayDefinition.setOnClickListener { switchDefinition() }
        binding.rlCloud.setOnClickListener { showCollectBottomSheet() }
        binding.rlMore.setOnClickListener { showMoreOperateBottomSheet() }
        binding.llMessage.setOnClickListener { openMessagePage() }
        binding.llCloudBackPlay.setOnClickListener { openCloudPlaybackPage() }
        binding.llCardPlay.setOnClickListener { openCardPlaybackPage() }
        binding.ivDeviceDetail.setOnClickListener { openDeviceDetail() }
        binding.ivDeviceDetailLandscape.setOnClickListener { openDeviceDetail() }
        // The video-call entry is shown for every device on this page.
        binding.rlVideoCall.visibility = View.VISIBLE

        // 初始化cloud弹框
        initBottomOperateCollectSheet()

        // 初始化更多弹框
        initBottomOperateSheet()
    }

    override fun initData() {
        // Dark status- and navigation-bar icons over the page's light bars.
        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true
        // All collectors run in lifecycleScope, so they are cancelled when the activity is
        // destroyed; playback info is handed to LivePlaybackInfoCollector with this activity.
        lifecycleScope.launch { vm.playbackInfoChannel.collect(LivePlaybackInfoCollector(this@QiaoAnDevicePlayActivity)) }
        lifecycleScope.launch { vm.errorChannel.collect { message -> showToast(message) } }
        // Any call-finish event closes this page; the code does not compare device ids here.
        lifecycleScope.launch { EventProvider.instance.deviceCallFinishChannel.collect { finish() } }
        // Removal of a device closes the page only when it is the device being played.
        lifecycleScope.launch { EventProvider.instance.deviceRemoveChannel.collect { deviceId -> if (myDeviceInfo?.deviceId == deviceId) finish() } }
        // The "device" extra is a JSON string given to vm.load; the same raw extra is forwarded
        // unchanged to the message, playback, detail and video-call pages.
        val deviceJson = intent.getStringExtra("device").orEmpty()
        if (deviceJson.isBlank()) {
            val message = getString(R.string.device_parameters_missing)
            showToast(message)
            finish()
            return
        }
        // The loading overlay stays until a connect state replaces it with the player, error or
        // offline view.
        showLoading()
        vm.load(deviceJson)
    }

    /**
     * screenWidth always holds the portrait width (short side) and screenHeight the portrait
     * height, because ScreenUtils reports the current orientation; a 1080×2340 screen held in
     * landscape reports 2340×1080 and is stored swapped back as 1080×2340.
     */
    private fun refreshScreenSize() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = ScreenUtils.getScreenHeight()
            screenHeight = ScreenUtils.getScreenWidth()
        } else {
            screenWidth = ScreenUtils.getScreenWidth()
            screenHeight = ScreenUtils.getScreenHeight()
        }
    }

    /**
     * Public entry that redraws the title, battery, status chip, control icons and layout from
     * cameraDeviceModel; it does nothing until cameraDeviceModel is set.
     */
    @SuppressLint("SetTextI18n")
    fun renderDeviceBaseInfo() {
        val cameraDeviceModel = cameraDeviceModel ?: return
        binding.tvDeviceName.text = cameraDeviceModel.deviceModel.device_name
        binding.tvDeviceNameLandscape.text = cameraDeviceModel.deviceModel.device_name
        binding.ivWifi.setImageLevel(4)
        // A blank battery level hides the label; a value such as "80" is shown as "80%".
        val battery = cameraDeviceModel.cameraModel?.batteryLevel.orEmpty()
        if (battery.isNotBlank()) {
            binding.tvBatteryLevel.visibility = View.VISIBLE
            binding.tvBatteryLevel.text = "$battery%"
        } else {
            binding.tvBatteryLevel.visibility = View.GONE
        }
        updateStatusChip()
        updateDefinitionText()
        updateVoiceMonitorIcon()
        updateIntercomIcon()
        updateVideoCallIcon()
        // Re-reads nightVisionMode from deviceDetail on each render, so it stays null until device
        // detail has been loaded.
        nightVisionMode = deviceDetail?.deviceSettingsInfo?.properties?.floodlight
        syncMoreOperateState()
        // Runs last because it reads rlMonitorSecondary's visibility, so the sizes match whatever
        // bindPlaybackSurface last set.
        updateLayoutForOrientation()
    }

    /**
     * Fetches device detail on the IO dispatcher; an exception or a null detail is dropped
     * silently, and the result is applied on the UI thread.
     */
    fun syncNightVisionMode(deviceId: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val detail = runCatching {
                MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceId)
            }.getOrNull() ?: return@launch
            val nightVisionMode = detail.deviceSettingsInfo?.properties?.floodlight
            runOnUiThread {
                // Ignore the result if another device has been selected meanwhile
                if (myDeviceInfo?.deviceId != deviceId) {
                    return@runOnUiThread
                }
                deviceDetail = detail
                this@QiaoAnDevicePlayActivity.nightVisionMode = nightVisionMode
                syncMoreOperateState()
            }
        }
    }

    /**
     * Registers the device with P2pCameraManager and attaches one texture view, or two for
     * CAMERA_DOUBLE, where the secondary monitor is shown. Setting playbackPrepared at the end is
     * what lets startPlayback run; both restart paths call this again before startPlayback.
     */
    fun bindPlaybackSurface() {
        val device = myDeviceInfo ?: return
        P2pCameraManager.addCameraMap(device)
        val textureList = mutableListOf(binding.monitorPrimary)
        val isDual = device.deviceType == MYDeviceTypeEnum.CAMERA_DOUBLE
        if (isDual) {
            binding.rlMonitorSecondary.visibility = View.VISIBLE
            textureList.add(binding.monitorSecondary)
        } else {
            binding.rlMonitorSecondary.visibility = View.GONE
        }
        // The monitor listener overrides every callback with an empty body, so no SDK info, talk,
        // record or wheel event changes this page.
        liveService.setTextureView(device, textureList, this, object : MYMonitorListener {
            override fun onSimpleInfo(info: MYSimpleInfo) {
            }

            override fun onTalkCallBack(info: MYTalkInfo) {
            }

            override fun onRecordCallBack(record: MYRecordInfo) {
            }

            override fun onMotorWheelCallBack(supported: Boolean) {
            }
        })
        playbackPrepared = true
    }

    /**
     * Turns featureList into a name-to-value map (associate keeps the last entry when a name
     * repeats) and only logs the four PTZ-related values; no field or view is changed.
     */
    fun initPtzCapability(deviceDetail: DeviceInfoDetail?) {
        val capabilityMap = deviceDetail?.featureList.orEmpty()
            .associate { feature ->
                feature.featureName.orEmpty() to feature.featureValue.orEmpty()
            }
        val ptzControl = capabilityMap["yuntai_control"]
        val wheelControl = capabilityMap["support_wheel_control_ptz"]
        val boolMode = deviceDetail?.supportWheelControlPtz
        val falseYunTai = capabilityMap["false_yuntai_control"]
        KLog.i(
            "QiaoAn PTZ capability: yuntai_control=$ptzControl, " +
                    "support_wheel_control_ptz=$wheelControl, supportWheelControlPtz=$boolMode, " +
                    "false_yuntai_control=$falseYunTai"
        )
    }

    /**
     * Runs onReady at once when the monitor is ready; otherwise queues it, and only the first
     * waiting caller starts initialisation and the timeout. If myDeviceInfo is null the callback
     * stays queued with nothing started, and runs only after a later call starts an initialisation
     * that succeeds.
     */
    private fun ensureVoiceMonitorInitialized(notifyTimeout: Boolean = true, onReady: () -> Unit) {
        if (voiceMonitorInitialized) {
            onReady()
            return
        }
        // Queue the callback until the voice monitor reports success
        voiceMonitorReadyCallbacks.add(VoiceMonitorReadyCallback(notifyTimeout, onReady))
        if (voiceMonitorInitializing) return
        val device = myDeviceInfo ?: return
        voiceMonitorInitializing = true
        // Removing before posting keeps a single timeout pending for the whole initialisation.
        ptzHandler.removeCallbacks(voiceMonitorTimeout)
        ptzHandler.postDelayed(voiceMonitorTimeout, VOICE_MONITOR_TIMEOUT_MS)
        // The listener overrides only onSuccess, so the posted timeout is the only thing that ends
        // a pending initialisation that never succeeds.
        liveService.initVoiceMonitor(this, device, object : MYVoiceMonitorListener {
            override fun onSuccess() {
                voiceMonitorInitialized = true
                voiceMonitorInitializing = false
                ptzHandler.removeCallbacks(voiceMonitorTimeout)
                // Copied before clearing, because a callback that calls
                // ensureVoiceMonitorInitialized again would otherwise change the list being
                // iterated; with the flag now true such a call runs at once.
                val callbacks = voiceMonitorReadyCallbacks.toList()
                voiceMonitorReadyCallbacks.clear()
                runOnUiThread { callbacks.forEach { callback -> callback.onReady() } }
            }
        })
    }

    /**
     * Starts voice monitor initialisation before the user taps a control, with notifyTimeout false
     * so a timeout stays silent; the ready callback only logs.
     */
    internal fun warmUpVoiceMonitor(deviceInfo: MYDeviceInfo) {
        KLog.i("QiaoAn live initVoiceMonitor warmup: ${buildPtzDeviceSummary(deviceInfo)}")
        ensureVoiceMonitorInitialized(notifyTimeout = false) {
            KLog.i("QiaoAn live initVoiceMonitor warmup success")
        }
    }

    internal fun registerVideoCallCallbacks(deviceInfo: MYDeviceInfo) {
        // States from the SDK listener are logged, null states are dropped, and the rest go to
        // handleVideoCallState on the UI thread.
        videoCallListener = QiaoAnVideoCallListener { state, data ->
            KLog.i("QiaoAn video call SDK state: state=$state, data=$data")
            if (state == null) return@QiaoAnVideoCallListener
            runOnUiThread { handleVideoCallState(state) }
        }
        liveService.setVideoCallListener(deviceInfo, videoCallListener)
        KLog.i("QiaoAn live SDK video call listener registered: deviceId=${deviceInfo.deviceId}")

        // Previous global subscriptions are cancelled first, so calling this again for another
        // device leaves exactly one subscription of each kind; the new cancel functions are kept
        // for onDestroy.
        videoCallPushUnsubscribe?.invoke()
        stopIntercomPushUnsubscribe?.invoke()
        videoCallIncomingUnsubscribe?.invoke()
        videoCallIncomingUnsubscribe = GlobalListenerHelper.getServicePushState(this) { data ->
            runOnUiThread { handleServiceVideoCallIncoming(data) }
        }
        videoCallPushUnsubscribe = GlobalListenerHelper.getServiceVideoCallState(this) { data ->
            runOnUiThread { handleServiceVideoCallState(data) }
        }
        stopIntercomPushUnsubscribe = GlobalListenerHelper.getVideoCallStateToStopIntercom(this) { data ->
            runOnUiThread { handleStopIntercomPush(data) }
        }
    }

    /**
     * Handles an incoming call push: takes the device id from the push JSON, falling back to
     * from_id, and ignores pushes for other devices.
     */
    private fun handleServiceVideoCallIncoming(data: ServerPushResp) {
        val parsed = parseVideoCallPush(data.push_mes)
        val deviceId = parsed.deviceId.ifBlank { data.from_id.orEmpty() }
        if (deviceId.isBlank() || deviceId != myDeviceInfo?.deviceId) return
        // Fall back to the numeric user id when no QiaoAn user id is stored
        val expectedUserId = UserRepository.user.qiaoAnUserId.ifBlank {
            // With no qiaoAnUserId stored and a numeric userId of 1234, the expected id becomes
            // "1234"; a userId of 0 or less leaves it blank.
            UserRepository.user.userId.takeIf { it > 0 }?.toString().orEmpty()
        }
        // Ignore calls addressed to another user
        if (parsed.userId.isNotBlank() && expectedUserId.isNotBlank() && parsed.userId != expectedUserId) return
        // Skipped while a pending screen is already opening or a call is running; the flag is
        // cleared in onResume.
        if (openingIncomingCallPending || isVideoCallRunning) return
        openingIncomingCallPending = true
        KLog.i("QiaoAn SDK incoming video call: deviceId=$deviceId, messageId=${parsed.messageId}, keyNo=${parsed.keyNo}")
        // The pending-call screen receives the device id from the push in its "device" extra, plus
        // the message id and key number.
        startActivity(
            Intent(this, QiaoAnDeviceCallPendingActivity::class.java).apply {
                putExtra("device", deviceId)
                putExtra("extra_qiao_an_video_call_message_id", parsed.messageId)
                putExtra("extra_qiao_an_video_call_key_no", parsed.keyNo)
            }
        )
    }

    /**
     * Does nothing until settingService exists; a status equal to VIDEO_CALL_STATUS_ANSWERED (1)
     * marks the call running and any other status marks it stopped. onResume calls it each time
     * the page returns.
     */
    internal fun queryVideoCallState() {
        settingService?.queryVideoCallState(object : QueryVideoCallStateListener {
            override fun getResultData(bean: QueryVideoCallStateResp) {
                KLog.i("QiaoAn query video call state: status=${bean.videocall_status}")
                runOnUiThread {
                    isVideoCallRunning = bean.videocall_status == VIDEO_CALL_STATUS_ANSWERED
                    updateVideoCallIcon()
                }
            }
        })
    }

    /**
     * Start and info responses mark the call running; stop request, stop response and camera-close
     * end it locally without reporting or a toast. Other states change nothing.
     */
    private fun handleVideoCallState(state: MYVideoCallStateEnum) {
        when (state) {
            MYVideoCallStateEnum.VIDEOCALLSTART_RESP,
            MYVideoCallStateEnum.VIDEOCALLINFO_RESP -> {
                isVideoCallRunning = true
                updateVideoCallIcon()
            }
            MYVideoCallStateEnum.VIDEOCALLSTOP_REQ,
            MYVideoCallStateEnum.VIDEOCALLSTOP_RESP,
            MYVideoCallStateEnum.CLOSE_APP_CAMERA_RESP -> stopVideoCall(reportStatus = false, showResult = false)
        }
    }

    /**
     * A blank device id is taken as this device. The message id is kept only when present, and the
     * key number is always overwritten (0 when absent).
     */
    private fun handleServiceVideoCallState(data: ServerPushResp) {
        KLog.i("QiaoAn service video call push: ${data.push_mes}")
        val parsed = parseVideoCallPush(data.push_mes)
        if (parsed.deviceId.isNotBlank() && parsed.deviceId != myDeviceInfo?.deviceId) return
        if (parsed.messageId.isNotBlank()) currentVideoCallMessageId = parsed.messageId
        currentVideoCallKeyNo = parsed.keyNo
        // Matching ignores case, so a push_type of "call_cancel" or "STOP" ends the call, as does
        // a type field equal to 3.
        if (parsed.pushType.contains("stop", ignoreCase = true) ||
            parsed.pushType.contains("cancel", ignoreCase = true) ||
            parsed.type == 3
        ) {
            stopVideoCall(reportStatus = false, showResult = false)
        }
    }

    private fun handleStopIntercomPush(data: VideoCallStateToStopIntercomResp) {
        val deviceId = data.device_id.orEmpty()
        // A blank device_id is treated as addressed to this page.
        if (deviceId.isNotBlank() && deviceId != myDeviceInfo?.deviceId) return
        // The intercom is stopped whatever call_status holds. The call itself ends only when
        // call_status is VIDEO_CALL_STATUS_CANCELED.
        if (isIntercomRunning) {
            myDeviceInfo?.let { liveService.stopIntercom(it) }
            isIntercomRunning = false
            updateIntercomIcon()
        }
        if (data.call_status == VIDEO_CALL_STATUS_CANCELED) {
            stopVideoCall(reportStatus = false, showResult = false)
        }
    }

    // Malformed or empty push payloads yield an empty push instead of failing
    private fun parseVideoCallPush(pushMes: String?): QiaoAnVideoCallPush {
        // optString and optInt fill absent keys with an empty string and 0, so a partial payload
        // still yields a push with the fields it had.
        if (pushMes.isNullOrBlank()) return QiaoAnVideoCallPush()
        return runCatching {
            val json = JSONObject(pushMes)
            QiaoAnVideoCallPush(
                pushType = json.optString("push_type"),
                deviceId = json.optString("device_id"),
                userId = json.optString("user_id"),
                messageId = json.optString("message_id"),
                keyNo = json.optInt("key_no", 0),
                type = json.optInt("type", 0)
            )
        }.getOrElse {
            KLog.e("QiaoAn parse video call push failed: ${it.message}")
            QiaoAnVideoCallPush()
        }
    }

    /**
     * Needs a device and a bound surface. forceRestart first stops a started stream and allows the
     * definition request again. Connect states are logged and handed to handleConnectState on the
     * UI thread.
     */
    internal fun startPlayback(forceRestart: Boolean) {
        val deviceInfo = myDeviceInfo ?: return
        if (!playbackPrepared) {
            return
        }

        if (forceRestart && playbackStarted) {
            liveService.stopPlay(deviceInfo)
            playbackStarted = false
        }

        if (forceRestart) {
            hasRequestedDefinition = false
        }
        // Shown before startPlay so the overlay covers the gap until the first connect state.
        showLoading()
        liveService.startPlay(
            deviceInfo,
            MYPlayOption().apply { isLivePlaybackSameChannel = true },
            object : MYConnectListener() {
                override fun connectState(connectState: MyConnectState) {
                    KLog.i("QiaoAn startPlay connectState: $connectState")
                    runOnUiThread {
                        handleConnectState(connectState)
                    }
                }
            }
        )
    }

    /**
     * Maps a connect state to the overlay and flags: connecting states show loading, live states
     * show the player, and NO_STARTED or FAILED show offline or an error unless a video-call
     * restart is in progress.
     */
    private fun handleConnectState(connectState: MyConnectState) {
        when (connectState.connectEnum) {
            MYConnectEnum.CONNECT_STATE_CONNECTING,
            MYConnectEnum.CONNECT_STATE_SESSIONED,
            MYConnectEnum.CONNECT_STATE_CHANNEL_CONNECTING -> {
                showLoading()
            }

            MYConnectEnum.CONNECT_STATE_LIVEDING,
            MYConnectEnum.CONNECT_STATE_PART_LIVED,
            MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL -> {
                // Any live state ends a restart after a video call and resets its retry counter.
                playbackStarted = true
                restartingPlaybackAfterVideoCall = false
                playbackRestartAttempt = 0
                showPlayerReady()
                // Scheduled on the first live state only; scheduleTakeCover ignores later calls.
                scheduleTakeCover()
                if (connectState.connectEnum == MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL &&
                    !hasRequestedDefinition
                ) {
                    hasRequestedDefinition = true
                    // Posted to the definition view so the request runs after this state has been
                    // handled, once per session as hasRequestedDefinition records.
                    binding.ivDevicePlayDefinition.post { requestCurrentDefinition() }
                }
            }

            MYConnectEnum.CONNECT_STATE_NO_STARTED,
            MYConnectEnum.CONNECT_STATE_FAILED -> {
                playbackStarted = false
                hasRequestedDefinition = false
                // During a restart after a video call, failures go to the retry path, which
                // returns before updateStatusChip.
                if (restartingPlaybackAfterVideoCall) {
                    retryPlaybackAfterVideoCall(connectState)
                    return
                }
                // A ddnsStatus of 0 shows the offline view with its time; any other value shows
                // the SDK's error text.
                if (cameraDeviceModel?.cameraModel?.ddnsStatus == 0) {
                    showOffline()
                } else {
                    // Prefers detailedDesc, then stateDesc, then the generic string, skipping
                    // blank texts.
                    val readableError = connectState.detailedDesc?.takeIf {
                        it.isNotBlank()
                    } ?: connectState.stateDesc?.takeIf {
                        it.isNotBlank()
                    } ?: getString(R.string.live_connection_failed)
                    showError(readableError)
                }
            }
        }
        // Runs for every state except the retry path, so the chip and the enabled state of the
        // controls follow each connect state.
        updateStatusChip(connectState)
    }

    /**
     * The definition is stored on the SDK callback thread and the label is updated on the UI
     * thread.
     */
    private fun requestCurrentDefinition() {
        val deviceInfo = myDeviceInfo ?: return
        liveService.getVideoDefinition(
            deviceInfo,
            object : MYGetVideoDefinitionListener {
                override fun getVideoDefinition(definition: MYVideoDefinitionEnum) {
                    currentDefinition = definition
                    runOnUiThread { updateDefinitionText() }
                }
            }
        )
    }

    private fun switchDefinition() {
        if (!checkPlaybackOperateAvailable()) {
            return
        }
        val deviceInfo = myDeviceInfo ?: return
        // Two-way toggle: SUPER, LOW and AUTO go to HIGH, and HIGH (or anything else) goes to
        // SUPER. Starting from LOW, taps give HIGH, then SUPER, then HIGH again.
        val nextDefinition = when (currentDefinition) {
            MYVideoDefinitionEnum.AVIOCTRL_QUALITY_SUPER,
            MYVideoDefinitionEnum.AVIOCTRL_QUALITY_LOW,
            MYVideoDefinitionEnum.AVIOCTRL_QUALITY_AUTO -> MYVideoDefinitionEnum.AVIOCTRL_QUALITY_HIGH

            else -> MYVideoDefinitionEnum.AVIOCTRL_QUALITY_SUPER
        }
        liveService.setVideoDefinition(
            deviceInfo,
            nextDefinition,
            object : MYSetVideoDefinitionListener {
                // currentDefinition changes only on success, so a failed switch keeps the old
                // label.
                override fun onResult(success: Boolean) {
                    runOnUiThread {
                        if (success) {
                            currentDefinition = nextDefinition
                            updateDefinitionText()
                        } else {
                            showToast(getString(R.string.definition_switch_failed))
                        }
                    }
                }
            }
        )
    }

    private fun updateDefinitionText() {
        // HIGH and any unlisted value show the high-definition text.
        binding.ivDevicePlayDefinition.text = when (currentDefinition) {
            MYVideoDefinitionEnum.AVIOCTRL_QUALITY_SUPER -> getString(R.string.ultra_hd)

            MYVideoDefinitionEnum.AVIOCTRL_QUALITY_LOW -> getString(R.string.smooth)
            MYVideoDefinitionEnum.AVIOCTRL_QUALITY_AUTO -> getString(R.string.automatic)
            else -> getString(R.string.high_definition)
        }
    }

    private fun toggleVoiceMonitor() {
        if (!checkPlaybackOperateAvailable()) {
            return
        }
        // The toggle waits for voice monitor initialisation; the device is read again inside
        // because the callback may run after it has changed.
        ensureVoiceMonitorInitialized {
            val deviceInfo = myDeviceInfo ?: return@ensureVoiceMonitorInitialized
            if (isVoiceMonitoring) {
                // A failed stop keeps isVoiceMonitoring true, so the icon still shows listening.
                if (liveService.stopVoiceMonitor(deviceInfo, false)) {
                    isVoiceMonitoring = false
                } else {
                    showToast(getString(R.string.voice_monitor_stop_failed))
                }
            } else {
                // The start result is stored directly, so a failed start leaves the flag false and
                // shows a toast.
                isVoiceMonitoring = liveService.voiceMonitor(deviceInfo, false)
                if (!isVoiceMonitoring) {
                    showToast(getString(R.string.voice_monitor_start_failed))
                }
            }
            updateVoiceMonitorIcon()
        }
    }

    private fun toggleIntercom() {
        if (!checkPlaybackOperateAvailable()) return
        // A second tap while connecting only shows a toast; a running video call must be ended
        // first.
        if (intercomStarting) {
            showToast(getString(R.string.voice_call_connecting))
            return
        }
        if (isVideoCallRunning) {
            showToast(getString(R.string.end_video_call_first))
            return
        }
        // Needs record-audio permission before either starting or stopping.
        PermissionProvider.requestRecordAudioPermission(
            this,
            onPermissionGranted = {
                val deviceInfo = myDeviceInfo ?: return@requestRecordAudioPermission
                if (isIntercomRunning) {
                    // Stopping cancels the timeout and clears both flags before the icon is
                    // redrawn.
                    ptzHandler.removeCallbacks(intercomTimeout)
                    intercomStarting = false
                    liveService.stopIntercom(deviceInfo)
                    isIntercomRunning = false
                    updateIntercomIcon()
                } else {
                    // Voice monitoring is started directly when off; the intercom request goes
                    // ahead even if that fails, as the warning log shows.
                    if (!isVoiceMonitoring) {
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
                    // Replaces any earlier timeout before posting a new one, so only one intercom
                    // timeout is ever pending.
                    ptzHandler.removeCallbacks(intercomTimeout)
                    ptzHandler.postDelayed(intercomTimeout, INTERCOM_TIMEOUT_MS)
                    liveService.intercom(
                        deviceInfo,
                        false,
                        object : MYIntercomListener {
                            override fun onResult(isSuccess: Boolean) {
                                runOnUiThread {
                                    // The result cancels the timeout and ends the starting state
                                    // whatever the outcome.
                                    ptzHandler.removeCallbacks(intercomTimeout)
                                    intercomStarting = false
                                    if (isSuccess && !livePageResumed) {
                                        // A result that arrives after the page paused only stops the intercom.
                                        liveService.stopIntercom(deviceInfo)
                                    } else if (isSuccess) {
                                        // The intercom counts as running only when the result
                                        // arrives while the page is resumed.
                                        isIntercomRunning = true
                                        showToast(getString(R.string.intercom_started))
                                    } else {
                                        isIntercomRunning = false
                                        // On failure the code calls voiceMonitor with true and
                                        // marks voice monitoring off before the failure toast.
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
            onPermissionDenied = { showToast(getString(R.string.record_audio_permission_denied)) },
        )
    }

    private fun toggleVideoCall() {
        if (!checkPlaybackOperateAvailable()) return
        // A video call cannot start while recording; the intercom is stopped later in
        // startVideoCall.
        if (isRecording) {
            showToast(getString(R.string.stop_recording_first))
            return
        }
        PermissionProvider.requestVideoCallPermission(
            this,
            onPermissionGranted = { startVideoCall() },
            onPermissionDenied = { showToast(getString(R.string.video_call_permission_denied)) },
        )
    }

    private fun startVideoCall() {
        // Forwards this page's raw "device" extra; both that extra and myDeviceInfo must be
        // present.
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

        // A running intercom is stopped before the call page opens; toggleIntercom also refuses
        // while a call runs, so the two never run together.
        if (isIntercomRunning) {
            ptzHandler.removeCallbacks(intercomTimeout)
            intercomStarting = false
            liveService.stopIntercom(deviceInfo)
            isIntercomRunning = false
            updateIntercomIcon()
        }

        // Reuses a message id supplied by a push; otherwise generates "android_" followed by the
        // current time in milliseconds.
        currentVideoCallMessageId = currentVideoCallMessageId
            ?.takeIf { it.isNotBlank() }
            ?: "android_${System.currentTimeMillis()}"
        // waitingVideoCallResult lets the result callback request a restart; openingVideoCallPage
        // stops onPause from ending the call that is starting.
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

    /**
     * Tells the SDK the call and the app camera are stopped; with reportStatus the canceled status
     * is also sent through settingService, which onPause and onDestroy request.
     */
    private fun stopVideoCall(reportStatus: Boolean, showResult: Boolean) {
        val deviceInfo = myDeviceInfo ?: return
        liveService.setVideoCallStop(deviceInfo)
        liveService.setAppCameraState(deviceInfo, APP_CAMERA_STATE_CLOSE)
        if (reportStatus) {
            settingService?.reportVideoCallState(VIDEO_CALL_STATUS_CANCELED)
        }
        isVideoCallRunning = false
        updateVideoCallIcon()
        if (showResult) {
            showToast(getString(R.string.video_call_ended))
        }
    }

    /**
     * Consumes the waiting flag once, so a second result does nothing. Activity results arrive
     * before onResume, where livePageResumed is still false, so the restart normally waits for
     * onResume.
     */
    internal fun requestRestartPlaybackAfterVideoCall() {
        if (!waitingVideoCallResult) return
        waitingVideoCallResult = false
        shouldRestartPlaybackAfterVideoCall = true
        KLog.i("QiaoAn video call finished, waiting for live page resume before playback restart")
        restartPlaybackAfterVideoCall()
    }

    private fun restartPlaybackAfterVideoCall() {
        val deviceInfo = myDeviceInfo ?: return
        // Postponed when no restart is requested, one is already running, or the page is not in
        // front; onResume calls this again.
        if (!shouldRestartPlaybackAfterVideoCall || restartingPlaybackAfterVideoCall || !livePageResumed) {
            KLog.i(
                "QiaoAn playback restart postponed: requested=$shouldRestartPlaybackAfterVideoCall, restarting=$restartingPlaybackAfterVideoCall, resumed=$livePageResumed",
            )
            return
        }

        // Resets every playback flag so the next connect states are handled as a fresh session.
        shouldRestartPlaybackAfterVideoCall = false
        restartingPlaybackAfterVideoCall = true
        playbackRestartAttempt = 0
        playbackStarted = false
        playbackPrepared = false
        hasRequestedDefinition = false
        showLoading()

        // stopPlay and releasePlay run inside runCatching, so an SDK exception is only logged and
        // the restart continues.
        runCatching { liveService.stopPlay(deviceInfo) }
            .onFailure { error -> KLog.e("QiaoAn restart stopPlay failed: ${error.message}") }
        runCatching { liveService.releasePlay(deviceInfo) }
            .onFailure { error -> KLog.e("QiaoAn restart releasePlay failed: ${error.message}") }
        // After PLAYBACK_RESTART_DELAY_MS (1 s) the surface is rebound and play restarted; when
        // the page paused in between, the request is re-armed for the next onResume.
        binding.root.postDelayed({
            if (isFinishing || isDestroyed) {
                restartingPlaybackAfterVideoCall = false
                return@postDelayed
            }
            if (!livePageResumed) {
                restartingPlaybackAfterVideoCall = false
                shouldRestartPlaybackAfterVideoCall = true
                KLog.i("QiaoAn playback restart postponed again: live page is not resumed")
                return@postDelayed
            }
            KLog.i("QiaoAn restart playback after video call")
            bindPlaybackSurface()
            startPlayback(forceRestart = false)
        }, PLAYBACK_RESTART_DELAY_MS)
    }

    /**
     * Allows PLAYBACK_RESTART_MAX_ATTEMPTS retries: failures one to three each schedule a retry,
     * with the counter at 1, 2 and 3; the fourth failure finds the counter at 3 and shows the
     * error view.
     */
    private fun retryPlaybackAfterVideoCall(connectState: MyConnectState) {
        if (playbackRestartAttempt >= PLAYBACK_RESTART_MAX_ATTEMPTS) {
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
            // The delayed retry is dropped when the page is finishing or paused, or when the
            // restart has ended in the meantime.
            if (isFinishing || isDestroyed || !livePageResumed || !restartingPlaybackAfterVideoCall) return@postDelayed
            bindPlaybackSurface()
            startPlayback(forceRestart = false)
        }, PLAYBACK_RETRY_DELAY_MS)
    }

    private fun toggleRecording() {
        if (!checkPlaybackOperateAvailable()) return
        // Needs media permission; the same tap then starts or stops depending on isRecording.
        PermissionProvider.requestMediaPermission(
            this,
            onPermissionGranted = { if (isRecording) stopRecording() else startRecording() },
            onPermissionDenied = { showToast(getString(R.string.media_permission_denied)) },
        )
    }

    private fun startRecording() {
        val deviceInfo = myDeviceInfo ?: return
        val dir = ensureDeviceDirectory(deviceInfo)
        // Files go to the device directory with a millisecond timestamp in the name, so each
        // recording gets its own file.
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
                            // isRecording and the timer start only after the SDK confirms; a
                            // failure just shows a toast.
                            isRecording = true
                            recordingSeconds = 0
                            binding.tvDevicePlayRecording.text = "00:00"
                            binding.tvDevicePlayRecording.visibility = View.VISIBLE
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
        // Local state, timer and icon are reset whatever the SDK returns; only a successful stop
        // copies the file to the gallery.
        val success = liveService.stopScreenRecord(deviceInfo, 0)
        isRecording = false
        binding.tvDevicePlayRecording.removeCallbacks(recordTicker)
        binding.tvDevicePlayRecording.visibility = View.GONE
        binding.ivDevicePlayRecordVideo.setImageResource(R.drawable.icon_device_play_record_video_normal)
        if (success) {
            lifecycleScope.launch {
                // saveVideoToGallery runs in lifecycleScope and its result picks the toast: a
                // non-null uri means saved.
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
            onPermissionGranted = { doCaptureImage() },
            onPermissionDenied = { showToast(getString(R.string.media_permission_denied)) },
        )
    }

    /**
     * The three overlay states show at most one of loading, error or offline; showPlayerReady
     * hides all three.
     */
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
        // Without a recorded ddnsStatusTime the offline label shows the current time.
        val offlineTimestamp = cameraDeviceModel?.cameraModel?.ddnsStatusTime ?: System.currentTimeMillis()
        binding.tvDevicePlayOfflineTime.text =
            getString(com.dratebex.yunshi.R.string.offline_time, TimeUtils.timestampToDateTime(offlineTimestamp))
    }

    internal fun showError(content: String) {
        binding.llPlayLoadingContainer.isGone = true
        binding.llPlayErrorContainer.isVisible = true
        binding.llPlayOfflineContainer.isGone = true
        binding.tvPlayErrorMessage.text = content
    }

    private fun toggleOrientation() {
        // Locks the requested orientation; the layout is recomputed in onConfigurationChanged when
        // the activity handles the rotation itself.
        requestedOrientation = if (ScreenUtils.isLandscape()) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshScreenSize()
        updateLayoutForOrientation()
    }

    private fun doCaptureImage() {
        val dev = myDeviceInfo ?: return
        val dir = ensureDeviceDirectory(dev)
        val imgPath = File(dir, "qiaoan_snap_${System.currentTimeMillis()}.jpg").absolutePath
        // RTC devices take the snapshot asynchronously and the result is moved to the main thread;
        // other devices return a result at once.
        if (dev.isRTCDevice) {
            // RTC 设备：异步截图
            val param = SnapshotData.create().addSnapshotChannel(0, imgPath)
            liveService.screenshotAsync(dev, param, false, object : MYScreenshotListener() {
                override fun onResult(result: MYScreenShotEnum, filePaths: List<String>?) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Only the first returned path is saved; a missing or empty path counts as
                        // failure.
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
            // The gallery copy happens only after a SUCCESS result; other results show the
            // snapshot-failed toast.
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
                showToast(getString(R.string.snapshot_failed))
            }
        }
    }

    private fun scheduleTakeCover() {
        // Runs once per activity instance because coverCaptured is never reset; the first live
        // state after opening schedules it.
        if (coverCaptured) return
        coverCaptured = true
        lifecycleScope.launch {
            // 延迟 2 秒后截取封面
            delay(2000)
            takeCover()
        }
    }

    private fun takeCover() {
        val dev = myDeviceInfo ?: return
        // Checked again after the 2 s delay because the stream may have failed meanwhile.
        if (!playbackStarted) return
        // The cover folder is named after the camera uid, falling back to the device id;
        // deviceUidForCover uses the same order so loadQiaoAnPresets finds this file.
        val sn = cameraDeviceModel?.cameraModel?.uid.orEmpty().ifBlank { dev.deviceId.orEmpty() }
        if (sn.isBlank()) return

        val dir = File(getExternalFilesDir(null), sn)
        if (!dir.exists()) dir.mkdirs()
        // Each capture overwrites cover.jpg; the cover event carries the same folder name.
        val imgPath = File(dir, "cover.jpg").absolutePath

        if (dev.isRTCDevice) {
            val param = SnapshotData.create().addSnapshotChannel(0, imgPath)
            liveService.screenshotAsync(dev, param, false, object : MYScreenshotListener() {
                override fun onResult(result: MYScreenShotEnum, filePaths: List<String>?) {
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

    /**
     * Recordings, snapshots and preset images go under the app's external files directory in a
     * folder named by deviceId, created on demand.
     */
    private fun ensureDeviceDirectory(deviceInfo: MYDeviceInfo): File {
        val deviceDirectory = File(getExternalFilesDir(null), deviceInfo.deviceId)
        if (!deviceDirectory.exists()) {
            deviceDirectory.mkdirs()
        }
        return deviceDirectory
    }

    /** 播放未就绪时的操作拦截，showToast=true 同时提示 */
    private fun checkPlaybackAvailable(showToast: Boolean = true): Boolean {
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
        if (!checkDeviceOnline()) return false
        return checkPlaybackAvailable()
    }

    private fun updateVoiceMonitorIcon() {
        binding.ivDevicePlayVolumeAdjust.setImageResource(
            if (isVoiceMonitoring) R.drawable.icon_device_play_volume_open
            else R.drawable.icon_device_play_volume_close
        )
    }

    /**
     * The icon shows whether the intercom is running, and the 0.55 alpha shows a start in
     * progress.
     */
    internal fun updateIntercomIcon() {
        binding.ivAudioCall.setImageResource(
            if (isIntercomRunning) R.drawable.icon_audio_call_selected
            else R.drawable.icon_audio_call_normal
        )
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
        // The styling counts as online when the stream is running or ddnsStatus is 1.
        val playbackOnline = if (playbackStarted) true
        else cameraDeviceModel?.cameraModel?.ddnsStatus == 1

        val connectEnum = connectState?.connectEnum
        // Text priority: running stream, then connecting states, then ddnsStatus 0, then pending.
        // A FAILED state with ddnsStatus 1 reads "pending connection" but keeps the online
        // colours.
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
        // All listed controls are disabled and drawn at OFFLINE_OPERATE_ALPHA (0.45) while offline
        // and restored to full alpha when online.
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
            it.alpha = if (online) 1f else OFFLINE_OPERATE_ALPHA
        }
        // 消息入口保持可用
        binding.llMessage.isEnabled = true
        binding.llMessage.alpha = 1f

        // 设备离线时，停止所有云台控制并收起操作面板
        if (!online) {
            // Going offline ends any PTZ hold and closes both sheets; reading isShowing creates a
            // lazy sheet on first use.
            stopPtzControl()
            if (bottomOperateCollectSheet.isShowing) bottomOperateCollectSheet.dismiss()
            if (bottomOperateSheet.isShowing) bottomOperateSheet.dismiss()
        }
    }

    /**
     * Sizes the player from the portrait-relative screen size; in landscape the container takes
     * screenHeight by screenWidth, that is, the whole rotated screen.
     */
    private fun updateLayoutForOrientation() {
        val showSecondaryMonitor = binding.rlMonitorSecondary.visibility == View.VISIBLE
        if (ScreenUtils.isLandscape()){
            binding.llTitleContainer.visibility = View.GONE
            binding.llBottomControlContainer.visibility = View.GONE
            binding.llTitleContainerLandscape.visibility = View.VISIBLE
            binding.rvPanelLandscape.visibility = View.VISIBLE
            binding.monitorPrimary.layoutParams.width = screenHeight
            binding.monitorPrimary.layoutParams.height = screenWidth
            binding.rlPlayerContainer.layoutParams.width = screenHeight
            binding.rlPlayerContainer.layoutParams.height = screenWidth
            // 如果分屏显示可见，调整分屏监视器的约束参数
            if (showSecondaryMonitor) {
                // Integer arithmetic: for screenHeight 2340, 2340 / 21 = 111 and × 5 = 555 px
                // wide; the height is 555 / (16/9) = 312 px, a 16:9 inset with 100 px margins at
                // the top start.
                val secondaryWidth = screenHeight / 21 * 5
                // 更新分屏监视器的约束参数
                val params = RelativeLayout.LayoutParams(
                    secondaryWidth,
                    (secondaryWidth / (16f / 9f)).toInt()
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                    topMargin = 100
                    leftMargin = 100
                }
                binding.rlMonitorSecondary.layoutParams = params
                // Brought to the front so the inset draws over the full-screen primary view.
                binding.rlMonitorSecondary.bringToFront()
            }
            hideSystemUI()
        } else {
            binding.llTitleContainer.visibility = View.VISIBLE
            binding.llBottomControlContainer.visibility = View.VISIBLE
            binding.llTitleContainerLandscape.visibility = View.GONE
            binding.rvPanelLandscape.visibility = View.GONE
            // 16:9 height from the portrait width: 1080 / 16 × 9 = 607.5, truncated to 607 px.
            val targetHeight = (screenWidth / 16f * 9f).toInt()
            binding.monitorPrimary.layoutParams.width = screenWidth
            binding.monitorPrimary.layoutParams.height = targetHeight
            binding.rlPlayerContainer.layoutParams.width = screenWidth
            // A dual camera doubles the container height so the secondary view fits below the
            // primary.
            binding.rlPlayerContainer.layoutParams.height = if (showSecondaryMonitor) targetHeight * 2 else targetHeight
            // 如果分屏显示可见，调整分屏监视器的约束参数
            if (showSecondaryMonitor) {
                // 更新分屏监视器的约束参数
                val params = RelativeLayout.LayoutParams(
                    screenWidth,
                    targetHeight
                ).apply {
                    addRule(RelativeLayout.BELOW, R.id.monitor_primary)
                }
                binding.rlMonitorSecondary.layoutParams = params
            }
            showSystemUI()
        }
    }

    private fun hideSystemUI(){
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or // 布局稳定
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or // 布局延伸到导航栏区域
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or // 布局延伸到状态栏区域
                View.SYSTEM_UI_FLAG_FULLSCREEN or // 全屏
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
    }

    private fun showSystemUI(){
        // Clears every flag set by hideSystemUI, bringing back the status and navigation bars.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    private fun showCollectBottomSheet() {
        // Needs only the online check, not a running stream; presets reload each time the sheet
        // opens.
        if (!checkDeviceOnline()) {
            return
        }
        binding.ivCloud.setImageResource(R.drawable.icon_cloud_selected)
        bottomOperateCollectSheet.show()
        loadQiaoAnPresets()
    }

    private fun initBottomOperateCollectSheet() {
        // Presets show in a two-column grid, and the sheet opens on the PTZ tab.
        bottomOperateCollectBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        bottomOperateCollectBinding.recyclerView.adapter = qiaoAnPresetAdapter
        bottomOperateCollectBinding.llCloud.visibility = View.VISIBLE
        bottomOperateCollectBinding.tvCloudControl.setTextColor(resources.getColor(R.color.color_primary))
        bottomOperateCollectBinding.llZoom.visibility = View.VISIBLE
        bottomOperateCollectBinding.rvPanel.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        // The sheet joystick and the landscape joystick share ptzShakeListener, so both drive the
        // same activePtzDirection and repeat chain.
        bottomOperateCollectBinding.rvPanel.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, ptzShakeListener)
        binding.rvPanelLandscape.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        binding.rvPanelLandscape.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, ptzShakeListener)
        bottomOperateCollectBinding.ivZoomEnlarge.setOnClickListener { adjustOpticalZoom(true) }
        bottomOperateCollectBinding.ivZoomReduce.setOnClickListener { adjustOpticalZoom(false) }
        bottomOperateCollectBinding.tvCloudControl.setOnClickListener {
            bottomOperateCollectBinding.llCloud.visibility = View.VISIBLE
            bottomOperateCollectBinding.recyclerView.visibility = View.GONE
            bottomOperateCollectBinding.tvCloudControl.setTextColor(resources.getColor(R.color.color_primary))
            bottomOperateCollectBinding.tvCollect.setTextColor(resources.getColor(R.color.color_operate_normal))
        }
        // The favourites tab reloads presets each time it is chosen.
        bottomOperateCollectBinding.tvCollect.setOnClickListener {
            bottomOperateCollectBinding.llCloud.visibility = View.GONE
            bottomOperateCollectBinding.recyclerView.visibility = View.VISIBLE
            bottomOperateCollectBinding.tvCloudControl.setTextColor(resources.getColor(R.color.color_operate_normal))
            bottomOperateCollectBinding.tvCollect.setTextColor(resources.getColor(R.color.color_primary))
            loadQiaoAnPresets()
        }
        // Placeholders only answer picture taps, which open the add dialog; on real presets the
        // picture moves the camera, name or edit renames, and the checkbox asks to delete.
        bottomOperateCollectBinding.recyclerView.setOnItemChildClickListener(object : OnItemChildFilterClickListener() {
            override fun onSingleClick(view: View?, position: Int) {
                val item = qiaoAnPresetAdapter.data.getOrNull(position) ?: return
                when (view?.id) {
                    R.id.tv_name, R.id.iv_edit -> {
                        if (!item.placeholder) showPresetNameDialog(item)
                    }
                    R.id.cb_delete -> {
                        if (!item.placeholder) showDeletePresetDialog(item.coordinateId)
                    }
                    R.id.iv_pic -> {
                        if (item.placeholder) showPresetNameDialog(null)
                        else moveToPreset(item.coordinateId)
                    }
                }
            }
        })
    }

    fun loadQiaoAnPresets() {
        // getReadySettingService shows a toast and returns null when the service is not ready yet.
        val settingService = getReadySettingService() ?: return
        settingService.getPresetData(object : GetPresetListener {
            override fun getResultData(getPresetResp: GetPresetResp) {
                runOnUiThread {
                    // Any status other than 0 is treated as failure and leaves the list unchanged.
                    if (getPresetResp.status != 0) {
                        showToast(getString(R.string.get_favorite_locations_failed))
                        return@runOnUiThread
                    }
                    val deviceCoverPath = File(getExternalFilesDir(null), "${deviceUidForCover()}/cover.jpg").absolutePath
                    // Each preset uses its own snapshot when that file exists, otherwise the
                    // device cover path.
                    val presetItems = (getPresetResp.ptz_coordinate?.map { bean ->
                        val savedImagePath = presetImagePath(bean.coordinateID)
                        // 没有预置位截图时使用设备封面
                        val imagePath = if (File(savedImagePath).exists()) savedImagePath else deviceCoverPath
                        QiaoAnPresetItem(
                            coordinateId = bean.coordinateID,
                            name = bean.name.orEmpty(),
                            imagePath = imagePath
                        )
                    } ?: emptyList())
                        .toMutableList()
                    val usedIds = presetItems.map { it.coordinateId }.toSet()
                    // Fills free ids 1 to 6 with placeholders until six items exist; with presets
                    // 2 and 5 the list becomes 2, 5, then placeholders 1, 3, 4, 6. Six or more
                    // real presets add none, and the list is not trimmed.
                    for (coordinateId in 1..6) {
                        if (presetItems.size >= 6) {
                            break
                        }
                        if (coordinateId !in usedIds) {
                            presetItems.add(
                                QiaoAnPresetItem(
                                    coordinateId = coordinateId,
                                    name = getString(R.string.add_favorite_location_hint),
                                    placeholder = true
                                )
                            )
                        }
                    }
                    qiaoAnPresets = presetItems
                    // The adapter gets a fresh ArrayList, not the qiaoAnPresets list itself.
                    qiaoAnPresetAdapter.setNewData(ArrayList(qiaoAnPresets))
                }
            }
        })
    }

    /**
     * Same order as takeCover: camera uid first, then device id.
     */
    private fun deviceUidForCover(): String {
        return cameraDeviceModel?.cameraModel?.uid?.takeIf { it.isNotBlank() }
            ?: myDeviceInfo?.deviceId
            ?: ""
    }

    /**
     * One EditNameDialog is shared by add, rename and delete, so each use resets visibility, title
     * and callbacks before showing it. A null item means add.
     */
    private fun showPresetNameDialog(item: QiaoAnPresetItem?) {
        if (presetEditDialog == null) {
            presetEditDialog = EditNameDialog(this)
        }
        val isAdd = item == null
        presetEditDialog?.setEditVisible(true)
        presetEditDialog?.setDialogTitle(
            getString(
                if (isAdd) R.string.add_favorite_location
                else R.string.rename_favorite_location
            )
        )
        presetEditDialog?.setDialogInputHint(getString(R.string.enter_favorite_location_name))
        presetEditDialog?.setDialogInputValue(item?.name ?: "")
        // No-op button listener, replacing any listener set by showDeletePresetDialog.
        presetEditDialog?.setOnButtonClickListener(object : BaseDialog.OnButtonClickListener {
            override fun onRightButtonClick() {}

            override fun onLeftButtonClick() {}
        })
        // Empty input only shows a toast. On the rename branch item is non-null because isAdd is
        // false.
        presetEditDialog?.setISingleCallback { _, inputValue ->
            if (TextUtils.isEmpty(inputValue)) {
                showToast(getString(R.string.enter_name))
            } else if (isAdd) {
                addPreset(inputValue)
            } else {
                modifyPreset(item!!.coordinateId, inputValue)
            }
        }
        presetEditDialog?.show()
    }

    private fun addPreset(name: String) {
        val settingService = getReadySettingService() ?: return
        beginPresetOperation(getString(R.string.adding_favorite_location))
        // On success the new preset is photographed under its returned coordinateID; the loading
        // dialog stays open until that capture finishes.
        settingService.addPresetPoint(0, name, object : AddPresetListener {
            override fun getResultData(addPresetResp: AddPresetResp) {
                if (addPresetResp.status == 0) {
                    capturePresetImage(addPresetResp.coordinateID)
                } else {
                    finishPresetOperation(false, getString(R.string.favorite_location_add_failed))
                }
            }
        })
    }

    /**
     * Path such as preset_3.jpg in the device directory.
     */
    private fun presetImagePath(coordinateId: Int): String {
        val deviceInfo = myDeviceInfo ?: return ""
        return File(ensureDeviceDirectory(deviceInfo), "preset_$coordinateId.jpg").absolutePath
    }

    private fun capturePresetImage(coordinateId: Int) {
        val deviceInfo = myDeviceInfo
        // Without a device or a running stream the preset still counts as added, only without a
        // picture, and the list reloads.
        if (deviceInfo == null || !playbackStarted) {
            finishPresetOperation(true, getString(R.string.favorite_location_added))
            loadQiaoAnPresets()
            return
        }
        val imagePath = presetImagePath(coordinateId)
        if (deviceInfo.isRTCDevice) {
            val snapshotData = SnapshotData.create().addSnapshotChannel(0, imagePath)
            liveService.screenshotAsync(deviceInfo, snapshotData, false, object : MYScreenshotListener() {
                override fun onResult(result: MYScreenShotEnum, data: List<String>?) {
                    // Any non-SUCCESS result goes to onSnapshotFailed; on SUCCESS the file must
                    // also exist to count as saved.
                    if (result != MYScreenShotEnum.SUCCESS) return onSnapshotFailed()
                    val imageSaved = File(imagePath).exists()
                    finishPresetOperation(
                        imageSaved,
                        getString(
                            if (imageSaved) R.string.favorite_location_added
                            else R.string.favorite_location_added_image_failed
                        )
                    )
                    loadQiaoAnPresets()
                }

                fun onSnapshotFailed() {
                    finishPresetOperation(false, getString(R.string.favorite_location_added_image_failed))
                    loadQiaoAnPresets()
                }
            })
        } else {
            val result = liveService.screenshot(deviceInfo, 0, imagePath, false)
            // The synchronous path needs both a SUCCESS result and an existing file.
            val imageSaved = result == MYScreenShotEnum.SUCCESS && File(imagePath).exists()
            finishPresetOperation(
                imageSaved,
                getString(
                    if (imageSaved) R.string.favorite_location_added
                    else R.string.favorite_location_added_image_failed
                )
            )
            loadQiaoAnPresets()
        }
    }

    private fun modifyPreset(coordinateId: Int, name: String) {
        val settingService = getReadySettingService() ?: return
        beginPresetOperation(getString(R.string.updating_favorite_location))
        settingService.modifyPresetModel(coordinateId, name, 0, object : ModifyPresetListener {
            override fun getResultData(modifyPresetResp: ModifyPresetResp) {
                finishPresetOperation(
                    modifyPresetResp.status == 0,
                    getString(
                        if (modifyPresetResp.status == 0)
                            R.string.favorite_location_name_updated
                        else R.string.favorite_location_update_failed
                    )
                )
                // The list reloads only after a successful rename.
                if (modifyPresetResp.status == 0) {
                    loadQiaoAnPresets()
                }
            }
        })
    }

    /**
     * Empty button callbacks for the shared dialog; the delete request is sent from
     * iSingleCallback instead.
     */
    private class DeletePresetDialogButtonListener : BaseDialog.OnButtonClickListener {
        override fun onLeftButtonClick() {}

        override fun onRightButtonClick() {}
    }

    /**
     * Inner class so it can reach finishPresetOperation and loadQiaoAnPresets; the list reloads
     * only when status is 0.
     */
    private inner class DeletePresetResultListener : DeletePresetListener {
        override fun getResultData(resp: DeletePresetResp) {
            finishPresetOperation(
                resp.status == 0,
                getString(
                    if (resp.status == 0) R.string.favorite_location_deleted
                    else R.string.favorite_location_delete_failed
                )
            )
            if (resp.status == 0) {
                loadQiaoAnPresets()
            }
        }
    }

    /**
     * Records the requested level only when the device reports success; the returned integer is
     * not used.
     */
    private inner class OpticalZoomSetListener(private val targetZoom: Int) :
        MYIntegerResultListener {
        override fun onSuccess(integer: Int) {
            currentOpticalZoom = targetZoom
        }
    }

    /**
     * position receives the preset's coordinateId from the click handler and is sent as a
     * one-element PtzCoordinateBean list.
     */
    private fun showDeletePresetDialog(position: Int) {
        if (presetEditDialog == null) {
            presetEditDialog = EditNameDialog(this)
        }
        presetEditDialog?.setEditVisible(false)
        presetEditDialog?.setDialogTitle(getString(R.string.delete_favorite_location_confirm))
        presetEditDialog?.setOnButtonClickListener(DeletePresetDialogButtonListener())
        presetEditDialog?.iSingleCallback = { _, _ ->
            val settingService = getReadySettingService()
            if (settingService != null) {
                beginPresetOperation(getString(R.string.deleting_favorite_location))
                settingService.deletePresetModel(
                    listOf(PtzCoordinateBean(position)),
                    DeletePresetResultListener()
                )
            }
        }
        presetEditDialog?.show()
    }

    private fun moveToPreset(position: Int) {
        val settingService = getReadySettingService() ?: return
        beginPresetOperation(getString(R.string.moving_to_favorite_location))
        // position here is also a coordinateId; the preset list is not reloaded after a move.
        settingService.movePresetModel(position, 0, object : MovePresetListener {
            override fun getResultData(movePresetResp: MovePresetResp) {
                finishPresetOperation(
                    movePresetResp.status == 0,
                    getString(
                        if (movePresetResp.status == 0) R.string.moved_to_favorite_location
                        else R.string.move_to_favorite_location_failed
                    )
                )
            }
        })
    }

    private fun beginPresetOperation(message: String) {
        // One preset operation at a time: the previous timeout and dialog are dropped before the
        // new ones start.
        presetTimeout?.let(ptzHandler::removeCallbacks)
        presetLoadingDialog?.dismiss()
        presetLoadingDialog = CommonLoadingDialog(this).apply {
            setLoadingText(message)
            show()
        }
        // After PRESET_TIMEOUT_MS (15 s) without a result the dialog closes with a retry toast.
        presetTimeout = Runnable {
            presetLoadingDialog?.dismiss()
            presetLoadingDialog = null
            showToast(getString(R.string.operation_timeout_retry))
        }.also { ptzHandler.postDelayed(it, PRESET_TIMEOUT_MS) }
    }

    internal fun finishPresetOperation(success: Boolean, message: String) {
        // Posted to the UI thread because preset results arrive on SDK callback threads.
        runOnUiThread {
            presetTimeout?.let(ptzHandler::removeCallbacks)
            presetTimeout = null
            presetLoadingDialog?.dismiss()
            presetLoadingDialog = null
            showToast(message)
        }
    }

    private fun adjustOpticalZoom(increase: Boolean) {
        if (!checkPlaybackOperateAvailable()) {
            return
        }
        val device = myDeviceInfo ?: return
        liveService.getOpticalZoom(device, object : MYIntegerResultListener {
            override fun onSuccess(integer: Int) {
                // The step starts from the device's level, or the last known one when it reports 0
                // or less; the code sets no upper limit.
                val base = integer.takeIf { it > 0 } ?: currentOpticalZoom
                // Reported 3 gives 4 on enlarge and 2 on reduce; at level 1, reduce stays at 1
                // because of max(…, 1).
                val target = if (increase) base + 1 else max(base - 1, 1)
                liveService.setOpticalZoom(
                    device,
                    target,
                    OpticalZoomSetListener(target)
                )
            }
        })
    }

    private fun initVolumeControls() {
        bottomOperateBinding.seekMonitorVolume.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The label follows the thumb while dragging; the device is written only when the drag
            // ends.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                bottomOperateBinding.tvMonitorVolume.text = getString(R.string.volume_percent, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The other channel keeps its last known value; a null seekBar returns from the
                // callback before anything is sent.
                setDeviceVolume(
                    seekBar?.progress ?: return,
                    currentMicVolume
                )
            }
        })
        bottomOperateBinding.seekMicVolume.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                bottomOperateBinding.tvMicVolume.text = getString(R.string.volume_percent, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                setDeviceVolume(
                    currentMonitorVolume,
                    seekBar?.progress ?: return
                )
            }
        })
    }

    /**
     * Only the night-mode, motion, voice and auto-track cards get click handlers here.
     */
    private fun initBottomOperateSheet() {
        initVolumeControls()
        bottomOperateBinding.tvMoreDone.setOnClickListener { bottomOperateSheet.dismiss() }
        bottomOperateBinding.opNightMode.setOnClickListener { setNextLightPattern() }
        bottomOperateBinding.opMotionDetect.setOnClickListener {
            toggleDetection(DetectionTypeEnum.MOVE)
        }
        bottomOperateBinding.opVoiceDetect.setOnClickListener { toggleVoiceDetection() }
        bottomOperateBinding.opAutoTrack.setOnClickListener { toggleAutoTrack() }
    }

    /**
     * Redraws every card and slider from the cached fields without contacting the device; setting
     * progress here updates the labels but does not call onStopTrackingTouch, so no volume is
     * written.
     */
    internal fun syncMoreOperateState() {
        bottomOperateBinding.tvNightModeStatus.text = nightVisionModeText(nightVisionMode)
        bottomOperateBinding.tvMotionDetectStatus.text = moreStatus(motionDetectEnabled)
        bottomOperateBinding.tvVoiceDetectStatus.text = moreStatus(voiceDetectEnabled)
        bottomOperateBinding.tvAutoTrackStatus.text = moreStatus(autoTrackEnabled)
        bottomOperateBinding.tvMonitorVolume.text =
            getString(R.string.volume_percent, currentMonitorVolume)
        bottomOperateBinding.tvMicVolume.text = getString(R.string.volume_percent, currentMicVolume)
        bottomOperateBinding.seekMonitorVolume.progress = currentMonitorVolume
        bottomOperateBinding.seekMicVolume.progress = currentMicVolume
        bottomOperateBinding.opNightMode.setBackgroundResource(
            if (nightVisionMode == null || nightVisionMode == 3) {
                R.drawable.bg_qiaoan_more_card
            } else {
                R.drawable.bg_qiaoan_more_card_enabled
            }
        )
        bottomOperateBinding.opMotionDetect.setBackgroundResource(
            if (motionDetectEnabled) {
                R.drawable.bg_qiaoan_more_card_enabled
            } else {
                R.drawable.bg_qiaoan_more_card
            }
        )
        bottomOperateBinding.opVoiceDetect.setBackgroundResource(
            if (voiceDetectEnabled) {
                R.drawable.bg_qiaoan_more_card_enabled
            } else {
                R.drawable.bg_qiaoan_more_card
            }
        )
        bottomOperateBinding.opAutoTrack.setBackgroundResource(
            if (autoTrackEnabled) {
                R.drawable.bg_qiaoan_more_card_enabled
            } else {
                R.drawable.bg_qiaoan_more_card
            }
        )
        updateMoreCardText(
            nightVisionMode != null && nightVisionMode != 3,
            bottomOperateBinding.tvNightModeTitle,
            bottomOperateBinding.tvNightModeStatus
        )
        updateMoreCardText(
            motionDetectEnabled,
            bottomOperateBinding.tvMotionDetectTitle,
            bottomOperateBinding.tvMotionDetectStatus
        )
        updateMoreCardText(
            voiceDetectEnabled,
            bottomOperateBinding.tvVoiceDetectTitle,
            bottomOperateBinding.tvVoiceDetectStatus
        )
        updateMoreCardText(
            autoTrackEnabled,
            bottomOperateBinding.tvAutoTrackTitle,
            bottomOperateBinding.tvAutoTrackStatus
        )
    }

    /**
     * Enabled cards use the primary colour for both title and status; disabled ones use gray.
     */
    private fun updateMoreCardText(
        enabled: Boolean,
        titleView: TextView,
        statusView: TextView
    ) {
        val color = getColor(
            if (enabled) R.color.color_primary else R.color.color_gray_33
        )
        titleView.setTextColor(color)
        statusView.setTextColor(color)
    }

    private fun moreStatus(enabled: Boolean): String {
        return getString(if (enabled) R.string.enabled else R.string.disabled)
    }

    private fun nightVisionModeText(mode: Int?): String {
        return when (mode) {
            0 -> getString(R.string.normal_night_vision)
            1 -> getString(R.string.scheduled_full_color)
            2 -> getString(R.string.intelligent_full_color)
            else -> getString(R.string.night_vision_closed)
        }
    }

    private fun setNextLightPattern() {
        if (!checkDeviceOnline()) {
            return
        }
        val settingService = getReadySettingService() ?: return
        // Cycles 0 → 1 → 2 → 0; a null or out-of-range mode such as 3 counts as 0, so the next
        // mode is 1.
        val modeToSet = ((nightVisionMode?.takeIf { it in 0..2 } ?: 0) + 1) % 3
        val requestId = beginMoreOperation()
        settingService.setLightPattern(modeToSet, object : SetLightPatternListener {
            override fun getResultData(detectionResp: CommonPublicMqttRespBean?) {
                runOnUiThread {
                    // The new mode is stored when the response arrives, without reading the
                    // response body.
                    nightVisionMode = modeToSet
                    finishMoreOperation(requestId)
                    showToast(getString(R.string.night_vision_updated, nightVisionModeText(modeToSet)))
                }
            }
        })
    }

    /**
     * Returns the new request id; if a second setting starts before the first answers, the first
     * callback's id no longer matches and finishMoreOperation ignores it.
     */
    private fun beginMoreOperation(): Int {
        moreSettingRequestId++
        val requestId = moreSettingRequestId
        moreSettingTimeout?.let(ptzHandler::removeCallbacks)
        moreSettingDialog?.dismiss()
        moreSettingDialog = CommonLoadingDialog(this).apply {
            setLoadingText(getString(R.string.setting_in_progress))
            show()
        }
        // A timeout only applies to the latest request; newer requests make it stale.
        moreSettingTimeout = Runnable {
            // A timeout left from an earlier request does nothing once a newer request exists.
            if (requestId != moreSettingRequestId) {
                return@Runnable
            }
            moreSettingDialog?.dismiss()
            moreSettingDialog = null
            showToast(getString(R.string.setting_timeout_network_retry))
        }.also { ptzHandler.postDelayed(it, MORE_SETTING_TIMEOUT_MS) }
        return requestId
    }

    private fun finishMoreOperation(requestId: Int) {
        // Stale results skip the dialog and the redraw.
        if (requestId != moreSettingRequestId) {
            return
        }
        moreSettingTimeout?.let(ptzHandler::removeCallbacks)
        moreSettingTimeout = null
        moreSettingDialog?.dismiss()
        moreSettingDialog = null
        syncMoreOperateState()
    }

    private fun showMoreOperateBottomSheet() {
        if (!checkDeviceOnline()) {
            return
        }
        // Needs the device online and the setting service ready.
        if (!settingServiceReady || settingService == null) {
            showToast(getString(R.string.setting_service_connecting))
            return
        }
        // Cached state is drawn first; the device queries and the volume read redraw the sheet as
        // their answers arrive.
        syncMoreOperateState()
        refreshMoreOperateState()
        loadDeviceVolume()
        binding.ivMore.setImageResource(R.drawable.icon_more_selected)
        bottomOperateSheet.show()
    }

    /**
     * 同步用户数据并连接 MQTT 后获取设备设置服务。
     */
    fun initializeSettingService(deviceInfo: MYDeviceInfo) {
        // Clears the old service first, so settings report "connecting" until this attempt
        // finishes.
        settingService = null
        settingServiceReady = false
        lifecycleScope.launch(Dispatchers.IO) {
            // An exception from either the user sync or the MQTT connection goes to onFailure.
            runCatching {
                MyOpenSdkProvider.syncUserData()
                QiaoAnMqttSupport.ensureConnected(deviceInfo)
            }.onSuccess {
                runOnUiThread {
                    // Identity comparison: a result for an earlier device object is dropped even
                    // when the ids match.
                    if (myDeviceInfo !== deviceInfo) return@runOnUiThread
                    settingService = LiveServiceFactory.getSettingService(deviceInfo)
                    settingServiceReady = settingService != null
                    KLog.i("QiaoAn setting service connected: ${deviceInfo.deviceId}")
                    if (settingServiceReady) {
                        refreshMoreOperateState()
                    }
                }
            }.onFailure { error ->
                runOnUiThread {
                    if (myDeviceInfo !== deviceInfo) return@runOnUiThread
                    settingServiceReady = false
                    KLog.e("QiaoAn setting service connection failed: ${error.message}")
                }
            }
        }
    }

    /** 查询各监测开关的当前状态，用于首次显示或页面恢复后的最终校准。 */
    private fun refreshMoreOperateState() {
        val mysi = settingService ?: return

        /** 查询指定侦测开关。 */
        fun queryDetection(dte: DetectionTypeEnum, function: (Boolean) -> Unit) {
            // Each query redraws on its own answer; a result of 1 means on, any other value off.
            mysi.commandGetDetectionSwitch(dte, object : GetDetectionSwitchListener {
                override fun onResult(result: Int) {
                    runOnUiThread {
                        function(result == 1)
                        syncMoreOperateState()
                    }
                }
            })
        }

        queryDetection(DetectionTypeEnum.MOVE) { motionDetectEnabled = it }
        queryDetection(DetectionTypeEnum.HUMAN_TRACK) { humanTrackEnabled = it }
        mysi.commandGetAutoTrackSwitch(object : GetAutoTrackSwitchListener {
            override fun onResult(result: Int) { runOnUiThread { autoTrackEnabled = result == 1; syncMoreOperateState() } }
        })
        mysi.commandGetLedStatus(object : LedStatusListener {
            override fun getResultData(result: Int) { runOnUiThread { indicatorEnabled = result == 1; syncMoreOperateState() } }
        })
        // The synchronous part redraws from cached detail at once, while
        // refreshDetectionProperties fetches fresh properties in the background.
        nightVisionMode = deviceDetail?.deviceSettingsInfo?.properties?.floodlight
        applyDetectionProperties()
        refreshDetectionProperties()
        syncMoreOperateState()
    }

    /** 页面回到前台时刷新设备详情和功能开关。 */
    private fun refreshSettingsOnResume(deviceId: String) {
        // Switch queries run only when the service is ready; the detail request runs in any case,
        // and its result applies only if the same device is still shown.
        if (settingServiceReady) refreshMoreOperateState()
        lifecycleScope.launch(Dispatchers.IO) {
            val detail = runCatching { MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceId) }.getOrNull() ?: return@launch
            runOnUiThread {
                if (myDeviceInfo?.deviceId != deviceId) return@runOnUiThread
                deviceDetail = detail
                nightVisionMode = detail.deviceSettingsInfo?.properties?.floodlight
                applyDetectionProperties()
                syncMoreOperateState()
            }
        }
    }

    private fun applyDetectionProperties() {
        // Missing properties leave the flags as they are.
        val properties = deviceDetail?.deviceSettingsInfo?.properties ?: return
        properties.person_detect?.let { personDetectEnabled = it == 1 }
        // Sensitivity 0 turns voice detection off and keeps the stored level; 3 turns it on and
        // stores 3; 5 turns it on but leaves the stored level unchanged.
        properties.audiosensitive?.let { sensitivity ->
            voiceDetectEnabled = sensitivity > 0
            if (sensitivity in 1..3) voiceDetectSensitivity = sensitivity
            KLog.i("QiaoAnLive", "声音侦测属性同步: audiosensitive=$sensitivity")
        }
        KLog.i("QiaoAnLive", "人形侦测属性同步: person_detect=${properties.person_detect}")
    }

    private fun refreshDetectionProperties() {
        // The result is applied only when the device is unchanged; failures are logged.
        val deviceId = myDeviceInfo?.deviceId ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching { MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceId) }
                .onFailure { KLog.e("QiaoAnLive", "读取侦测属性失败: ${it.message}") }
                .getOrNull()?.let { detail ->
                runOnUiThread {
                    if (myDeviceInfo?.deviceId != deviceId) return@runOnUiThread
                    deviceDetail = detail
                    applyDetectionProperties()
                    syncMoreOperateState()
                }
            }
        }
    }

    private fun getReadySettingService(): MYSettingInterface? {
        // settingServiceReady is true only with a non-null service, so a ready check is enough
        // before use.
        if (!settingServiceReady) {
            showToast(getString(R.string.setting_service_connecting))
            return null
        }
        return settingService
    }

    /**
     * 切换警号开关。
     */
    private fun toggleSiren() {
        if (!checkDeviceOnline()) return
        val mysi = getReadySettingService() ?: return

        // 先翻转本地状态，再下发到设备。
        sirenEnabled = !sirenEnabled
        // The response bean is not read; the toast reports the value already flipped locally.
        mysi.setSoundAlarmSwitch(if (sirenEnabled) 1 else 0, object : SetSoundAlarmSwitchListener {
            override fun getResultData(bean: CommonPublicMqttRespBean) {
                runOnUiThread {
                    syncMoreOperateState()
                    showToast(getString(R.string.siren_status, moreStatus(sirenEnabled)))
                }
            }
        })
    }

    /** 切换白光灯状态 */
    private fun toggleWhiteLight() {
        if (!checkDeviceOnline()) return
        val mysi = getReadySettingService() ?: return

        // 先翻转本地状态，再下发到设备。
        whiteLightEnabled = !whiteLightEnabled
        // As with the siren, the returned value is not read and the toast shows the locally
        // flipped state.
        mysi.setWarmLight(if (whiteLightEnabled) 1 else 0, object : SetWarmLightListener {
            override fun getResultData(value: Int) {
                runOnUiThread {
                    syncMoreOperateState()
                    showToast(getString(R.string.white_light_status, moreStatus(whiteLightEnabled)))
                }
            }
        })
    }

    private fun toggleDetection(type: DetectionTypeEnum) {
        if (!checkDeviceOnline()) return
        val settingService = getReadySettingService() ?: return
        // Unlisted types count as off, so the request turns them on.
        val current = when (type) {
            DetectionTypeEnum.MOVE -> motionDetectEnabled
            DetectionTypeEnum.HUMAN -> personDetectEnabled
            DetectionTypeEnum.HUMAN_TRACK -> humanTrackEnabled
            else -> false
        }
        val next = !current
        val requestId = beginMoreOperation()
        settingService.setDetectionSwitch(if (next) 1 else 0, type, object : SetDetectionSwitchListener {
            override fun getResultData(result: Int) {
                runOnUiThread {
                    // The device answers with the value it applied, or with a failure code.
                    if (result != (if (next) 1 else 0)) {
                        finishMoreOperation(requestId)
                        showToast(getString(R.string.setting_error_retry))
                        return@runOnUiThread
                    }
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
                    // Person detection is also re-read from device detail, where
                    // applyDetectionProperties takes it from person_detect.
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
            // Turning off sends 0 and keeps voiceDetectSensitivity for the next turn-on; with a
            // stored 3 the next turn-on sends 3.
            0
        } else {
            voiceDetectSensitivity.takeIf { it in 1..3 } ?: 2
        }
        KLog.i("QiaoAnLive", "\u8bbe\u7f6e\u58f0\u97f3\u4fa6\u6d4b: audiosensitive=$targetSensitivity")
        val requestId = beginMoreOperation()
        settingService.setDetectionSensitivity(targetSensitivity, DetectionTypeEnum.VOICE, object : SetDetectionSensitivityListener {
            override fun getResultData(result: Int) {
                runOnUiThread {
                    // Success means the device echoes the requested sensitivity; any other value
                    // is treated as failure.
                    if (result != targetSensitivity) {
                        finishMoreOperation(requestId)
                        showToast(getString(R.string.setting_error_retry))
                        return@runOnUiThread
                    }
                    voiceDetectEnabled = targetSensitivity > 0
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
                    // Re-reads the device properties so audiosensitive from the server is applied
                    // afterwards.
                    refreshDetectionProperties()
                }
            }
        })
    }

    private fun toggleAutoTrack() {
        if (!checkDeviceOnline()) return
        val settingService = getReadySettingService() ?: return
        // The returned value is not checked; the flag flips once any response arrives.
        val next = !autoTrackEnabled
        val requestId = beginMoreOperation()
        settingService.setAutoTrack(if (next) 1 else 0, object : AutoTrackListener {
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
        // Like auto-track, any response sets the flipped value.
        val next = !indicatorEnabled
        val requestId = beginMoreOperation()
        settingService.setLedStatus(if (next) 1 else 0, object : LedStatusListener {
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
        // Volumes are stored on the SDK callback thread and drawn on the UI thread; a failure
        // message is shown as given.
        liveService.getDeviceVolume(device, object : GetVolumeListener {
            override fun onGetVolumeSuccess(monitor: Int, mic: Int) {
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
        // Online means the stream is running or ddnsStatus is 1; a missing camera model without a
        // stream counts as offline.
        val online = playbackStarted || cameraDeviceModel?.cameraModel?.ddnsStatus == 1
        if (!online) {
            showToast(getString(com.dratebex.yunshi.R.string.device_currently_offline))
        }
        return online
    }

    private fun setDeviceVolume(monitorVolume: Int, micVolume: Int) {
        if (!checkDeviceOnline()) return
        val device = myDeviceInfo ?: return
        liveService.setDeviceVolume(device, monitorVolume, micVolume, object : SetVolumeListener {
            // Fields change only on success, so after a failed write the slider keeps the dragged
            // position until the next redraw.
            override fun onSetVolumeSuccess() {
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
        // No online check, matching updateOfflineOperateState, which keeps the message entry
        // enabled.
        val device = intent.getStringExtra("device") ?: ""
        if (device.isBlank()) return
        startActivity(Intent(this, QiaoAnDeviceMessageActivity::class.java).putExtra("device", device))
    }

    private fun openCloudPlaybackPage() {
        if (!checkDeviceOnline()) return
        val device = intent.getStringExtra("device") ?: ""
        // The cloud page also gets the device name and its servicePassword.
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

    /**
     * No online check; only the "device" extra must be present.
     */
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
        // livePageResumed is set first because restartPlaybackAfterVideoCall and intercom results
        // depend on it.
        livePageResumed = true
        openingVideoCallPage = false
        openingIncomingCallPending = false
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val device = myDeviceInfo ?: return
        refreshSettingsOnResume(device.deviceId)
        queryVideoCallState()
        // Exactly one branch runs: a pending restart after a call, nothing while a call result is
        // awaited, resumePlay for a paused stream, or a first start when the surface is bound but
        // playback never started.
        when {
            shouldRestartPlaybackAfterVideoCall -> {
                restartPlaybackAfterVideoCall()
            }
            waitingVideoCallResult -> {
                KLog.i("QiaoAn live page resumed while waiting for video call result; skip resumePlay")
            }
            playbackStarted -> {
                liveService.resumePlay(device, StartShowOption().apply {
                    setFromBackToFore(true)
                })
            }
            playbackPrepared -> {
                startPlayback(forceRestart = false)
            }
        }
    }

    override fun onPause() {
        // Cleared first so an intercom result arriving later stops the intercom rather than
        // marking it running.
        livePageResumed = false
        stopPtzControl()
        myDeviceInfo?.takeIf { playbackStarted }?.let { liveService.pausePlay(it) }
        myDeviceInfo?.takeIf { isIntercomRunning }?.let {
            ptzHandler.removeCallbacks(intercomTimeout)
            intercomStarting = false
            liveService.stopIntercom(it)
            isIntercomRunning = false
            updateIntercomIcon()
        }
        // A running call is ended and reported as canceled unless this pause comes from opening
        // the call page.
        myDeviceInfo?.takeIf { isVideoCallRunning && !openingVideoCallPage }?.let {
            stopVideoCall(reportStatus = true, showResult = false)
        }
        super.onPause()
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        // Handler tasks and dialogs are cancelled before the device features and the stream are
        // stopped and released; the delayed restarts posted on binding.root check isDestroyed
        // instead.
        stopPtzControl()
        presetTimeout?.let { ptzHandler.removeCallbacks(it) }
        presetLoadingDialog?.dismiss()
        presetEditDialog?.dismiss()
        moreSettingTimeout?.let { ptzHandler.removeCallbacks(it) }
        ptzHandler.removeCallbacks(voiceMonitorTimeout)
        ptzHandler.removeCallbacks(intercomTimeout)
        moreSettingDialog?.dismiss()
        binding.tvDevicePlayRecording.removeCallbacks(recordTicker)
        // Each running feature is stopped before stopPlay and releasePlay end the session.
        myDeviceInfo?.let { device ->
            if (isVideoCallRunning) stopVideoCall(reportStatus = true, showResult = false)
            if (isVoiceMonitoring) liveService.stopVoiceMonitor(device, false)
            if (isIntercomRunning) {
                ptzHandler.removeCallbacks(intercomTimeout)
                intercomStarting = false
                liveService.stopIntercom(device)
            }
            if (isRecording) liveService.stopScreenRecord(device, 0)
            liveService.stopPlay(device)
            liveService.releasePlay(device)
        }
        // Cancels the three global push subscriptions set up in registerVideoCallCallbacks.
        videoCallPushUnsubscribe?.invoke()
        stopIntercomPushUnsubscribe?.invoke()
        videoCallIncomingUnsubscribe?.invoke()
        videoCallListener = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back in landscape only returns to portrait, and leaving is blocked while recording.
        if (ScreenUtils.isLandscape()) {
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }
        if (isRecording) {
            showToast(getString(com.dratebex.yunshi.R.string.stop_screen_recording_first))
            return
        }
        super.onBackPressed()
    }

    /**
     * Width-based scaling in portrait, height-based in landscape.
     */
    override fun isBaseOnWidth(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    override fun getSizeInDp(): Float = 375f

    private companion object {
        const val APP_CAMERA_STATE_CLOSE = 0
        const val APP_CAMERA_STATE_OPEN = 1
        const val EXTRA_DEVICE = "device"
        /**
         * Sent as the key number when no positive one came from a push.
         */
        const val INVALID_CALL_NUM = -1
        const val INTERCOM_TIMEOUT_MS = 10000L
        const val MORE_SETTING_TIMEOUT_MS = 15000L
        const val OFFLINE_OPERATE_ALPHA = 0.45f
        /**
         * Restart timing: wait 1 s before the first restart, then 1.5 s between up to 3 retries.
         */
        const val PLAYBACK_RESTART_DELAY_MS = 1000L
        const val PLAYBACK_RESTART_MAX_ATTEMPTS = 3
        const val PLAYBACK_RETRY_DELAY_MS = 1500L
        const val PRESET_TIMEOUT_MS = 15000L
        const val PTZ_REPEAT_INTERVAL_MS = 300L
        /**
         * Status codes compared with the query result (1, answered) and with the stop-intercom
         * push and sent when reporting (3, canceled).
         */
        const val VIDEO_CALL_STATUS_ANSWERED = 1
        const val VIDEO_CALL_STATUS_CANCELED = 3
        const val VOICE_MONITOR_TIMEOUT_MS = 10000L
    }
}
