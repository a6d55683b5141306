/*
 * Runs a two-way video call with a remote device. Device info comes from the launch intent or the
 * view model. After the call permission is granted, the device video is bound to a texture view
 * and playback starts. The first decoded frame (monitorSuccess, then onDecodeSuccess) triggers the
 * call-start request with timed retries. It also starts the local Camera1 preview, whose NV21
 * frames pass through a bounded queue into the hardware encoder on the P2P send index. Device
 * audio and intercom follow after a short delay. Every way out (hang-up, connect failure, device
 * or server end events, onPause, onDestroy) goes through releaseCallResources, which the
 * isReleased flag limits to one run.
 */
package com.dratebex.yunshi.ui.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.ImageFormat
import android.hardware.Camera
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.PowerManager
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnVideoCallBinding
import com.dratebex.yunshi.databinding.LayoutBottomSheetCloudControlBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.message.MessageNotifyProvider
import com.dratebex.yunshi.provider.CallState
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.ui.device.qiaoan.LLAHardEncode
import com.dratebex.yunshi.ui.device.qiaoan.QiaoAnLiveServiceProvider
import com.dratebex.yunshi.ui.device.qiaoan.VideoMonitorHelper
import com.dratebex.yunshi.ui.widgets.RockerView
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.androidmysdk.live.bean.MYVideoCallStateEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.bean.PtzPosition
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYIntercomListener
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYPtzPositionListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.androidmysdk.setting.globalListener.GlobalListenerHelper
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.device.DeviceInfoDetail

import java.util.concurrent.ArrayBlockingQueue

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * 巧安设备可视对讲页。
 * 设备 P2P 出流后发起视频通话，并通过设备 P2P 通道发送本机摄像头采集的视频流。
 */
