/*
 * Drives the incoming device-call screen: it resolves the calling camera by uid, publishes its
 * name and picture through a Compose state, and turns the user's answer or reject into a
 * DeviceProvider call. The device is looked up either right away or, when the app was not yet
 * initialised, each time the device list emits. Leaving the screen happens in two ways:
 * onBackBtnClick after answering or on a remote hang-up, or the main-screen event after a reject.
 * The isRejecting flag lets the call-state listener tell the two cases apart.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.net.message.MessageNotifyProvider
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.provider.CallState
import com.dratebex.yunshi.provider.DeviceProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DeviceCallPendingViewModel : DeviceBaseViewModel() {
    /**
     * The click handlers are bound into the initial state, and later updates use copy, so they
     * carry over.
     */
    var state  by mutableStateOf(
        DeviceCallPendingState(
            onAnswerClick = ::onAnswerClick,
        onRejectClick = ::onRejectClick)
    )

    /// 跳转到主页的事件
    var _onGotoMainChannel = MutableSharedFlow<String>()
    var onGotoMainChannel: SharedFlow<String> = _onGotoMainChannel.asSharedFlow()

    /// 是否正在拒绝通话
    private var isRejecting = false

    /**
     * When the device is missing on the ready-app path, this returns before the call-state
     * listener below is started.
     */
    fun init(uid: String, fromDevice: Boolean = false, autoAnswer: Boolean = false) {
        deviceUid = uid
        DeviceProvider.instance.callDeviceUid = deviceUid

        viewModelScope.launch {
            // This keeps collecting for the ViewModel's lifetime and re-resolves the device on
            // every emitted list.
            DeviceProvider.instance.deviceListChannel.collect {
                cameraDeviceModel = DeviceProvider.instance.getCameraDeviceByUid(uid)
                if (cameraDeviceModel == null){
                    showToast(context.getString(R.string.device_not_found))
                    return@collect
                }
                updateState()
            }
        }
        if (!App.instance.appIsInited)
        {
            App.instance.initApp()
            App.instance.initMessage()
            // The empty callback ignores the result, because the collector above picks up the
            // list.
            DeviceProvider.instance.requestDeviceList {  }
        }
        else {
            cameraDeviceModel = DeviceProvider.instance.getCameraDeviceByUid(deviceUid)
            if (cameraDeviceModel == null){
                showToast(context.getString(R.string.device_not_found))
                return
            }
            updateState()
        }
        /// 监听通话状态，若挂断则回到上级界面
        viewModelScope.launch {
            MessageNotifyProvider.instance.callStateChannel.collect{
                if (it == CallState.IDLE && !isRejecting){
                    // Rejecting sends IDLE first, so a reject skips this back navigation and
                    // leaves through the main-screen event.
                    onBackBtnClick()
                }
            }
        }
    }

    fun updateState(){
        // The first entry whose name equals the camera model wins; the default is used when
        // nothing matches or the entry's path is null.
        var path = BleConnectProvider.instance.defaultImageUrl
        for (f in BleConnectProvider.instance.imageList) {
            // This relies on cameraDeviceModel being non-null, which both callers check first.
            if (f.name == cameraDeviceModel!!.cameraModel?.model) {
                //如果是当前的设备
                path = f.path ?: BleConnectProvider.instance.defaultImageUrl
                break
            }
        }
        state = state.copy(
            deviceUid = deviceUid,
            deviceName = cameraDeviceModel?.deviceModel?.device_name?: "",
            deviceImage = path
        )
    }
    /// 接通
    fun onAnswerClick(){
        /// 铃声如果在响则发送新的事件让响铃停止
        MessageNotifyProvider.instance.sendDeviceCallHandler("")
        // Code 1 answers. On failure an empty message falls back to the generic answer-failed
        // text, and either outcome closes this screen.
        DeviceProvider.instance.answerVideoCall(deviceUid,1,{
            gotoVideoCallActivity()
            onBackBtnClick()
        }, {code, msg ->
            val message = if(msg.isEmpty()) context.getString(R.string.answer_failed) else msg
            showToast(message)
            onBackBtnClick()
        })
    }

    /// 跳转到通话界面
    private fun gotoVideoCallActivity() {
        val intent = Intent(context, DeviceCallPlayActivity::class.java).apply {
            putExtra("device", deviceUid)
            // NEW_TASK is required when context is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /// 拒绝
    fun onRejectClick(){
        /// 铃声如果在响则发送新的事件让响铃停止
        isRejecting = true
        MessageNotifyProvider.instance.sendCallState(CallState.IDLE)
        MessageNotifyProvider.instance.sendDeviceCallHandler("")
        // Code 2 rejects. Success and failure both emit the main-screen event, launched in
        // viewModelScope because emit suspends.
        DeviceProvider.instance.answerVideoCall(deviceUid,2,{
            viewModelScope.launch {
                _onGotoMainChannel.emit("")
            }
        }, {code, msg ->
            showToast(context.getString(R.string.reject_failed))
            viewModelScope.launch {
                _onGotoMainChannel.emit("")
            }
        })

    }
}
