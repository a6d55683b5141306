/*
 * Runs one camera's live-view screen. It finds the device by uid, refreshes its details and custom
 * switches through DeviceProvider, and sends stream, audio, talk, recording, pan-tilt, preset and
 * privacy commands through the SDK's control manager for the current cameraModel. Each SDK
 * callback writes its result into shared mutable state (cameraModel, customStatus, deviceStatus,
 * collectionList and the boolean flags) and then publishes it through a PublishSubject that the
 * screen reads via the hide()-wrapped getters. init must run first, because nearly every method
 * dereferences cameraModel with !!. Most controls also check deviceStatus.playStatus, which only
 * startRealPlayInternal and stopRealPlayInternal move through their states.
 */
package com.dratebex.yunshi.ui.device

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IBatteryAndSingleStatusCallback
import com.pelvatix.library_core.callback.IDevicePresetListCallback
import com.pelvatix.library_core.callback.IIntCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndSingleStatusModel
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes.CameraModel
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes.CollectionModel
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes.PresetPointInfo
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.message.MessageNotifyProvider
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.provider.CallState
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import com.dratebex.yunshi.ui.device.logic.CustomStatusModel
import com.dratebex.yunshi.ui.webview.WebViewActivity
import com.dratebex.yunshi.ui.widgets.RockerView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every SDK call runs getDeviceControlManager(this.cameraModel) at call time. A refresh that
 * replaces cameraModel therefore changes which model later commands pass in, while callbacks
 * already in flight still belong to the earlier call.
 */
class DevicePlayViewModel : BaseViewViewModel() {

    /**
     * Stays null until init finds the uid. Each successful requestCameraModelInfo in init,
     * updateStatus, startRealPlay and switchHibernateInternal replaces it. Because most methods
     * use !!, they must not be called before init has set it.
     */
    var cameraModel: CameraModel? = null
    /**
     * Set once in init. In this class only gotoCloudStorageActivity reads it, to take the
     * device_id for the cloud-storage URL.
     */
    var cameraDeviceModel: CameraDeviceModel? = null
    /**
     * Assigned in init. loadMessageListFromServer calls it with a safe call, so if init has not
     * set it, the request block yields null instead of throwing.
     */
    var netRepository: NetRepository? = null

    //音量是否打开
    var isAudio = false

    //是否高画质播放
    var isHighQuality = true

    //是否高清
    var isHighDefinition = true

    //按钮是否正在转动
    var isProgress = false

    //当前分辨率
    var change_resolution = 2

    //是否正在录像
    var isRecording = false


    //是否正在对讲
    var isTalking = false

    // 声音是否由对讲打开
    private var isAudioOpenedByTalk = false


    //是否正在鸣笛
    var isDriveOpen = false

    //上一次截图的路径
    var manualSnapFilepath = ""

    //录制视频路径
    var manualVideoRecordPath = ""


    //显示区域宽
    var screenWidth = 0

    //显示区域高
    var screenHeight = 0


    //是否休眠
    var isHibernate = false


    var isVideoLoading = false


    var isAutoRotateScreen = false

    //是否获取到状态
    var inited = false

    /**
     * Filled only by the requestCustomParams callback in init. The toggle methods read and change
     * its fields with !!, so they need that request to have succeeded. Each toggle flips its field
     * only after the SDK reports success, and then publishes the same object again.
     */
    var customStatus: CustomStatusModel? = null

    // 当前缩放大小
    var videoScale = 1f

    // 收藏位置列表
    var collectionList = ArrayList<CollectionModel>()

    /**
     * The class never reassigns this single instance. Every deviceStatusUpdate.onNext sends the
     * same reference, so an observer that keeps it sees later changes as well. playStatus is -1
     * after a stop, 0 while a start is pending, 1 once playing and 2 after a failure, with
     * playExceptionDesc holding the failure text.
     */
    var deviceStatus = DeviceStatus()

    /**
     * onCleared sets it. autoRePlay checks it before each retry, so a chain of -5 retries stops
     * once the view model is cleared.
     */
    var isDestroyed = false

    /**
     * Counts autoRePlay attempts for the current start. startRealPlayDirect and
     * switchPlayDefinition reset it to 0 before a fresh start, so retries from an earlier session
     * do not count against a new one.
     */
    var reTryTimes = 0

    // 录像计时（秒）
    private var videoRecordTiming = 0L

    /**
     * Holds the one-second ticker from startVideoRecordTiming. stopRecord cancels it, and so does
     * the stop-recording path inside switchHibernate.
     */
    private var videoRecordTimingJob: Job? = null

    /**
     * Worked case: the first start returns -5, and the retries raise reTryTimes to 1, 2 and 3.
     * When the fourth attempt also returns -5, 3 >= 3 holds, so autoRePlay reports -5 with the
     * network message and sets playStatus to 2. That makes four attempts in total.
     */
    val MAX_RETRY_TIME = 3

    /**
     * 摇杆方向控制云台
     */
    val shakeListener: RockerView.OnShakeListener = object : RockerView.OnShakeListener {
        // Only logs. No command is sent when the rocker is first touched.
        override fun onStart() {
            KLog.i("开始摇动")
        }

        // Commands are sent only while playStatus is 1. Up maps to 0, down to 1, left to 2 and
        // right to 3. Any other Direction value, including null, reaches the empty else branch and
        // sends nothing.
        override fun direction(direction: RockerView.Direction?) {
            KLog.i("摇动方向 : $direction")
            if (deviceStatus.playStatus != 1) {
                KLog.i("未在播放，不处理")
                return
            }
            when (direction) {
                RockerView.Direction.DIRECTION_UP -> ptzControl(0)
                RockerView.Direction.DIRECTION_LEFT -> ptzControl(2)
                RockerView.Direction.DIRECTION_DOWN -> ptzControl(1)
                RockerView.Direction.DIRECTION_RIGHT -> ptzControl(3)
                else -> {}
            }
        }

        // Releasing the rocker sends command 6 without checking playStatus here. ptzControl still
        // drops it if the stream is not playing or the device lacks operation permission.
        override fun onFinish() {
            KLog.i("停止摇动")
            ptzControl(6)
        }
    }

    /*************************************************更新事件***************************************************************/
    /**
     * 获取设备模型信息
     */
    private val onCameraModelUpdate = PublishSubject.create<CameraModel>()

    /**
     * 音量修改事件
     */
    internal val audioUpdate = PublishSubject.create<Boolean>()

    /**
     * 分辨率修改事件
     */
    private val definitionUpdate = PublishSubject.create<Boolean>()

    /**
     * 请求直播刷新
     */
    internal val startRealPlayEvent = PublishSubject.create<Any>()

    /**
     * wifi更新
     */
    private val wifiStatusUpdate = PublishSubject.create<Int>()

    /**
     * 自定义状态更新
     */
    private val customStatusUpdate = PublishSubject.create<CustomStatusModel>()

    /**
     * 视频缩放更新
     */
    private val videoScaleUpdate = PublishSubject.create<Float>()

    /**
     * 录像修改事件
     */
    internal val videoRecordUpdate = PublishSubject.create<Boolean>()

    /**
     * 录像计时更新
     */
    private val videoRecordTimingUpdate = PublishSubject.create<Long>()

    /**
     *  收藏位置更新
     */
    private val collectionListUpdate = PublishSubject.create<ArrayList<CollectionModel>>()


    /**
     *  对讲更新
     */
    private val voiceCallUpdate = PublishSubject.create<Boolean>()

    /**
     * 设备状态返回
     */
    internal val deviceStatusUpdate = PublishSubject.create<DeviceStatus>()

    // 设备警告
    private val warnPublish  = PublishSubject.create<Boolean>()


    /*************************************************更新事件***************************************************************/


