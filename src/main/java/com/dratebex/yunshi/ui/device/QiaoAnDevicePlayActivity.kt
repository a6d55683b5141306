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

class QiaoAnDevicePlayActivity :
    BaseViewActivity<QiaoAnDevicePlayViewModel, ActivityQiaoAnDevicePlayBinding>(),
    CustomAdapt {

    internal var cameraDeviceModel: CameraDeviceModel? = null
    internal var myDeviceInfo: MYDeviceInfo? = null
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

    private var autoTrackEnabled = false
    private var currentVideoCallKeyNo = 0
    private var hasRequestedDefinition = false
    private var humanTrackEnabled = false
    private var indicatorEnabled = false
    internal var intercomStarting = false
    internal var isIntercomRunning = false
    private var isVideoCallRunning = false
    private var isVoiceMonitoring = false
    private var moreSettingDialog: CommonLoadingDialog? = null
    private var moreSettingRequestId = 0
    private var moreSettingTimeout: Runnable? = null
    private var motionDetectEnabled = false
    private var nightVisionMode: Int? = null
    private var openingIncomingCallPending = false
    private var openingVideoCallPage = false
    private var personDetectEnabled = false
    private var playbackPrepared = false
    private var playbackRestartAttempt = 0
    private var playbackStarted = false
    private var presetEditDialog: EditNameDialog? = null
    private var presetLoadingDialog: CommonLoadingDialog? = null
    private var presetTimeout: Runnable? = null
    private var recordingSeconds = 0
    private var settingService: MYSettingInterface? = null
    private var settingServiceReady = false
    private var sirenEnabled = false
    private var videoCallListener: QiaoAnVideoCallListener? = null
    private var voiceDetectEnabled = false
    private var voiceMonitorInitialized = false
    private var voiceMonitorInitializing = false
    private var whiteLightEnabled = false
    private var recordingPath = ""
    private var currentDefinition = MYVideoDefinitionEnum.AVIOCTRL_QUALITY_HIGH
    /**
     * Callers waiting for voice monitor initialization queue here; the timeout clears them all.
     */
    private val voiceMonitorReadyCallbacks: MutableList<VoiceMonitorReadyCallback> = ArrayList()

    /**
     * 语音监听初始化超时。
     * 说明：超时后清空等待中的回调，有回调要求提示时弹出超时提示。
     */
    private val voiceMonitorTimeout = Runnable {
        // Acts only if initialization is still pending. If it finished or was cancelled before the
        // 10s ran out, this does nothing.
        if (!voiceMonitorInitialized && voiceMonitorInitializing) {
            // The flag must be read before the callback list is cleared on the next lines, or the
            // timeout toast would never show.
            val notifyTimeout = voiceMonitorReadyCallbacks.any { it.notifyTimeout }
            voiceMonitorInitializing = false
            voiceMonitorReadyCallbacks.clear()
            // Also clears a pending intercom start that was waiting on the voice monitor, so the
            // intercom icon leaves its starting state.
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
        // Does nothing once the intercom start has already succeeded or been cancelled.
        if (intercomStarting) {
            intercomStarting = false
            updateIntercomIcon()
            showToast(getString(R.string.intercom_connection_timeout))
        }
    }

    private var currentMonitorVolume = 50
    private var currentMicVolume = 50
    private var currentVideoCallMessageId = ""
    internal var currentOpticalZoom = 1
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
     * Each run sends one ptzControl and reposts itself after PTZ_REPEAT_INTERVAL_MS. With no
     * device info or no active direction it returns without reposting, so the loop ends. If
     * playback becomes unavailable it sends a stop and ends.
     */
    private val ptzRepeatRunnable = object : Runnable {
        override fun run() {
            val deviceInfo = myDeviceInfo ?: return
            val direction = activePtzDirection ?: return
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
            ptzHandler.postDelayed(this, PTZ_REPEAT_INTERVAL_MS)
        }
    }

    /**
     * 视频通话页结果回调，返回后请求恢复直播。
     */
    private val videoCallLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is ignored; every return from the video call page asks for live
            // playback to resume.
            requestRestartPlaybackAfterVideoCall()
        }

    private val bottomOperateBinding by lazy {
        LayoutQiaoAnMoreBinding.inflate(layoutInflater)
    }

    private val bottomOperateSheet by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).apply {
            setContentView(bottomOperateBinding.root)
            // Built lazily on first use. Dismissing it puts the more icon back to its normal
            // state.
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
            // The collect sheet cannot be swiped away. Dimming is on but at zero amount with a
            // transparent background, so the live view behind stays fully visible.
            behavior.isHideable = false
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.setDimAmount(0f)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(bottomOperateCollectBinding.root)
            setOnDismissListener {
                binding.ivCloud.setImageResource(R.drawable.icon_cloud_normal)
            }
        }
    }

    private val qiaoAnPresetAdapter by lazy { QiaoAnPresetAdapter() }

    private var qiaoAnPresets: List<QiaoAnPresetItem> = emptyList()

    /**
     * 录制计时器，每秒刷新一次录制时长。
     */
    private val recordTicker = object : Runnable {
        override fun run() {
            // The counter goes up before it is shown, so the first tick shows 00:01. Minutes are
            // not wrapped: 75 shows "01:15" and 3600 shows "60:00".
            recordingSeconds += 1
            binding.tvDevicePlayRecording.text =
                String.format("%02d:%02d", recordingSeconds / 60, recordingSeconds % 60)
            // Reposted on the recording label's view, so stopping it means removing the callback
            // from that same view.
            binding.tvDevicePlayRecording.postDelayed(this, 1000L)
        }
    }

    /**
     * 摇杆方向映射为 PTZ 方向。
     */
    private val ptzShakeListener = object : RockerView.OnShakeListener {
        override fun direction(direction: RockerView.Direction?) {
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

        override fun onFinish() {
            stopPtzControl()
        }

        override fun onStart() {
        }
    }

    /**
     * Fetched from the provider on every access, not cached in this activity.
     */
    internal val liveService: MYLiveServiceInterface
        get() = QiaoAnLiveServiceProvider.getLiveService()

    /**
     * 开始按方向持续下发 PTZ 控制；方向为空时停止。
     */
    private fun startPtzControl(direction: MYPtzControlEnum?) {
        if (direction == null) {
            stopPtzControl()
            return
        }
        if (!checkPlaybackOperateAvailable()) {
            return
        }
        val deviceInfo = myDeviceInfo ?: return
        // The rocker may report the same direction again and again. Ignoring a repeat keeps the
        // current loop and avoids sending extra commands.
        if (activePtzDirection == direction) {
            return
        }
        KLog.i("QiaoAn PTZ start: direction=$direction, device=${buildPtzDeviceSummary(deviceInfo)}")
        // When switching straight from one direction to another, the old movement is stopped
        // before the new one is sent.
        if (activePtzDirection != null) {
            KLog.i("QiaoAn PTZ switch direction: $activePtzDirection -> $direction")
            liveService.ptzControlStop(deviceInfo, false, 0)
        }
        activePtzDirection = direction
        // Clears any pending repost before starting, so two repeat loops never run at once.
        ptzHandler.removeCallbacks(ptzRepeatRunnable)
        // Runs the first send right away, so the camera moves at once rather than after the first
        // 300ms delay.
        ptzRepeatRunnable.run()
    }

    /**
     * Sends ptzControlStop only when a direction is active and device info is present. It always
     * clears the direction and the pending repost, so calling it twice sends at most one stop.
     */
    private fun stopPtzControl() {
        val deviceInfo = myDeviceInfo
        if (activePtzDirection != null && deviceInfo != null) {
            KLog.i("QiaoAn PTZ stop: direction=$activePtzDirection, device=${buildPtzDeviceSummary(deviceInfo)}")
            liveService.ptzControlStop(deviceInfo, false, 0)
        }
        activePtzDirection = null
        ptzHandler.removeCallbacks(ptzRepeatRunnable)
    }

    /**
     * Builds a one-line device description used only in the PTZ log messages.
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
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        // Assigning the attributes back is what applies the cutout mode to the window.
        window.attributes = lp
        refreshScreenSize()

        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.ivBackLandscape.setOnClickListener { onBackPressed() }
        binding.tvPlayRetry.setOnClickListener {
            if (checkDeviceOnline()) {
                // A manual retry is not a recovery after a video call, so that flag is cleared
                // before forcing a fresh start.
                restartingPlaybackAfterVideoCall = false
                startPlayback(forceRestart = true)
            }
        }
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
        // The video call entry is always shown on this page.
        binding.rlVideoCall.visibility = View.VISIBLE

        // 初始化cloud弹框
        initBottomOperateCollectSheet()

        // 初始化更多弹框
        initBottomOperateSheet()
    }

    /**
     * All *_MS values are in milliseconds; for example, intercom and voice monitor wait 10s and
     * preset and more-setting requests wait 15s.
     */
    private companion object {
        const val APP_CAMERA_STATE_CLOSE = 0
        const val APP_CAMERA_STATE_OPEN = 1
        const val INTERCOM_TIMEOUT_MS = 10000L
        const val MORE_SETTING_TIMEOUT_MS = 15000L
        const val OFFLINE_OPERATE_ALPHA = 0.45f
        const val PLAYBACK_RESTART_DELAY_MS = 1000L
        const val PLAYBACK_RESTART_MAX_ATTEMPTS = 3
        const val PLAYBACK_RETRY_DELAY_MS = 1500L
        const val PRESET_TIMEOUT_MS = 15000L
        const val PTZ_REPEAT_INTERVAL_MS = 300L
        const val VIDEO_CALL_STATUS_ANSWERED = 1
        const val VIDEO_CALL_STATUS_CANCELED = 3
        const val VOICE_MONITOR_TIMEOUT_MS = 10000L
    }
}