class QiaoAnVideoCallActivity :
    BaseViewActivity<QiaoAnDevicePlayViewModel, ActivityQiaoAnVideoCallBinding>(),
    Camera.PreviewCallback {

    private var settingService: MYSettingInterface? = null
    private var myDeviceInfo: MYDeviceInfo? = null
    /**
     * Custom getter with no backing field, so each use asks QiaoAnLiveServiceProvider again
     * instead of holding a reference in this activity.
     */
    private val liveService: MYLiveServiceInterface
        get() = QiaoAnLiveServiceProvider.getLiveService()

    /**
     * Set when the start request is first sent, not when the device answers. It gates the retry
     * loop, the app-camera state reports and whether teardown sends setVideoCallStop.
     */
    private var videoCallStarted = false
    /**
     * Set either by this page's own report or by the device's VIDEOCALLINFO_RESP, so
     * setVideoCallInfo goes out at most once.
     */
    private var videoCallInfoReported = false
    /**
     * Cleared each time a call starts and set on VIDEOCALLSTART_RESP. A pending retry check sees
     * it and stops resending.
     */
    private var videoCallStartResponseReceived = false
    private var videoCallListener: QiaoAnVideoCallListener? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * True when the camera should open but the preview surface is not valid yet. openCameraForCall
     * sets it in that case, which lets callers tell "wait for the surface" apart from a real open
     * failure.
     */
    private var pendingOpenCameraAfterSurface = false
    /**
     * Keeps surfaceCreated from opening the camera before the runtime call permission has been
     * granted.
     */
    private var videoCallPermissionGranted = false
    /**
     * Holds the function returned by the server-push subscription. Invoking it removes the
     * subscription, which happens before re-registering and in onDestroy.
     */
    private var videoCallMqttUnsubscribe: (() -> Unit)? = null
    /**
     * Flips to true on the first monitorSuccess and never back. The encoder will not start before
     * it, and it makes onDecodeSuccess run its body once.
     */
    private var isDecoded = false
    private var voiceMonitorInitialized = false
    private var isVoiceMonitoring = false
    private var isSpeaking = false
    private var ptzImageFlip = false
    private var ptzMulti = false
    /**
     * Once true, teardown has happened. Asynchronous callbacks check it and bail out. Nothing
     * shown here resets it, so this instance cannot run a second call.
     */
    private var isReleased = false
    /**
     * The user's choice for the local camera. It starts true, so the camera opens as soon as
     * permission and a valid surface allow.
     */
    private var isCameraOn = true
    private var cameraId = CAMERA_FRONT
    /**
     * P2P channel index the encoder sends on, read from P2pCameraManager when the call starts. A
     * negative value keeps startCameraEncoderIfNeeded from starting the encoder.
     */
    private var avSendAvIndex = 0
    private var camera: Camera? = null
    private var avcCodec: LLAHardEncode? = null
    /**
     * Hand-off between the camera preview callback (producer) and the encoder thread (consumer).
     * It holds at most YUV_QUEUE_SIZE frames, and onPreviewFrame drops the oldest one when it is
     * full.
     */
    private val yuvQueue = ArrayBlockingQueue<ByteArray>(YUV_QUEUE_SIZE)
    /**
     * Both come from launch extras. The defaults, an empty string and -1, mean "not supplied" and
     * make reportVideoCallInfoIfNeeded skip the report.
     */
    private val messageId by lazy { intent.getStringExtra(EXTRA_MESSAGE_ID).orEmpty() }
    private val keyNo by lazy { intent.getIntExtra(EXTRA_KEY_NO, -1) }
    /**
     * Two handlers share the main looper. This lets stopPtzControl remove only the PTZ repeat,
     * while releaseCallResources clears every retry and delayed start on mainHandler with
     * removeCallbacksAndMessages(null).
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val ptzHandler = Handler(Looper.getMainLooper())
    private var audioManager: AudioManager? = null
    /**
     * Captured once in setupView before the page changes audio routing, and written back by
     * restoreAudioState. Null means nothing was captured, so that value is left alone.
     */
    private var originAudioMode: Int? = null
    private var originSpeakerphoneOn: Boolean? = null
    private var originMicrophoneMute: Boolean? = null
    /**
     * Direction currently being repeated to the device. Null means idle, and ptzRepeatRunnable
     * returns without rescheduling when it is null.
     */
    private var activePtzDirection: MYPtzControlEnum? = null
    /**
     * Counts resends only. With VIDEO_CALL_START_MAX_RETRY = 2 the start request is sent at most
     * three times.
     */
    private var videoCallStartRetryCount = 0
    private val bottomOperateBinding by lazy {
        LayoutBottomSheetCloudControlBinding.inflate(layoutInflater)
    }
    /**
     * isHideable = false stops the PTZ sheet from being dragged away. It is built lazily on the
     * first tap of the cloud-control button.
     */
    private val bottomCloudSheet by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).apply {
            behavior.isHideable = false
            setContentView(bottomOperateBinding.root)
        }
    }
    private val surfaceHolderCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            if (isCameraOn && videoCallPermissionGranted) {
                // The flag is cleared first so it can be read afterwards. If openCameraForCall
                // fails and the flag is still false, the surface was fine and the open itself
                // failed, so the camera toggle is switched off.
                pendingOpenCameraAfterSurface = false
                if (!openCameraForCall() && !pendingOpenCameraAfterSurface) {
                    isCameraOn = false
                    updateCameraUi()
                }
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Only the camera is released here, because its preview display is gone. The encoder
            // thread and its queue keep running, and reopening the camera on the next
            // surfaceCreated finds the encoder already running.
            closeCamera(stopEncoder = false)
        }
    }
    /**
     * While a direction is held, this resends ptzControl every PTZ_REPEAT_INTERVAL_MS (300 ms) by
     * rescheduling itself. It runs until removeCallbacks is called or the direction or device info
     * becomes null.
     */
    private val ptzRepeatRunnable = object : Runnable {
        override fun run() {
            val deviceInfo = myDeviceInfo ?: return
            val direction = activePtzDirection ?: return
            liveService.ptzControl(deviceInfo, direction, ptzImageFlip, ptzMulti, 0)
            ptzHandler.postDelayed(this, PTZ_REPEAT_INTERVAL_MS)
        }
    }

    override fun setupView() {
        applyCallWindowFlags()

        window.attributes = window.attributes.apply {
            layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        insertControllerCompat.isAppearanceLightStatusBars = false
        insertControllerCompat.isAppearanceLightNavigationBars = false

        // The original mode, speakerphone and mic-mute values are saved before the page forces mic
        // on and speaker on. Without this capture, restoreAudioState would leave the device in
        // communication mode.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager?.run {
            originAudioMode = mode
            originSpeakerphoneOn = isSpeakerphoneOn
            originMicrophoneMute = isMicrophoneMute
        }
        setMicrophoneMuted(false)
        setSpeakerEnabled(true)
        // The encoder is created up front. stopCameraEncoder later swaps in a fresh instance, and
        // startCameraEncoderIfNeeded still builds one if this is ever null.
        avcCodec = LLAHardEncode(PREVIEW_WIDTH, PREVIEW_HEIGHT)
        surfaceHolder = binding.surfaceSelfPreview.holder.also { holder ->
            holder.addCallback(surfaceHolderCallback)
        }

        binding.ivCallOff.setOnClickListener { hangUp() }
        binding.opLlCallMic.setOnClickListener { toggleMic() }
        binding.opLlCallAudio.setOnClickListener { toggleAudio() }
        binding.opLlCallCameraControl.setOnClickListener { toggleCamera() }
        binding.opReverseControl.setOnClickListener { switchCamera() }
        binding.opCloudControl.setOnClickListener { bottomCloudSheet.show() }
        // Rocker direction events drive startPtzControl and stopPtzControl through
        // ptzShakeListener.
        bottomOperateBinding.rvPanel.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        bottomOperateBinding.rvPanel.setOnShakeListener(
            RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
            ptzShakeListener,
        )
        updateMicUi()
        updateAudioUi()
        updateCameraUi()
    }

    private fun applyCallWindowFlags() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // FLAG_TURN_SCREEN_ON is only added when the screen is off. The keyguard and
        // show-when-locked flags let an incoming call appear over the lock screen. onDestroy
        // clears all four flags.
        val baseFlags = if (powerManager.isScreenOn) {
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        } else {
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        }
        window.addFlags(
            baseFlags or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        )
    }

    override fun initData() {
        // A parcelable MYDeviceInfo in the intent short-cuts the whole view-model path. In that
        // case there is no DeviceInfoDetail, so initPtzCapability sees no flip setting, and the
        // device name falls back to the device id.
        readIntentDeviceInfo()?.let { intentDeviceInfo ->
            prepareDeviceAndRequestPermission(intentDeviceInfo)
            return
        }
        // Both collectors are launched before vm.load. A load error shows its message and closes
        // the page.
        lifecycleScope.launch {
            vm.playbackInfoChannel.collect { info ->
                binding.tvDeviceName.text = info.cameraDeviceModel.deviceModel.device_name
                prepareDeviceAndRequestPermission(info.myDeviceInfo, info.deviceDetail)
            }
        }
        lifecycleScope.launch {
            vm.errorChannel.collect { msg ->
                showToast(msg)
                finish()
            }
        }
        // Same "device" key that start() writes.
        val deviceUid = intent.getStringExtra("device").orEmpty()
        if (deviceUid.isBlank()) {
            showToast(getString(R.string.device_info_missing))
            finish()
            return
        }
        vm.load(deviceUid)
    }

    /**
     * On API 33+ the typed overload is used. Older releases only have the untyped one, which is
     * why the deprecation warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun readIntentDeviceInfo(): MYDeviceInfo? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_DEVICE_INFO, MYDeviceInfo::class.java)
        } else {
            intent.getParcelableExtra(EXTRA_DEVICE_INFO)
        }
    }

    /**
     * Stores the device and its setting service. Everything else waits for permission: a grant
     * starts initVideoCall, and a denial closes the page.
     */
    private fun prepareDeviceAndRequestPermission(
        deviceInfo: MYDeviceInfo,
        detail: DeviceInfoDetail? = null,
    ) {
        myDeviceInfo = deviceInfo
        settingService = LiveServiceFactory.getSettingService(deviceInfo)
        if (binding.tvDeviceName.text.isNullOrBlank()) {
            binding.tvDeviceName.text = deviceInfo.deviceId
        }
        // Registering the device here lets startVideoCallAfterP2pReady look it up by id later to
        // read avSendAvIndex.
        P2pCameraManager.addCameraMap(deviceInfo)
        PermissionProvider.requestVideoCallPermission(
            fa = this,
            onPermissionGranted = {
                videoCallPermissionGranted = true
                initVideoCall(deviceInfo, detail)
            },
            onPermissionDenied = {
                showToast(getString(R.string.call_permission_not_granted))
                finish()
            },
        )
    }

    private fun initVideoCall(
        deviceInfo: MYDeviceInfo,
        detail: DeviceInfoDetail? = null,
    ) {
        initPtzCapability(detail)
        // The callback is empty, so this only pre-initialises the voice monitor. It does nothing
        // if myDeviceInfo is null.
        ensureVoiceMonitorInitialized { }
        bindDeviceMonitor(deviceInfo)
        // Opens the local preview early. If the surface is not ready, openCameraForCall leaves the
        // pending flag set and surfaceCreated opens the camera instead.
        if (isCameraOn && camera == null) {
            openCameraForCall()
        }
        startDevicePlay(deviceInfo)
    }

    /**
     * The texture view is bound before startPlay so the first decoded frame can reach
     * monitorSuccess. That callback may come on another thread, hence runOnUiThread before
     * touching views or call state.
     */
    private fun bindDeviceMonitor(deviceInfo: MYDeviceInfo) {
        liveService.setTextureView(
            deviceInfo,
            mutableListOf(binding.monitorDevice),
            this,
            object : MYMonitorListener {
                override fun monitorSuccess(channel: Int) {
                    runOnUiThread {
                        VideoMonitorHelper.applyAspectFit(binding.monitorDevice)
                        onDecodeSuccess()
                    }
                }
            }
        )
        // Applied right away as well, so the view is fitted before any frame arrives.
        VideoMonitorHelper.applyAspectFit(binding.monitorDevice)
    }

    /**
     * Registers both state sources: the SDK video-call listener and the server-push subscription.
     * Any previous push subscription is removed first, so calling this again does not stack
     * handlers. For RTC devices only a warning is logged, and registration still goes ahead.
     */
    private fun registerVideoCallCallback(deviceInfo: MYDeviceInfo) {
        KLog.i(
            "QiaoAn video call listener capability: deviceId=${deviceInfo.deviceId}, " +
                "program=${deviceInfo.deviceProgram}, isBelvirex=${deviceInfo.isBelvirexDevice}, " +
                "isRtc=${deviceInfo.isRTCDevice}"
        )
        if (deviceInfo.isRTCDevice) {
            KLog.w(
                "QiaoAn video call listener is unsupported for RTC devices by MYOpenSDK; " +
                    "use the SDK MQTT video-call state callbacks instead."
            )
        }
        // Callbacks with a null state are dropped. Everything else is handled on the UI thread.
        val listener = QiaoAnVideoCallListener { state, data ->
            // 厂商监听可能在非主线程派发，统一切回 UI 线程处理状态和 Toast。
            if (state != null) {
                runOnUiThread { handleVideoCallState(state, data) }
            }
        }
        videoCallListener = listener
        liveService.setVideoCallListener(deviceInfo, listener)
        videoCallMqttUnsubscribe?.invoke()
        videoCallMqttUnsubscribe =
            GlobalListenerHelper.getServiceVideoCallState(this) { serverPushResp ->
            runOnUiThread {
                handleServiceVideoCallState(serverPushResp)
            }
            }
        KLog.i("QiaoAn video call SDK listener registered: deviceId=${deviceInfo.deviceId}")
    }

    private fun startDevicePlay(deviceInfo: MYDeviceInfo) {
        binding.tvConnectStatus.visibility = View.VISIBLE
        liveService.startPlay(deviceInfo, MYPlayOption(), object : MYConnectListener() {
            override fun connectState(connectState: MyConnectState) {
                KLog.i("QiaoAn video call startPlay: $connectState")
                // 设备开始出流后隐藏连接提示。
                if (
                    connectState.connectEnum == MYConnectEnum.CONNECT_STATE_LIVEDING ||
                    connectState.connectEnum == MYConnectEnum.CONNECT_STATE_PART_LIVED ||
                    connectState.connectEnum == MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL
                ) {
                    runOnUiThread { binding.tvConnectStatus.visibility = View.GONE }
                }
                // On failure the device's detailed text is shown if it is not blank, otherwise a
                // generic message, and the call is hung up. hangUp ignores repeats once the page
                // is released.
                if (connectState.connectEnum == MYConnectEnum.CONNECT_STATE_FAILED) {
                    runOnUiThread {
                        showToast(
                            connectState.detailedDesc?.takeIf { it.isNotBlank() }
                                ?: getString(R.string.video_call_connect_failed)
                        )
                        hangUp()
                    }
                }
            }
        })
        // State callbacks are registered right after startPlay is issued, before any connect state
        // arrives on the UI thread.
        registerVideoCallCallback(deviceInfo)
    }

    /**
     * Runs once, on the first decoded frame, and only while the page is live. Receiving device
     * video is what tells this page the P2P link is ready for the call to start.
     */
    private fun onDecodeSuccess() {
        if (isDecoded || isReleased) return
        isDecoded = true
        binding.tvConnectStatus.visibility = View.GONE
        startVideoCallAfterP2pReady()
    }

    private fun startVideoCallAfterP2pReady() {
        if (videoCallStarted || isReleased) return
        val deviceInfo = myDeviceInfo ?: return
        // If the device has no camera entry, index 0 is used.
        val camera = P2pCameraManager.getCameraById(deviceInfo.deviceId)
        avSendAvIndex = camera?.avSendAvIndex ?: 0
        KLog.i("QiaoAn video call start: deviceId=${deviceInfo.deviceId}, avSendAvIndex=$avSendAvIndex")
        videoCallStarted = true
        videoCallStartResponseReceived = false
        videoCallStartRetryCount = 0
        sendVideoCallStartRequest()
        startCameraEncoderIfNeeded()
        if (isCameraOn) {
            liveService.setAppCameraState(deviceInfo, APP_CAMERA_STATE_OPEN)
        }

        // Audio monitor and intercom start 500 ms after the start request. The isReleased check
        // covers a page torn down in between. releaseCallResources also removes this pending
        // callback.
        mainHandler.postDelayed({
            if (!isReleased) {
                startVoiceMonitor()
                startIntercom()
            }
        }, 500L)
    }

    /**
     * Each send schedules its own timeout check. Sends stop once the call is no longer started or
     * the page is released.
     */
    private fun sendVideoCallStartRequest() {
        val deviceInfo = myDeviceInfo ?: return
        if (!videoCallStarted || isReleased) return
        KLog.i("QiaoAn video call setVideoCallStart: deviceId=${deviceInfo.deviceId}, retry=$videoCallStartRetryCount")
        liveService.setVideoCallStart(deviceInfo)
        scheduleVideoCallStartRetry()
    }

    /**
     * Worked timeline with a 3000 ms timeout and max retry 2: sends go out at 0 s, 3 s and 6 s. At
     * 9 s the count is 2, so a timeout toast is shown and the call hangs up. Any
     * VIDEOCALLSTART_RESP before that makes the pending check return early.
     */
    private fun scheduleVideoCallStartRetry() {
        mainHandler.postDelayed({
            if (isReleased || !videoCallStarted || videoCallStartResponseReceived) return@postDelayed
            if (videoCallStartRetryCount >= VIDEO_CALL_START_MAX_RETRY) {
                KLog.w("QiaoAn video call start response timeout")
                showToast(getString(R.string.video_call_connect_timeout))
                hangUp()
            } else {
                videoCallStartRetryCount++
                sendVideoCallStartRequest()
            }
        }, VIDEO_CALL_START_RESPONSE_TIMEOUT_MS)
    }

    private fun handleVideoCallState(state: MYVideoCallStateEnum, data: Any?) {
        KLog.i("QiaoAn video call page state: state=$state, data=$data")
        when (state) {
            MYVideoCallStateEnum.VIDEOCALLSTART_RESP -> {
                videoCallStartResponseReceived = true
                // Data may arrive as an Int, another Number or text. The private toInt maps null
                // or unparsable values to -1, so they count as busy, just like any other non-zero
                // code.
                if (data.toInt() != 0) {
                    // 设备返回非 0 表示暂时无法接听，提示后关闭当前页与 SDK 视频通话资源。
                    showToast(getString(R.string.device_busy_retry))
                    hangUp()
                } else {
                    reportVideoCallInfoIfNeeded()
                }
            }

            MYVideoCallStateEnum.VIDEOCALLSTOP_REQ -> {
                showToast(getString(R.string.device_hung_up))
                hangUp()
            }

            // This also arrives after this page's own setVideoCallStop. By then isReleased is true
            // and hangUp does nothing.
            MYVideoCallStateEnum.VIDEOCALLSTOP_RESP -> {
                hangUp()
            }

            MYVideoCallStateEnum.CLOSE_APP_CAMERA_RESP -> {
                KLog.i("QiaoAn video call app camera close response")
            }

            // A device acknowledgement also marks the info as reported, so
            // reportVideoCallInfoIfNeeded will not send it again.
            MYVideoCallStateEnum.VIDEOCALLINFO_RESP -> {
                videoCallInfoReported = true
            }
        }
    }

    /**
     * Handles server pushes that end the call from elsewhere, such as a cancel or another handset
     * answering. Because the remote side already ended it, no stop request is sent back.
     */
    private fun handleServiceVideoCallState(serverPushResp: ServerPushResp) {
        // 按推送中的设备和用户过滤，只处理当前通话的结束事件。
        val push = parseVideoCallPush(serverPushResp.push_mes)
        // A blank device id or user id in the push matches any call. Only a non-blank value that
        // differs from this call filters the push out.
        if (push.deviceId.isNotBlank() && push.deviceId != myDeviceInfo?.deviceId) return
        // The user id prefers qiaoAnUserId and falls back to a positive numeric userId. If neither
        // exists, the id is empty and the user filter is skipped.
        val currentUserId = UserRepository.getUser()?.qiaoAnUserId?.takeIf { it.isNotBlank() }
            ?: UserRepository.getUser()?.userId?.takeIf { it > 0 }?.toString().orEmpty()
        if (push.userId.isNotBlank() && currentUserId.isNotBlank() && push.userId != currentUserId) return
        // The call ends if type is one of the three status codes, or push_type contains "stop" or
        // "cancel" ignoring case. For example, type 2 with push_type "VideoCallCancel" still ends
        // the call because of its push_type.
        if (push.type != VIDEO_CALL_STATUS_CANCELED && push.type != VIDEO_CALL_STATUS_REPORTED_CANCELED &&
            push.type != VIDEO_CALL_STATUS_ANSWERED_BY_OTHER &&
            !push.pushType.contains("stop", ignoreCase = true) &&
            !push.pushType.contains("cancel", ignoreCase = true)
        ) {
            return
        }
        showToast(
            if (push.type == VIDEO_CALL_STATUS_ANSWERED_BY_OTHER) {
                getString(R.string.call_answered_on_another_device)
            } else {
                getString(R.string.video_call_ended)
            }
        )
        finishAfterRemoteVideoCallEnd()
    }

    /**
     * Missing JSON fields become empty strings, and type becomes -1. Blank or malformed input
     * falls back to a QiaoAnVideoCallStatePush built with no arguments; malformed input is also
     * logged.
     */
    private fun parseVideoCallPush(pushMes: String?): QiaoAnVideoCallStatePush {
        if (pushMes.isNullOrBlank()) {
            return QiaoAnVideoCallStatePush()
        }
        return runCatching {
            val json = JSONObject(pushMes)
            QiaoAnVideoCallStatePush(
                pushType = json.optString("push_type"),
                deviceId = json.optString("device_id"),
                userId = json.optString("user_id"),
                type = json.optInt("type", -1),
            )
        }.getOrElse { e ->
            KLog.e("QiaoAn parse video call state push failed: ${e.message}")
            QiaoAnVideoCallStatePush()
        }
    }

    // 通话开始应答成功后，上报一次通话信息（用户、按键号、消息 ID）。
    private fun reportVideoCallInfoIfNeeded() {
        val deviceInfo = myDeviceInfo ?: return
        // Needs a message id, a key number of zero or more, and a user id. For example, a call
        // launched with the defaults (messageId "", keyNo -1) never reports.
        if (videoCallInfoReported || messageId.isBlank() || keyNo < 0) return
        val currentUserId = UserRepository.getUser()?.qiaoAnUserId?.takeIf { it.isNotBlank() }
            ?: UserRepository.getUser()?.userId?.takeIf { it > 0 }?.toString().orEmpty()
        if (currentUserId.isBlank()) return
        // The flag is set before sending, so a later VIDEOCALLSTART_RESP cannot trigger a second
        // report.
        videoCallInfoReported = true
        liveService.setVideoCallInfo(deviceInfo, currentUserId, keyNo, messageId)
    }

    private fun ensureVoiceMonitorInitialized(onReady: () -> Unit) {
        if (voiceMonitorInitialized) {
            onReady()
            return
        }
        // Without device info this returns without ever calling onReady. On success the flag is
        // stored and onReady runs on the UI thread.
        val deviceInfo = myDeviceInfo ?: return
        KLog.i("QiaoAn video call initVoiceMonitor: ${buildVideoCallDeviceSummary(deviceInfo)}")
        liveService.initVoiceMonitor(this, deviceInfo, object : MYVoiceMonitorListener {
            override fun onSuccess() {
                voiceMonitorInitialized = true
                runOnUiThread { onReady() }
            }
        })
    }

    /**
     * Log-only summary. The password is written as a fixed mask and never read.
     */
    private fun buildVideoCallDeviceSummary(deviceInfo: MYDeviceInfo): String {
        return "deviceId=${deviceInfo.deviceId}, " +
            "devicePwd=***, serverUri=${deviceInfo.serverUri}, " +
            "clusterId=${deviceInfo.clusterId}, mongoClusterId=${deviceInfo.mongoClusterId}, " +
            "deviceType=${deviceInfo.deviceType}, preConnect=${deviceInfo.preConnect}, " +
            "lowPower=${deviceInfo.lowPowerDevice}"
    }

    private fun startVoiceMonitor() {
        val deviceInfo = myDeviceInfo ?: return
        if (isVoiceMonitoring) return
        // The speakerphone follows the monitor result, so a failed start also turns the speaker
        // off and shows a toast.
        isVoiceMonitoring = liveService.voiceMonitor(deviceInfo, false)
        setSpeakerEnabled(isVoiceMonitoring)
        if (!isVoiceMonitoring) {
            showToast(getString(R.string.speaker_enable_failed))
        }
        updateAudioUi()
    }

    /**
     * Turns off speaker routing along with the monitor. It does nothing if the monitor is not
     * running or there is no device.
     */
    private fun stopVoiceMonitor() {
        val deviceInfo = myDeviceInfo ?: return
        if (!isVoiceMonitoring) return
        liveService.stopVoiceMonitor(deviceInfo, false)
        isVoiceMonitoring = false
        setSpeakerEnabled(false)
        updateAudioUi()
    }

    private fun startIntercom() {
        val deviceInfo = myDeviceInfo ?: return
        if (isSpeaking) return
        // 开启对讲，失败时停止对讲并保持麦克风静音。
        liveService.intercom(deviceInfo, false, object : MYIntercomListener {
            override fun onResult(result: Boolean) {
                runOnUiThread {
                    // A result that arrives after the page was released only stops the intercom.
                    if (isReleased) {
                        if (result) liveService.stopIntercom(deviceInfo)
                        return@runOnUiThread
                    }
                    // isSpeaking changes only here, after the asynchronous result. The mic mute
                    // state then mirrors it: unmuted on success, muted on failure.
                    isSpeaking = result
                    if (!result) {
                        liveService.stopIntercom(deviceInfo)
                        showToast(getString(R.string.microphone_enable_failed))
                    }
                    setMicrophoneMuted(!result)
                    updateMicUi()
                }
            }
        })
    }

    /**
     * Muting the mic keeps the system mute state in step with the intercom being off.
     */
    private fun stopIntercom() {
        val deviceInfo = myDeviceInfo ?: return
        if (!isSpeaking) return
        liveService.stopIntercom(deviceInfo)
        isSpeaking = false
        setMicrophoneMuted(true)
        updateMicUi()
    }

    private fun toggleMic() {
        if (isSpeaking) {
            stopIntercom()
        } else {
            // The mic is unmuted before the request, so it is live as soon as intercom succeeds. A
            // failed result mutes it again in the callback.
            setMicrophoneMuted(false)
            startIntercom()
        }
    }

    private fun toggleAudio() {
        if (isVoiceMonitoring) {
            stopVoiceMonitor()
        } else {
            startVoiceMonitor()
        }
    }

    /**
     * Turning off stops the encoder and tells the device the app camera is closed. Turning on
     * opens now if the surface is valid, or else marks the open as pending for surfaceCreated.
     */
    private fun toggleCamera() {
        if (isCameraOn) {
            closeCamera(stopEncoder = true)
            myDeviceInfo?.let { deviceInfo ->
                liveService.setAppCameraState(deviceInfo, APP_CAMERA_STATE_CLOSE)
            }
            isCameraOn = false
            pendingOpenCameraAfterSurface = false
            updateCameraUi()
        } else {
            isCameraOn = true
            updateCameraUi()
            if (surfaceHolder?.surface?.isValid == true) {
                if (!openCameraForCall()) {
                    isCameraOn = false
                    updateCameraUi()
                }
            } else {
                pendingOpenCameraAfterSurface = true
            }
        }
    }

    private fun switchCamera() {
        // The id flips even while the camera is off, so the next open uses the other lens. When
        // on, the encoder is stopped too, and the reopen restarts it with the new camera id once
        // the call has started.
        cameraId = if (cameraId == CAMERA_FRONT) CAMERA_BACK else CAMERA_FRONT
        if (isCameraOn) {
            closeCamera(stopEncoder = true)
            if (!openCameraForCall()) {
                isCameraOn = false
                updateCameraUi()
            }
        }
    }

    /**
     * Each update method derives its button state and text only from its flag, so calling it after
     * any flag change is enough.
     */
    private fun updateMicUi() {
        binding.opLlCallMic.isChecked = isSpeaking
        binding.opLlCallMic.setText(
            getString(if (isSpeaking) R.string.microphone_on else R.string.microphone_off)
        )
    }

    private fun updateAudioUi() {
        binding.opLlCallAudio.isChecked = isVoiceMonitoring
        binding.opLlCallAudio.setText(
            getString(if (isVoiceMonitoring) R.string.speaker_on else R.string.speaker_off)
        )
    }

    private fun updateCameraUi() {
        binding.opLlCallCameraControl.isChecked = isCameraOn
        binding.opLlCallCameraControl.setText(
            getString(if (isCameraOn) R.string.camera_on else R.string.camera_off)
        )
        binding.surfaceSelfPreview.visibility = if (isCameraOn) View.VISIBLE else View.INVISIBLE
        binding.tvCameraClosed.visibility = if (isCameraOn) View.GONE else View.VISIBLE
    }

    /**
     * Every call forces MODE_IN_COMMUNICATION as well as the speaker setting. restoreAudioState
     * later puts the original mode back.
     */
    private fun setSpeakerEnabled(enabled: Boolean) {
        audioManager?.run {
            mode = AudioManager.MODE_IN_COMMUNICATION
            isSpeakerphoneOn = enabled
        }
    }

    private fun setMicrophoneMuted(muted: Boolean) {
        audioManager?.isMicrophoneMute = muted
    }

    /**
     * Only values that were captured are written back.
     */
    private fun restoreAudioState() {
        audioManager?.run {
            originSpeakerphoneOn?.let { isSpeakerphoneOn = it }
            originMicrophoneMute?.let { isMicrophoneMute = it }
            originAudioMode?.let { mode = it }
        }
    }

    /**
     * The encoder needs the camera on, a non-negative send index and the first decoded frame. An
     * encoder that is already running is reused.
     */
    private fun startCameraEncoderIfNeeded() {
        if (!isCameraOn || avSendAvIndex < 0 || !isDecoded) return
        if (avcCodec?.isRuning == true) return

        val encoder = avcCodec ?: LLAHardEncode(PREVIEW_WIDTH, PREVIEW_HEIGHT).also {
            avcCodec = it
        }
        encoder.setCameraId(cameraId)
        encoder.StartEncoderThread(yuvQueue, avSendAvIndex)
        KLog.i("QiaoAn video call encoder started: avSendAvIndex=$avSendAvIndex, cameraId=$cameraId")
    }

    private fun stopCameraEncoder() {
        avcCodec?.StopThread()
        // The stopped instance is replaced with a new one, so the next start never reuses a
        // stopped thread object. The queue is then cleared so stale frames from the old camera are
        // not encoded.
        avcCodec = LLAHardEncode(PREVIEW_WIDTH, PREVIEW_HEIGHT)
        yuvQueue.clear()
    }

    /**
     * Returns true only when a camera is open. False with pendingOpenCameraAfterSurface set means
     * "retry when the surface appears". False with it cleared means a real failure, and the caller
     * then switches the camera toggle off.
     */
    private fun openCameraForCall(): Boolean {
        if (!isCameraOn || isReleased) return false
        if (surfaceHolder?.surface?.isValid != true) {
            pendingOpenCameraAfterSurface = true
            return false
        }
        if (!openCamera()) {
            pendingOpenCameraAfterSurface = false
            showToast(getString(R.string.camera_enable_failed))
            return false
        }
        pendingOpenCameraAfterSurface = false
        if (videoCallStarted) {
            startCameraEncoderIfNeeded()
            myDeviceInfo?.let { deviceInfo ->
                liveService.setAppCameraState(deviceInfo, APP_CAMERA_STATE_OPEN)
            }
        }
        return true
    }

    private fun openCamera(): Boolean {
        // Opening is idempotent while a camera is held.
        if (camera != null) return true
        return try {
            camera = Camera.open(cameraId)
            avcCodec?.setCameraId(cameraId)
            startCameraPreview(camera)
            // startCameraPreview nulls the field on failure, so this check turns a failed preview
            // into a false result.
            camera != null
        } catch (e: Exception) {
            KLog.e("QiaoAn open camera failed: ${e.message}")
            camera = null
            false
        }
    }

    /**
     * Sets up the NV21 preview at 320x240, the same size the encoder is built with, rotated 90
     * degrees for display. Every preview frame goes to onPreviewFrame. On any error the camera is
     * released and the field cleared.
     */
    private fun startCameraPreview(targetCamera: Camera?) {
        val holder = surfaceHolder ?: return
        val cameraInstance = targetCamera ?: return
        try {
            // Camera1 预览帧（NV21）进入队列，由 LLAHardEncode 编码后发送给设备端。
            cameraInstance.setPreviewCallback(this)
            cameraInstance.setDisplayOrientation(90)
            val params = cameraInstance.parameters
            params.previewFormat = ImageFormat.NV21
            params.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT)
            cameraInstance.parameters = params
            cameraInstance.setPreviewDisplay(holder)
            cameraInstance.startPreview()
        } catch (e: Exception) {
            KLog.e("QiaoAn start camera preview failed: ${e.message}")
            runCatching {
                cameraInstance.setPreviewCallback(null)
                cameraInstance.release()
            }
            camera = null
        }
    }

    /**
     * Errors while stopping or releasing are swallowed, and the field is cleared either way. Only
     * stopEncoder = true also stops the encoder and drops queued frames.
     */
    private fun closeCamera(stopEncoder: Boolean) {
        camera?.run {
            runCatching {
                stopPreview()
                setPreviewCallback(null)
                release()
            }
        }
        camera = null
        if (stopEncoder) {
            stopCameraEncoder()
        }
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (!isCameraOn || data == null) return
        // The queue keeps only the newest frames: at 10 queued, the oldest is polled before the
        // new frame is offered.
        if (yuvQueue.size >= YUV_QUEUE_SIZE) {
            yuvQueue.poll()
        }
        // A copy is queued, so the encoder thread gets an array that belongs to the queue alone.
        yuvQueue.offer(data.copyOf())
    }

    private fun initPtzCapability(detail: DeviceInfoDetail?) {
        // Image flip is on only when the detail reports flipmirror == 1. On the intent path,
        // detail is null, so it is false.
        ptzImageFlip = detail?.deviceSettingsInfo?.properties?.flipmirror == 1
        // Multi-lens PTZ mode is used for the double, third and real-third camera types.
        ptzMulti = myDeviceInfo?.deviceType in listOf(
            MYDeviceTypeEnum.CAMERA_DOUBLE,
            MYDeviceTypeEnum.CAMERA_THIRD,
            MYDeviceTypeEnum.CAMERA_REAL_THIRD,
        )
        // The flags above are computed even without device info. Only the SDK registration needs
        // the device, and its position callback is logged only.
        val deviceInfo = myDeviceInfo ?: return
        liveService.setSupportPTZRotationInfo(
            deviceInfo,
            ptzImageFlip,
            ptzMulti,
            object : MYPtzPositionListener {
                override fun onResult(data: String?, status: Int, position: PtzPosition?) {
                    KLog.i(
                        "QiaoAn video call ptz position: status=$status, message=$data, " +
                            "position=$position"
                    )
                }
            },
        )
    }

    private fun startPtzControl(direction: MYPtzControlEnum) {
        val deviceInfo = myDeviceInfo ?: return
        // Repeats of the same direction are ignored, so the 300 ms repeat is not restarted.
        if (activePtzDirection == direction) return
        // Changing direction first stops the previous movement on the device.
        if (activePtzDirection != null) {
            liveService.ptzControlStop(deviceInfo, ptzMulti, 0)
        }
        activePtzDirection = direction
        ptzHandler.removeCallbacks(ptzRepeatRunnable)
        // The first command goes out immediately. The runnable then reschedules itself every
        // PTZ_REPEAT_INTERVAL_MS.
        ptzRepeatRunnable.run()
    }

    /**
     * A stop is sent to the device only if a movement was active. The local state and pending
     * repeats are cleared either way.
     */
    private fun stopPtzControl() {
        val deviceInfo = myDeviceInfo
        if (activePtzDirection != null && deviceInfo != null) {
            liveService.ptzControlStop(deviceInfo, ptzMulti, 0)
        }
        activePtzDirection = null
        ptzHandler.removeCallbacks(ptzRepeatRunnable)
    }

    private val ptzShakeListener = object : RockerView.OnShakeListener {
        override fun onStart() = Unit

        override fun direction(direction: RockerView.Direction?) {
            // Only the four straight directions move the camera. Any other value, including null,
            // stops movement.
            val ptzDirection = when (direction) {
                RockerView.Direction.DIRECTION_UP -> MYPtzControlEnum.TOP
                RockerView.Direction.DIRECTION_DOWN -> MYPtzControlEnum.BOTTOM
                RockerView.Direction.DIRECTION_LEFT -> MYPtzControlEnum.LEFT
                RockerView.Direction.DIRECTION_RIGHT -> MYPtzControlEnum.RIGHT
                else -> null
            }
            if (ptzDirection == null) {
                stopPtzControl()
            } else {
                startPtzControl(ptzDirection)
            }
        }

        override fun onFinish() {
            stopPtzControl()
        }
    }

    /**
     * Examples: 0 gives 0, 2.0 gives 2, "1" gives 1, and null or "busy" gives -1.
     */
    private fun Any?.toInt(): Int {
        return when (this) {
            is Int -> this
            is Number -> this.toInt()
            else -> this?.toString()?.toIntOrNull() ?: -1
        }
    }

    // 本地挂断：释放资源并通知设备结束通话。
    private fun hangUp() {
        if (isReleased) return
        releaseCallResources(reportStatus = true)
        // Both local and remote endings return RESULT_OK to the caller.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Same as hangUp except that setVideoCallStop is not sent, because the remote side already
     * ended the call.
     */
    private fun finishAfterRemoteVideoCallEnd() {
        if (isReleased) return
        releaseCallResources(reportStatus = false)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Teardown order matters. isReleased is set first so late callbacks bail out, then pending
     * retries and the delayed audio start are cancelled. Next, local PTZ, intercom, monitor,
     * camera and encoder are stopped and audio settings restored. Device-side play is stopped and
     * released after that, and finally the call-finished and idle signals are sent.
     */
    private fun releaseCallResources(reportStatus: Boolean) {
        if (isReleased) return
        isReleased = true
        mainHandler.removeCallbacksAndMessages(null)
        stopPtzControl()
        stopIntercom()
        stopVoiceMonitor()
        closeCamera(stopEncoder = true)
        restoreAudioState()
        val deviceInfo = myDeviceInfo
        // Stop and camera-close messages are sent only if the start request ever went out.
        // Playback is stopped and released whenever device info exists.
        if (deviceInfo != null) {
            if (videoCallStarted) {
                // 远端已结束通话时不再发送 setVideoCallStop。
                if (reportStatus) {
                    liveService.setVideoCallStop(deviceInfo)
                }
                liveService.setAppCameraState(deviceInfo, APP_CAMERA_STATE_CLOSE)
            }
            liveService.stopPlay(deviceInfo)
            liveService.releasePlay(deviceInfo)
        }
        videoCallStarted = false
        // Lets other parts of the app know the call is over, and resets the shared call state to
        // IDLE.
        EventProvider.instance.sendDeviceCallFinishSignal()
        MessageNotifyProvider.instance.sendDeviceCallHandler("")
        MessageNotifyProvider.instance.sendCallState(CallState.IDLE)
    }

    // 页面进入后台（含锁屏）时结束通话。
    override fun onPause() {
        // Only a started call is ended. Pausing before the start request, for example under the
        // permission dialog, leaves the page running.
        if (!isReleased && videoCallStarted) {
            KLog.i("QiaoAn video call paused, ending the call")
            hangUp()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Does nothing if the call was already released. Otherwise, destruction without a prior
        // hang-up still tells the device the call stopped.
        releaseCallResources(reportStatus = true)
        videoCallMqttUnsubscribe?.invoke()
        videoCallMqttUnsubscribe = null
        videoCallListener = null
        surfaceHolder?.removeCallback(surfaceHolderCallback)
        bottomOperateBinding.rvPanel.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, null)
        // Clears every flag applyCallWindowFlags may have added, including TURN_SCREEN_ON even
        // when it was not set.
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        super.onDestroy()
    }

    // 可视对讲通话中禁止按返回键。
    // 只能通过挂断按钮退出页面，避免误触直接关闭通话
    override fun onBackPressed() {
        // 什么都不做，屏蔽默认返回逻辑
    }

    companion object {
        // 发起 VIDEOCALLSTART 请求后，3s 内没有收到应答则重试。
        private const val VIDEO_CALL_START_RESPONSE_TIMEOUT_MS = 3000L
        private const val VIDEO_CALL_START_MAX_RETRY = 2
        /**
         * Values of the push's type field that end the call. ANSWERED_BY_OTHER also gets its own
         * toast.
         */
        private const val VIDEO_CALL_STATUS_CANCELED = 0
        private const val VIDEO_CALL_STATUS_REPORTED_CANCELED = 3
        private const val VIDEO_CALL_STATUS_ANSWERED_BY_OTHER = 1
        /**
         * Used for both the camera preview size and the encoder, so the two must stay equal.
         */
        private const val PREVIEW_WIDTH = 320
        private const val PREVIEW_HEIGHT = 240
        private const val YUV_QUEUE_SIZE = 10
        private const val PTZ_REPEAT_INTERVAL_MS = 300L
        /**
         * Values passed to setAppCameraState when the local camera is reported to the device.
         */
        private const val APP_CAMERA_STATE_CLOSE = 0
        private const val APP_CAMERA_STATE_OPEN = 1
        /**
         * Camera1 ids passed to Camera.open. The front camera is the default.
         */
        private const val CAMERA_BACK = 0
        private const val CAMERA_FRONT = 1
        const val EXTRA_DEVICE_INFO = "extra_qiao_an_video_call_device_info"
        const val EXTRA_MESSAGE_ID = "extra_qiao_an_video_call_message_id"
        const val EXTRA_KEY_NO = "extra_qiao_an_video_call_key_no"

        /**
         * Launches the call page. Starting from a non-Activity context needs
         * FLAG_ACTIVITY_NEW_TASK. A null deviceInfo leads to the view-model lookup by deviceUid.
         */
        fun start(
            context: Context,
            deviceUid: String,
            deviceInfo: MYDeviceInfo? = null,
            messageId: String = "",
            keyNo: Int = -1,
        ) {
            val launchFlags = if (context is Activity) {
                0
            } else {
                Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The cast to Parcelable? picks the parcelable putExtra overload and still allows
            // null.
            context.startActivity(
                Intent(context, QiaoAnVideoCallActivity::class.java)
                    .putExtra("device", deviceUid)
                    .putExtra(EXTRA_DEVICE_INFO, deviceInfo as Parcelable?)
                    .putExtra(EXTRA_MESSAGE_ID, messageId)
                    .putExtra(EXTRA_KEY_NO, keyNo)
                    .addFlags(launchFlags)
            )
        }
    }
}
