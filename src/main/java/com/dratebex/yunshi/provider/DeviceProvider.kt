/*
 * Keeps the app's list of bound camera devices and drives camera work through ZtAppSdk: capability
 * lookups, reading device parameters, answering video calls, and downloading local (VOD) and cloud
 * recordings into the gallery. requestDeviceList fetches bound devices from NetRepository and
 * attaches a camera model to each, either from the open platform or from local converters.
 * publishDeviceList then stores the result in mutableCameraDeviceList and pushes it to an RxJava
 * subject and a SharedFlow. Lookups such as getCameraDeviceByUid and answerVideoCall read that
 * stored list. Download methods report state only by passing DownloadModel values to
 * updateDownloadModel, and init must run before any NetRepository call.
 */
package com.dratebex.yunshi.provider

import android.content.Context
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.ICloudDownloadCallback
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback
import com.pelvatix.library_core.callback.IDeviceListCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.callback.IVodDownloadCallback
import com.pelvatix.library_core.manager.cloud.CloudRecordFileModel
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes
import com.pelvatix.library_core.utils.CameraModelHelp
import com.blankj.utilcode.util.TimeUtils
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.model.DownloadModel
import com.dratebex.yunshi.model.DownloadState
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.model.device.toDeviceModel
import com.dratebex.yunshi.model.device.toQiaoAnCameraModel
import com.dratebex.yunshi.model.device.toToyCameraModel
import com.dratebex.yunshi.net.requestFlowResponse
import com.dratebex.yunshi.net.data.po.CommonResult
import com.dratebex.yunshi.net.exception.ApiException
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.device.logic.CustomStatusModel
import com.dratebex.yunshi.ui.device.logic.DetailStatusModel
import com.dratebex.yunshi.util.saveVideoToGallery
import com.dratebex.yunshi.widges.timershaft.TimerShaftRegionItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.firstOrNull

class DeviceProvider {

    companion object {

        /**
         * Property form of getInstance(); the JvmName makes Java callers use instance() on the
         * companion.
         */
        @get:JvmName("instance")
        val instance: DeviceProvider get() = getInstance()
        private var sInstance: DeviceProvider? = null
        /**
         * Synchronized on the companion, so concurrent first calls still create only one
         * DeviceProvider.
         */
        @Synchronized
        fun getInstance(): DeviceProvider {
            if (sInstance == null) {
                sInstance = DeviceProvider()
            }
            return sInstance!!
        }
    }

    /**
     * Set by init; any member that reaches netRepository before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var netRepository: NetRepository
    fun init(netRepository: NetRepository) {
        this.netRepository = netRepository
    }

    /**
     * Suspends until NetRepository answers and passes its result through unchanged.
     */
    suspend fun getVirtualNumber(phoneNumber: String): CommonResult<String> {
        return netRepository.getVirtualNumber(phoneNumber)
    }

    /**
     * Last DownloadModel given to updateDownloadModel; the stop-failure and cloud-error paths read
     * its progress, so an ERROR state keeps the percentage already reached.
     */
    private var downloadModel: DownloadModel? = null

    /**
     * Backing store for the published list; publishDeviceList clears and refills it, and the uid
     * lookups scan it in order.
     */
    private val mutableCameraDeviceList = mutableListOf<CameraDeviceModel>()
    /**
     * Exposes the backing list itself, not a copy, so a reference a caller holds changes in place
     * on the next publish.
     */
    val cameraDeviceList: List<CameraDeviceModel>
        get() = mutableCameraDeviceList

    /**
     * 设备列表更新
     */
    private val deviceListPublish = PublishSubject.create<List<CameraDeviceModel>>()

    //合并后的设备列表通道（绑定设备 + 平台公开设备）
    private val _deviceListChannel = MutableSharedFlow<List<CameraDeviceModel>>()
    /**
     * The MutableSharedFlow has no replay and no extra buffer, so emit suspends until every
     * current collector takes the list, and a collector that starts later sees only later lists.
     */
    val deviceListChannel: SharedFlow<List<CameraDeviceModel>> = _deviceListChannel.asSharedFlow()

    private val TAG = "DeviceProvider"

