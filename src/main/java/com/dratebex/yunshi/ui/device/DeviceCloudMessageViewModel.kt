/*
 * Backs a cloud-recording playback screen for one camera. `init` looks up the device by uid, then
 * fetches fresh device info and publishes it through an Rx subject. `getCloudVideoList` asks the
 * SDK for the selected day's cloud records, splits them into three lists, flattens them into
 * timeline items in `dataList` and signals the view. Audio, speed, snapshot and seek requests go
 * through the SDK device control manager, and their results come back as Flows built on channels.
 * `init` must succeed first, and `selectTime` must be set before listing, because most methods
 * dereference `cameraModel` or `selectTime` with `!!`; `onDestroy` stops search, playback and
 * keep-alive.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IBatchCloudVideoListCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.manager.cloud.CloudRecordFileModel
import com.pelvatix.library_core.manager.deviceControl.model.Record
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import com.dratebex.yunshi.ui.device.logic.CustomStatusModel
import com.dratebex.yunshi.util.ImageFileSaveUtils
import com.dratebex.yunshi.util.TimeUtils
import com.dratebex.yunshi.widges.timershaft.TimerMessageShaftRegionItem
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class DeviceCloudMessageViewModel : BaseViewViewModel() {
    // device info
    var cameraModel: GetDeviceListRes.CameraModel? = null
    /**
     * Becomes true only inside the success callback of the device info request, so it stays false
     * when the uid is unknown or the request fails.
     */
    var inited: Boolean = false // 是否初始化完成
    var needSeek: Boolean = false

    var needSeek2: Boolean = false
    /**
     * Reset to 0 whenever a new day's cloud record list arrives successfully.
     */
    var currentPosition: Int = 0  //拖动进度条时的相对毫秒数
    var isAudio: Boolean = true // 声音
    var isPlay: Boolean = false //正在播放
    var isLoadingFile: Boolean = false //正在加载录像
    var isPausePlay: Boolean = false //是否暂停播放
    val recordList: ArrayList<Record> = ArrayList()
    private var videoPath: String = ""
    var needSeek3: Boolean = false
    var isRolling: Boolean = false //是否拖动时间轴
    var check: Boolean = false

    //横屏回看
    var isLandscape: Boolean = false //是否在横屏页面
    var preTotal = 0 //预播总毫秒数
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    /**
     * A fraction for `vodSeekPlayRecord`; when it is nonzero at `playSuccess`, a seek is issued,
     * and it is reset to 0.0 whether the seek succeeds or fails.
     */
    var percent: Double = 0.0
    var isHibernate = false //设备是否休眠
    var cameraDeviceModel: CameraDeviceModel? = null
    var isFirst = false //是否刚进直播页面
    /**
     * Used as a "yyyy-MM-dd" day: it is parsed with that pattern and also substring-matched
     * against the device's bind time, so it must be non-null before `getCloudVideoList`.
     */
    var selectTime:String? = null

    //手动截图
    var manualSnapFilepath: String = ""

    //云录像文件列表
    var taskRecordFileModels0: ArrayList<CloudRecordFileModel> = ArrayList()
    var taskRecordFileModels1: ArrayList<CloudRecordFileModel> = ArrayList()
    var taskRecordFileModels2: ArrayList<CloudRecordFileModel> = ArrayList()

    /**
     * Holds one of "1.0", "2.0", "4.0" or "0.5" and changes only after the SDK confirms a speed
     * change.
     */
    var currentSpeed: String = "1.0"

    /**
     * `PublishSubject` replays nothing, so a subscriber only sees device updates emitted after it
     * subscribes.
     */
    private val onCameraModelUpdate = PublishSubject.create<GetDeviceListRes.CameraModel>()
    private val hibernateUpdate = PublishSubject.create<Boolean>()


    fun updateCameraModel(): Observable<GetDeviceListRes.CameraModel> {
        // `hide()` exposes the subject as a plain `Observable`, so callers cannot push values into
        // it.
        return onCameraModelUpdate.hide()
    }

    fun updateHibernate(): Observable<Boolean> {
        return hibernateUpdate.hide()
    }

    /**
     * Returns early when no device matches the uid, which leaves `cameraDeviceModel` null and
     * `inited` false. On success the callback replaces `cameraModel` with the freshly fetched
     * model before emitting it.
     */
    fun init(deviceString: String) {
        cameraModel = DeviceProvider.getInstance().getDeviceByUid(deviceString)
        if (cameraModel == null) {
            KLog.i("cameraModel == null")
            return
        }
        cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceString)

        // request device info
        DeviceProvider.getInstance().requestCameraModelInfo(cameraModel!!.uid, { cameraModel ->
            this.cameraModel = cameraModel
            onCameraModelUpdate.onNext(cameraModel!!)
            inited = true
        }, { code, error ->
            showToast(context.getString(R.string.get_device_info_failed))
        })
    }

    /**
     * 获取所选日期的云录像文件列表
     */
    fun getCloudVideoList() {
        // The result is the offset of the bind time from midnight of the selected day when the
        // device was bound on that day, else -1. For example, a device bound at 08:30 on the
        // selected day gives the difference between the 08:30 timestamp and the midnight
        // timestamp. Note that `selectTime!!` throws when `selectTime` is unset.
        val dayTime = if (cameraDeviceModel?.deviceModel?.bindTime != null) {
            if (cameraDeviceModel!!.deviceModel.bindTime!!.contains(selectTime!!)) {
                TimeUtils.dateTimeToTimestamp(cameraDeviceModel?.deviceModel?.bindTime!!) - TimeUtils.dateTimeToTimestamp(
                    selectTime!!,
                    "yyyy-MM-dd"
                )
            } else -1L
        } else -1L
        KLog.i("selectTime = ${selectTime}, dayTime = ${dayTime}")
        // The callback below clears the loading state on both outcomes; the view only refreshes
        // the timeline when processing reports success.
        ZtAppSdk.getInstance()
            .cloudManager
            .getBatchCloudRecord(
                context,
                cameraModel,
                selectTime,
                dayTime,//设备在所选日期绑定时为绑定时间相对当天零点的偏移，否则为 -1
                "YOUR_APP_ID",
                "YOUR_APP_SECRET",
                object :
                    IBatchCloudVideoListCallback {
                    override fun onSuccess(serverRecordModel: BatchServerRecordModel) {
                        KLog.i("<getCloudVideoList> res=$serverRecordModel")

                        // Cleared before processing so that records from an earlier day cannot mix
                        // into the new result.
                        taskRecordFileModels0.clear()
                        taskRecordFileModels1.clear()
                        taskRecordFileModels2.clear()
                        currentPosition = 0
                        //处理返回的云录像文件列表
                        val code = ZtAppSdk.getInstance()
                            .cloudManager
                            .processRecordFileModes(
                                serverRecordModel,
                                taskRecordFileModels0,
                                taskRecordFileModels1,
                                taskRecordFileModels2
                            )
                        // Only code 1 rebuilds the timeline; any other code is just logged, and
                        // `dataList` keeps its previous contents.
                        if (code == 1) {
                            //更新时间轴数据
                            dataList.clear()
                            dataList.addAll(recordList2AxisList(taskRecordFileModels0))
                            dataList.addAll(recordList2AxisList(taskRecordFileModels1))
                            dataList.addAll(recordList2AxisList(taskRecordFileModels2))
                            // Newest first: items starting at 10:00, 08:00 and 12:00 become 12:00,
                            // 10:00, 08:00. A list of size 0 or 1 needs no sort.
                            if (dataList.size > 1) dataList.sortByDescending { it.startTime }
                            viewModelScope.launch {
                                _notifyInitTimeAxisViewData.trySend("")
                            }
                        } else {
                            KLog.i("<getCloudVideoList> processRecordFileModes error code = $code")
                        }
                        // Runs after both the success and the failure branch of processing, so the
                        // loading indicator is hidden whenever the server answered.
                        _onLoadingEvent.trySend(false)
                        isLoadingFile = false


                    }

                    override fun onError(code: Int, error: String) {
                        _onLoadingEvent.trySend(false)
                        isLoadingFile = false
                        KLog.i("getCloudVideoList onError code=$code,error=$error")
                    }
                })

    }


    /**
     * 将云录像数据Record视频文件列表模型转换为时间轴数据模型
     */
    fun recordList2AxisList(recordlist: ArrayList<CloudRecordFileModel>?): List<TimerMessageShaftRegionItem> {
        // Null or empty input gives an empty list. Each top-level record of type 1 or 2 becomes
        // one item that carries the record itself. Each sub-record becomes an item only if its own
        // type is 1 or 2, so a type-3 parent with subs of types 1 and 4 yields exactly one item.
        val axisList = ArrayList<TimerMessageShaftRegionItem>()
        recordlist?.let { record ->
            if (record.isNotEmpty()) {
                for (cloudRecordFileModel in record) {
                    //只添加类型为 1 或 2 的录像
                    if (cloudRecordFileModel.type == 1 || cloudRecordFileModel.type == 2) {
                        val item = TimerMessageShaftRegionItem(
                            cloudRecordFileModel.beginTime,
                            cloudRecordFileModel.endTime,
                            cloudRecordFileModel.type,
                            0,
                            cloudRecordFileModel
                        )
                        axisList.add(item)
                    }
                    //子列表非空时逐个转换
                    if (cloudRecordFileModel.subList.isNotEmpty()) {
                        for (subRecordFileModel in cloudRecordFileModel.subList) {
                            // Each sub-record is wrapped in a new model that carries the parent's
                            // `serverId` and proxy mode and holds only that sub-record in its
                            // `subList`, so a timeline item can be played on its own.
                            val item = CloudRecordFileModel()
                            item.type = subRecordFileModel.type
                            item.beginTime = subRecordFileModel.beginTime
                            item.endTime = subRecordFileModel.endTime
                            item.serverId = cloudRecordFileModel.serverId
                            item.setProxyMode(cloudRecordFileModel.isProxyMode)
                            item.subList.add(subRecordFileModel)
                            if (subRecordFileModel.type == 1 || subRecordFileModel.type == 2) {
                                val axisItem = TimerMessageShaftRegionItem(
                                    subRecordFileModel.beginTime,
                                    subRecordFileModel.endTime,
                                    subRecordFileModel.type,
                                    0,
                                    item
                                )
                                axisList.add(axisItem)
                            }
                        }
                    }
                }
            }

        }

        return axisList

    }

    /**
     * 切换声音
     */
    fun switchMute() {
        // Does nothing unless playback is active.
        if (isCameraErrorWithoutTalking()) return
        // The flag flips only in the SDK success callbacks. On error `isAudio` keeps its old value
        // and nothing is sent to `notifyAudio`.
        if (isAudio) {
            KLog.i("关闭声音")
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .endAudio(object : IResultCallback {
                    override fun onSuccess() {
                        isAudio = false
                        viewModelScope.launch {
                            _notifyAudio.trySend(isAudio)
                        }
                        KLog.i("关闭声音 成功")
                    }

                    override fun onError(code: Int, error: String) {
                        KLog.i("关闭声音 失败")
                    }
                })
        } else {
            KLog.i("开启声音")
            ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .startAudio(object : IResultCallback {
                    override fun onSuccess() {
                        isAudio = true
                        viewModelScope.launch {
                            _notifyAudio.trySend(isAudio)
                        }
                        KLog.i("开启声音 成功")
                    }

                    override fun onError(code: Int, error: String) {
                        KLog.i("开启声音 失败")
                    }
                })
        }
    }

    /**
     *  手动拍照
     */
    fun videoPhoto() {
        viewModelScope.launch {
            // The name is the current epoch milliseconds, so snapshots taken in different
            // milliseconds do not overwrite each other.
            val filename = System.currentTimeMillis().toString() + ".jpg"
            //创建按设备 uid 区分的截图目录
            val path = context.getExternalFilesDir(
                null
            )!!.path
            // Snapshots are grouped per device under the app's external files directory, and the
            // directory is created on first use.
            val savePath = "${path}/${cameraModel!!.uid}"

            val destFile = File(savePath)
            if (!destFile.exists()) {
                destFile.mkdirs()
            }
            // Kept in a field as the latest snapshot path. The success callback copies its own
            // local copy of the path into the gallery.
            manualSnapFilepath = "${savePath}/${filename}"
            val snapFilepath = manualSnapFilepath
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .snap(true, manualSnapFilepath, object : IResultCallback {
                    override fun onSuccess() {
                        viewModelScope.launch(Dispatchers.Main) {
                            // The gallery copy result decides which toast is shown; both run on
                            // the main dispatcher.
                            val res =
                                ImageFileSaveUtils.saveImageOrVideoFileToGallery(context, snapFilepath)
                            viewModelScope.launch(Dispatchers.Main) {
                                if (res) showToast(context.getString(R.string.snapshot_saved_to_gallery))
                                else showToast(context.getString(R.string.snapshot_save_to_gallery_failed))
                            }

                        }
                    }

                    override fun onError(code: Int, error: String) {
                        viewModelScope.launch(Dispatchers.Main) {
                            // The SDK error code is included in the toast text.
                            showToast(context.getString(R.string.snapshot_failed_with_code, code))
                        }
                    }

                })
        }
    }

    /**
     * Always hides the loading indicator first. With `percent` at 0.0 no seek happens; otherwise
     * it seeks to `percent` and then clears it.
     */
    private fun playSuccess() {
        _onLoadingEvent.trySend(false)
        isRolling = false
        if (percent == 0.0) {
            isRolling = false
        } else {
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodSeekPlayRecord(
                percent,
                object : IResultCallback {
                    override fun onSuccess() {
                        //seek成功
                        percent = 0.0
                        isRolling = false
                        KLog.i("playSuccess percent = $percent")
                    }

                    override fun onError(code: Int, error: String) {
                        //seek失败
                        percent = 0.0
                        isRolling = false
                        KLog.i("playSuccess onError code = $code,error = $error")
                    }

                })
        }


    }

    /**
     * 获取下一个播放速率
     */
    fun getNextSpeed(): String {

        // Cycles 1.0 → 2.0 → 4.0 → 0.5 → 1.0, and any unrecognised value restarts at "1.0". It
        // only computes the next value and leaves `currentSpeed` untouched; `switchMultiple`
        // commits it.
        if (currentSpeed == "1.0") return "2.0"
        if (currentSpeed == "2.0") return "4.0"
        if (currentSpeed == "4.0") return "0.5"
        if (currentSpeed == "0.5") return "1.0"
        return "1.0"
    }


    /**
     * 切换播放速率
     */
    fun switchMultiple(speed: String) {
        // Ignored while not playing. Models that lack record speed support get a toast, and no SDK
        // call is made.
        if (!isPlay) return
        if (!CameraModelHelp.isSupportRecordSpeed(cameraModel!!)) {
            viewModelScope.launch(Dispatchers.Main) {
                showToast(context.getString(R.string.playback_speed_not_supported))
            }
            return
        }
        ZtAppSdk.getInstance()
            .getDeviceControlManager(cameraModel)
            .setRecordePlaybackSpeed(
                cameraModel!!.ddnsHost,
                cameraModel!!.uid,
                speed,
                object : IResultCallback {
                    override fun onSuccess() {
                        KLog.i("switchMultiple onSuccess current speed = $speed")
                        currentSpeed = speed
                        // Emitted from the SDK callback only after the device accepted the speed,
                        // so `notifyPlaySpeed` always reflects a confirmed rate.
                        _notifyPlaySpeed.trySend(speed)
                    }

                    override fun onError(code: Int, error: String) {
                        KLog.i("switchMultiple onError code = $code, error = $error")
                    }

                })
    }


    fun gotoDeviceDetailActivity() {
        val intent = Intent(context, DeviceDetailActivity::class.java)
        intent.putExtra("device", cameraModel!!.uid)
        // Starting an activity from a non-Activity context requires `FLAG_ACTIVITY_NEW_TASK`.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }


    /**
     * Stops the record search, then requests a playback stop, then ends keep-alive. Keep-alive is
     * ended right away, without waiting for the stop callback.
     */
    fun onDestroy() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopVodSearch()
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).vodStopPlayRecord(
            object : IResultCallback {
                override fun onSuccess() {
                    isPlay = false
                    isPausePlay = false
                    KLog.i("onDestroy VODStopPlayRecord")
                    // `_onDestroyEvent` is sent on both success and error, so the screen receives
                    // the event whatever the stop result is.
                    _onDestroyEvent.trySend(Any())
                }

                override fun onError(code: Int, error: String) {
                    KLog.i("onDestroy VODStopPlayRecord code = $code, error = $error")
                    _onDestroyEvent.trySend(Any())
                }
            })
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endKeepAlive()
        KLog.i("onDestroy")

    }


    /**
     * 未在播放时返回 true
     */
    private fun isCameraErrorWithoutTalking(): Boolean {
        return !isPlay
    }


    var customStatusModel: CustomStatusModel? = null


    /**
     * These channels are unbuffered rendezvous channels, so `trySend` delivers a value only when a
     * collector is suspended waiting for it at that moment.
     */
    private val _notifyCalendar = Channel<Calendar>() //日历控件

    private val _onDestroyEvent = Channel<Any>() //播放结束
    private val _onLoadingEvent = Channel<Boolean>() //加载中

    /**
     * Marked internal, so other code in the same module can also send on these channels.
     */
    internal val _notifyAudio = Channel<Boolean>() //切换声音
    internal val _notifyPlaySpeed = Channel<String>() //切换倍率
    internal val _notifyInitTimeAxisViewData = Channel<String>() //初始化时间轴数据

    /**
     * `receiveAsFlow` shares one channel among collectors, so each value goes to only one
     * collector.
     */
    val notifyInitTimeAxisViewData: Flow<String> = _notifyInitTimeAxisViewData.receiveAsFlow()
    val notifyPlaySpeed: Flow<String> = _notifyPlaySpeed.receiveAsFlow()
    val notifyAudio: Flow<Boolean> = _notifyAudio.receiveAsFlow()
    val notifyLoadingEvent: Flow<Boolean> = _onLoadingEvent.receiveAsFlow()
    val onDestroyEvent: Flow<Any> = _onDestroyEvent.receiveAsFlow()
    val notifyCalendar: Flow<Calendar> = _notifyCalendar.receiveAsFlow()
    /**
     * Rebuilt on each successful list load and sorted newest first. The time axis view should read
     * it after `notifyInitTimeAxisViewData` fires.
     */
    var dataList: MutableList<TimerMessageShaftRegionItem> = mutableListOf()
}
