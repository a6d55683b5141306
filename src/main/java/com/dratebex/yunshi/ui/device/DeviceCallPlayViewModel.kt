/*
 * Runs the device call screen. init looks up the camera by uid, fetches its info and then its
 * custom params, and publishes both through subjects that the UI observes as read-only
 * Observables. startCall plays the device's live video and, once play succeeds, starts reverse
 * video from the local CameraView. finishCall ends the talk, reverse video and playback, syncs
 * status 2 and emits a back event. Joystick directions become ptzGo codes, gated by isPlay and by
 * operation permission. Every SDK call finds its device control manager by cameraModel, so init
 * must have set it first.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IIntCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.pelvatix.library_core.utils.CameraModelHelp
import com.syrano.encoder.CameraView
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.message.MessageNotifyProvider
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.provider.CallState
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import com.dratebex.yunshi.ui.device.logic.CustomStatusModel
import com.dratebex.yunshi.ui.widgets.RockerView
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceCallPlayViewModel @Inject constructor(
    internal val repository: NetRepository,
) : BaseViewViewModel() {

    /**
     * Holds the cached lookup from init first, and later the fetched model. It stays null if the
     * uid is unknown, and the !! uses in callDevice, ptzControl and init then throw.
     */
    var cameraModel: GetDeviceListRes.CameraModel? = null
    var customStatus: CustomStatusModel? = null

    /**
     * Each PublishSubject delivers only to current subscribers, so an event sent before the UI
     * subscribes is lost.
     */
    private val onCameraModelUpdate = PublishSubject.create<GetDeviceListRes.CameraModel>()
    private val customStatusUpdate = PublishSubject.create<CustomStatusModel>()
    private val onBackActivityUpdate = PublishSubject.create<Boolean>()
    /**
     * Emits true when startTalk succeeds and false when it fails.
     */
    private val onStartCallUpdate = PublishSubject.create<Boolean>()

    /** 主动呼叫是否处于播放状态 */
    var isPlay = false

    /** 当前模块是否初始化完成 */
    var inited = false

    /** 麦克风是否开启默认true */
    var isMicrophone = true

    /** 扬声器是否开启默认true */
    var isAudio = true

    /** 摄像头是否打开默认true */
    var isOpenCamera = true

    fun init(deviceString: String) {
        KLog.i("init deviceString = $deviceString")

        // CALLING is sent before the uid lookup, so it goes out even when no device is found.
        MessageNotifyProvider.instance.sendCallState(CallState.CALLING)

        val temp = DeviceProvider.instance.getDeviceByUid(deviceString)
        this.cameraModel = temp
        if (temp == null) {
            KLog.i("cameraModel == null")
            return
        }

        // Camera info is fetched first, then the custom params. inited becomes true only after
        // both succeed. A custom-params failure shows the same toast as a camera-info failure.
        DeviceProvider.instance.requestCameraModelInfo(cameraModel!!.uid, { model ->
            this.cameraModel = model

            // The inner lambda's model shadows the outer one. At this point cameraModel already
            // holds the model fetched by requestCameraModelInfo.
            DeviceProvider.instance.requestCustomParams(cameraModel!!, cameraModel!!.uid, { model ->
                customStatus = model
                customStatusUpdate.onNext(model!!)

                // inited is set after customStatusUpdate emits but before onCameraModelUpdate
                // emits, so subscribers to the camera update already see inited as true.
                inited = true
                onCameraModelUpdate.onNext(cameraModel!!)
            }, { code, error ->
                showToast(context.getString(R.string.get_device_info_failed))
            })
        }, { code, error ->
            showToast(context.getString(R.string.get_device_info_failed))
        })
    }

    /**
     * Launches requestFlow in viewModelScope with a SyncCallStatusRequest, so the request is
     * cancelled when the ViewModel is cleared. A null error code becomes 0 and a null message
     * becomes "" before onError is called; both callbacks are optional.
     */
    fun syncCallStatus(
        status: Int, onSuccess: (() -> Unit)? = null, onError: ((Int, String) -> Unit)? = null
    ): Unit {
        viewModelScope.launch {
            requestFlow({

            }, requestCall = SyncCallStatusRequest(this@DeviceCallPlayViewModel, status), errorBlock = { errorCode, msg -> onError?.invoke(errorCode ?: 0, msg ?: "") }, successBlock = { data ->
                onSuccess?.invoke()
            })
        }
    }

    /**
     * 开始呼叫
     */
    fun startCall(scaleTextureView: ScaleTextureView, cameraView: CameraView) {
        KLog.i("startCall")

        // 先播放视频
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startRealPlay(false, scaleTextureView, null, null, object : IIntCallback {
            override fun onSuccess(value: Int) {
                // A value of 20 returns without logging and leaves isPlay unchanged. Any other
                // value is treated as playing.
                if (value == 20) {
                    return
                }

                KLog.i("startRealPlay onSuccess value = $value")
                // isPlay is set before reverse video starts, so joystick commands are accepted
                // even if reverse video later fails.
                isPlay = true

                // 开启双向视频
                ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startReverseVideo(1, 320, 240, 10, 192 * 1000, ReverseVideoCallback(this@DeviceCallPlayViewModel, cameraView))
            }

            override fun onError(code: Int, error: String) {
                KLog.i("startRealPlay onError code = $code, error = $error")
                isPlay = false
            }
        })
    }

    /**
     * 结束呼叫
     */
    fun finishCall() {
        // Cleared before endTalk is requested, whatever its result.
        isOpenCamera = false
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endTalk(object : IResultCallback {
            override fun onSuccess() {
                showToast(context.getString(R.string.call_ended))

                // Both outcomes of the sync emit true, so the screen leaves even if status 2 is
                // rejected.
                syncCallStatus(status = 2, { onBackActivityUpdate.onNext(true) }) { code, error ->
                    onBackActivityUpdate.onNext(true)
                }
            }

            // If endTalk fails, the status is still synced and the back event is emitted.
            override fun onError(code: Int, error: String) {
                syncCallStatus(status = 2, { onBackActivityUpdate.onNext(true) }) { code, error ->
                    onBackActivityUpdate.onNext(true)
                }
            }
        })

        // This call and stopRealPlay run right after endTalk is requested, not in its callback, so
        // they don't wait for its result.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endReverseVideo()

        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRealPlay(StopRealPlayCallback())
    }

    /**
     * 开启通话
     */
    internal fun startTalk() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startTalk(false, object : IResultCallback {
            override fun onSuccess() {
                KLog.i("开启通话成功")
                onStartCallUpdate.onNext(true)
            }

            override fun onError(code: Int, error: String) {
                // A failure emits false and shows the device-in-call toast.
                onStartCallUpdate.onNext(false)
                showToast(context.getString(R.string.device_in_call))
            }
        })
    }

    /**
     * 呼叫设备
     */
    internal fun callDevice() {
        // Calls the device by its uid with the local user's phone; CallDeviceCallback handles the
        // result.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).callDevice(cameraModel!!.uid, ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().phone, CallDeviceCallback())
    }

    /** 摇摇杆的监听 */
    private val shakeListener = object : RockerView.OnShakeListener {
        override fun onStart() {
            KLog.i("开始摇动")
        }

        override fun direction(direction: RockerView.Direction?) {
            KLog.i("摇动方向 : $direction")
            // Directions are ignored until startRealPlay has set isPlay; ptzControl checks it
            // again.
            if (!isPlay) return

            // Up sends 0, down 1, left 2 and right 3. A null direction or any other direction
            // sends nothing.
            when (direction) {
                RockerView.Direction.DIRECTION_UP -> {
                    ptzControl(0)
                }

                RockerView.Direction.DIRECTION_LEFT -> {
                    ptzControl(2)
                }

                RockerView.Direction.DIRECTION_DOWN -> {
                    ptzControl(1)
                }

                RockerView.Direction.DIRECTION_RIGHT -> {
                    ptzControl(3)
                }

                else -> {}
            }
        }

        override fun onFinish() {
            KLog.i("停止摇动")
            // Sends 6 when the stick is released, only while the video is playing.
            if (!isPlay) return
            ptzControl(6)
        }
    }

    fun ptzControl(direction: Int) {
        // The permission check comes before the isPlay check, so a user without permission gets
        // the toast even when nothing is playing.
        if (!CameraModelHelp.isEnableOperation(cameraModel!!)) {
            showToast(context.getString(R.string.no_operation_permission))
            return
        }

        if (!isPlay) {
            KLog.i("ptzControl 未在播放，不处理")
            return
        }

        // The result is only logged, and only on error, through PtzControlCallback.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).ptzGo(direction, PtzControlCallback())
    }

    fun getShakeListener() = shakeListener
    /**
     * hide() keeps callers from pushing events into the subjects.
     */
    fun onCameraModelUpdate(): Observable<GetDeviceListRes.CameraModel> = onCameraModelUpdate.hide()
    fun onBackActivityUpdate(): Observable<Boolean> = onBackActivityUpdate.hide()
    fun onStartCallUpdate(): Observable<Boolean> = onStartCallUpdate.hide()
}