    /**
     * Wraps the SDK callback as a flow of at most one value: success sends the records and closes,
     * error closes without sending so firstOrNull yields null, and awaitClose keeps the producer
     * suspended until one of the callbacks closes the channel.
     */
    internal fun requestDeviceListFromOpenPlatform(uidList: java.util.ArrayList<String>): Flow<GetDeviceListRes.DeviceListModel> =
        channelFlow {
            ZtAppSdk.getInstance().deviceManagerManager.getDeviceListWithCapabilitySetByUid(
                uidList,
                object : IDeviceListCallback {
                    override fun onSuccess(deviceListModel: GetDeviceListRes.DeviceListModel) {
                        trySend(deviceListModel)
                        close()
                    }

                    override fun onError(code: Int, error: String) {
                        close()
                    }
                })
            awaitClose()
        }

    /**
     * Resolves one uid to its first capability record; an empty record list is reported as
     * "设备不存在", and SDK errors are logged before onError receives the message.
     */
    private fun requestDeviceFromOpenPlatform(
        uid: String,
        onSuccess: (GetDeviceListRes.CameraModel) -> Unit,
        onError: (String) -> Unit
    ) {
        ZtAppSdk.getInstance().deviceManagerManager.getDeviceListWithCapabilitySetByUid(
            arrayListOf(uid),
            object :
                IDeviceListCallback {

                override fun onSuccess(deviceListModel: GetDeviceListRes.DeviceListModel) {
                    deviceListModel.records.let {
                        if (it.isNotEmpty()) {
                            onSuccess.invoke(it[0])
                        } else {
                            onError.invoke("设备不存在")
                        }
                    }
                }

                override fun onError(code: Int, error: String) {
                    KLog.i("getDeviceListByUid code = $code, error = $error")
                    onError.invoke(error)
                }
            })
    }

    //是否呼叫中
    var callState = CallState.IDLE

    //呼叫设备UID
    var callDeviceUid = ""

