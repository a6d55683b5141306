package com.dratebex.yunshi.ui.device

import android.content.Intent
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnDevicePlayBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MYVideoCallStateEnum
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYGetVideoDefinitionListener
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateResp
import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp
import com.belvirex.androidmysdk.setting.globalListener.GlobalListenerHelper
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import me.jessyan.autosize.internal.CustomAdapt
import org.json.JSONObject

/**
 * Live view for one device: playback, definition switching, voice monitoring, intercom, and video
 * call state from both the SDK listener and server pushes.
 */
class QiaoAnDevicePlayActivity :
    BaseViewActivity<QiaoAnDevicePlayViewModel, ActivityQiaoAnDevicePlayBinding>(),
    CustomAdapt {
    internal var cameraDeviceModel: CameraDeviceModel? = null

    internal var myDeviceInfo: MYDeviceInfo? = null
    private var settingService: MYSettingInterface? = null
    private var playbackStarted = false
    private var playbackPrepared = false
    private var playbackRestartAttempt = 0
    private var restartingPlaybackAfterVideoCall = false
    /**
     * Shown as high definition until the device reports its definition after the first
     * PART_LIVED_ALL state.
     */
    private var currentDefinition: MYVideoDefinitionEnum =
        MYVideoDefinitionEnum.AVIOCTRL_QUALITY_HIGH
    private var hasRequestedDefinition = false
    private var isVoiceMonitoring = false
    internal var isIntercomRunning = false
    private var isVideoCallRunning = false
    private var openingIncomingCallPending = false
    private var videoCallListener: QiaoAnVideoCallListener? = null
    private var videoCallIncomingUnsubscribe: (() -> Unit)? = null
    private var videoCallPushUnsubscribe: (() -> Unit)? = null
    private var stopIntercomPushUnsubscribe: (() -> Unit)? = null
    private var currentVideoCallMessageId: String? = null
    private var currentVideoCallKeyNo = 0

    private companion object

    internal fun warmUpVoiceMonitor(deviceInfo: MYDeviceInfo) {
        KLog.i("QiaoAn live initVoiceMonitor warmup: ${buildPtzDeviceSummary(deviceInfo)}")
        ensureVoiceMonitorInitialized(notifyTimeout = false) {
            KLog.i("QiaoAn live initVoiceMonitor warmup success")
        }
    }

    internal fun registerVideoCallCallbacks(deviceInfo: MYDeviceInfo) {
        videoCallListener = QiaoAnVideoCallListener { state, data ->
            KLog.i("QiaoAn video call SDK state: state=$state, data=$data")
            // Null states are dropped before switching to the UI thread, so handleVideoCallState
            // never sees null.
            if (state == null) return@QiaoAnVideoCallListener
            runOnUiThread { handleVideoCallState(state) }
        }
        getLiveService().setVideoCallListener(deviceInfo, videoCallListener)
        KLog.i("QiaoAn live SDK video call listener registered: deviceId=${deviceInfo.deviceId}")

        // Earlier push subscriptions are released before new ones are made, so calling this again
        // does not stack duplicate handlers that would each react to the same push.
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

    private fun handleServiceVideoCallIncoming(data: ServerPushResp) {
        val parsed = parseVideoCallPush(data.push_mes)
        val deviceId = parsed.deviceId.ifBlank { data.from_id.orEmpty() }
        // The device id comes from the payload, else from from_id. If both are blank, or the id
        // belongs to another device, the call is ignored.
        if (deviceId.isBlank() || deviceId != myDeviceInfo?.deviceId) return
        // Fall back to the numeric user id when no QiaoAn user id is stored
        val expectedUserId = UserRepository.user.qiaoAnUserId.ifBlank {
            UserRepository.user.userId.takeIf { it > 0 }?.toString().orEmpty()
        }
        // Ignore calls addressed to another user
        if (parsed.userId.isNotBlank() && expectedUserId.isNotBlank() && parsed.userId != expectedUserId) return
        // This blocks a second pending-call screen while one is opening or a call is running. The
        // flag is set before startActivity, and nothing here clears it.
        if (openingIncomingCallPending || isVideoCallRunning) return
        openingIncomingCallPending = true
        KLog.i("QiaoAn SDK incoming video call: deviceId=$deviceId, messageId=${parsed.messageId}, keyNo=${parsed.keyNo}")
        startActivity(
            Intent(this, QiaoAnDeviceCallPendingActivity::class.java).apply {
                putExtra("device", deviceId)
                putExtra("extra_qiao_an_video_call_message_id", parsed.messageId)
                putExtra("extra_qiao_an_video_call_key_no", parsed.keyNo)
            }
        )
    }

    internal fun queryVideoCallState() {
        settingService?.queryVideoCallState(object : QueryVideoCallStateListener {
            override fun getResultData(bean: QueryVideoCallStateResp) {
                KLog.i("QiaoAn query video call state: status=${bean.videocall_status}")
                runOnUiThread {
                    // Only status 1 counts as running. Any other value clears the flag.
                    isVideoCallRunning = bean.videocall_status == 1
                    updateVideoCallIcon()
                }
            }
        })
    }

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

    private fun handleServiceVideoCallState(data: ServerPushResp) {
        KLog.i("QiaoAn service video call push: ${data.push_mes}")
        val parsed = parseVideoCallPush(data.push_mes)
        // Unlike the incoming-call handler, a blank device id is accepted here as meaning this
        // device.
        if (parsed.deviceId.isNotBlank() && parsed.deviceId != myDeviceInfo?.deviceId) return
        // A blank message id keeps the previous one. The key number is always overwritten, and
        // becomes 0 when key_no is absent.
        if (parsed.messageId.isNotBlank()) currentVideoCallMessageId = parsed.messageId
        currentVideoCallKeyNo = parsed.keyNo
        // The call ends when push_type contains "stop" or "cancel" in any case (for example
        // "VideoCallStop"), or when type is 3.
        if (parsed.pushType.contains("stop", ignoreCase = true) ||
            parsed.pushType.contains("cancel", ignoreCase = true) ||
            parsed.type == 3
        ) {
            stopVideoCall(reportStatus = false, showResult = false)
        }
    }

    private fun handleStopIntercomPush(data: VideoCallStateToStopIntercomResp) {
        val deviceId = data.device_id.orEmpty()
        if (deviceId.isNotBlank() && deviceId != myDeviceInfo?.deviceId) return
        // The intercom is stopped whatever call_status holds. The call itself ends only when
        // call_status is the string "3".
        if (isIntercomRunning) {
            myDeviceInfo?.let { getLiveService().stopIntercom(it) }
            isIntercomRunning = false
            updateIntercomIcon()
        }
        if (data.call_status == "3") {
            stopVideoCall(reportStatus = false, showResult = false)
        }
    }

    // Malformed or empty push payloads yield an empty push instead of failing
    private fun parseVideoCallPush(pushMes: String?): QiaoAnVideoCallPush {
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

    internal fun startPlayback(forceRestart: Boolean) {
        val deviceInfo = myDeviceInfo ?: return
        // Before playback is prepared, any start request is dropped without notice.
        if (!playbackPrepared) {
            return
        }

        // The old stream is stopped only when it is actually running, then the flag is reset
        // before the new start.
        if (forceRestart && playbackStarted) {
            getLiveService().stopPlay(deviceInfo)
            playbackStarted = false
        }

        if (forceRestart) {
            // This clears the flag so the definition is queried again once the restarted stream
            // reaches PART_LIVED_ALL.
            hasRequestedDefinition = false
        }
        showLoading()
        getLiveService().startPlay(
            deviceInfo,
            MYPlayOption().apply { setLivePlaybackSameChannel(true) },
            object : MYConnectListener {
                override fun connectState(connectState: MyConnectState) {
                    KLog.i("QiaoAn startPlay connectState: $connectState")
                    // Connect states arrive off the UI thread. All flag and view changes happen in
                    // handleConnectState on the UI thread.
                    runOnUiThread {
                        handleConnectState(connectState)
                    }
                }
            }
        )
    }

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
                playbackStarted = true
                restartingPlaybackAfterVideoCall = false
                // A successful live state resets the retry counter and ends the post-video-call
                // restart mode.
                playbackRestartAttempt = 0
                showPlayerReady()
                scheduleTakeCover()
                // The definition is queried once per playback session, and only on the
                // PART_LIVED_ALL state. Posting to the view defers the query until after the
                // current state handling.
                if (connectState.connectEnum == MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL &&
                    !hasRequestedDefinition
                ) {
                    hasRequestedDefinition = true
                    binding.ivDevicePlayDefinition.post { requestCurrentDefinition() }
                }
            }

            MYConnectEnum.CONNECT_STATE_NO_STARTED,
            MYConnectEnum.CONNECT_STATE_FAILED -> {
                playbackStarted = false
                hasRequestedDefinition = false
                // While restarting after a video call, failures go to the retry path. The early
                // return also skips updateStatusChip.
                if (restartingPlaybackAfterVideoCall) {
                    retryPlaybackAfterVideoCall(connectState)
                    return
                }
                // A ddnsStatus of 0 is shown as offline instead of as a connection error.
                if (cameraDeviceModel?.cameraModel?.ddnsStatus == 0) {
                    showOffline()
                } else {
                    // Error text falls back in order: detailedDesc, then stateDesc, then the
                    // generic failure string. Blank strings are treated as missing.
                    val readableError = connectState.detailedDesc?.takeIf {
                        it.isNotBlank()
                    } ?: connectState.stateDesc?.takeIf {
                        it.isNotBlank()
                    } ?: getString(R.string.live_connection_failed)
                    showError(readableError)
                }
            }
        }
        updateStatusChip(connectState)
    }

    private fun requestCurrentDefinition() {
        val deviceInfo = myDeviceInfo ?: return
        getLiveService().getVideoDefinition(
            deviceInfo,
            object : MYGetVideoDefinitionListener {
                override fun getVideoDefinition(definition: MYVideoDefinitionEnum) {
                    // The field is written on the callback thread. Only the label update runs on
                    // the UI thread.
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
        // This toggles between two levels. HIGH, or any unlisted value, goes to SUPER, while
        // SUPER, LOW and AUTO go back to HIGH.
        val nextDefinition = when (currentDefinition) {
            MYVideoDefinitionEnum.AVIOCTRL_QUALITY_SUPER,
            MYVideoDefinitionEnum.AVIOCTRL_QUALITY_LOW,
            MYVideoDefinitionEnum.AVIOCTRL_QUALITY_AUTO -> MYVideoDefinitionEnum.AVIOCTRL_QUALITY_HIGH

            else -> MYVideoDefinitionEnum.AVIOCTRL_QUALITY_SUPER
        }
        getLiveService().setVideoDefinition(
            deviceInfo,
            nextDefinition,
            object : MYSetVideoDefinitionListener {
                override fun onResult(success: Boolean) {
                    runOnUiThread {
                        if (success) {
                            // The local definition changes only after the device confirms, so the
                            // label never shows an unapplied value.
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
        // Any value other than SUPER, LOW or AUTO is labelled high definition.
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
        // Voice monitoring is initialized on first use. The toggle runs only after initialization
        // succeeds.
        ensureVoiceMonitorInitialized {
            val deviceInfo = myDeviceInfo ?: return@ensureVoiceMonitorInitialized
            if (isVoiceMonitoring) {
                if (getLiveService().stopVoiceMonitor(deviceInfo, false)) {
                    isVoiceMonitoring = false
                } else {
                    showToast(getString(R.string.voice_monitor_stop_failed))
                }
            } else {
                // The SDK's boolean result becomes the monitoring state, so a failed start leaves
                // the flag false.
                isVoiceMonitoring = getLiveService().voiceMonitor(deviceInfo, false)
                if (!isVoiceMonitoring) {
                    showToast(getString(R.string.voice_monitor_start_failed))
                }
            }
            updateVoiceMonitorIcon()
        }
    }

}