    fun init(deviceString: String) {
        // get() resolves the repository from the App holder at init time. Later calls reuse this
        // reference instead of looking it up again.
        netRepository =
            App.instance.netRepository.get()
        // Uses the uid from the device list cached by DeviceProvider. If it is missing, init
        // returns right away: nothing else is set and loadMessageListFromServer is not called.
        cameraModel = DeviceProvider.getInstance().getDeviceByUid(deviceString)
        if (cameraModel == null) {
            KLog.i("cameraModel == null")
            return
        } else if (cameraModel!!.model == null){
            KLog.i("cameraModel，model为null = $cameraModel")
            // A null model field is replaced with an empty string on the cached object before any
            // other code reads it. The refreshed model below gets the same treatment.
            cameraModel!!.model =  ""
        }

        // The DeviceProvider lookup for this field has no null check. A missing entry only
        // surfaces later, in gotoCloudStorageActivity.
        this.cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceString)
        // 重新获取下设备信息
        DeviceProvider.getInstance().requestCameraModelInfo(cameraModel!!.uid, { cameraModel ->
            if (cameraModel == null) {
                // If the refresh returns null, the cached cameraModel is kept and the
                // custom-params request is skipped. In that case inited stays false and
                // customStatus stays null.
                return@requestCameraModelInfo
            }
            // From here on this.cameraModel is the refreshed instance, so the custom-params
            // request and the status fields below all read from it.
            this.cameraModel = cameraModel
            if (cameraModel.model == null){
                KLog.i("cameraModel，model为null = ${this.cameraModel}")
                this.cameraModel!!.model =  ""
            }
            KLog.i("cameraModel = ${this.cameraModel}")
            // Subscribers get the refreshed model before customStatus arrives, so at that moment
            // they cannot rely on customStatus being set.
            onCameraModelUpdate.onNext(this.cameraModel!!)
            // 重新获取定制状态
            DeviceProvider.getInstance().requestCustomParams(
                this.cameraModel!!, this.cameraModel!!.uid, {
                    // Runs only when requestCustomParams succeeds. Its error callback does
                    // nothing, which leaves customStatus null and inited false.
                    this.customStatus = it
                    customStatusUpdate.onNext(it!!)
                    // This is the only place that sets inited to true, after both the model
                    // refresh and the custom-params request have succeeded.
                    this.inited = true
                    // deviceStatus.deviceStatus copies ddnsStatus directly. startRealPlay and the
                    // Wi-Fi branches later compare this copy against 1, 2 and 3.
                    deviceStatus.deviceStatus = this.cameraModel!!.ddnsStatus
                    // Low-power devices take hibernation from ddnsStatus == 3 and battery data
                    // from the model. Other devices take hibernation from devDormancy == 1 and
                    // leave the battery fields unchanged.
                    val isLowPowerConsumption: Boolean =
                        CameraModelHelp.isLowPowerConsumption(this.cameraModel!!)
                    if (!isLowPowerConsumption) {
                        deviceStatus.isHibernate = this.cameraModel!!.devDormancy == 1
                    } else {
                        // 低功耗设备显示 cameraModel 中的电量和充电状态
                        deviceStatus.batteryLevel = this.cameraModel!!.batteryLevel ?: ""
                        // batteryLevel falls back to an empty string when the model has none.
                        // batteryStatus is copied as it is.
                        deviceStatus.batteryStatus = this.cameraModel!!.batteryStatus
                        deviceStatus.isHibernate = this.cameraModel!!.ddnsStatus == 3
                    }
                    // Signal strength is published only when ddnsStatus is 1. cameraType 1 sends
                    // signalStrength, and every other type sends wifiStrength, so both values
                    // travel through the same stream.
                    if (deviceStatus.deviceStatus == 1) {
                        if (this.cameraModel!!.cameraType == 1) {
                            wifiStatusUpdate.onNext(this.cameraModel!!.signalStrength)
                        } else {
                            wifiStatusUpdate.onNext(this.cameraModel!!.wifiStrength)
                        }
                    }
                    // Published once, after every field above is set, so subscribers see a
                    // consistent snapshot of this refresh.
                    deviceStatusUpdate.onNext(deviceStatus)
                }, { _, _ ->
                }
            )
        }, { _, _ ->
            showToast(getContext().getString(R.string.get_device_info_failed))
        })
        // Starts right after the model refresh is requested. It does not wait for either callback,
        // so warnings can arrive before the refreshed model does.
        loadMessageListFromServer()
    }


    /**
     * 获取预设点
     */
    private fun getPresetList() {
        // Loads the presets stored on the device. updateStatus, startRealPlay, deleteCollection
        // and addCollectionPoint all call it to rebuild collectionList.
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .getDevicePresetList(object : IDevicePresetListCallback {
                override fun onSuccess(devicePresets: PresetPointInfo) {
                    // Clearing first makes the list mirror the device's records exactly. Entries
                    // that were deleted elsewhere do not survive a reload.
                    collectionList.clear()
                    // 本地动态更新下收藏点列表
                    if (devicePresets.getRecords().isNotEmpty()) {
                        for (record in devicePresets.getRecords()) {
                            collectionList.add(record)
                        }
                    }
                    // With fewer than 6 records, one placeholder entry is added at the lowest
                    // index in 1..6 that no record uses, so the screen has a slot for a new
                    // preset. Example: records at indexes 1, 2 and 4 give a placeholder at index
                    // 3, and records at 1 to 5 give 6.
                    if (collectionList.size < 6) {
                        // 获取到第一个没有记录的索引
                        val allExistIndex = collectionList.map { it.getPresetIndex() }
                        // 取出当前存在的位置，没有占用了，才能添加（限制数量6）
                        // 计算当前索引，全部占用时取 1
                        var index = 1
                        // Scans upward and stops at the first free index. Because fewer than 6
                        // records can never cover all six values, this loop always finds a free
                        // one.
                        for (i in 1..6) {
                            if (!allExistIndex.contains(i)) {
                                index = i
                                break
                            }
                        }

                        val model = CollectionModel(
                            -1, index, 1,
                            getContext().getString(R.string.favorite_location_number, index), "", ""
                        )
                        // The placeholder is always appended last, after the device records.
                        collectionList.add(model)
                    }
                    // Emits the same ArrayList instance that updateCollectionName later changes by
                    // position, so subscribers hold the live list, not a copy.
                    collectionListUpdate.onNext(collectionList)
                    KLog.i("getPresetList:成功 $collectionList")
                }

                // On failure collectionList keeps its previous contents and nothing is emitted, so
                // the screen shows the last successful load.
                override fun onError(code: Int, error: String) {
                    KLog.i("getPresetList code=$code" + "error=$error")
                }
            })
    }
    /**
     * Runs in viewModelScope, so the request is cancelled when the view model is cleared. On error
     * the server message is shown as a toast as well as logged.
     */
    fun loadMessageListFromServer() {
        viewModelScope.launch {
            requestFlow({
            }, requestCall = {
                netRepository?.requestDeviceWarnList()
            }, errorBlock = { code, msg ->
                showToast(msg.toString())
                // 请求失败
                KLog.i("消息列表加载失败")
                KLog.i("code= $code")
                KLog.i("msg= $msg")
            }, successBlock = {
                KLog.i("消息列表加载成功")
                KLog.i("数据= $it")
                // 有未读消息时发出设备警告
                it.data?.let { message ->
                    message.forEach {
                        // Compares each entry's device_id with this camera's uid. Every matching
                        // entry with has_message 1 emits true, so several matching entries produce
                        // several emissions.
                        if ((it.device_id == cameraModel!!.uid) && it.has_message == 1) {
                            warnPublish.onNext(true)
                        }
                    }
                }
            })
        }
    }
    /**
     * 修改收藏位置名称
     */
    fun updateCollectionName(
        name: String,
        collectionModel: CollectionModel,
        position: Int
    ) {
        // position must index the same collectionList the caller took collectionModel from. The
        // SDK call itself identifies the preset by its preset index, not by position.
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .updateDevicePresetName(
                collectionModel.getPresetIndex(),
                name,
                object : IResultCallback {
                    override fun onSuccess() {
                        // Only the local entry is renamed, with no reload. The list is then
                        // re-emitted so the screen shows the new name at once.
                        collectionList[position].setName(name)
                        collectionListUpdate.onNext(collectionList)
                        showToast(getContext().getString(R.string.favorite_location_name_updated))
                    }

                    // On failure the local name stays unchanged, and the user sees nothing beyond
                    // the log.
                    override fun onError(code: Int, error: String) {
                        KLog.i("修改收藏位置名称失败 code = $code, error = $error")
                    }
                })
    }


    /**
     * 转向收藏位置
     */
    fun ptzToCollection(presetIndex: Int) {
        // isCameraError blocks the move unless the stream is playing, and while a talk is active
        // it also shows the end-talk toast.
        if (isCameraError()) {
            return
        }
        // The result goes to PtzToCollectionCallback, which logs success and shows a toast with
        // the code on failure.
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .preGo(presetIndex, PtzToCollectionCallback(presetIndex, this))
    }

    /**
     * 删除收藏位置
     */
    fun deleteCollection(presetIndex: Int) {
        // No playStatus check is made here. Deleting works whether or not the stream is running.
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .deleteDevicePreset(presetIndex, object : IResultCallback {
                override fun onSuccess() {
                    showToast(getContext().getString(R.string.delete_success))
                    KLog.i("deleteItem position=$presetIndex" + "删除成功")
                    // Reloading rebuilds the list from the device, and that reload may also add a
                    // new placeholder slot.
                    getPresetList()
                }

                override fun onError(code: Int, error: String) {
                    KLog.i("deleteItem position=$presetIndex" + "删除失败; code=$code" + "error=$error")
                    showToast(getContext().getString(R.string.delete_failed))
                }
            })
    }

    /**
     * 添加收藏位置
     */
    fun addCollectionPoint(
        textureView: ScaleTextureView,
        presetIndex: Int,
        collectionName: String
    ) {
        // The snapshot path is <filesDir>/collection/<uid>/<millis>_.jpg, so every saved preset
        // gets a distinct image file per device. The SDK captures the image from the given
        // textureView.
        val collectionPath =
            getContext().filesDir.absolutePath + "/collection/" + cameraModel!!.getUid() + "/" + System.currentTimeMillis() + "_.jpg"
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .saveDevicePreset(
                textureView,
                presetIndex,
                collectionName,
                collectionPath,
                object : IResultCallback {
                    override fun onSuccess() {
                        // The list is refreshed from the device only on success. A failed save
                        // leaves collectionList as it was.
                        showToast(getContext().getString(R.string.favorite_location_added))
                        // 刷新数据
                        getPresetList()
                    }

                    override fun onError(code: Int, error: String) {
                        showToast(getContext().getString(R.string.favorite_location_add_failed))
                        KLog.i("添加收藏位置失败 code = $code, error = $error")
                    }
                })
    }


    /**
     * hide() exposes each subject as an Observable, so callers can subscribe but cannot emit.
     * These are PublishSubjects: a subscriber sees only events sent after it subscribes, and
     * nothing is replayed.
     */
    fun updateCameraModel(): Observable<CameraModel> {
        return onCameraModelUpdate.hide()
    }

    fun updateAudio(): Observable<Boolean> {
        return audioUpdate.hide()
    }

    fun updateDefinition(): Observable<Boolean> {
        return definitionUpdate.hide()
    }

    /**
     * The events carry no data, only a fresh Any(). startRealPlay emits one when the refreshed
     * status allows playback, and whoever observes this stream starts the stream.
     */
    fun updateStartRealPlayEvent(): Observable<Any> {
        return startRealPlayEvent.hide()
    }

    /**
     * The values are signalStrength for cameraType 1 and wifiStrength for every other type, mixed
     * in one stream.
     */
    fun updateWifiStrength(): Observable<Int> {
        return wifiStatusUpdate.hide()
    }

    fun updateCustomStatus(): Observable<CustomStatusModel> {
        return customStatusUpdate.hide()
    }

    fun updateVideoScale(): Observable<Float> {
        return videoScaleUpdate.hide()
    }

    fun updateVideoRecordStatus(): Observable<Boolean> {
        return videoRecordUpdate.hide()
    }

    fun updateVideoRecordTiming(): Observable<Long> {
        return videoRecordTimingUpdate.hide()
    }

    fun updateCollectionList(): Observable<ArrayList<CollectionModel>> {
        return collectionListUpdate.hide()
    }

    fun onVoiceCallUpdate(): Observable<Boolean> {
        return voiceCallUpdate.hide()
    }

    fun onDeviceStatusUpdate() : Observable<DeviceStatus> {
        return deviceStatusUpdate.hide()
    }
    fun onWarnUpdate() : Observable<Boolean> {
        return warnPublish.hide()
    }

    /**
     * No playStatus check is made, so the volume can be set while the stream is stopped. The
     * device's host and uid are passed explicitly along with the value.
     */
    fun onVolumeValueChange(value: Int) {
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .setCameraVolume(
                this.cameraModel!!.ddnsHost,
                this.cameraModel!!.uid,
                value,
                object : IResultCallback {
                    // On success the requested value is written into customStatus.devVolume and
                    // the whole custom status is re-emitted, keeping the local copy in step with
                    // the device.
                    override fun onSuccess() {
                        showToast(getContext().getString(R.string.setting_success))
                        // 切换定制状态
                        customStatus!!.devVolume = value
                        customStatusUpdate.onNext(customStatus!!)
                    }

                    // A null error message falls back to the generic retry string. Otherwise the
                    // device's own message is shown.
                    override fun onError(p0: Int, p1: String?) {
                        if (p1 == null) {
                            showToast(getContext().getString(R.string.setting_error_retry))
                        } else {
                            showToast(p1)
                        }
                    }
                })
    }

    /**
     * 照明
     */
    fun switchWhiteLight() {
        // Any whiteLight value other than 1 requests enable, so 0 gives enable = true. On success
        // the flag flips from its current value at callback time: 0 becomes 1, and 1 becomes 0.
        val enable = customStatus!!.whiteLight != 1
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .switchWhiteLightEnable(
                this.cameraModel!!.ddnsHost, this.cameraModel!!.uid, enable,
                object : IResultCallback {
                    override fun onSuccess() {
                        // 切换定制状态
                        customStatus!!.whiteLight = if (customStatus!!.whiteLight == 1) 0 else 1
                        // 更新定制
                        customStatusUpdate.onNext(customStatus!!)
                    }

                    override fun onError(p0: Int, p1: String?) {
                        if (p1 == null) {
                            showToast(getContext().getString(R.string.setting_error_retry))
                        } else {
                            showToast(p1)
                        }
                    }

                })
    }

    /**
     * 智能人形检测
     */
    fun switchPersonDetect() {
        // Follows the same toggle rule as the white light: a personDetect value other than 1
        // requests enable, and success flips the field.
        val enable = customStatus!!.personDetect != 1
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .switchPersonDetect(
                this.cameraModel!!.ddnsHost, this.cameraModel!!.uid, enable,
                object : IResultCallback {
                    override fun onSuccess() {
                        // 切换定制状态
                        customStatus!!.personDetect = if (customStatus!!.personDetect == 1) 0 else 1
                        // 更新定制
                        customStatusUpdate.onNext(customStatus!!)
                    }

                    override fun onError(p0: Int, p1: String?) {
                        if (p1 == null) {
                            showToast(getContext().getString(R.string.setting_error_retry))
                        } else {
                            showToast(p1)
                        }
                    }
                })
    }

    /**
     * 警笛
     */
    fun switchSirenEnable() {
        // Uses the same toggle rule for siren. Its error handler is empty, so a failed request
        // leaves the state unchanged and shows nothing.
        val enable = customStatus!!.siren != 1

        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .switchSirenEnable(
                this.cameraModel!!.ddnsHost,
                this.cameraModel!!.uid,
                enable,
                object : IResultCallback {
                    override fun onSuccess() {
                        // 切换定制状态
                        customStatus!!.siren = if (customStatus!!.siren == 1) 0 else 1
                        // 更新定制
                        customStatusUpdate.onNext(customStatus!!)
                    }

                    override fun onError(p0: Int, p1: String?) {}
                })
    }

    /**
     * 获取设备电量和信号
     */
    fun getDeviceBatteryAndSignal() {
        // Requests battery and signal by uid and cameraType. startRealPlayDirect calls it after
        // playback starts.
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel).getBatteryAndSingleStatus(this.cameraModel!!.uid, cameraModel!!.cameraType, object : IBatteryAndSingleStatusCallback {
            override fun onSuccess(p0: BatteryAndSingleStatusModel) {
                // The level arrives as a number and is stored as text, matching the String field
                // that init fills from the model.
                deviceStatus.batteryLevel = p0.getBatteryLevel().toString()
                deviceStatus.batteryStatus = p0.getBatteryStatus()
                deviceStatusUpdate.onNext(deviceStatus)
            }

            override fun onError(p0: Int, p1: String) {
                KLog.i("获取设备电量和信号失败：$p0 --- $p1")
            }

        })
    }

    /**
     * 移动侦测
     */
    fun switchMotionDetectEnable() {
        // Uses the same toggle rule for motionDetect. Failures are silent.
        val enable = customStatus!!.motionDetect != 1
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .switchCameraMotionDetect(
                this.cameraModel!!.ddnsHost,
                this.cameraModel!!.uid,
                enable,
                object : IResultCallback {
                    override fun onSuccess() {
                        // 切换定制状态
                        customStatus!!.motionDetect = if (customStatus!!.motionDetect == 1) 0 else 1
                        // 更新定制
                        customStatusUpdate.onNext(customStatus!!)
                    }

                    override fun onError(p0: Int, p1: String?) {}
                })
    }

    /**
     * 息屏
     */
    fun switchScreenEnable() {
        // Uses the same toggle rule for screenStatus. Failures are silent.
        val enable: Boolean = customStatus!!.screenStatus != 1

        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .switchScreenEnable(
                this.cameraModel!!.ddnsHost, this.cameraModel!!.uid, enable,
                object : IResultCallback {
                    // This callback writes through this@DevicePlayViewModel explicitly, but it
                    // still flips the same customStatus object that the other toggles change.
                    override fun onSuccess() {
                        // 切换定制状态
                        this@DevicePlayViewModel.customStatus!!.screenStatus = if (customStatus!!.screenStatus == 1) 0 else 1
                        // 更新定制
                        customStatusUpdate.onNext(customStatus!!)
                    }

                    override fun onError(p0: Int, p1: String?) {}
                })
    }

    /**
     * 关闭隐私模式
     */
    fun closeHibernate() {
        // Always requests privacy off (false), unlike switchHibernateInternal, which requests the
        // opposite of the current state.
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .switchCameraPrivacyModel(
                this.cameraModel!!.ddnsHost,
                this.cameraModel!!.uid,
                false,
                object : IResultCallback {
                    override fun onSuccess() {
                        // Local state is marked awake and published before the audio and list
                        // follow-ups run.
                        deviceStatus.isHibernate = false
                        deviceStatusUpdate.onNext(deviceStatus)

                        // The one-second delay runs inside viewModelScope, so stopAudio is not
                        // called if the view model is cleared within that second.
                        viewModelScope.launch {
                            delay(1000)
                            stopAudio()
                        }
                        // 切换定制状态
                        customStatus!!.devDormancy = 0
                        // 更新定制
                        customStatusUpdate.onNext(customStatus!!)
                        // 更新设备列表
                        DeviceProvider.getInstance().requestDeviceList()
                    }

                    override fun onError(p0: Int, p1: String?) {
                        if (p1 == null) {
                            showToast(getContext().getString(R.string.setting_error_retry))
                        } else {
                            showToast(p1)
                        }
                    }
                })
    }

    /**
     * 隐私模式
     */
    fun switchHibernate() {   // 开启隐私模式前需先停止录像
        // Only entering privacy mode is blocked while recording. When isHibernate is already true,
        // the call continues so that privacy can be switched off.
        if (!deviceStatus.isHibernate && isRecording) {
            showToast(getContext().getString(R.string.stop_recording_first))
            return
        }

        // While playing, the stream is stopped first, and on success the privacy state is toggled.
        // When the stream is not playing, the toggle runs directly.
        if (deviceStatus.playStatus == 1) {
            stopRealPlayInternal(onSuccess = {
                switchHibernateInternal()
            }, onError = {
                viewModelScope.launch {
                    // The stop failed. Because entering privacy while recording already returned
                    // above, an active recording here means privacy is being switched off, so
                    // recording is stopped before the toggle.
                    if (isRecording) {
                        // This stopRecord path updates isRecording and cancels the ticker, but it
                        // does not reset videoRecordTiming to 0 the way stopRecord does.
                        ZtAppSdk.getInstance().getDeviceControlManager(this@DevicePlayViewModel.cameraModel).stopRecord(object : IResultCallback {
                            override fun onSuccess() {
                                isRecording = false
                                videoRecordUpdate.onNext(isRecording)
                                videoRecordTimingJob?.cancel()
                                viewModelScope.launch {
                                    // Checked inside a new coroutine after the stop succeeds, so
                                    // the toggle runs only if the device is still marked as
                                    // hibernating at that moment.
                                    if (deviceStatus.isHibernate) {
                                        switchHibernateInternal()
                                    }
                                }
                            }

                            override fun onError(p0: Int, p1: String?) {

                            }
                        })
                    } else {
                        // Not recording, so the failed stop does not prevent the toggle.
                        switchHibernateInternal()
                    }
                }
            })
        } else {
            // Nothing is playing, so nothing needs stopping first.
            switchHibernateInternal()
        }
    }

    /**
     * 隐私模式
     */
    private fun switchHibernateInternal() {
        // Requests the opposite of the local isHibernate. Local state flips only on success, so a
        // failed request leaves it matching the device.
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .switchCameraPrivacyModel(
                this.cameraModel!!.ddnsHost,
                this.cameraModel!!.uid,
                !deviceStatus.isHibernate,
                object : IResultCallback {
                    override fun onSuccess() {
                        // The flip happens before the follow-ups below, so the branch after it
                        // tests the new state.
                        deviceStatus.isHibernate = !deviceStatus.isHibernate
                        deviceStatusUpdate.onNext(deviceStatus)

                        if (!deviceStatus.isHibernate) {
                            viewModelScope.launch {
                                delay(1000)
                                delay(1000)

                            }
                        } else {
                            // Only when entering privacy mode is the model refreshed. Its callback
                            // stores whatever model is returned and re-emits deviceStatus, without
                            // recomputing its fields.
                            DeviceProvider.getInstance().requestCameraModelInfo(cameraModel!!.uid,
                                { model ->
                                    cameraModel = model
                                    deviceStatusUpdate.onNext(deviceStatus)
                                }, { code, msg ->
                                    KLog.i("获取设备状态失败 code = $code, error = $msg")
                                })
                        }
                        // 更新定制
                        customStatusUpdate.onNext(customStatus!!)
                        // 更新设备列表
                        DeviceProvider.getInstance().requestDeviceList()
                    }

                    // The local state stays as it was, and a toast shows the device message or the
                    // generic retry text.
                    override fun onError(p0: Int, p1: String?) {
                        if (p1 == null) {
                            showToast(getContext().getString(R.string.setting_error_retry))
                        } else {
                            showToast(p1)
                        }
                    }
                })
    }


    /**
     * 设置播放分辨率
     */
    fun switchPlayDefinition(
        textureView: ScaleTextureView,
        textureView2: ScaleTextureView
    ) {
        // Switching quality means restarting the stream, so an active talk or recording must end
        // first.
        if (isTalking) {
            showToast(getContext().getString(R.string.end_talk_first))
            return
        }

        if (isRecording) {
            showToast(getContext().getString(R.string.stop_recording_first))
            return
        }

        // isProgress only gates this method. Nothing in this class sets it to true.
        if (isProgress) {
            return
        }

        // Only double-channel devices switch here. For other devices the call does nothing.
        if (CameraModelHelp.isDoubleChannelNum(cameraModel!!)) {
            // Stop, flip isHighQuality, reset the retry count, then start again with the new
            // quality. definitionUpdate fires only once the restart succeeds, although
            // isHighQuality has already flipped.
            stopRealPlayInternal(onSuccess = {
                // 分辨率改变
                isHighQuality = !isHighQuality
                reTryTimes = 0
                startRealPlayInternal(
                    isHighQuality,
                    textureView,
                    textureView2,
                    onSuccess = { _ ->
                        // 分辨率按钮的状态改变
                        definitionUpdate.onNext(isHighQuality)
                    },
                    onError = { code, _ ->
                        if (code == -4 || code == -3) {
                            // 暂不处理
                        }
                    })
            }, onError = {
                KLog.e("setCameraResolution onError")
                deviceStatus.playStatus = 2
                deviceStatus.playExceptionDesc = getContext().getString(R.string.switch_video_quality_failed)
                deviceStatusUpdate.onNext(deviceStatus)
            })
        }
    }

    /**
     * 停止播放
     */
    private fun stopRealPlayInternal(onSuccess: () -> Unit, onError: () -> Unit) {
        // Success marks playStatus -1 and publishes it before running the caller's onSuccess. On
        // error the caller's onError runs, and deviceStatus is left untouched.
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel)
            .stopRealPlay(object : IResultCallback {
                // Because the status is published before onSuccess runs, observers see the stream
                // as stopped before any follow-up action, such as a restart.
                override fun onSuccess() {
                    deviceStatus.playStatus = -1
                    deviceStatusUpdate.onNext(deviceStatus)
                    onSuccess.invoke()
                }

                override fun onError(code: Int, error: String) {
                    onError.invoke()
                }
            })
    }

    /**
     * A fresh user-started play: the retry count resets, and the current isHighQuality is used.
     */
    fun startRealPlayDirect(
        textureView: ScaleTextureView,
        textureView2: ScaleTextureView
    ) {
        reTryTimes = 0
        // After a successful start, takeCover captures a cover, updateStatus refreshes the model
        // and presets, and battery and signal are fetched. Errors are only logged here, because
        // startRealPlayInternal already publishes the failure state.
        startRealPlayInternal(isHighQuality, textureView, textureView2,
            onSuccess = { state ->
                // 开始播放
                KLog.e("startRealPlay onSuccess value = $state")
                takeCover()
                // 获取设备最新详细信息
                updateStatus()
                getDeviceBatteryAndSignal()
            },
            onError = { code, error ->
                KLog.e("startRealPlay onError errorCode = $code, errorMsg = $error")

            })
    }

    /**
     * Refreshes the model like init does but skips custom params. It recomputes hibernation, emits
     * signal strength when ddnsStatus is 1, and reloads presets.
     */
    fun updateStatus() {
        // 重新获取下设备信息
        DeviceProvider.getInstance().requestCameraModelInfo(this.cameraModel!!.uid, { cameraModel ->
            if (cameraModel != null) {
                this@DevicePlayViewModel.cameraModel = cameraModel
                onCameraModelUpdate.onNext(cameraModel)
                deviceStatus.deviceStatus = this@DevicePlayViewModel.cameraModel!!.ddnsStatus
                val isLowPowerConsumption: Boolean =
                    CameraModelHelp.isLowPowerConsumption(this@DevicePlayViewModel.cameraModel!!)
                if (!isLowPowerConsumption) {
                    deviceStatus.isHibernate = this@DevicePlayViewModel.cameraModel!!.devDormancy == 1
                } else {
                    deviceStatus.isHibernate = this@DevicePlayViewModel.cameraModel!!.ddnsStatus == 3
                }
                if (deviceStatus.deviceStatus == 1) {
                    if (this@DevicePlayViewModel.cameraModel!!.cameraType == 1) {
                        wifiStatusUpdate.onNext(this@DevicePlayViewModel.cameraModel!!.signalStrength)
                    } else {
                        wifiStatusUpdate.onNext(this@DevicePlayViewModel.cameraModel!!.wifiStrength)
                    }
                }
                deviceStatusUpdate.onNext(deviceStatus)
                getPresetList()
            }
            // Runs after every successful callback, even when the returned model is null, so audio
            // is turned off each time status is refreshed.
            stopAudio()
        }, { _, _ ->

        })
    }

    /**
     * Refreshes the model, then decides whether playback may start. It does not start the stream
     * itself; it only emits startRealPlayEvent.
     */
    fun startRealPlay(
        textureView: ScaleTextureView,
        textureView2: ScaleTextureView
    ) {
        // 重新获取下设备信息
        DeviceProvider.getInstance().requestCameraModelInfo(this.cameraModel!!.uid, { cameraModel ->
            if (cameraModel != null) {
                this@DevicePlayViewModel.cameraModel = cameraModel
                onCameraModelUpdate.onNext(cameraModel)
                deviceStatus.deviceStatus = this@DevicePlayViewModel.cameraModel!!.ddnsStatus
                val isLowPowerConsumption: Boolean =
                    CameraModelHelp.isLowPowerConsumption(this@DevicePlayViewModel.cameraModel!!)
                if (!isLowPowerConsumption) {
                    deviceStatus.isHibernate = this@DevicePlayViewModel.cameraModel!!.devDormancy == 1
                } else {
                    deviceStatus.isHibernate = this@DevicePlayViewModel.cameraModel!!.ddnsStatus == 3
                }
                if (deviceStatus.deviceStatus == 1) {
                    // With ddnsStatus 1, the event fires only if the device is not hibernating.
                    // Signal strength is published in the same branch.
                    if (!deviceStatus.isHibernate) {
                        startRealPlayEvent.onNext(Any())
                        if (this@DevicePlayViewModel.cameraModel!!.cameraType == 1) {
                            wifiStatusUpdate.onNext(this@DevicePlayViewModel.cameraModel!!.signalStrength)
                        } else {
                            wifiStatusUpdate.onNext(this@DevicePlayViewModel.cameraModel!!.wifiStrength)
                        }
                    }
                } else if (deviceStatus.deviceStatus == 3 || deviceStatus.deviceStatus == 2) {
                    // With ddnsStatus 2 or 3, only low-power devices fire the event. Example: a
                    // low-power camera with ddnsStatus 3 is marked hibernating above but still
                    // reaches this branch and requests playback.
                    if (CameraModelHelp.isLowPowerConsumption(this@DevicePlayViewModel.cameraModel!!)) {
                        startRealPlayEvent.onNext(Any())
                        if (this@DevicePlayViewModel.cameraModel!!.cameraType == 1) {
                            wifiStatusUpdate.onNext(this@DevicePlayViewModel.cameraModel!!.signalStrength)
                        } else {
                            wifiStatusUpdate.onNext(this@DevicePlayViewModel.cameraModel!!.wifiStrength)
                        }
                    }
                }
                // Published on every non-null refresh, whichever branch ran, and presets are
                // reloaded after it.
                deviceStatusUpdate.onNext(deviceStatus)
                getPresetList()
            }
            stopAudio()
        }, { _, _ ->

        })
    }

    /**
     * 视频播放
     */
    private fun startRealPlayInternal(
        highQuality: Boolean = true, textureView: ScaleTextureView,
        textureView2: ScaleTextureView,
        onSuccess: (state: Int) -> Unit,
        onError: (code: Int, error: String?) -> Unit,
    ) {
        // Logs the full model before each attempt, so every retry is logged as well.
        KLog.i("播放之前，打印输入CameraModel, 用来排查问题：$cameraModel")
        // playStatus 0 is published before the SDK call, so observers see a pending start during
        // the request.
        deviceStatus.playStatus = 0
        deviceStatusUpdate.onNext(deviceStatus)
        // Only exceptions thrown synchronously by startRealPlay are caught. Failures reported
        // later arrive through onError instead.
        try {
            ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel).startRealPlay(
                highQuality,
                textureView,
                textureView2,
                null,
                object : IIntCallback {
                    override fun onSuccess(p0: Int) {
                        // State 20 counts as playing only for low-power devices, and it also
                        // forces deviceStatus to 1. For other devices state 20 is ignored: no
                        // status change and no onSuccess.
                        if (p0 == 20) {
                            // 状态 20 仅对低功耗设备处理
                            if (CameraModelHelp.isLowPowerConsumption(cameraModel!!)) {
                                deviceStatus.deviceStatus = 1
                                deviceStatus.playStatus = 1
                                deviceStatusUpdate.onNext(deviceStatus)
                                onSuccess.invoke(p0)
                            }
                        } else {
                            // Any state other than 20 marks the stream as playing and passes the
                            // state on to the caller.
                            deviceStatus.playStatus = 1
                            deviceStatusUpdate.onNext(deviceStatus)
                            onSuccess.invoke(p0)
                        }
                    }

                    override fun onError(p0: Int, p1: String?) {
                        // -5 goes to autoRePlay with the same views and callbacks, so the caller's
                        // handlers cover the retry as well.
                        if (p0 == -5) {
                            KLog.i("请求直播返回-5，自动重新请求直播")
                            autoRePlay(
                                highQuality,
                                textureView,
                                textureView2,
                                onSuccess,
                                onError
                            )
                        } else if (p0 != -4 && p0 != -3) {
                            // The caller's onError runs before the failure state is published, and
                            // the SDK message becomes playExceptionDesc.
                            onError.invoke(p0, p1)
                            deviceStatus.playStatus = 2
                            deviceStatus.playExceptionDesc = p1.toString()
                            deviceStatusUpdate.onNext(deviceStatus)
                        }
                    }
                })
        } catch (e: Exception) {
            // A synchronous exception publishes failure with the re-enter message and shows the
            // same text as a toast. The caller's onError is not invoked here.
            deviceStatus.playStatus = 2
            deviceStatus.playExceptionDesc = getContext().getString(R.string.playback_exception_reenter)
            deviceStatusUpdate.onNext(deviceStatus)
            e.printStackTrace()
            KLog.i(e.message)
            showToast(getContext().getString(R.string.playback_exception_reenter))
        }
    }

    /**
     * 重新请求直播
     */
    fun autoRePlay(
        highQuality: Boolean = true, textureView: ScaleTextureView,
        textureView2: ScaleTextureView,
        onSuccess: (state: Int) -> Unit,
        onError: (code: Int, error: String?) -> Unit,
    ) {
        // Stops the retry chain once onCleared has run.
        if (isDestroyed) {
            return
        }

        // Retries are exhausted. The caller's onError gets -5 and the network message, and the
        // same message is published as a failure.
        if (reTryTimes >= MAX_RETRY_TIME) {
            // 设备播放界面显示下异常提示框
            onError(
                -5,
                getContext().getString(R.string.network_unavailable_retry)
            )
            deviceStatus.playStatus = 2
            // 网络不可用
            deviceStatus.playExceptionDesc = getContext().getString(R.string.network_unavailable_retry)
            deviceStatusUpdate.onNext(deviceStatus)
            return
        }

        // The counter goes up before each retry, so MAX_RETRY_TIME limits the number of retries,
        // not the number of attempts.
        reTryTimes ++
        startRealPlayInternal(
            highQuality,
            textureView,
            textureView2,
            onSuccess,
            onError
        )
    }

    /**
     * 音量开关
     */
    fun switchVolume() {
        // Uses the check that ignores talking, so volume can be toggled during a talk. The stream
        // still has to be playing.
        if (isCameraErrorWithoutTalking()) {
            return
        }

        // Needs an active stream. isAudio changes only in the SDK callbacks, so a second tap
        // before the answer sends the same request again.
        // 用户主动开关声音后，结束对讲时不再随之关闭
        isAudioOpenedByTalk = false
        // The choice rests on isAudio, which only the success callbacks set.
        if (isAudio) {
            stopAudio()
        } else {
            // 音量打开
            startAudio()
        }
    }

    /**
     * 音量打开
     */
    fun startAudio() {
        // No playStatus check is made. isAudio becomes true and is published only on success, and
        // errors change nothing.
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel).startAudio(
            object : IResultCallback {
                override fun onSuccess() {
                    isAudio = true
                    audioUpdate.onNext(isAudio)
                }

                override fun onError(code: Int, error: String) {
                }
            })
    }

    /**
     * 音量关闭
     */
    fun stopAudio() {
        // updateStatus, startRealPlay and closeHibernate call this without checking whether audio
        // is on. On success isAudio is reset and published.
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel).endAudio(
            object : IResultCallback {
                override fun onSuccess() {
                    isAudio = false
                    audioUpdate.onNext(isAudio)
                }

                override fun onError(code: Int, error: String) {
                }
            })
    }

    /**
     * 按住一个方向
     */
    fun ptzControl(direction: Int) {
        // 不激活设备，没有任何操作权限; a device that init did not find has no model and is not controlled
        if (!CameraModelHelp.isEnableOperation(cameraModel ?: return)) {
            showToast(getContext().getString(R.string.no_operation_permission))
            return
        }
        // Talking does not block pan-tilt. Only a stream that is not playing does.
        if (isCameraErrorWithoutTalking()) {
            KLog.i("ptzControl 设备异常，不处理")
            return
        }
        // Each call sends a single command. PtzControlCallback only logs failures, so the user
        // sees nothing when a move fails.
        ZtAppSdk.getInstance().getDeviceControlManager(this.cameraModel).ptzGo(direction,
            PtzControlCallback()
        )
    }

    /**
     * 视频录制
     */
    fun switchVideoRecord(fa: FragmentActivity) {
        // The start-or-stop choice reads isRecording when permission is granted, not when the
        // button was tapped. Denial only shows a toast.
        PermissionProvider.requestMediaPermission(
            fa, {
                if (isRecording) {
                    stopRecord()
                } else {
                    startRecord()
                }
            }, {
                showToast(getContext().getString(R.string.permission_denied))
            }
        )

    }

    /**
     * 录制视频
     */
    private fun startRecord() {
        // The file name is the current time in milliseconds, so recordings do not overwrite each
        // other.
        val recordDate = System.currentTimeMillis().toString() + ""
        // 录制视频保存在应用外部存储目录下
        val pathDir = getContext().getExternalFilesDir(null)!!.path + "/"
        // The external files directory is created if it is missing, before the path is handed to
        // the SDK.
        val path: File = File(pathDir)
        if (!path.exists()) {
            path.mkdirs()
        }
        // Stored before the SDK answers, so the field names the file even if the recording fails
        // to start.
        manualVideoRecordPath = "$pathDir/$recordDate.mp4"
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The SDK's startRecord starts the recorder synchronously, so it runs on the IO
                // dispatcher. Its callbacks may arrive on that thread too.
                ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startRecord(isHighQuality,  manualVideoRecordPath, object : IResultCallback {
                    override fun onSuccess() {
                        KLog.e("视频录制 startRecord onSuccess")
                        this@DevicePlayViewModel.showToast("开始录制")
                        // 开始录像
                        isRecording = true
                        videoRecordUpdate.onNext(isRecording)
                        // The timer starts only after recording is confirmed, so the displayed
                        // time excludes the start-up delay.
                        startVideoRecordTiming()
                    }

                    override fun onError(p0: Int, p1: String) {
                        // For -3 no toast is shown, and playStatus is forced back to 1. Every
                        // other code shows the SDK message.
                        if (p0 == -3) {
                            // 恢复播放中状态
                            deviceStatus.playStatus = 1
                            deviceStatusUpdate.onNext(deviceStatus)
                        } else {
                            showToast(p1)
                        }
                        KLog.i("视频录制 startRecord onError  $p0 --- $p1")
                    }

                })
            }
        }
    }

    /**
     * 停止录制
     */
    private fun stopRecord() {
        // On failure isRecording stays true and the timer keeps running.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRecord(
            object : IResultCallback {
                override fun onSuccess() {
                    // 开始/停止 录制
                    isRecording = false
                    videoRecordUpdate.onNext(isRecording)

                    // The ticker is cancelled first. The reset then runs in viewModelScope on the
                    // main dispatcher, so subscribers see 0 as the last timing value.
                    videoRecordTimingJob?.cancel()
                    viewModelScope.launch {
                        // 重置录像计时
                        videoRecordTiming = 0
                        videoRecordTimingUpdate.onNext(videoRecordTiming)
                    }
                }

                override fun onError(p0: Int, p1: String?) {

                }
            })
    }

    /**
     * 视频录制计时
     */
    fun startVideoRecordTiming() {  // 开始计时
        // Resets to 0 and then emits 1, 2, 3… every second from the Default dispatcher; after 65
        // ticks the value is 65. The loop only ends when the job or viewModelScope is cancelled.
        videoRecordTiming = 0
        videoRecordTimingJob = viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                delay(1000)
                videoRecordTiming++
                videoRecordTimingUpdate.onNext(videoRecordTiming)
            }
        }
    }

    /**
     * 视频缩放
     */
    fun zoomVideo(isAdd: Boolean) {
        // Zoom needs a playing stream and no active talk. isCameraError shows the talk toast
        // itself.
        if (isCameraError()) {
            return
        }
        // 不激活设备，没有任何操作权限
        if (!CameraModelHelp.isEnableOperation(cameraModel!!)) {
            showToast(getContext().getString(R.string.no_operation_permission))
            return
        }
        // Zoom moves one step per call and is then clamped to 1..5. Example: 5 plus one step gives
        // 6, clamped to 5; 1 minus one step gives 0, clamped to 1.
        videoScale = if (isAdd) {
            videoScale + 1f
        } else {
            videoScale - 1f
        }
        if (videoScale > 5) {
            videoScale = 5f
        }
        if (videoScale < 1) {
            videoScale = 1f
        }
        // Only the new scale is published. This class does not send the zoom to the device.
        videoScaleUpdate.onNext(videoScale)
    }


    /**
     * 恢复默认视频大小
     */
    fun setDefaultScale() {
        // Resets to 1 with no playStatus check, so it also works while the stream is stopped.
        videoScale = 1f
        videoScaleUpdate.onNext(videoScale)
    }

    /**
     * 设备是否异常
     */
    fun isCameraError(): Boolean {
        // A stream that is not playing blocks the action silently. An active talk also blocks it
        // and shows the end-talk toast.
        if (deviceStatus.playStatus != 1) {
            return true
        }
        if (isTalking) {
            showToast(getContext().getString(R.string.end_talk_first))
            return true
        }
        return false
    }

    /**
     * Same playing check as isCameraError, but it ignores talking and never shows a toast.
     */
    fun isCameraErrorWithoutTalking(): Boolean {
        if (deviceStatus.playStatus != 1) {
            return true
        }
        return false
    }


    /**
     * 视频截图
     */
    fun videoCapture() {
        // 不激活设备，没有任何操作权限
        if (!CameraModelHelp.isEnableOperation(cameraModel!!)) {
            showToast(getContext().getString(R.string.no_operation_permission))
            return
        }
        if (isCameraErrorWithoutTalking()) {
            return
        }
        // Runs on the Default dispatcher. Snapshots go into a per-uid folder under the external
        // files directory, named by milliseconds.
        viewModelScope.launch(Dispatchers.Default) {
            val pictrueName = System.currentTimeMillis().toString() + ".jpg"

            val pathDir = getContext().getExternalFilesDir(null)!!.path + "/" + cameraModel!!.uid
            val path: File = File(pathDir)
            if (!path.exists()) {
                path.mkdirs()
            }
            // Updated before the snap result is known, so it holds the latest attempted path even
            // if the snap fails.
            manualSnapFilepath = "$pathDir/$pictrueName"
            // The snap uses the current isHighQuality. VideoCaptureCallback shows a toast on
            // success and only logs on failure.
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).snap(isHighQuality, manualSnapFilepath, VideoCaptureCallback())
        }
    }

    /**
     * 跳转至设备消息列表
     */
    fun gotoDeviceMessageDetailActivity() {
        // The cloud message screen opens only when the device supports cloud storage and its cloud
        // service is valid. Every other case falls through to the plain message screen.
        if (cameraModel != null) {
            if (CameraModelHelp.isSupportCloudStorage(cameraModel!!)) {
                if (CameraModelHelp.isWithinTheValidityOfCloudWithStatus(cameraModel!!)) {
                    val intent = Intent(getContext(), DeviceCloudMessageActivity::class.java)
                    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
                    // context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("device", cameraModel!!.uid)
                    getContext().startActivity(intent)
                    return
                }
            }
        }
        // Fallback for devices without valid cloud storage. Like every screen opened here, it
        // receives the uid under the "device" extra.
        val intent = Intent(getContext(), DeviceMessageActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("device", cameraModel!!.uid)
        getContext().startActivity(intent)
    }

    /**
     * 跳转至设备详情页
     */
    fun gotoDeviceDetailActivity() {
        // Opens the detail screen without any status checks.
        val intent = Intent(getContext(), DeviceDetailActivity::class.java)
        intent.putExtra("device", cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        getContext().startActivity(intent)
    }

    /**
     * 跳转至设备呼叫页
     */
    fun gotoDeviceCallActivity(fa: FragmentActivity) {
        // The checks run in order (screen support, online, no talk, no recording), and only the
        // first one that fails shows its toast.
        if (!CameraModelHelp.isSmartCameraWithScreen(cameraModel!!)) {
            showToast(getContext().getString(R.string.device_not_supported))
            return
        }
        if (!CameraModelHelp.isOnline(cameraModel!!)) {
            showToast(getContext().getString(R.string.device_offline))
            return
        }
        if (isTalking) {
            showToast(getContext().getString(R.string.end_talk_first))
            return
        }

        if (isRecording) {
            showToast(getContext().getString(R.string.stop_recording_first))
            return
        }

        // The call handler and the CALLING state are sent only after permission is granted, and
        // then the call screen opens. Denial does nothing.
        PermissionProvider.requestVideoCallPermission(fa, {
            MessageNotifyProvider.getInstance().sendDeviceCallHandler(cameraModel!!.uid)
            MessageNotifyProvider.getInstance().sendCallState(CallState.CALLING)
            val intent = Intent(getContext(), DeviceCallPlayActivity::class.java)
            intent.putExtra("device", cameraModel!!.uid)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            getContext().startActivity(intent)
        }, {})
    }

    /**
     * 跳转至设备回放页
     */
    fun gotoCardBackPlayActivity() {
        // Playback from the storage card requires sdCardStatus to equal 1. This reads customStatus
        // with !!, so init's custom-params request must have succeeded.
        if (customStatus!!.sdCardStatus != 1) {
            showToast(getContext().getString(R.string.storage_card_not_detected))
            return
        }

        val intent = Intent(getContext(), DeviceBackPlayActivity::class.java)
        intent.putExtra("device", cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        getContext().startActivity(intent)
    }

    /**
     * 跳转至设备云播页
     */
    fun gotoCloudPlayActivity() {
        // Cloud playback needs cloud support first and then a valid cloud service, and each case
        // has its own toast.
        if (!CameraModelHelp.isSupportCloudStorage(cameraModel!!)) {
            showToast(getContext().getString(R.string.device_cloud_storage_not_supported))
            return
        }

        if (!CameraModelHelp.isWithinTheValidityOfCloudWithStatus(cameraModel!!)) {
            showToast(getContext().getString(R.string.device_cloud_storage_not_activated))
            return
        }

        val intent = Intent(getContext(), DeviceCloudPlayActivity::class.java)
        intent.putExtra("device", cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        getContext().startActivity(intent)
    }

    /**
     * 跳转至我的云存储页
     */
    fun gotoCloudStorageActivity() {
        // The uid is appended as "&uid=", so myCloudStorageUrl must already contain a query string
        // for the URL to stay well formed.
        WebViewActivity.gotoWebViewActivity(
            getContext() as Context, getContext().getString(R.string.my_cloud_storage), UserRepository.getUser().myCloudStorageUrl + "&uid=" + cameraDeviceModel!!.deviceModel.device_id)
    }

    /**
     * Does nothing unless ddnsStatus is 1 and the isHibernate field is false. When it runs, it
     * ends any talk and stops the stream without waiting for either answer.
     */
    fun onPause() {
        if (cameraModel!!.ddnsStatus != 1 || isHibernate) {
            return
        }

        if (isTalking) {
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endTalk(object : IResultCallback {
                override fun onSuccess() {
                    // Only the flag is cleared. voiceCallUpdate is not emitted on this path.
                    isTalking = false
                }
                override fun onError(p0: Int, p1: String) {

                }
            })
        }

        // Both outcomes are only logged. The playStatus change comes from stopRealPlayInternal
        // itself.
        stopRealPlayInternal(
            onSuccess = {
                KLog.e("stopRealPlay onSuccess")
            },
            onError = {
                KLog.e("stopRealPlay onError")
            })
    }

    /**
     * 对讲
     */
    fun talk() {
        // A talk needs a playing stream, and isDriveOpen blocks it with its own toast.
        if (isCameraErrorWithoutTalking()) {
            return
        }

        if (isDriveOpen) {
            showToast(getContext().getString(R.string.stop_siren_first))
            return
        }

        // The local isTalking flag decides between ending and starting, and it changes only in the
        // SDK callbacks.
        if (isTalking) {
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endTalk(object : IResultCallback {
                override fun onSuccess() {
                    // Talk state is published before audio is touched, so the screen updates even
                    // if closing audio fails.
                    isTalking = false
                    voiceCallUpdate.onNext(isTalking)
                    showToast(getContext().getString(R.string.talk_ended))
                    // 声音未主动打开时，随对讲一起关闭
                    if (isAudioOpenedByTalk) {
                        // Cleared before the endAudio request, so a second end-talk does not try
                        // to close audio again.
                        isAudioOpenedByTalk = false
                        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endAudio(object : IResultCallback {
                            override fun onSuccess() {
                                isAudio = false
                                audioUpdate.onNext(isAudio)
                            }

                            override fun onError(p0: Int, p1: String) {

                            }

                        })
                    }
                }

                override fun onError(p0: Int, p1: String?) {

                }
            })
        } else {
            // startTalk is called with false. When the talk starts, audio is turned on if it is
            // off.
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startTalk(false, object : IResultCallback {
                        override fun onSuccess() {
                            isTalking = true
                            voiceCallUpdate.onNext(isTalking)
                            showToast(getContext().getString(R.string.talk_started))
                            // 打开声音进入对讲
                            if (!isAudio) {
                                ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startAudio(object : IResultCallback {
                                            override fun onSuccess() {
                                                // Marks audio as opened by the talk, so ending the
                                                // talk closes it again. If audio was already on,
                                                // this flag stays false and audio stays on after the
                                                // talk.
                                                isAudioOpenedByTalk = true
                                                isAudio = true
                                                audioUpdate.onNext(isAudio)
                                            }

                                            override fun onError(p0: Int, p1: String) {

                                            }

                                        })
                            }
                        }

                        // A failed start leaves isTalking false and shows nothing.
                        override fun onError(p0: Int, p1: String?) {

                        }
                    })
        }
    }

    override fun onCleared() {
        // Set before super.onCleared(), so a retry that is already queued sees it when autoRePlay
        // checks.
        isDestroyed = true
        super.onCleared()
    }

    /**
     * 截取封面
     */
    private fun takeCover() {
        // Waits one second on an IO thread after playback starts, then captures the cover.
        // InterruptedException from the blocking sleep is caught and printed.
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    Thread.sleep(1000)
                    takeCoverCapture()
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Snapshot object published through deviceStatusUpdate. deviceStatus copies the model's
     * ddnsStatus, and -1 is the default for both status codes and batteryStatus.
     */
    data class DeviceStatus(
        var isTalking :Boolean = false,
        var isAudio :Boolean = false,
        var isHibernate: Boolean = false,
        var deviceStatus: Int = -1,
        var playStatus: Int = -1,
        var playExceptionDesc: String = "",
        var batteryLevel: String = "",
        var batteryStatus: Int = -1,
    )

    /**
     * Shared by every ptzControl call. Success is ignored and failures are only logged.
     */
    private class PtzControlCallback : IResultCallback {
        override fun onSuccess() {
        }

        override fun onError(code: Int, error: String) {
            KLog.i("PtzControlCallback onError code = $code, error = $error")
        }
    }

    /**
     * Declared inner so it can reach showToast and getContext on the enclosing view model.
     */
    private inner class VideoCaptureCallback : IResultCallback {
        override fun onSuccess() {
            KLog.i("videoCapture snap onSuccess")
            showToast(getContext().getString(R.string.device_take_screenshot_success))
        }

        override fun onError(p0: Int, error: String) {
            KLog.i("videoCapture snap onError $error")
        }
    }

    /**
     * Keeps the preset index only for log messages. It shows the raw SDK code and message as a
     * toast on failure, through the view model passed in.
     */
    private inner class PtzToCollectionCallback(
        presetIndex: Int,
        viewModel: DevicePlayViewModel
    ) : IResultCallback {
        private val mViewModel: DevicePlayViewModel
        private val mPresetIndex: Int

        /**
         * Copies the constructor arguments into the private fields used by both callbacks.
         */
        init {
            mPresetIndex = presetIndex
            mViewModel = viewModel
        }

        override fun onSuccess() {
            KLog.i("转向收藏位置${mPresetIndex}成功")
        }

        override fun onError(code: Int, error: String) {
            KLog.i("转向收藏位置${mPresetIndex}失败,等待通知：code=$code,error=$error")
            // The toast shows the numeric code and the SDK text as they are, with no localized
            // message.
            mViewModel.showToast("$code, $error")
        }
    }
}