    /**
     * 获取设备列表
     */
    fun requestDeviceList(onError: ((String?) -> Unit)? = null) {
        // The known list stays until a publish replaces it, so lookups still work meanwhile.
        CoroutineScope(Dispatchers.IO).launch {
            // 放在 flow 外部，catch 中可访问已获取的设备数据
            val deviceModels = mutableListOf<CameraDeviceModel>()
            // runCatching routes any exception from the request, or from the steps inside collect,
            // to the onFailure branch below.
            runCatching {
                // The first lambda runs at start, the third performs the call, and the last turns
                // an error code and message into an ApiException, using 0 when the code is null.
                requestFlowResponse(
                    {
                        KLog.i("获取设备列表开始")
                    },
                    null,
                    { netRepository.getDeviceList() },
                ) { code, msg ->
                    KLog.i("获取设备列表成功")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                    throw ApiException(code ?: 0, msg)
                }.collect { result ->
                    val boundDevicePoList = result.data?.toMutableList() ?: mutableListOf()
                    // Type 100 entries with a non-blank id, keyed by id; if an id repeats,
                    // associateBy keeps the last entry.
                    val boundQiaoAnDeviceIds =
                        boundDevicePoList
                            .filter { it.device_type == 100 && it.device_id.isNotBlank() }
                            .associateBy { it.device_id }
                    // Same indexing for type 200 entries, which later get their camera model from
                    // toToyCameraModel.
                    val boundToyDeviceIds =
                        boundDevicePoList
                            .filter { it.device_type == 200 && it.device_id.isNotBlank() }
                            .associateBy { it.device_id }
                    // Receives only ids of the remaining types; those are the ones looked up on
                    // the open platform further down.
                    val uidList = arrayListOf<String>()
                    // Every entry with a non-empty id gets a model, types 100 and 200 included;
                    // entries with an empty id are dropped. A null data list arrives here as empty
                    // and ends in an empty published list.
                    boundDevicePoList.filter { it.device_id.isNotEmpty()}.forEach {
                        deviceModels.add(
                            CameraDeviceModel(
                                deviceModel = it.toDeviceModel()
                            )
                        )

                        // 屏蔽
                        if (it.device_type == 100 || it.device_type == 200) {
                            // Skips only the uid collection; the model for this entry was already
                            // added above.
                            return@forEach
                        }

                        uidList.add(it.device_id)
                    }
                    // Fetched only when a type 100 device is bound; any failure yields an empty
                    // map, so toQiaoAnCameraModel receives null for those devices instead of the
                    // whole refresh aborting.
                    val openPlatformQiaoAnDeviceInfoMap =
                        runCatching {
                            if (boundQiaoAnDeviceIds.isEmpty()) {
                                emptyMap()
                            } else {
                                MyOpenSdkProvider.requestQiaoAnDeviceList().associateBy { it.uid }
                            }
                        }.getOrElse { emptyMap() }
                    // Attaches a camera model to each type 100 device, matched by device_id.
                    deviceModels.forEach { deviceModel ->
                        boundQiaoAnDeviceIds[deviceModel.deviceModel.device_id]?.let { po ->
                            deviceModel.cameraModel =
                                po.toQiaoAnCameraModel(openPlatformQiaoAnDeviceInfoMap[po.device_id])
                        }
                    }
                    deviceModels.forEach { deviceModel ->
                        if (deviceModel.deviceModel.device_type != 200) {
                            return@forEach
                        }
                        boundToyDeviceIds[deviceModel.deviceModel.device_id]?.let { po ->
                            deviceModel.cameraModel = po.toToyCameraModel()
                        }
                    }
                    //刷新玩具设备信息
                    ToyProvider.getInstance().refreshDeviceInfo(deviceModels.filter { it.deviceModel.device_type == 200 })
                    // 5. 获取公版相机信息（安防相机），失败不能影响已绑定玩具设备上架
                    val openPlatformDeviceList =
                        runCatching {
                            // With no remaining-type ids the open platform is not called at all; a
                            // failed or empty response becomes an empty list, so those devices
                            // keep no camera model.
                            if (uidList.isEmpty()) {
                                emptyList()
                            } else {
                                requestDeviceListFromOpenPlatform(uidList).firstOrNull()?.records
                                    ?: emptyList()
                            }
                        }.getOrElse { emptyList() }
                    // 6. 把公版相机信息填充到对应的设备模型
                    deviceModels.forEach { deviceModel ->
                        openPlatformDeviceList.forEach { cameraModel1 ->
                            if (deviceModel.deviceModel.device_id == cameraModel1.uid) {
                                // Nested scan: every record is checked for each model, so when two
                                // records share a uid the later one wins. Example: bound A (type
                                // 100), B (type 200) and C (another type) give uidList [C]; if no
                                // record comes back for C, it keeps a null camera model and the
                                // publish below drops it, leaving A and B where their converters
                                // returned a model.
                                deviceModel.cameraModel = cameraModel1
                            }
                        }
                    }
                    // 7. 移出未绑定摄像机型的设备，仅发布已绑定玩具或可用摄像机的设备列表
                    publishDeviceList(deviceModels.filter { it.cameraModel != null })
                }
            }.onFailure {
                // 接口报错时仍发布已获取的类型 100/200 设备
                val toyOnlyDeviceModels =
                    deviceModels.filter {
                        // If no type 100 or 200 model was built before the error, nothing is
                        // published and the previous list stays in place.
                        it.deviceModel.device_type == 100 || it.deviceModel.device_type == 200
                    }
                if (toyOnlyDeviceModels.isNotEmpty()) {
                    publishDeviceList(toyOnlyDeviceModels)
                }
                // invoke returns Unit, so the run block executes only when no onError was given;
                // the toast goes through the Main dispatcher because this coroutine runs on IO.
                onError?.invoke(it.message) ?: run {
                    // 切换到主线程显示Toast
                    CoroutineScope(Dispatchers.Main).launch {
                        ToastProvider.showToast(ContextProvider.context, it.message)
                    }
                }
            }
        }
    }

    /**
     * 发布设备列表更新
     */
    private suspend fun publishDeviceList(deviceModels: List<CameraDeviceModel>) {
        // Both streams receive a copy, so a later refresh leaves the lists subscribers hold as
        // they are.
        mutableCameraDeviceList.clear()
        // The list is refilled before either emission, so lookups made by subscribers while
        // handling an update already see the new devices.
        mutableCameraDeviceList.addAll(deviceModels)
        deviceListPublish.onNext(mutableCameraDeviceList.toList())
        // Suspends while SharedFlow collectors receive the list, so the refresh coroutine waits on
        // them.
        _deviceListChannel.emit(mutableCameraDeviceList.toList())
    }

