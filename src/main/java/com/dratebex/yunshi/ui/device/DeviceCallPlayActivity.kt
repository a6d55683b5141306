/*
 * Runs a two-way video call screen for one device: it passes the device id from the launching
 * intent to the view model, then reacts to the view model's streams to start the call, open the
 * local camera, and turn on speaker and microphone once permissions are granted. Frames encoded by
 * cvEncoder are pushed to the device through the SDK's device control manager, and while the
 * camera is switched off a fixed small payload is sent once a second instead. The camera,
 * microphone and speaker buttons keep their on/off flags in the view model (or in isOpenCamera
 * here) and mirror them in each button's checked state and label. A rocker in a bottom sheet
 * forwards its events to a listener from the view model. When the view model signals back
 * navigation, call state is reset and the activity finishes, and onDestroy tears down the
 * subscriptions and listeners set up here.
 */
package com.dratebex.yunshi.ui.device

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaFormat
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.logger.ZtLog
import com.blankj.utilcode.util.ThreadUtils
import com.syrano.encoder.IEncodedDataListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityDeviceCallPlayBinding
import com.dratebex.yunshi.databinding.LayoutBottomSheetCloudControlBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.message.MessageNotifyProvider
import com.dratebex.yunshi.provider.CallState
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.ui.main.MainActivity
import com.dratebex.yunshi.ui.widgets.RockerView
import com.dratebex.yunshi.util.ActivityManager
import com.jakewharton.rxbinding2.view.RxView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class DeviceCallPlayActivity : Hilt_DeviceCallPlayActivity<DeviceCallPlayViewModel, ActivityDeviceCallPlayBinding>() {
    /**
     * Holds the view-model, click and encoder-start subscriptions so onDestroy can dispose them in
     * one call.
     */
    private val disposable = CompositeDisposable()
    /**
     * Fetched once in setupView; used to mute and unmute the phone microphone, and set back to
     * unmuted in onDestroy.
     */
    private var mAudioManager: AudioManager? = null

    /**
     * Starts true because the call opens the camera as soon as permission is granted;
     * changeCameraView flips it after acting, and the empty-video loop reads it to decide whether
     * to keep running.
     */
    private var isOpenCamera = true

    /**
     * The pending delayed emission of sendEmptyVideoData; each new one disposes the previous
     * handle, so at most one empty-video loop is scheduled at a time.
     */
    private var emptyVideoDisposable: Disposable? = null

    //把数据保存起来
    private var sg_buffer: ByteArray? = null

    /**
     * 云台控制操作面板
     */
    private val bottomOperateBinding by lazy {
        LayoutBottomSheetCloudControlBinding.inflate(
            layoutInflater
        )
    }

    /**
     * 弹出框
     */
    private val bottomCloudSheet by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).apply {
            // Not hideable, so the panel cannot be swiped away, only dismissed.
            behavior.isHideable = false
            setContentView(bottomOperateBinding.root)
        }
    }

    override fun setupView() {
        if (mAudioManager == null) {
            // Set only on the first call; the microphone is unmuted so the call begins with it
            // live.
            mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            mAudioManager?.isMicrophoneMute = false
        }
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isScreenOn) {// 如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
            window.addFlags(
                (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            )
        } else {
            // With the screen off, FLAG_TURN_SCREEN_ON is added so opening this screen wakes the
            // display; both branches show over the lock screen and keep the screen on.
            window.addFlags(
                (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            )
        }
        // Integer arithmetic, multiply before divide: at density 3, 192 dp is 576 px, and 576 * 64
        // / 27 = 36864 / 27 = 1365, the fraction dropped.
        val mWidth = AutoSizeUtils.dp2px(this, 192f) * 64 / 27
        binding.cvEncoder.setDstSize(mWidth, 320, 240)
        initStatusBar()
        initCloudControlBottomSheet()

    }

    /**
     * On the main thread, startEncoder is moved to an io thread through a zero-delay Observable
     * kept in disposable; off the main thread, the view updates are posted to the UI thread while
     * startEncoder runs directly on the caller with an output size of 211 x 158 dp in pixels
     * instead of 320 x 240.
     */
    private fun openCameraView() {
        if (ThreadUtils.isMainThread()) {
            binding.cvEncoder.visibility = View.VISIBLE
            binding.opLlCallCameraControl.isChecked = true
            binding.cvEncoder.startPreviewOuter()
            binding.opLlCallCameraControl.text = getString(R.string.camera_on)
            disposable.add(
                Observable.just("123").delay(0, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe {
                        binding.cvEncoder.startEncoder(
                            MediaFormat.MIMETYPE_VIDEO_AVC,
                            binding.cvEncoder.realPreviewSize[0],
                            binding.cvEncoder.realPreviewSize[1],
                            320,
                            240,
                            10,
                            192000,
                            false
                        )
                    }
            )
        } else {
            runOnUiThread {
                binding.cvEncoder.visibility = View.VISIBLE
                binding.cvEncoder.startPreviewOuter()
                binding.opLlCallCameraControl.isChecked = true
                binding.opLlCallCameraControl.text = getString(R.string.camera_on)
            }
            binding.cvEncoder.startEncoder(
                MediaFormat.MIMETYPE_VIDEO_AVC,
                binding.cvEncoder.realPreviewSize[0],
                binding.cvEncoder.realPreviewSize[1],
                AutoSizeUtils.dp2px(this, 211f),
                AutoSizeUtils.dp2px(this, 158f),
                10,
                192000,
                false
            )
        }

    }


    /**
     * On grant, the view model starts the call with the play view and encoder view, then the local
     * camera opens; on denial nothing happens.
     */
    private fun checkCameraAndAudioPermission() {
        PermissionProvider.requestVideoCallPermission(
            this, {
                vm.startCall(
                    binding.rlPlay,
                    binding.cvEncoder
                )
                openCameraView()
            }
        ) {
        }
    }

    /**
     * Same permission request, made once the call has started; on grant it turns on the speaker
     * through the SDK and unmutes the microphone.
     */
    private fun checkAudioAndMicPermission() {
        PermissionProvider.requestVideoCallPermission(
            this, {
                openAudio()
                openMicrophone()
            }
        ) {
        }
    }

    private fun initStatusBar() {
        val lp = window.attributes
        // Lets content extend into the display cutout on the short edges.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = lp
    }

    override fun initData() {
        // The extra is asserted non-null, so launching without "device" throws a
        // NullPointerException before any subscription is set up.
        vm.init(intent.getStringExtra("device")!!)

        // Collected in lifecycleScope, so the collection is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            MessageNotifyProvider.getInstance().deviceHangUpChannel
                .collect(
                    DeviceHangUpCollector(this@DeviceCallPlayActivity)
                )
        }
        binding.cvEncoder.setEncodeDataListener(object : IEncodedDataListener {
            override fun onStartPreviewResult(b: Boolean, p1: Int, p2: Int) {}
            override fun onPrePared() {}

            // Each encoded chunk is forwarded at once to the device with flag 1 and the current
            // wall-clock time as its timestamp.
            override fun onData(flag: Int, buffer: ByteArray, len: Int) {
                sg_buffer = buffer
                val currentTimeMillis = System.currentTimeMillis()
                ZtAppSdk.getInstance().getDeviceControlManager(vm.cameraModel)
                    .sendReverseVideoData(buffer, 1, currentTimeMillis)
            }

            override fun onPreviewFrame(yuvFrame: ByteArray, previewWidth: Int, previewHeight: Int, len: Int) {
            }
        })

        // Every subscription here lives until onDestroy disposes the composite; view model events
        // are observed on the main thread because their handlers touch views and start activities.
        disposable.addAll(
            vm.onCameraModelUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A camera model update starts the permission flow that begins the call.
                    checkCameraAndAudioPermission()
                },
            vm.onBackActivityUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Before finishing, the shared call state returns to IDLE and the device call
                    // handler is cleared with an empty string, then MainActivity is started if
                    // needed so a main screen remains.
                    MessageNotifyProvider.getInstance().sendCallState(CallState.IDLE)
                    MessageNotifyProvider.getInstance().sendDeviceCallHandler("")
                    gotoMainActivityIfNeed()
                    finish()
                },

            vm.onStartCallUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it) {
                        // Speaker and microphone are turned on only when the view model reports
                        // true; false is ignored.
                        checkAudioAndMicPermission()
                    }
                },

            RxView.clicks(binding.ivBack)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // throttleFirst passes the first click and drops any further ones within 300
                    // ms, here and on each button below.
                    onBackPressed()
                },
            RxView.clicks(binding.ivCallOff)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The activity is not finished here; closing happens in the
                    // onBackActivityUpdate handler.
                    vm.finishCall()
                },
            RxView.clicks(binding.opReverseControl)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    binding.cvEncoder.switchCamera()
                },
            RxView.clicks(binding.opLlCallMic)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    changeMicrophone()
                },
            RxView.clicks(binding.opLlCallAudio)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    cameraMute()
                },
            RxView.clicks(binding.opLlCallCameraControl)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    changeCameraView()
                },
            RxView.clicks(binding.opCloudControl)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    showCloudControl()
                }

            )
    }

    /**
     * Starts MainActivity only if ActivityManager does not already list it; no intent flags are
     * set.
     */
    fun gotoMainActivityIfNeed() {
        if (!ActivityManager.containsActivity(MainActivity::class.java)) {
            startActivity(Intent(this@DeviceCallPlayActivity, MainActivity::class.java))
        }
    }

    private fun initCloudControlBottomSheet() {
        // Configures the rocker's callback and direction modes and hands its events to the view
        // model's shake listener, so the control logic lives in the view model.
        bottomOperateBinding.rvPanel.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        bottomOperateBinding.rvPanel.setOnShakeListener(
            RockerView.DirectionMode.DIRECTION_4_ROTATE_45, vm.getShakeListener()
        )
    }

    private fun showCloudControl() {
        bottomCloudSheet.show()
    }

    /**
     * 更改相机的显示
     */
    fun changeCameraView() {
        // The flag flips only after the open or close call, so closeCameraView runs while
        // isOpenCamera is still true; the empty-video loop it schedules checks the flag a second
        // later, after the flip.
        if (isOpenCamera) {
            closeCameraView()
        } else {
            openCameraView()
        }
        isOpenCamera = !isOpenCamera
    }

    private fun closeCameraView() {
        // INVISIBLE rather than GONE keeps the preview's space in the layout.
        binding.cvEncoder.visibility = View.INVISIBLE
        binding.cvEncoder.stopEncoder()
        binding.opLlCallCameraControl.isChecked = false
        binding.opLlCallCameraControl.text = getString(R.string.camera_off)
        // After the encoder stops, a placeholder payload goes to the device every second while the
        // camera stays off.
        sendEmptyVideoData(1000)
    }

    /**
     * 发送空的视频
     */
    private fun sendEmptyVideoData(delayTime: Int) {
        Observable.just("123")
            .delay(delayTime.toLong(), TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    // Disposing the previous handle first leaves only the newest scheduled
                    // emission live, since each recursive call below replaces it.
                    emptyVideoDisposable?.dispose()
                    emptyVideoDisposable = d
                }

                override fun onNext(s: String) {
                    // Checked when the delay ends, so reopening the camera within the second stops
                    // the loop without disposing anything.
                    if (!isOpenCamera){
                        val currentTimeMillis = System.currentTimeMillis()
                        // A fixed five-byte payload, sent with flag 1 like real encoded frames.
                        val bs = byteArrayOf(0x00, 0x00, 0x00, 0x01, 0x09)
                        ZtLog.getInstance().e("msg_EncoderYuvData", "111 5")
                        ZtAppSdk.getInstance().getDeviceControlManager(vm.cameraModel)
                            .sendReverseVideoData(bs, 1, currentTimeMillis)
                        // Reschedules itself, giving one send per 1000 ms until the camera is
                        // reopened or onDestroy disposes emptyVideoDisposable.
                        sendEmptyVideoData(1000)
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 更改麦克风的状态
     */
    private fun changeMicrophone() {
        // The current state comes from vm.isMicrophone, which openMicrophone and closeMicrophone
        // keep in step with the AudioManager mute flag and the button.
        if (!vm.isMicrophone) {
            openMicrophone()
        } else {
            closeMicrophone()
        }
    }

    private fun closeMicrophone() {
        vm.isMicrophone = false
        // AudioManager's microphone mute is a system-wide setting, which onDestroy sets back to
        // false.
        mAudioManager?.isMicrophoneMute = true
        binding.opLlCallMic.isChecked = false
        binding.opLlCallMic.text = getString(R.string.microphone_off)
    }

    private fun openMicrophone() {
        vm.isMicrophone = true
        mAudioManager?.isMicrophoneMute = false
        binding.opLlCallMic.isChecked = true
        binding.opLlCallMic.text = getString(R.string.microphone_on)
    }

    /**
     * 更改扬声器的状态，如果开启就关闭，没有开启就开启
     */
    private fun cameraMute() {
        if (!vm.isAudio) {
            openAudio()
        } else {
            closeAudio()
        }
    }

    /**
     * 关闭声音
     */
    private fun closeAudio() {
        // vm.isAudio and the button change only in onSuccess, so a failed endAudio leaves the
        // speaker shown as on.
        ZtAppSdk.getInstance()
            .getDeviceControlManager(vm.cameraModel)
            .endAudio(object : IResultCallback {
                override fun onSuccess() {
                    KLog.i("手机扬声器已经关闭")
                    vm.isAudio = false
                    binding.opLlCallAudio.isChecked = false
                    binding.opLlCallAudio.text = getString(R.string.speaker_off)
                }

                override fun onError(i: Int, s: String) {

                }
            })
    }

    /**
     * 开启声音
     */
    private fun openAudio() {
        KLog.i("开始开启手机扬声器")
        // State changes only after the SDK confirms; on error only the code and message are logged
        // and vm.isAudio keeps its value.
        ZtAppSdk.getInstance().getDeviceControlManager(vm.cameraModel)
            .startAudio(object : IResultCallback {
                override fun onSuccess() {
                    KLog.i("手机扬声器已经开启")
                    vm.isAudio = true
                    binding.opLlCallAudio.isChecked = true
                    binding.opLlCallAudio.text = getString(R.string.speaker_on)
                }

                override fun onError(code: Int, error: String) {
                    KLog.i("手机扬声器开启失败")
                    KLog.i("code=$code,error=$error")
                }
            })
    }

    override fun onDestroy() {
        // Subscriptions are disposed first so no pending callback touches views or sends data
        // during teardown; the empty-video loop is stopped separately because it is not in the
        // composite.
        disposable.dispose()
        emptyVideoDisposable?.dispose()
        bottomCloudSheet.dismiss()
        // Restores the system microphone mute flag that closeMicrophone may have set.
        mAudioManager?.isMicrophoneMute = false
        bottomOperateBinding.rvPanel.setOnShakeListener(
            RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
            null
        )
        // The encoder, rocker and play view listeners are cleared so they no longer reference this
        // activity or the view model.
        binding.cvEncoder.setEncodeDataListener(null)
        binding.rlPlay.mediaFetch = null
        binding.rlPlay.setOnTouchListener(null)
        // Other components are told the call ended, and the shared state returns to IDLE even if
        // the back signal already sent IDLE.
        EventProvider.getInstance().sendDeviceCallFinishSignal()
        MessageNotifyProvider.getInstance().sendCallState(CallState.IDLE)
        super.onDestroy()
    }

    /**
     * Left empty, so the system back action does not close the call screen.
     */
    override fun onBackPressed() {

    }
}
