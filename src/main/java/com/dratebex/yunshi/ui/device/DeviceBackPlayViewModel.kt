package com.dratebex.yunshi.ui.device

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.callback.IVodRecordListCallback
import com.pelvatix.library_core.manager.deviceControl.model.Record
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes.CameraModel
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import com.dratebex.yunshi.ui.device.logic.CustomStatusModel
import com.dratebex.yunshi.util.TimeUtil
import com.dratebex.yunshi.widges.timershaft.TimeAxisUtil
import com.dratebex.yunshi.widges.timershaft.TimerShaftRegionItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class DeviceBackPlayViewModel : BaseViewViewModel() {
    var cameraDeviceModel: CameraDeviceModel? = null
    var cameraModel: CameraModel? = null
    var customStatusModel: CustomStatusModel? = null
    /**
     * isPlay is set true only after a recording start succeeds, and cleared on stop, on a final
     * failure and in playNext; switchMute and switchMultiple do nothing while it is false.
     */
    var isPlay: Boolean = false
    /**
     * True after a successful pause (flag 1); checkSdCardStatus then resumes the session instead
     * of searching again.
     */
    var isPausePlay: Boolean = false
    /**
     * Guards videoSearch against overlapping searches; set before the request and cleared in both
     * its success and error callbacks.
     */
    var isLoadingFile = false
    var check: Boolean = false
    /**
     * Set only in updateDeviceStatus, true only when ddnsStatus is 1; startBackPlay returns at
     * once while it is false, and onDestroy uses it to decide whether a low-power device skips SDK
     * teardown.
     */
    var isOnline: Boolean = false
    var isHibernate: Boolean = false
    var isWakeup: Boolean = false
    /**
     * Timeline position chosen by the user; onCardActionStop dereferences it with !!, so it must
     * be set before selectTimeVideo is called with timeline items.
     */
    var currCalendar: Calendar? = null
    var selectTime: String? = null
    var videoDateText: String? = null
    /**
     * Cleared in onCleared so that autoReplay stops retrying once the view model is gone.
     */
    var alive: Boolean = true
    var sequenceVideo: Boolean = true
    var inited: Boolean = false
    var isLandscape: Boolean = false
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    /**
     * Recordings from the last successful search, in the order the SDK returned them;
     * currentPosition and the timeline item indexes both point into this list.
     */
    val recordList = ArrayList<Record>()
    /**
     * Path of the recording last asked to play; onCardActionStop compares it with the chosen
     * record to seek inside the same file instead of restarting, and empties it when the chosen
     * time lies outside every segment.
     */
    private var videoPath: String? = ""
    var isRolling: Boolean = false

    /**
     * Emits each CameraModel fetched by initDevice; exposed read-only through updateCameraModel.
     */
    private val onCameraModelUpdate = PublishSubject.create<CameraModel>()
    private val hibernateUpdate = PublishSubject.create<Boolean>()

    var playStatus: PlayStatus = PlayStatus.IDle

    /**
     * Unbuffered channel: a send inside a launched coroutine suspends until a collector takes the
     * value, and receiveAsFlow hands each status to just one collector.
     */
    val _notifyPlayStatusUpdate: Channel<PlayStatus> = Channel()

    val notifyPlayStatusUpdate = _notifyPlayStatusUpdate.receiveAsFlow()

    internal val _notifyPlaySpeed: Channel<String> = Channel()

    val notifyPlaySpeed: Flow<String> = _notifyPlaySpeed.receiveAsFlow()

    internal val _notifyAudio: Channel<Boolean> = Channel()

    val notifyAudio: Flow<Boolean> = _notifyAudio.receiveAsFlow()

    internal val _notifyCardProgress: Channel<Int> = Channel()
    /**
     * This channel, like the next-play, calendar and destroy channels, is fed with trySend, which
     * succeeds only when a collector is already waiting; an event sent while nothing collects is
     * dropped.
     */
    private val _vodSearchSuccess: Channel<Any> = Channel()

    private val _playNextEvent: Channel<String> = Channel()

    private val _notifyCalendar: Channel<Calendar> = Channel()

    private val _onDestroyEvent: Channel<Any> = Channel()

    val onDestroyEvent = _onDestroyEvent.receiveAsFlow()

    val notifyCalendar = _notifyCalendar.receiveAsFlow()

    val notifyCardProgress = _notifyCardProgress.receiveAsFlow()

    val vodSearchSuccess = _vodSearchSuccess.receiveAsFlow()

    val playNextEvent = _playNextEvent.receiveAsFlow()

    var deviceUid = ""


    /**
     * Sent by updateDeviceStatus each time it sees the device online, which can happen on init and
     * on every device list update.
     */
    private val _startPlayEvent: Channel<Any> = Channel()

    val onStartPlayEvent = _startPlayEvent.receiveAsFlow()

    /**
     * Holds the device list subscription made in init; disposed in onCleared.
     */
    private val disposable = CompositeDisposable()

    /**
     * Stores the uid and resolves the device right away, then resolves it again on the main thread
     * each time the device list stream emits; errors and completion of that stream are ignored.
     */
    fun init(deviceString: String) {
        this.deviceUid = deviceString
        updateDeviceStatus()
        disposable.add(
            DeviceProvider.getInstance().onDeviceListUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { updateDeviceStatus() },
                    {},
                    {}
                )
        )
    }


    /**
     * 根据 deviceUid 寻找设备
     * 根据CameraModel初始化设备信息
     */
    fun updateDeviceStatus() {
        // If the provider does not know the uid yet nothing changes; a later device list update
        // tries again.
        val cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceUid)
        if (cameraDeviceModel == null) return
        this.cameraDeviceModel = cameraDeviceModel
        cameraDeviceModel.deviceModel.permission
        // 初始化设备，请求CameraModel
        initDevice(deviceUid)
        isOnline = false
        // ddnsStatus 1 counts as online and fires the start-play event, with devDormancy 1 only
        // switching the text to hibernating. Values 2 and 3 both give the hibernating text, 3 also
        // clearing isWakeup, and anything else gives offline. The chosen text is only logged.
        var status = if (this.cameraDeviceModel!!.cameraModel!!.getDdnsStatus() == 1) {
            isOnline = true
            viewModelScope.launch {
                KLog.i("设备上线，请求播放视频")
                _startPlayEvent.send("")
            }
            if (this.cameraDeviceModel!!.cameraModel!!.devDormancy == 1) {
                getContext().getString(R.string.device_status_hibernating)
            } else {
                getContext().getString(R.string.device_status_online)
            }
        } else {
            if (this.cameraDeviceModel!!.cameraModel!!.getDdnsStatus() == 2) {
                getContext().getString(R.string.device_status_hibernating)
            } else if (this.cameraDeviceModel!!.cameraModel!!.getDdnsStatus() == 3) {
                isWakeup = false
                // 休眠
                getContext().getString(R.string.device_status_hibernating)
            } else {
                getContext().getString(R.string.device_status_offline)
            }
        }
        KLog.i("更新设备状态为：$status")
    }

    /**
     * 初始化设备
     */
    fun initDevice(deviceString: String) {
        // Reads the cached model first and requests nothing if the uid is unknown. On success the
        // fresh model replaces cameraModel, goes to updateCameraModel subscribers and sets inited;
        // a null model there throws at the !!. On failure a toast is shown and inited is left as
        // it was.
        cameraModel = DeviceProvider.getInstance().getDeviceByUid(deviceString)
        if (cameraModel == null) {
            KLog.i("cameraModel == null")
            return
        }
        cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceString)
        DeviceProvider.getInstance().requestCameraModelInfo(cameraModel!!.uid, { model ->
            KLog.i("卡回放的CameraModel：$model")
            cameraModel = model
            onCameraModelUpdate.onNext(model!!)
            inited = true
        }, { _, _ ->
            showToast(
                getContext().getString(
                    R.string.get_device_info_failed
                )
            )
        })
    }

    /**
     * 开始唤醒设备
     */
    fun startWakeup() {
        KLog.i("开始唤醒设备")
        // Waits three seconds before checking, so a device that reports online within that time is
        // not woken; the check reads cameraModel as refreshed by initDevice.
        viewModelScope.launch {
            delay(3000)
            if (cameraModel!!.ddnsStatus != 1) {
                wakeup()
            }
        }
    }

    /**
     * 唤醒设备并查找设备配置状态
     */
    fun wakeup() {
        // A successful wake-up only sets isWakeup and requests a new device list; the new state
        // reaches this view model only when onDeviceListUpdate emits, which the subscription in
        // init turns into an updateDeviceStatus call. Errors are only logged.
        ZtAppSdk.getInstance()
            .getDeviceControlManager(cameraModel)
            .wakeupBell(cameraModel!!.ddnsHost, cameraModel!!.uid, object : IResultCallback {
                override fun onSuccess() {
                    KLog.i("唤醒成功。后续将进行查找状态。")
                    isWakeup = true
                    DeviceProvider.getInstance().requestDeviceList()
                }

                override fun onError(code: Int, error: String?) {
                    KLog.i("唤醒设备失败：$error $code")
                }
            })
    }


    /**
     * 开始视频回放
     */
    fun startBackPlay(videoDateText: String) {
        KLog.i("开始播放视频：$videoDateText")
        // Does nothing unless the device was last seen online. Refreshes the CameraModel, then the
        // custom parameters, and only if the refreshed model still reports ddnsStatus 1 records
        // the dormancy flag and checks the SD card; a failure at either step ends the chain with
        // no status event.
        if (!isOnline) {
            return
        }
        this.videoDateText = videoDateText

        DeviceProvider.getInstance().requestCameraModelInfo(cameraModel!!.uid, { cameraModel ->
            this.cameraModel = cameraModel
            DeviceProvider.getInstance().requestCustomParams(
                this.cameraModel!!, this.cameraModel!!.uid,
                { model ->
                    this.customStatusModel = model
                    if (this.cameraModel!!.ddnsStatus == 1) {
                        isHibernate = customStatusModel!!.devDormancy == 1
                        checkSdCardStatus()
                    }
                },
                { code: Int, msg: String? ->
                }
            )
        }, { code: Int, msg: String? ->
        })
    }

    /**
     * Requires customStatusModel, which startBackPlay sets just before calling this; Loading is
     * always sent first.
     */
    private fun checkSdCardStatus() {
        viewModelScope.launch {
            this@DeviceBackPlayViewModel._notifyPlayStatusUpdate.send(PlayStatus.Loading)
        }
        // Status 0, 2 and 3 show the no-card, card-error and formatting messages, send Error and
        // stop here.
        when (customStatusModel!!.sdCardStatus) {
            0 -> {
                showToast(getContext().getString(R.string.device_no_storage_card))
                viewModelScope.launch {
                    this@DeviceBackPlayViewModel._notifyPlayStatusUpdate.send(PlayStatus.Error)
                }
                return
            }

            2 -> {
                showToast(getContext().getString(R.string.storage_card_error))
                viewModelScope.launch {
                    this@DeviceBackPlayViewModel._notifyPlayStatusUpdate.send(PlayStatus.Error)
                }
                return
            }

            3 -> {
                showToast(getContext().getString(R.string.storage_card_formatting_short))
                viewModelScope.launch {
                    this@DeviceBackPlayViewModel._notifyPlayStatusUpdate.send(PlayStatus.Error)
                }
                return
            }
        }
        // Status 1 and 4 continue to playback; any other value sends nothing beyond the Loading
        // above.
        if (customStatusModel!!.sdCardStatus == 1 || customStatusModel!!.sdCardStatus == 4) {
            if (isPausePlay) {
                // A paused session resumes through the SDK without searching again, so recordList
                // keeps its old contents.
                pauseOrPlay(0)
            } else {
                videoSearch()
            }
            checkProgress()
        }
    }

    /**
     * 暂停/播放
     *
     * @param flag 0-播放 1-暂停
     */

    fun pauseOrPlay(flag: Int) {
        // flag 0 resumes and 1 pauses. Loading is sent only for a resume, and Play only after a
        // successful resume; a successful pause just sets isPausePlay, and errors are only logged.
        if (flag == 0) {
            viewModelScope.launch {
                _notifyPlayStatusUpdate.send(PlayStatus.Loading)
            }
        }

        KLog.i("pauseOrPlay flag = $flag")

        ZtAppSdk.getInstance()
            .getDeviceControlManager(cameraModel)
            .vodPauseResumePlayRecord(
                flag,
                object : IResultCallback {
                    override fun onSuccess() {
                        isPausePlay = flag == 1
                        if (flag == 0) {
                            viewModelScope.launch {
                                _notifyPlayStatusUpdate.send(PlayStatus.Play)
                            }
                        }
                    }

                    override fun onError(code: Int, error: String) {
                        KLog.i("pauseOrPlay onError code = $code, error = $error")
                    }
                }
            )
    }

    /**
     * Pending seek target in percent of a recording's length (0 to 100), set by onCardActionStop;
     * 0.0 means play from the start, and playSuccess clears it after seeking.
     */
    private var percent = 0.0

    /**
     * Index of the current record in recordList, or -1 when none is selected.
     */
    var currentPosition = 0

    /**
     * Playback speed last confirmed by the SDK; getNextSpeed cycles from it.
     */
    var currentSpeed: String = "1.0"

    /**
     * 播放下一段录像
     */
    fun playNext() {
        // Runs on the main thread and advances only while a next record exists: with 5 records and
        // currentPosition 3 it moves to 4 and emits that path; at 4, or at -1 after a miss on the
        // timeline, it shows the last-recording message. percent is reset so the next start does
        // not seek.
        this.isPlay = false
        viewModelScope.launch(Dispatchers.Main) {
            if (currentPosition >= 0 && currentPosition < recordList.size - 1) {
                currentPosition = currentPosition + 1
                val record = recordList[currentPosition]
                this@DeviceBackPlayViewModel.percent = 0.0
                _playNextEvent.trySend(record.path)
            } else {
                showToast(
                    getContext().getString(
                        R.string.last_recording_reached
                    )
                )
                KLog.i("已播放到最后一条")
            }
        }
    }

    /**
     * 播放
     */
    fun play(path: String, player: ScaleTextureView, play2: ScaleTextureView) {
        KLog.i("开始请求播放录像 path = $path")
        // Starts the recording on the two texture views. On success the retry counter resets, the
        // path becomes videoPath, audio is turned off on the device unless the user enabled it,
        // and playSuccess sends Play and applies any pending seek.
        ZtAppSdk.getInstance()
            .getDeviceControlManager(cameraModel)
            .vodStartPlayRecord(path, player, play2, null, object : IResultCallback {
                override fun onSuccess() {
                    KLog.i("play success 录像播放成功")
                    reTryTimes = 0
                    isPlay = true
                    videoPath = path
                    if (!isAudio) {
                        // 如果没有开启音频
                        KLog.i(" endAudio 关闭声音")
                        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                            .endAudio(object : IResultCallback {
                                override fun onSuccess() {}

                                override fun onError(code: Int, error: String) {}
                            })
                    }
                    playSuccess()
                }

                override fun onError(code: Int, error: String) {
                    // Error -5 goes to autoReplay, which retries the same path with the same
                    // views; any other code sends Error at once.
                    if (code == -5) {
                        autoReplay(path, player, play2)
                        return
                    }
                    this@DeviceBackPlayViewModel.isPlay = false
                    viewModelScope.launch(Dispatchers.Main) {
                        this@DeviceBackPlayViewModel._notifyPlayStatusUpdate.send(PlayStatus.Error)
                    }
                    KLog.i("录像播放失败 code = " + code + ", error = " + error)
                }
            })
    }


    /**
     * 播放失败自动重试
     */
    var reTryTimes = 0
    /**
     * Limit for autoReplay; reTryTimes counts retries since the last successful start.
     */
    val MAX_RETRY_TIME = 3

    /**
     * Retries run immediately with no delay, up to MAX_RETRY_TIME (3) after the first attempt, so
     * at most four start calls. The counter resets on a successful start, on giving up and when
     * the view model is no longer alive.
     */
    fun autoReplay(path: String, player: ScaleTextureView, play2: ScaleTextureView) {
        if (!alive) {
            reTryTimes = 0
            return
        }
        // Once reTryTimes has reached 3 the next -5 error gives up: Error is sent, the retry
        // message shown and the counter reset so a later attempt gets a fresh budget.
        if (reTryTimes >= MAX_RETRY_TIME) {
            isPlay = false
            viewModelScope.launch(Dispatchers.Main) {
                this@DeviceBackPlayViewModel._notifyPlayStatusUpdate.send(PlayStatus.Error)
            }
            showToast(
                getContext().getString(
                    R.string.network_unavailable_retry
                )
            )
            reTryTimes = 0
            return
        }
        // The counter rises before each retry: after failures it goes 1, 2, 3, and the failure of
        // the start made at 3 hits the limit above.
        reTryTimes++
        play(path, player, play2)
    }

    /**
     * Whether the user turned sound on; play mutes the device after each start while this is
     * false, and switchMute flips it only on SDK success.
     */
    var isAudio: Boolean = false

    /**
     * 声音切换
     */
    fun switchMute() {
        // Ignored unless a recording is playing. The flag and the notifyAudio event change only in
        // the success callbacks, so a failed toggle leaves both as they were.
        if (isCameraErrorWithoutTalking()) {
            return
        }
        if (isAudio) {
            KLog.i("关闭声音")
            ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .endAudio(object : IResultCallback {
                    override fun onSuccess() {
                        isAudio = false
                        viewModelScope.launch {
                            _notifyAudio.send(false)
                        }
                        KLog.i("关闭声音 成功")
                    }

                    override fun onError(code: Int, error: String) {
                        KLog.i("关闭声音 失败")
                    }
                })
        } else {
            // 开启声音
            KLog.i("开启声音")
            ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .startAudio(object : IResultCallback {
                    override fun onSuccess() {
                        isAudio = true
                        viewModelScope.launch {
                            _notifyAudio.send(true)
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
     * 截图
     */
    internal var manualSnapFilepath: String = ""

    /**
     * Builds the path external files dir, then the device uid folder, then current millis plus
     * .jpg, creating the folder when missing, and asks the SDK to write the current frame there.
     * manualSnapFilepath keeps the last requested path and is overwritten on each call; results
     * are only logged, and an unavailable external files dir throws at the !!.
     */
    fun videoPhoto() {
        viewModelScope.launch {
            val s = System.currentTimeMillis().toString() + ".jpg"
            val root = getContext().getExternalFilesDir(null)!!.getPath() +
                    "/" + cameraModel!!.uid

            val folder = File(root)
            if (!folder.exists()) {
                folder.mkdirs()
            }

            manualSnapFilepath = "$root/$s"

            ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .snap(true, manualSnapFilepath, object : IResultCallback {
                    override fun onSuccess() {
                        KLog.i("snap success $manualSnapFilepath")
                    }

                    override fun onError(code: Int, error: String) {
                        KLog.i("snap onError code = $code, error = $error")
                    }
                })

        }

    }

    /**
     * Called after each successful start. With a pending percent such as 25.0 it seeks there and
     * clears percent in both callbacks, so the seek happens once; with 0.0 it only sends Play.
     */
    private fun playSuccess() {
        viewModelScope.launch {
            _notifyPlayStatusUpdate.send(PlayStatus.Play)
        }
        isRolling = false
        if (percent == 0.0) {
            isRolling = false
        } else {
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
    }




    /**
     * alive is cleared before disposing so that a retry arriving afterwards stops in autoReplay.
     */
    override fun onCleared() {
        alive = false
        disposable.dispose()
        super.onCleared()
    }


    /**
     *  轮询播放
     */
    private fun checkProgress() {
        // Sets check and runs a loop on background dispatchers that sleeps one second per pass
        // while check stays true; viewModelScope cancels it when the view model is cleared.
        check = true
        viewModelScope.launch(Dispatchers.Default) {
            while (check) {
                try {
                    withContext(Dispatchers.IO) {
                        Thread.sleep(1000)
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * 查找录像
     */
    fun videoSearch() {
        // A second call while a search is running only shows the in-progress message.
        if (isLoadingFile) {
            showToast(
                getContext().getString(
                    R.string.recording_search_in_progress
                )
            )
            return
        }
        isLoadingFile = true
        // Always searches the whole day: "00:00-23:59" becomes the parts 0000 and 2359, so
        // beginTime is the yyyyMMdd date followed by 000000 and endTime the date followed by
        // 235959.
        val time = "00:00" + "-" + "23:59"
        val tempDate = videoDateText
        val timeStr =
            time.replace(":", "")
        // videoDateText must already be set, which startBackPlay does before the search can be
        // reached; its format is whatever TimeUtil.toDate2 accepts.
        val date = SimpleDateFormat("yyyyMMdd").format(TimeUtil.toDate2(tempDate!!))
        val timeArr = timeStr.split("-".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()
        if (timeArr.size == 2) {
            val endStr = timeArr[1] + "59"
            val beginTime = String.format("%s%s", date, timeArr[0] + "00")
            val endTime = String.format("%s%s", date, endStr)
            KLog.i("videoSearch --> 发起搜索请求 beginTime = $beginTime, endTime = $endTime")
            ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .vodSearch(beginTime, endTime, object : IVodRecordListCallback {


                    // Replaces recordList wholesale, clears the busy flag, then starts keep-alive
                    // where needed and notifies; an empty result still counts as success.
                    override fun onSuccess(value: ArrayList<Record>) {
                        recordList.clear()
                        recordList.addAll(value)
                        isLoadingFile = false
                        vodSearchSuccess()
                    }

                    override fun onSuccessWidthFace(sdRecordInfo: SdRecordInfo?) {}

                    override fun onProcess(code: Int, error: String) {
                        KLog.i("查询录像中 code = $code, error = $error")
                    }

                    // Failure clears the busy flag on the main thread and sends Error; recordList
                    // keeps the previous results.
                    override fun onError(code: Int, error: String) {
                        viewModelScope.launch(Dispatchers.Main) {
                            isLoadingFile = false
                            KLog.i("videoSearch onError code = $code, error = $error")
                            _notifyPlayStatusUpdate.send(PlayStatus.Error)
                        }
                    }
                })
        }
    }

    /**
     *  手动选择时间
     */
    fun selectTimeVideo(
        timeShaftItems: ArrayList<TimerShaftRegionItem>?,
        scaleTextureView: ScaleTextureView, scaleTextureView2: ScaleTextureView
    ) {
        // A null timeline means the search has produced no items yet, and an empty recordList
        // means nothing to play; both set currentPosition to -1 and show a message without
        // touching playback.
        if (timeShaftItems == null) {
            currentPosition = -1
            showToast(
                getContext().getString(
                    R.string.recordings_loading
                )
            )
            return
        }
        isRolling = false
        if (recordList.isNotEmpty()) {
            onCardActionStop(timeShaftItems, scaleTextureView, scaleTextureView2)
        } else {
            currentPosition = -1
            showToast(
                getContext().getString(
                    R.string.no_recording_at_time
                )
            )
        }
    }

    /**
     * Relies on timeline item i and recordList[i] describing the same recording, as
     * recordList2AxisList builds one item per record in order; indexes from TimeAxisUtil are used
     * on recordList directly. An empty item list does nothing.
     */
    private fun onCardActionStop(
        timerShaftRegionItems: ArrayList<TimerShaftRegionItem>,
        player: ScaleTextureView, play2: ScaleTextureView
    ) {

        val recordIndex: Int
        if (timerShaftRegionItems.size > 0) {
            if (TimeAxisUtil.isInVideoArea(timerShaftRegionItems, currCalendar)) {
                //视频录像片段内
                recordIndex =
                    TimeAxisUtil.getBeforeNearPosition(timerShaftRegionItems, currCalendar)
                currentPosition = recordIndex
                val videoStartCalendar = timerShaftRegionItems[recordIndex].startCalendar
                val videoEndCalendar = timerShaftRegionItems[recordIndex].endCalendar
                val totalTime = videoEndCalendar.timeInMillis - videoStartCalendar.timeInMillis
                val currentTime = currCalendar!!.timeInMillis - videoStartCalendar.timeInMillis
                val record = recordList[recordIndex]
                KLog.i("currentTime:$currentTime  totalTime:$totalTime   endTime:" + videoEndCalendar.timeInMillis + " startTime:" + videoStartCalendar.timeInMillis)
                KLog.i("currentTime:" + currCalendar!!.timeInMillis + "   startTime:" + videoStartCalendar.timeInMillis)
                // Position inside the segment as a percent: for a segment from 10:00:00 to
                // 10:10:00 and a chosen time of 10:02:30, currentTime is 150000 ms of 600000 ms,
                // giving 25.0.
                percent =
                    currentTime * 100.toDouble() / totalTime.toDouble()

                KLog.i("currentTime:$currentTime   totalTime:$totalTime, percent:$percent")


                viewModelScope.launch {
                    _notifyPlayStatusUpdate.send(PlayStatus.Loading)
                }


                // Same file as the last request: seek in place without restarting. The seek
                // receives the current percent, which is then reset so a later playSuccess does
                // not seek again.
                if (videoPath == record.path) {
                    if (percent != 0.0) {
                        ZtAppSdk.getInstance()
                            .getDeviceControlManager(cameraModel)
                            .vodSeekPlayRecord(percent, object : IResultCallback {
                                override fun onSuccess() {
                                    isRolling = false
                                    KLog.i("onCardActionStop vodSeekPlayRecord percent = $percent")
                                }

                                override fun onError(code: Int, error: String) {
                                    isRolling = false
                                    KLog.i("onCardActionStop vodSeekPlayRecord onError code = $code error = $error")
                                }
                            })
                        percent = 0.0
                    }
                } else {
                    // Different file: stop the current one and start the chosen record; percent
                    // stays set, so playSuccess seeks to the chosen point once the new file has
                    // started.
                    ZtAppSdk.getInstance()
                        .getDeviceControlManager(cameraModel)
                        .vodStopPlayRecord(object : IResultCallback {
                            override fun onSuccess() {
                                isPlay = false
                                KLog.i("onCardActionStop vodStopPlayRecord")
                            }

                            override fun onError(code: Int, error: String) {
                                KLog.i("onCardActionStop vodStopPlayRecord onError code = $code error = $error")
                            }
                        })
                    play(record.path, player, play2)
                }

                videoPath = record.path
            } else {
                // The chosen time lies outside every segment: playback is stopped, videoPath
                // emptied, and the chosen calendar offered to notifyCalendar before looking for a
                // record to jump to.
                videoPath = ""
                ZtAppSdk.getInstance()
                    .getDeviceControlManager(cameraModel)
                    .vodStopPlayRecord(object : IResultCallback {
                        override fun onSuccess() {
                            isPlay = false
                            KLog.i("onCardActionStop vodStopPlayRecord")
                        }

                        override fun onError(code: Int, error: String) {
                            KLog.i("onCardActionStop vodStopPlayRecord onError code = $code error = $error")
                        }
                    })
                currentPosition = -1

                _notifyCalendar.trySend(currCalendar!!)

                val msg_beforeNearPosition =
                    TimeAxisUtil.getBeforeNearPosition_new(
                        timerShaftRegionItems,
                        currCalendar
                    )
                KLog.i("msg_beforeNearPosition-->$msg_beforeNearPosition")
                // A non-negative index plays that record from its start with percent 0.0;
                // otherwise the no-recording message is shown and nothing plays.
                if (msg_beforeNearPosition >= 0) {
                    recordIndex = msg_beforeNearPosition
                    currentPosition = recordIndex
                    val record = recordList[recordIndex]
                    percent = 0.0
                    viewModelScope.launch {
                        _notifyPlayStatusUpdate.send(PlayStatus.Loading)
                    }
                    play(record.path, player, play2)
                    videoPath = record.path
                } else {
                    isRolling = false
                    viewModelScope.launch(Dispatchers.Main) {
                        showToast(
                            getContext().getString(
                                R.string.no_recording_at_time
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * For low-power devices keep-alive is started with an argument of 3 after each successful
     * search; onDestroy ends it.
     */
    private fun vodSearchSuccess() {
        //开启保活逻辑
        if (CameraModelHelp.isLowPowerConsumption(cameraModel!!)) {
            ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .startKeepAlive(3)
        }
        _vodSearchSuccess.trySend(Any())
    }


    /**
     * Returns null for a null or empty list. Each path is split on underscores: the second part is
     * the start stamp and the third, up to its first dot, the end stamp, so a path shaped
     * a_S_E.ext gives S and E. Both go through TimeUtil.stampToDate_record and TimeUtil.toDate,
     * and each record yields one item in list order with the constant 10 and an empty string; a
     * path with fewer than three parts or no dot in the third throws.
     */
    fun recordList2AxisList(list: ArrayList<Record>?): ArrayList<TimerShaftRegionItem>? {
        if (list == null || list.size == 0) {
            return null
        }
        val axisList = ArrayList<TimerShaftRegionItem>()
        for (i in list.indices) {
            if (i >= list.size) {
                return null
            }
            val name = list[i].path!!
            val timeArr = name.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val time_start = timeArr[1]
            val timeEndTemp = timeArr[2]
            val time_end = timeEndTemp.substring(0, timeEndTemp.indexOf("."))
            val timeFormat = "yyyy-MM-dd HH:mm:ss"
            val sdfTime = SimpleDateFormat(timeFormat)
            val time_start_str = TimeUtil.stampToDate_record(time_start)
            val time_end_str = TimeUtil.stampToDate_record(time_end)
            val date_start = TimeUtil.toDate(time_start_str)
            val date_end = TimeUtil.toDate(time_end_str)
            axisList.add(
                TimerShaftRegionItem(
                    date_start.time,
                    date_end.time,
                    10,
                    ""
                )
            )
        }
        return axisList
    }

    /**
     * Cycles 1.0 to 2.0 to 4.0 to 0.5 and back to 1.0; any other current value restarts at 1.0.
     * Only computes the value; switchMultiple applies it.
     */
    fun getNextSpeed(): String {
        if (currentSpeed == "1.0") {
            return "2.0"
        } else if (currentSpeed == "2.0") {
            return "4.0"
        } else if (currentSpeed == "4.0") {
            return "0.5"
        } else if (currentSpeed == "0.5") {
            return "1.0"
        }
        return "1.0"
    }

    /**
     * Ignored while nothing plays, and devices without speed support get a message. Success stores
     * the speed and sends it before Play; failure still sends Play so the Loading state ends, with
     * currentSpeed unchanged.
     */
    fun switchMultiple(speed: String) {
        if (!isPlay) {
            return
        }
        if (!CameraModelHelp.isSupportRecordSpeed(cameraModel!!)) {
            viewModelScope.launch(Dispatchers.Main) {
                showToast(
                    getContext().getString(
                        R.string.playback_speed_not_supported
                    )
                )
            }
            return
        }
        viewModelScope.launch {
            _notifyPlayStatusUpdate.send(PlayStatus.Loading)
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
            .setRecordePlaybackSpeed(
                cameraModel!!.getDdnsHost(),
                cameraModel!!.getUid(),
                speed,
                object : IResultCallback {
                    override fun onSuccess() {
                        currentSpeed = speed
                        viewModelScope.launch {
                            _notifyPlaySpeed.send(speed)
                            _notifyPlayStatusUpdate.send(PlayStatus.Play)
                        }
                    }

                    override fun onError(code: Int, error: String) {
                        viewModelScope.launch {
                            _notifyPlayStatusUpdate.send(PlayStatus.Play)
                        }
                    }
                }
            )

    }


    fun gotoDeviceDetailActivity() {
        val dstActivity = DeviceDetailActivity::class.java
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an activity;
        // the detail screen receives the device uid under the key "device".
        val intent = Intent(getContext() as Context, dstActivity)
        intent.putExtra("device", cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        getContext().startActivity(intent)
    }

    fun onDestroy() {
        // A low-power device that is not online skips all SDK teardown and signals at once.
        // Otherwise search and playback are stopped and keep-alive ended, and onDestroyEvent fires
        // from the stop callback whether it succeeds or fails, so a collector can wait for it
        // before leaving.
        if (CameraModelHelp.isLowPowerConsumption(cameraModel!!) && !isOnline) {
            _onDestroyEvent.trySend(Any())
            return
        }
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

    private fun isCameraErrorWithoutTalking(): Boolean {
        // True whenever no recording is playing; switchMute uses it to skip audio toggles.
        return !isPlay
    }

    fun updateCameraModel(): Observable<CameraModel> {
        // hide() exposes the subject only as an Observable, so callers can subscribe but not emit.
        return onCameraModelUpdate.hide()
    }

    fun updateHibernate(): Observable<Boolean> {
        return hibernateUpdate.hide()
    }

}