    /**
     * 获取摄像机信息
     */
    fun requestCameraModelInfo(
        deviceUid: String,
        onSuccess: (GetDeviceListRes.CameraModel) -> Unit,
        onError: (code: Int, message: String) -> Unit
    ) {
        // Delivers the first capability record for the uid; an empty result is reported with code
        // -1 and "设备不存在", and SDK errors pass through with their own code.
        ZtAppSdk.getInstance().deviceManagerManager.getDeviceListWithCapabilitySetByUid(
            arrayListOf(deviceUid),
            object : IDeviceListCallback {
                override fun onSuccess(deviceListModel: GetDeviceListRes.DeviceListModel) {
                    val records = deviceListModel.records
                    if (records.isNotEmpty()) {
                        onSuccess.invoke(records[0])
                    } else {
                        onError.invoke(-1, "设备不存在")
                    }
                }

                override fun onError(code: Int, error: String) {
                    onError.invoke(code, error)
                }
            }
        )
    }

    /**
     * 获取摄像机自定义参数
     */
    fun requestCustomParams(
        cameraModel: GetDeviceListRes.CameraModel,
        deviceUid: String,
        onSuccess: (CustomStatusModel) -> Unit,
        onError: (code: Int, message: String) -> Unit
    ) {
        // Parameter names sent to getUploadParam; customParamCallback reads the matching fields of
        // the returned DeviceUploadParam.
        val names = arrayOf(
            "siren",
            "screen_status",
            "wifi_strength",
            "dev_dormancy",
            "anti_flicker",
            "change_resolution",
            "dev_volume",
            "motion_detect",
            "person_detect",
            "white_light",
            "dev_indicator",
            "screen_status",
            "sd_storage_mode",
            "sd_status",
            "sd_total_size_mb",
            "sd_free_size_mb",
            "SpeechRecognition"
        )
        // The control manager comes from the camera model, while the parameter request is
        // addressed by deviceUid.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
            .getUploadParam(deviceUid, names, customParamCallback(onSuccess, onError))
    }

    /**
     * 获取摄像机详细设置参数
     */
    fun requestDetailParams(
        cameraModel: GetDeviceListRes.CameraModel,
        deviceUid: String,
        onSuccess: (DetailStatusModel) -> Unit,
        onError: (code: Int, message: String) -> Unit
    ) {
        // Only these four names are requested; detailParamCallback copies these fields.
        val names = arrayOf(
            "off_screen_cd",
            "SpeechRecognition",
            "sd_status",
            "sound_alerts_config"
        )
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
            .getUploadParam(deviceUid, names, detailParamCallback(onSuccess, onError))
    }

    /** Hands the parameters requestCustomParams asks for to onSuccess as a CustomStatusModel. */
    private fun customParamCallback(
        onSuccess: (CustomStatusModel) -> Unit,
        onError: (code: Int, message: String) -> Unit
    ) = object : IDeviceUploadParamCallback {
        // sd_status fills both sdCardStatus and sdStorageStatus; the other fields map one-to-one
        // from the response.
        override fun onSuccess(param: IpcTransmitForPostRes.DeviceUploadParam) {
            onSuccess.invoke(
                CustomStatusModel(
                    siren = param.siren,
                    screenStatus = param.screen_status,
                    wifiStrength = param.wifi_strength,
                    devDormancy = param.dev_dormancy,
                    antiFlicker = param.anti_flicker,
                    changeResolution = param.change_resolution,
                    sdCardStatus = param.sd_status,
                    devVolume = param.dev_volume,
                    motionDetect = param.motion_detect,
                    personDetect = param.person_detect,
                    whiteLight = param.white_light,
                    devIndicator = param.dev_indicator,
                    sdStorageMode = param.sd_storage_mode,
                    sdStorageStatus = param.sd_status,
                    sdTotalSizeMb = param.sd_total_size_mb,
                    sdFreeSizeMb = param.sd_free_size_mb,
                    speechRecognition = param.speechRecognition,
                )
            )
        }

        override fun onError(code: Int, error: String) {
            onError.invoke(code, error)
        }
    }

    /** Hands the parameters requestDetailParams asks for to onSuccess as a DetailStatusModel. */
    private fun detailParamCallback(
        onSuccess: (DetailStatusModel) -> Unit,
        onError: (code: Int, message: String) -> Unit
    ) = object : IDeviceUploadParamCallback {
        override fun onSuccess(param: IpcTransmitForPostRes.DeviceUploadParam) {
            onSuccess.invoke(
                DetailStatusModel(
                    speechRecognition = param.speechRecognition,
                    offScreenCd = param.off_screen_cd,
                    sdCardStatus = param.sd_status,
                    soundAlertsConfig = param.soundAlertsConfig,
                )
            )
        }

        override fun onError(code: Int, error: String) {
            onError.invoke(code, error)
        }
    }

