/*
 * Backs a cloud-playback screen for one camera. It resolves the device by uid, loads one day's
 * cloud recordings through the SDK and turns them into timeline regions. It also drives audio,
 * snapshots, playback speed and teardown through the device control manager. SDK callbacks update
 * plain state flags and push one-shot events into Channels, which the screen reads as Flows, while
 * refreshed device info is exposed as an RxJava Observable. init must run first, because later
 * methods dereference cameraModel with !!, and getCloudVideoList also needs selectTime set.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent

import androidx.lifecycle.viewModelScope

import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IBatchCloudVideoListCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.manager.cloud.CloudRecordFileModel
import com.pelvatix.library_core.manager.deviceControl.model.Record
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes.CameraModel
import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import com.dratebex.yunshi.ui.device.logic.CustomStatusModel
import com.dratebex.yunshi.util.TimeUtils
import com.dratebex.yunshi.widges.timershaft.TimerShaftRegionItem

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class DeviceCloudPlayViewModel : BaseViewViewModel() {
    /**
     * Looked up in init only when cameraModel was found, so it stays null if the uid is unknown.
     */
    var cameraDeviceModel: CameraDeviceModel? = null

    //设备明细
    var cameraModel: CameraModel? = null
    val recordList: ArrayList<Record> = arrayListOf()




    ///////////////////以下是设备相关属性/////////////////////
    private var videoPath: String = ""
    /**
     * Cleared together with isPlay only when the stop in onDestroy succeeds.
     */
    var isPausePlay: Boolean = false
    /**
     * Read by switchMultiple and, through isCameraErrorWithoutTalking, by switchMute; both do
     * nothing while it is false.
     */
    var isPlay: Boolean = false
    var isFirst: Boolean = false
    var inited: Boolean = false
    /**
     * Changed only after the SDK confirms the audio switch, so a failed toggle leaves it as it
     * was.
     */
    var isAudio: Boolean = false//是否开启声音
    /**
     * Overwritten by every videoPhoto call before the snap is requested.
     */
    var manualSnapFilepath: String = ""//记录手动快照路径
    var isRolling: Boolean = false//是否正在滚动
    var isHibernate: Boolean = false
    /**
     * Emits the refreshed device from init; as a PublishSubject it gives subscribers only values
     * sent after they subscribe.
     */
    private val onCameraModelUpdate = PublishSubject.create<CameraModel>()
    private val hibernateUpdate = PublishSubject.create<Boolean>()
    var isLandscape: Boolean = false
    var screenWidth: Int = 0
    var screenHeight: Int = 0

    ///////////////////以下是云函数相关属性/////////////////////
    var isLoadingFile: Boolean = false
    var check: Boolean = false
    var selectTime: String? = null
    var currCalendar: Calendar? = null
    /**
     * These Channels have default capacity, so send suspends until a collector takes the value and
     * trySend drops it when none is waiting.
     */
    private val _notifyCalendar = Channel<Calendar>()
    private val _onDestroyEvent = Channel<Any>()
    private val _onLoadingEvent = Channel<Boolean>()

    private val _notifyAudio = Channel<Boolean>()
    private val _notifyPlaySpeed = Channel<String>()
    private val _notifyInitTimeAxisViewData = Channel<String>()
    /**
     * receiveAsFlow hands each value to only one collector, so two collectors of the same flow
     * split the events between them.
     */
    val notifyInitTimeAxisViewData = _notifyInitTimeAxisViewData.receiveAsFlow()
    val notifyPlaySpeed = _notifyPlaySpeed.receiveAsFlow()
    val notifyAudio = _notifyAudio.receiveAsFlow()
    val notifyLoadingEvent = _onLoadingEvent.receiveAsFlow()
    val onDestroyEvent = _onDestroyEvent.receiveAsFlow()
    val notifyCalendar = _notifyCalendar.receiveAsFlow()

    /**
     * The synchronous lookup returns early when the uid is unknown; otherwise a second request
     * refreshes the device, replaces cameraModel, emits it and sets inited. On failure only a
     * toast is shown and inited stays false.
     */
    fun init(deviceString: String) {
        cameraModel = DeviceProvider.getInstance().getDeviceByUid(deviceString)
        if (cameraModel == null) {
            KLog.i("cameraModel == null")
            return
        }
        cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceString)
        //单独查一次设备信息
        DeviceProvider.getInstance().requestCameraModelInfo(cameraModel!!.uid, { cameraModel1 ->
            cameraModel = cameraModel1
            // Throws if the SDK passes a null model to the success callback.
            onCameraModelUpdate.onNext(cameraModel1!!)
            inited = true
        }
        ) { integer, throwable ->
            showToast(
                    getContext().getString(R.string.get_device_info_failed)
            )
        }
    }
    //云相关开始

    var taskRecordFileModels0: ArrayList<CloudRecordFileModel> = ArrayList()
    var taskRecordFileModels1: ArrayList<CloudRecordFileModel> = ArrayList()
    var taskRecordFileModels2: ArrayList<CloudRecordFileModel> = ArrayList()
    var preTotal: Int = 0
    /**
     * Changes only when the device accepts a new speed; getNextSpeed starts its cycle from this
     * value.
     */
    var currentSpeed: String = "1.0"


    var needSeek: Boolean = false
    var needSeek2: Boolean = false
    var needSeek3: Boolean = false
    /**
     * Reset to 0 each time a new recording list arrives.
     */
    var currentPosition: Int = 0
    var percent: Double = 0.0

    fun getCloudVideoList() {
        // If the device's bindTime string contains the selected day string, this is the bind
        // moment minus that day's midnight (yyyy-MM-dd parse). For example, a bind at 08:30 that
        // day gives an 8.5-hour gap in TimeUtils timestamp units. Otherwise it is -1. selectTime!!
        // throws when bindTime is present and selectTime is null.
        val beginTime0 = if (cameraDeviceModel?.deviceModel?.bindTime != null && cameraDeviceModel!!.deviceModel.bindTime!!.contains(selectTime!!)) TimeUtils.dateTimeToTimestamp(cameraDeviceModel?.deviceModel?.bindTime!!) - TimeUtils.dateTimeToTimestamp(
                selectTime!!, "yyyy-MM-dd") else -1
        KLog.i("selectTime = $selectTime, dayTime = $beginTime0")
        ZtAppSdk.getInstance()
                .cloudManager
                .getBatchCloudRecord(context,
                        cameraModel,
                        selectTime,
                        beginTime0, //绑定时间相对所选日期的偏移，不在当天则为-1
                        "1007",
                        "fo23ocr6nbgueu005fqop3pzm89sd9k5",
                        object :  IBatchCloudVideoListCallback
                        {
                            override fun onSuccess(serverRecordModel: BatchServerRecordModel) {
                                KLog.i("<getCloudVideoList> res=$serverRecordModel")
                                // Clearing before processing keeps records from an earlier day
                                // from mixing into this one.
                                taskRecordFileModels0.clear()
                                taskRecordFileModels1.clear()
                                taskRecordFileModels2.clear()
                                currentPosition = 0
                                val i: Int = ZtAppSdk.getInstance().cloudManager.processRecordFileModes(
                                        serverRecordModel,
                                        taskRecordFileModels0,
                                        taskRecordFileModels1,
                                        taskRecordFileModels2)
                                // Any code other than 1 is only logged, and the timeline is not
                                // told to rebuild.
                                if (i != 1) {
                                    KLog.i("<getCloudVideoList> processRecordFileModes error code = $i")
                                } else {
                                    // A launched send waits for a collector, so the timeline event
                                    // is not lost. The loading event below uses trySend and is
                                    // dropped if nobody is collecting at that moment.
                                    viewModelScope.launch {
                                        _notifyInitTimeAxisViewData.send(selectTime ?: "")
                                    }
                                }
                                // Runs whatever the process result was, so the loading state
                                // always ends once the server replies.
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
     * Returns null for a null or empty list; otherwise each record maps to one top-level region.
     * For example, [A with 2 sub-records, B with none] gives two items: A flagged hasSubRegion
     * true, holding 2 children, and B flagged false.
     */
    fun recordList2AxisList(recordFileModels: ArrayList<CloudRecordFileModel>?): ArrayList<TimerShaftRegionItem>? {
        if (recordFileModels != null && recordFileModels.size != 0) {
            val s = ArrayList<TimerShaftRegionItem>()
            for (i in recordFileModels.indices) {
                if (recordFileModels[i].subList.size > 0) {
                    val item: TimerShaftRegionItem = TimerShaftRegionItem(recordFileModels.get(i).beginTime,
                            recordFileModels[i].endTime,
                            recordFileModels[i].type,
                            recordFileModels[i].coverPath)
                    item.setHasSubRegion(true)
                    val subList = ArrayList<TimerShaftRegionItem>()
                    for (j in recordFileModels[i].subList.indices) {
                        val item2 = recordFileModels[i].subList[j]
                        subList.add(TimerShaftRegionItem(item2.beginTime,
                                item2.endTime,
                                item2.type,
                                recordFileModels[i].coverPath))
                    }
                    item.setSubTimeRegionList(subList)
                    s.add(item)
                } else {
                    s.add(TimerShaftRegionItem(recordFileModels[i].beginTime,
                            recordFileModels[i].endTime,
                            recordFileModels[i].type,
                            recordFileModels[i].coverPath)
                            .apply {
                                setHasSubRegion(false)
                            })
                }
            }
            return s
        } else {
            return null
        }
    }

    //开关声音
    fun switchMute() {
        // Audio cannot be toggled while nothing is playing.
        if (isCameraErrorWithoutTalking) {
            return
        }
        // The direction comes from isAudio. Failures are only logged, so UI and flag keep the old
        // state.
        if (isAudio) {
            KLog.i("关闭声音")
            ZtAppSdk.getInstance()
                    .getDeviceControlManager(cameraModel)
                    .endAudio(object : IResultCallback {
                        override fun onSuccess() {
                            isAudio = false
                            viewModelScope.launch { _notifyAudio.send(false) }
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
                            viewModelScope.launch { _notifyAudio.send(true) }
                            KLog.i("开启声音 成功")
                        }

                        override fun onError(code: Int, error: String) {
                            KLog.i("开启声音 失败")
                        }
                    })
        }
    }

    /**
     * 视频截图（传到本地相册）
     */
    fun videoPhoto() {
        // Saves to <external files dir>/<uid>/<millis>.jpg and creates the folder if needed.
        // getExternalFilesDir returns null when shared storage is unavailable, which makes the !!
        // throw.
        viewModelScope.launch {
            val filename = "${System.currentTimeMillis()}.jpg"
            val cacheDir = context.getExternalFilesDir(null)!!.path + "/" + cameraModel!!.getUid()
            val file = File(cacheDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            manualSnapFilepath = "$cacheDir/$filename"
            // Captured copy, so this callback checks its own file even if a later call overwrites
            // manualSnapFilepath.
            val snapFilepath = manualSnapFilepath
            ZtAppSdk.getInstance()
                    .getDeviceControlManager(cameraModel)
                    .snap(true, manualSnapFilepath, object : IResultCallback {
                        override fun onSuccess() {
                            viewModelScope.launch(Dispatchers.Main) {
                                // Success is judged by the file actually existing, not only by the
                                // SDK callback.
                                val success = File(snapFilepath).exists()
                                launch {
                                    if (success) {
                                        showToast(context.getString(R.string.snapshot_saved_to_gallery))
                                    } else {
                                        showToast(context.getString(R.string.snapshot_save_to_gallery_failed))
                                    }
                                }
                            }
                        }

                        override fun onError(code: Int, error: String) {
                            viewModelScope.launch(Dispatchers.Main) {
                                showToast(context.getString(R.string.snapshot_failed_with_code, code))
                            }
                        }
                    })
        }
    }

    private fun playSuccess() {
        _onLoadingEvent.trySend(false)
        isRolling = false
        if (percent == 0.0) {
            isRolling = false
            return
        }
        ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .vodSeekPlayRecord(percent, object : IResultCallback {
                    override fun onSuccess() {
                        percent = 0.0
                        isRolling = false
                        KLog.i("playSuccess percent = $percent")
                    }

                    override fun onError(code: Int, error: String) {
                        percent = 0.0
                        isRolling = false
                        KLog.i("playSuccess onError code = $code,error = $error")
                    }
                })
    }

    /**
     * 获得下一个倍速
     */
    fun getNextSpeed(): String {
        var speed: String
        if (currentSpeed == "1.0") {
            speed = "2.0"
        } else if (currentSpeed == "2.0") {
            speed = "4.0"
        } else if (currentSpeed == "4.0") {
            speed = "0.5"
        } else if (currentSpeed == "0.5") {
            speed = "1.0"
        } else {
            speed = "1.0"
        }
        return speed
    }

    /**
     * 切换倍速
     */
    fun switchMultiple(speed: String) {
        // Does nothing when not playing. Devices without record-speed support get a toast, and a
        // device error is ignored, leaving currentSpeed and the UI unchanged.
        if (!isPlay) {
            return
        }
        if (!CameraModelHelp.isSupportRecordSpeed(cameraModel!!)) {
            viewModelScope.launch(Dispatchers.Main) {
                showToast(context.getString(R.string.playback_speed_not_supported))
            }
        } else {
            ZtAppSdk.getInstance()
                    .getDeviceControlManager(cameraModel)
                    .setRecordePlaybackSpeed(cameraModel!!.getDdnsHost(),
                            cameraModel!!.getUid(),
                            speed,
                            object : IResultCallback {
                                override fun onSuccess() {
                                    // Stored only on success, so the next getNextSpeed call
                                    // continues from the speed the device really uses.
                                    currentSpeed = speed
                                    viewModelScope.launch { _notifyPlaySpeed.send(speed) }
                                }

                                override fun onError(code: Int, error: String) {
                                }
                            })
        }
    }

    fun gotoDeviceDetailActivity() {
        val intent = Intent(context, DeviceDetailActivity::class.java)
        intent.putExtra("device", cameraModel!!.uid)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; the
        // detail screen receives the uid under the "device" key.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun onDestroy() {
        // Search stop, playback stop and keep-alive end are issued back to back without waiting on
        // each other.
        ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .stopVodSearch()
        ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .vodStopPlayRecord(object : IResultCallback {
                    override fun onSuccess() {
                        isPlay = false
                        isPausePlay = false
                        KLog.i("onDestroy VODStopPlayRecord")
                        // The destroy event is sent on both success and error, so the screen can
                        // close either way. As a trySend, it is dropped if no collector is active.
                        _onDestroyEvent.trySend(Any())
                    }

                    override fun onError(code: Int, error: String) {
                        KLog.i("onDestroy VODStopPlayRecord code = $code, error = $error")
                        _onDestroyEvent.trySend(Any())
                    }
                })
        ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .endKeepAlive()
        KLog.i("onDestroy")
    }

    var customStatusModel: CustomStatusModel? = null
    /**
     * True whenever playback is not running.
     */
    private val isCameraErrorWithoutTalking: Boolean
        get() {
            return !isPlay
        }

    fun updateCameraModel(): Observable<CameraModel> {
        // hide() returns a plain Observable that cannot be cast back to the subject, so
        // subscribers cannot emit into it.
        return onCameraModelUpdate.hide()
    }

    fun updateHibernate(): Observable<Boolean> {
        return hibernateUpdate.hide()
    }


}
