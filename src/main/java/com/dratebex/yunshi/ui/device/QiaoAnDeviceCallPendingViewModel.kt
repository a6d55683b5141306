/*
 * Runs the incoming-call pending screen for one device. `init` marks the call as pending, finds
 * the camera device (starting the app and loading the device list first if needed) and fills the
 * screen state, then watches call-state broadcasts. Answering opens the video call activity and
 * closes this screen. Rejecting sends IDLE, reports the rejection and stops the device call on the
 * IO dispatcher, then emits a main-screen event. `isRejecting` is shared by the reject path and
 * the call-state collector, so the reject's own IDLE does not close the screen early.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.message.MessageNotifyProvider
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.provider.CallState
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.device.qiaoan.QiaoAnLiveServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QiaoAnDeviceCallPendingViewModel : DeviceBaseViewModel() {
    companion object {
        private const val APP_CAMERA_STATE_CLOSE = 0
        private const val VIDEO_CALL_STATUS_REJECTED = 2
    }

    /**
     * Gets one empty string after each reject, once reporting has finished, whether it succeeded
     * or failed.
     */
    private val _onGotoMainChannel = MutableSharedFlow<String>()
    val onGotoMainChannel: SharedFlow<String> = _onGotoMainChannel.asSharedFlow()

    /**
     * The state's click lambdas call back into this view model, so the screen needs no other
     * reference to it.
     */
    var state by mutableStateOf(
        QiaoAnDeviceCallPendingState(
            onAnswerClick = {
                onAnswerClick()
            },
            onRejectClick = {
                onRejectClick()
            }
        )
    )

    /**
     * These stay at their defaults until `init` runs; answering passes them on as intent extras.
     */
    private var messageId = ""
    private var keyNo = -1
    // Set on reject, so the IDLE it sends does not close the screen before the main-screen event.
    private var isRejecting = false

    fun init(uid: String, messageId: String, keyNo: Int) {
        this.deviceUid = uid
        this.messageId = messageId
        this.keyNo = keyNo
        DeviceProvider.getInstance().callState = CallState.PENDING
        DeviceProvider.getInstance().callDeviceUid = deviceUid
        // Runs again on every device-list emission, so a list that arrives after the app starts
        // below still fills in the device.
        viewModelScope.launch {
            DeviceProvider.getInstance().deviceListChannel.collect {
                cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(uid)
                if (cameraDeviceModel == null) {
                    showToast(context.getString(R.string.device_not_found))
                    return@collect
                }
                updateState()
            }
        }

        // On a cold start the device list is not loaded yet, so lookup is left to the collector
        // above once `requestDeviceList` answers.
        if (!App.getInstance().appIsInited) {
            App.getInstance().initApp()
            App.getInstance().initMessage()
            DeviceProvider.getInstance().requestDeviceList { }
        } else {
            cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceUid)
            if (cameraDeviceModel == null) {
                showToast(context.getString(R.string.device_not_found))
                return
            }
            updateState()
        }

        viewModelScope.launch {
            MessageNotifyProvider.getInstance().callStateChannel.collect {
                // An IDLE call state closes this pending screen, except the one a reject sends.
                if (it == CallState.IDLE && !isRejecting) {
                    onBackBtnClick()
                }
            }
        }
    }

    fun updateState() {
        val model = cameraDeviceModel?.cameraModel?.model
        // Looks up the picture by the camera's model name, e.g. model "X1" uses the image named
        // "X1"; with no match or no model, the default image URL is used.
        val imageUrl = BleConnectProvider.getInstance().imageList.find {
            it.name == model
        }?.path
        state = state.copy(
            deviceUid = deviceUid,
            deviceName = cameraDeviceModel?.deviceModel?.device_name ?: "",
            deviceImage = imageUrl ?: BleConnectProvider.getInstance().defaultImageUrl
        )
    }

    /**
     * Broadcasts CALLING before starting the call activity, then closes this screen.
     * `FLAG_ACTIVITY_NEW_TASK` lets the start work from a context that is not an activity.
     */
    fun onAnswerClick() {
        MessageNotifyProvider.getInstance().sendDeviceCallHandler("")
        MessageNotifyProvider.getInstance().sendCallState(CallState.CALLING)
        val intent = Intent(context, QiaoAnVideoCallActivity::class.java)
        intent.putExtra("device", deviceUid)
        intent.putExtra("extra_qiao_an_video_call_message_id", messageId)
        intent.putExtra("extra_qiao_an_video_call_key_no", keyNo)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        onBackBtnClick()
    }

    fun onRejectClick() {
        // Must be set before sending IDLE, because the collector in `init` would otherwise see
        // that IDLE and close the screen before the main-screen event.
        isRejecting = true
        MessageNotifyProvider.getInstance().sendCallState(CallState.IDLE)
        MessageNotifyProvider.getInstance().sendDeviceCallHandler("")
        viewModelScope.launch {
            reportCallCanceled()
            // Always reached, since `reportCallCanceled` catches its own failures.
            _onGotoMainChannel.emit("")
        }
    }

    /**
     * The first missing piece or failed call ends the chain and is logged. For example, with no
     * setting service nothing is reported or stopped. The local `context` here hides the view
     * model's `context`.
     */
    private suspend fun reportCallCanceled(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val context = QiaoAnSettingSupport.load(deviceUid)
            val deviceInfo = context.myDeviceInfo
                ?: throw IllegalArgumentException("device info is unavailable")
            val settingService = context.settingService
                ?: throw IllegalArgumentException(context.errorMessage ?: "setting service is unavailable")
            KLog.i("QiaoAn pending reject: reporting rejected, deviceId=${deviceInfo.deviceId}")
            settingService.reportVideoCallState(VIDEO_CALL_STATUS_REJECTED)
            KLog.i("QiaoAn pending reject: stopping device call, deviceId=${deviceInfo.deviceId}")
            QiaoAnLiveServiceProvider.getLiveService().setVideoCallStop(deviceInfo)
            // The camera-close call runs only after the device call has been stopped.
            QiaoAnLiveServiceProvider.getLiveService().setAppCameraState(deviceInfo, APP_CAMERA_STATE_CLOSE)
        }.onFailure {
            KLog.e("QiaoAn pending reject failed: deviceUid=$deviceUid, error=${it.message}")
        }
    }
}