    /**
     * 开始录像下载
     */
    fun startDownload(
        context: Context,
        date: String,
        startTime: String,
        endTIme: String,
        cameraModel: GetDeviceListRes.CameraModel,
        timerShaftRegionItems: ArrayList<TimerShaftRegionItem>
    ) {
        // Unsupported devices get an IDLE state with a toast message, and the SDK is never called.
        if(CameraModelHelp.isSupportRecordDownload(cameraModel).not()){
            updateDownloadModel(DownloadModel(DownloadState.IDLE,0, toastMessage = "该设备不支持录像下载"))
            return
        }
        // Joins date and time, parses the result with TimeUtils.string2Millis and truncates it to
        // whole seconds as Int, the unit that vodStartDownload and isHaveVideo take.
        val startAt = (TimeUtils.string2Millis("$date $startTime") / 1000).toInt()
        val endAt = (TimeUtils.string2Millis("$date $endTIme") / 1000).toInt()
        // Milliseconds of recorded footage inside the selection, measured against the timeline
        // regions.
        val realSelectTime = isHaveVideo(startAt, endAt, timerShaftRegionItems)
        KLog.i("handleDownLoad:realSelectTime --> $realSelectTime")
        if (realSelectTime == 0L) {
            updateDownloadModel(DownloadModel(DownloadState.IDLE,0, toastMessage = "该时间段内暂无录像，请重新选择" ))
            KLog.i("该时间段内暂无录像，请重新选择")
            return
        }
        // Example: selecting 10:00:00 to 10:00:08 with one region covering it gives 8000 ms, which
        // is below the 10000 ms minimum, so nothing is downloaded.
        if (realSelectTime < 10000) {
            updateDownloadModel(DownloadModel(DownloadState.IDLE,0, toastMessage = "最少需要下载剪辑棚10s以上的录像，请重新选择" ))
            KLog.i("最少需要下载剪辑棚10s以上的录像，请重新选择")
            return
        }
        val eventType = 0
        // Named by the current time in milliseconds and placed in a per-uid folder under the app's
        // external files directory, which is created on first use.
        val filename = "${System.currentTimeMillis()}.mp4"
        val filepath = "${context.getExternalFilesDir(null)!!.path}/${cameraModel.uid}"
        val file = File(filepath)
        if (!file.exists()) {
            file.mkdirs()
        }
        val fileName = "${filepath}/${filename}"
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
            .vodStartDownload(
                startAt,
                endAt,
                eventType,
                fileName,
                object : IVodDownloadCallback {
                    // A failed download resets to IDLE with the SDK error appended to the toast
                    // message.
                    override fun onError(code: Int, error: String) {
                        KLog.i("vodStartDownload onError code = $code, error = $error")
                        updateDownloadModel(DownloadModel(DownloadState.IDLE,0, toastMessage = "录像保存失败：$error" ))
                    }

                    // The completion string can hold several paths separated by commas; each is
                    // copied to the gallery on a Default-dispatcher coroutine, and the toast
                    // counts the copies that returned non-null.
                    override fun onVODDownloadComplete(filename: String) {
                        KLog.i("onVODDownloadComplete filename = $filename")
                        CoroutineScope(Dispatchers.Default).launch {
                            var successNumber = 0
                            filename.split(",").forEach {
                                val result = saveVideoToGallery(context, it)
                                if (result != null) {
                                    successNumber += 1
                                }
                            }
                            // The toast is posted to Main, while the SUCCESS state is pushed from
                            // the Default coroutine without waiting for the toast.
                            CoroutineScope(Dispatchers.Default).launch(Dispatchers.Main) {
                                ToastProvider.showToast(
                                    ContextProvider.localizedContext,
                                    ContextProvider.localizedContext.getString(R.string.videos_saved_to_gallery, successNumber)
                                )
                            }
                            updateDownloadModel(DownloadModel(DownloadState.SUCCESS,0))
                        }
                    }

                    // The percentage is truncated to Int as given, so 42.9 becomes 42.
                    override fun onVODDownloadProgress(percent: Double) {
                        updateDownloadModel(DownloadModel(DownloadState.PROGRESS,percent.toInt()))
                        KLog.i("onVODDownloadProgress percent = $percent")
                    }
                })
    }

    /**
     * 停止录像下载
     */
    fun stopDownload(cameraModel: GetDeviceListRes.CameraModel) {
        // A successful stop resets progress to 0 with STOP; a failed stop keeps the last known
        // progress with ERROR.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
            .vodStopDownload(object : IResultCallback {
                override fun onSuccess() {
                    KLog.i("vodStopDownload onSuccess")
                    updateDownloadModel(DownloadModel(DownloadState.STOP,0))
                }

                override fun onError(code: Int, error: String) {
                    KLog.i("vodStopDownload onError code = $code, error = $error")
                    updateDownloadModel(
                        DownloadModel(DownloadState.ERROR, downloadModel?.downloadProgress ?: 0,
                            toastMessage = "停止下载失败"
                        ))
                }
            })
    }

    /**
     * 云录像下载
     */
    fun startCloudVideoDownload(
        context: Context,
        date: String,
        startTime: String,
        endTIme: String,
        cameraModel: GetDeviceListRes.CameraModel,
        taskRecordFileModels0: ArrayList<CloudRecordFileModel>,
        taskRecordFileModels1: ArrayList<CloudRecordFileModel>,
        taskRecordFileModels2: ArrayList<CloudRecordFileModel>
    ) {
        // Unlike startDownload, these times stay in milliseconds as Long.
        val startAt = TimeUtils.string2Millis("$date $startTime")
        val endAt = TimeUtils.string2Millis("$date $endTIme")
        val nowTime = System.currentTimeMillis()
        // Both output paths share one timestamp; only the first is passed to conCatVideoFile, yet
        // both are offered to the gallery on success.
        val fileName = "${context.getExternalFilesDir(null)!!.path}/${cameraModel.uid}/${nowTime}_concat.mp4"
        val fileName1 = "${context.getExternalFilesDir(null)!!.path}/${cameraModel.uid}/${nowTime}_concat_2.mp4"
        val fileNameList = arrayListOf(fileName, fileName1)
        // Any running concatenation is stopped before a new one starts.
        ZtAppSdk.getInstance().cloudManager.stopCatVideFile()
        ZtAppSdk.getInstance().cloudManager.conCatVideoFile(
            cameraModel,
            taskRecordFileModels0,
            taskRecordFileModels1,
            taskRecordFileModels2,
            startAt,
            endAt,
            fileName,
            object : ICloudDownloadCallback {
                override fun onSuccess() {
                    KLog.i("云录像下载成功")
                    CoroutineScope(Dispatchers.Default).launch {
                        var successNumber = 0
                        // Only paths for which saveVideoToGallery returns non-null are counted in
                        // the toast.
                        fileNameList.forEach{
                            val result = saveVideoToGallery(context, it)
                            if (result != null) {
                                successNumber += 1
                            }
                        }
                        CoroutineScope(Dispatchers.Default).launch(Dispatchers.Main) {
                            ToastProvider.showToast(
                                ContextProvider.localizedContext,
                                ContextProvider.localizedContext.getString(R.string.videos_saved_to_gallery, successNumber)
                            )
                        }
                        updateDownloadModel(DownloadModel(DownloadState.SUCCESS, 0))
                    }
                }

                override fun onProcess(percent: Double) {
                    KLog.i("云录像下载进度 percent = $percent")
                    // The reported value is multiplied by 100 and truncated, so 0.375 becomes 37.
                    updateDownloadModel(DownloadModel(DownloadState.PROGRESS, (percent * 100).toInt()))
                }

                override fun onError(code: Int, error: String) {
                    KLog.i("云录像下载失败 code = $code, error = $error")
                    updateDownloadModel(
                        DownloadModel(
                            DownloadState.ERROR,
                            downloadModel?.downloadProgress ?: 0,
                            toastMessage = "云录像下载失败 code = $code, error = $error"
                        )
                    )
                }

            })
    }

    /**
     * 停止云录像下载
     */
    fun stopCloudVideoDownload(){
        // STOP is pushed right after the SDK call, without waiting for any completion callback.
        ZtAppSdk.getInstance().cloudManager.stopCatVideFile()
        updateDownloadModel(DownloadModel(DownloadState.STOP,0))
    }

    /**
     * 应答视频呼叫
     */
    fun answerVideoCall(deviceUid: String, status: Int, onSuccess: () -> Unit, onError: (code: Int, message: String) -> Unit) {
        // Reads the cached device list, so requestDeviceList must already have published this
        // device with a camera model; otherwise onError receives -1.
        val cameraDeviceModel = getCameraDeviceByUid(deviceUid)
        val cameraModel = cameraDeviceModel?.cameraModel
        if (cameraDeviceModel != null && cameraModel != null) {
            // Addressed by the bound device_id and the logged-in user's phone number; status is
            // passed to the SDK unchanged.
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .answerVideoCall(cameraDeviceModel.deviceModel.device_id, UserRepository.user.phoneNumber, status, object : IResultCallback {
                    override fun onSuccess() {
                        onSuccess.invoke()
                    }

                    override fun onError(code: Int, error: String) {
                        onError.invoke(code, error)
                    }
                })
        } else {
            onError.invoke(-1, "设备不存在")
        }
    }

    /**
     * startTime and endTime are in seconds and region times in milliseconds; the result is the
     * overlap in milliseconds, or 0 when the list is null or nothing overlaps.
     */
    private fun isHaveVideo(startTime: Int, endTime: Int, timerShaftRegionItems: ArrayList<TimerShaftRegionItem>?): Long {
        val timerShaftRegionItemList = arrayListOf<TimerShaftRegionItem>()
        var realSelectTime: Long = 0
        timerShaftRegionItems?.let {
            // Example: a selection of 100 to 200 s with regions 90000 to 120000 ms and 150000 to
            // 210000 ms gives 20000 ms from the third case plus 50000 ms from the second, 70000 ms
            // in total.
            for (index in 0 until it.size) {
                val item = it[index]
                // First case: a region lying wholly inside the selection counts in full.
                if (item.startTime >= startTime * 1000L && item.endTime <= endTime * 1000L) {
                    realSelectTime += item.endTime - item.startTime
                    timerShaftRegionItemList.add(item)
                } else if (item.startTime >= startTime * 1000L && item.startTime < endTime * 1000L && item.endTime > endTime * 1000L) {
                    realSelectTime += endTime * 1000L - item.startTime
                    timerShaftRegionItemList.add(item)
                    break
                } else if (item.startTime < startTime * 1000L && item.endTime > startTime * 1000L && item.endTime <= endTime * 1000L) {
                    realSelectTime += item.endTime - startTime * 1000L
                    timerShaftRegionItemList.add(item)
                } else if (item.startTime < startTime * 1000L && item.endTime > endTime * 1000L) {
                    realSelectTime = (endTime - startTime) * 1000L
                    timerShaftRegionItemList.add(item)
                    break
                }
            }
        }
        return realSelectTime
    }

    /**
     * Subject with no replay: a new subscriber sees nothing until the next update, even though
     * downloadModel holds the last state.
     */
    private var downloadModelUpdate = PublishSubject.create<DownloadModel>()

    /**
     * Called both from SDK callbacks and from Default-dispatcher coroutines, and stores the model
     * before pushing it.
     */
    fun updateDownloadModel(model: DownloadModel){
        downloadModel = model
        downloadModelUpdate.onNext(model)
    }

    fun onDownloadModelUpdate() : Observable<DownloadModel> {
        // hide() stops callers from casting back to the subject and pushing their own values.
        return downloadModelUpdate.hide()
    }

    /**
     * Returns the camera model of the first device with this id; if that device has none, the
     * result is null even though the device exists.
     */
    fun getDeviceByUid(uid: String): GetDeviceListRes.CameraModel? {
        mutableCameraDeviceList.forEach {
            if (it.deviceModel.device_id == uid) {
                return it.cameraModel
            }
        }
        return null
    }

    /**
     * Returns the first match by device_id in the current published list, or null.
     */
    fun getCameraDeviceByUid(uid: String): CameraDeviceModel? {
        mutableCameraDeviceList.forEach {
            if (it.deviceModel.device_id == uid) {
                return it
            }
        }
        return null
    }

    /**
     * No replay: subscribers receive only later publishes, so read cameraDeviceList for the
     * current list.
     */
    fun onDeviceListUpdate(): Observable<List<CameraDeviceModel>> {
        return deviceListPublish.hide()
    }
}
