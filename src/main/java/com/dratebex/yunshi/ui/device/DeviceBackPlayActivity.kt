/*
 * Plays back a device's recorded video by date: button clicks, a date dialog, a timeline bar and
 * six time wheels are wired to calls on vm, and status, playback and download views are redrawn
 * from streams that vm and DeviceProvider emit. setupView registers throttled click streams in one
 * CompositeDisposable and builds the timeline and wheels, while initData subscribes to
 * camera-model, hibernate and download updates, starts one coroutine collector per vm flow and
 * finally calls vm.init with the "device" intent extra. Playback alternates between devicePlayView
 * and devicePlayView2, and vm.sequenceVideo decides which one is passed as player and which as
 * play2. The year and month fields track the month shown in the calendar dialog, and the begin_
 * and end_ strings hold the wheel picks that become the download range. onResume acquires the wake
 * lock and restarts back-play for the shown date, onPause pauses and releases the lock, and
 * onDestroy disposes subscriptions and detaches listeners.
 */
package com.dratebex.yunshi.ui.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IIntArrayListCallback
import com.pelvatix.library_core.utils.CameraModelHelp
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.ScreenUtils
import com.haibin.calendarview.CalendarView
import com.dratebex.yunshi.databinding.ActivityDeviceBackPlayBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.DownloadState
import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.util.CompareUtil
import com.dratebex.yunshi.util.TimeUtil
import com.dratebex.yunshi.util.TimeUtils
import com.dratebex.yunshi.widges.OnCalendarDialogClickListener
import com.dratebex.yunshi.widges.SelectCalendarDialog
import com.dratebex.yunshi.widges.timershaft.TimerShaftBar
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit
import com.dratebex.yunshi.R

class DeviceBackPlayActivity : BaseViewActivity<DeviceBackPlayViewModel, ActivityDeviceBackPlayBinding>() {
    /**
     * Partial wake lock created in setupView; onResume acquires it and onPause releases it when
     * held, so the CPU stays on only while the activity is in the foreground.
     */
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * Holds every Rx subscription made in setupView and initData so that onDestroy can cancel all
     * of them with one dispose call.
     */
    private val disposable = CompositeDisposable()
    /**
     * Built on first access and reused afterwards; showCalendarDialog replaces its listener on
     * each opening, and onDestroy clears that listener again.
     */
    private val selectCalendarDialog by lazy {
        SelectCalendarDialog(this)
    }
    /**
     * Day numbers that have recordings in the month shown by the dialog, replaced as a whole by
     * each successful getIsHaveVideo callback before being passed to setData.
     */
    private var calendarList: ArrayList<Int> = ArrayList()
    /**
     * Year and 1-based month shown in the calendar dialog; Calendar.MONTH is 0 for January, hence
     * the + 1. showCalendarDialog resets both to today, and the scroll handlers move them one
     * month at a time.
     */
    private var year = Calendar.getInstance().get(Calendar.YEAR)
    private var month = Calendar.getInstance().get(Calendar.MONTH) + 1
    /**
     * Captured once when the activity is created and never refreshed, unlike year and month;
     * showCalendarDialog passes it to setExceptionDay and autoScrollToDay.
     */
    private val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    /**
     * Zero-padded labels filled by initTimePicker, "00" to "23" for hours and "00" to "59" for
     * minutes and seconds, so a wheel index equals the number it shows.
     */
    val hourList = ArrayList<String>()
    val minuteList = ArrayList<String>()
    val secondList = ArrayList<String>()
    /**
     * Current wheel picks; each wheel listener replaces one of these and rebuilds tvStartTime or
     * tvEndTime from all three, and startDownload reads those labels as the range.
     */
    private var begin_hour = "00"
    private var end_hour = "00"
    private var begin_minute = "00"
    private var end_minute = "00"
    private var begin_second = "00"
    private var end_second = "00"


    /**
     * Registers every click stream, each throttled so a burst of taps within 300 ms (one second
     * for rotation) gives one action, then sets the speed and date labels and stores the screen
     * size that switchLandscape sizes the player from.
     */
    @SuppressLint("CheckResult", "InvalidWakeLockTag", "SourceLockedOrientationActivity", "SetTextI18n")
    override fun setupView() {
        // Allows the window content to extend into a display cutout along the short edges of the
        // screen.
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Record Play Lock")
        disposable.add(RxView.clicks(binding.videoDateText)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe { showCalendarDialog() }
        )
        disposable.add(RxView.clicks(binding.ivBack)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe { onBackPressed() }
        )
        // Portrait and landscape buttons are merged before throttling, so taps on either count
        // toward the same 300 ms window.
        disposable.add(RxView.clicks(binding.ivDevicePlayControl)
            .mergeWith(RxView.clicks(binding.ivDevicePlayControlLandscape))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                // Flag 0 is sent when vm.isPausePlay is true and 1 otherwise; onPause also sends 1
                // when vm.isPlay is set.
                if (vm.isPausePlay) {
                    vm.pauseOrPlay(0)
                } else {
                    vm.pauseOrPlay(1)
                }
            }
        )
        disposable.add(RxView.clicks(binding.ivDevicePlayVolumeAdjust)
            .mergeWith(RxView.clicks(binding.ivDevicePlayVolumeAdjustLandscape))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                vm.switchMute()
            }
        )
        // Capture goes through videoPhoto, which asks for media permission before vm.videoPhoto
        // runs.
        disposable.add(RxView.clicks(binding.ivDevicePlayCapture)
            .mergeWith(RxView.clicks(binding.ivDevicePlayCaptureLandscape))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                videoPhoto()
            }
        )
        disposable.add(RxView.clicks(binding.ivDeviceDetail)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                vm.gotoDeviceDetailActivity()
            })
        // Landscape back and both rotate buttons all toggle vm.isLandscape; events are moved to
        // the main thread before a one-second throttle, so a second tap during the turn is
        // dropped.
        disposable.add(RxView.clicks(binding.ivBackLandscape)
            .mergeWith(RxView.clicks(binding.ivDevicePlayRotate))
            .mergeWith(RxView.clicks(binding.ivDevicePlayRotateLandscape))
            .observeOn(AndroidSchedulers.mainThread())
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                switchLandscape(!vm.isLandscape)
            })
        disposable.add(RxView.clicks(binding.tvStart)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe { startDownload() })
        disposable.add(RxView.clicks(binding.tvEnd)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe { stopDownload() })

        // The label is not changed here; the notifyPlaySpeed collector in initData writes the new
        // speed into tvPlaySpeed.
        disposable.add(RxView.clicks(binding.tvPlaySpeed)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                vm.switchMultiple(vm.getNextSpeed())
            })
        // Retry restarts back-play for the date in videoDateText, the same call onResume makes.
        disposable.add(RxView.clicks(binding.tvPlayRetry)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                vm.startBackPlay(binding.videoDateText.text.toString())
            })
        // The label starts from vm.currentSpeed and is afterwards owned by the notifyPlaySpeed
        // collector.
        binding.tvPlaySpeed.text = vm.currentSpeed
        // videoDateText is the source of the selected day: startBackPlay, startDownload and
        // vodSearchSuccess all read the date back from this label, so it starts as today.
        binding.videoDateText.text = TimeUtil.getTodayString()
        binding.ivWifi.setImageDrawable(resources.getDrawable(R.drawable.level_list_wifi))
        // Captured once here; switchLandscape uses the width for the 16:9 portrait size and swaps
        // width and height for landscape.
        vm.screenWidth = ScreenUtils.getScreenWidth()
        vm.screenHeight = ScreenUtils.getScreenHeight()
        initTimeAxisView()
        initTimePicker()
    }

    /**
     * Connects the activity to every state source it renders, then starts the first back-play and
     * calls vm.init with the required "device" extra, whose absence throws at the !!.
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    override fun initData() {
        // Asks for dark status and navigation bar icons, as used over a light background.
        insertControllerCompat.setAppearanceLightStatusBars(true)
        insertControllerCompat.setAppearanceLightNavigationBars(true)
        // Each camera-model update restyles the signal icon, status label, overlays and battery
        // row; the level given to setImageLevel selects the entry of the level-list drawable.
        disposable.add(vm.updateCameraModel()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // cameraType 1 switches to the cellular level list driven by signalStrength; every
                // other value uses the Wi-Fi list driven by wifiStrength.
                if (it.cameraType == 1) {
                    binding.ivWifi.setImageDrawable(resources.getDrawable(R.drawable.level_list_4g))
                    binding.ivWifi.setImageLevel(it.signalStrength)
                } else {
                    binding.ivWifi.setImageDrawable(resources.getDrawable(R.drawable.level_list_wifi))
                    binding.ivWifi.setImageLevel(it.wifiStrength)
                }
                // ddnsStatus 1 shows sleeping or online depending on devDormancy, both in the
                // online color; every other value shows the offline label, color and indicator.
                if (it.ddnsStatus == 1) {
                    if (it.devDormancy == 1) {
                        // 休眠状态
                        binding.tvDeviceStatus.setTextColor(ContextProvider.context.resources.getColor(R.color.color_device_online))
                        binding.tvDeviceStatus.text = getString(R.string.sleeping)
                        binding.ivDeviceStatus.setImageResource(R.drawable.indicator_device_status_hibernate)
                    } else {
                        // 在线状态
                        binding.tvDeviceStatus.setTextColor(ContextProvider.context.resources.getColor(R.color.color_device_online))
                        binding.tvDeviceStatus.text = getString(R.string.online)
                        binding.ivDeviceStatus.setImageResource(R.drawable.indicator_device_status_online)
                    }
                } else {
                    binding.tvDeviceStatus.setTextColor(ContextProvider.context.resources.getColor(R.color.color_device_offline))
                    binding.tvDeviceStatus.text = getString(R.string.offline)
                    binding.ivDeviceStatus.setImageResource(R.drawable.indicator_device_status_offline)
                }
                // Both title views get the same name, or an empty string when the model or its
                // name is missing.
                binding.tvDeviceName.text = vm.cameraDeviceModel?.deviceModel?.device_name ?: ""
                binding.tvDeviceNameLandscape.text = vm.cameraDeviceModel?.deviceModel?.device_name ?: ""
                // Overlays follow ddnsStatus: 1 shows the status row unless vm.isHibernate, 2 or 3
                // show the hibernate overlay, and any other value shows the offline overlay with
                // the time formatted from ddnsStatusTime.
                when {
                    it.ddnsStatus == 1 -> {
                        if (vm.isHibernate) {
                            binding.llDeviceStatusContainer.visibility = View.GONE
                            binding.llPlayHibernateContainer.visibility = View.VISIBLE
                        } else {
                            binding.llDeviceStatusContainer.visibility = View.VISIBLE
                            binding.llPlayOfflineContainer.visibility = View.GONE
                        }
                    }

                    it.ddnsStatus == 2 || it.ddnsStatus == 3 -> {
                        binding.llDeviceStatusContainer.visibility = View.GONE
                        binding.llPlayHibernateContainer.visibility = View.VISIBLE
                        // Only cameras that CameraModelHelp reports as low power are woken
                        // automatically, and the wake call repeats on every update that still
                        // carries status 2 or 3.
                        if (CameraModelHelp.isLowPowerConsumption(vm.cameraModel!!)) {
                            wakeupDevice()
                        }
                    }


                    else -> {
                        binding.llDeviceStatusContainer.visibility = View.GONE
                        binding.llPlayOfflineContainer.visibility = View.VISIBLE
                        binding.llPlayErrorContainer.visibility = View.GONE
                        binding.tvDevicePlayOfflineTime.text = getString(
                            R.string.offline_time,
                            TimeUtils.timestampToDateTime(it.ddnsStatusTime)
                        )
                    }
                }
                // Low-power cameras also show the second player view and the battery percentage,
                // for example batteryLevel 45 gives "45%"; batteryStatus 0 shows the charge icon
                // and turns the text to the online color.
                if (CameraModelHelp.isLowPowerConsumption(vm.cameraModel!!)) {
                    binding.devicePlayView2.visibility = View.VISIBLE
                    binding.tvBatteryLevel.visibility = View.VISIBLE
                    binding.tvBatteryLevel.text = "${it.batteryLevel}%"
                    binding.tvBatteryLevel.setTextColor(ContextProvider.context.resources.getColor(R.color.color_device_hibernate))
                    if (it.batteryStatus == 0) {
                        binding.ivCharge.visibility = View.VISIBLE
                        binding.tvBatteryLevel.setTextColor(ContextProvider.context.resources.getColor(R.color.color_device_online))
                    } else {
                        binding.ivCharge.visibility = View.GONE
                    }
                }
            })
        // Tapping the second view flips vm.sequenceVideo and replays the current record with the
        // two views' roles swapped.
        disposable.add(RxView.clicks(binding.devicePlayView2)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                // getOrNull makes the tap a no-op when currentPosition lies outside recordList,
                // including an empty list.
                val record = vm.recordList.getOrNull(vm.currentPosition) ?: return@subscribe
                vm.sequenceVideo = !vm.sequenceVideo
                vm.play(
                    path = record.path,
                    player = if (vm.sequenceVideo) binding.devicePlayView else binding.devicePlayView2,
                    play2 = if (vm.sequenceVideo) binding.devicePlayView2 else binding.devicePlayView
                )
            }
        )
        // Hibernate updates only switch overlays, through updateHibernate.
        disposable.add(vm.updateHibernate()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateHibernate()
            })
        // Download updates come from DeviceProvider rather than vm; tvStart is re-enabled on every
        // update and disabled only in PROGRESS, so it cannot start a second download while one
        // runs, and any toastMessage is shown first.
        disposable.add(DeviceProvider.instance.onDownloadModelUpdate()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { downloadModel ->
                binding.tvStart.isEnabled = true
                downloadModel.toastMessage?.let { showToast(it) }
                if (downloadModel.downloadState === DownloadState.IDLE) {
                    binding.tvStart.text = getString(R.string.start_download)
                }
                // PROGRESS puts downloadProgress into the downloading string; IDLE, STOP, SUCCESS
                // and ERROR all restore the start label.
                if (downloadModel.downloadState === DownloadState.PROGRESS) {
                    binding.tvStart.isEnabled = false
                    binding.tvStart.text = getString(R.string.downloading, downloadModel.downloadProgress)
                }
                if (downloadModel.downloadState === DownloadState.STOP) {
                    binding.tvStart.text = getString(R.string.start_download)
                }
                if (downloadModel.downloadState === DownloadState.SUCCESS) {
                    binding.tvStart.text = getString(R.string.start_download)
                }
                if (downloadModel.downloadState === DownloadState.ERROR) {
                    binding.tvStart.text = getString(R.string.start_download)
                }
            })
        // Each vm flow gets its own coroutine in lifecycleScope, so collection ends when the
        // activity's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            vm.notifyPlayStatusUpdate.collect {
                // Loading shows the spinner, Play hides every overlay, LoadFailed and Error show
                // the error overlay with its retry button, Hibernate shows the hibernate overlay,
                // and Completed clears hibernate and error while leaving loading as it was.
                when (it) {
                    PlayStatus.Prepared -> {
                        binding.llPlayLoadingContainer.visibility = View.GONE
                    }

                    PlayStatus.Loading -> {
                        binding.spinKit.visibility = View.VISIBLE
                        binding.llPlayLoadingContainer.visibility = View.VISIBLE
                    }

                    PlayStatus.Play -> {
                        binding.spinKit.visibility = View.GONE
                        binding.llPlayLoadingContainer.visibility = View.GONE
                        binding.llPlayHibernateContainer.visibility = View.GONE
                        binding.llPlayErrorContainer.visibility = View.GONE
                    }

                    PlayStatus.LoadFailed,
                    PlayStatus.Error -> {
                        binding.llPlayLoadingContainer.visibility = View.GONE
                        binding.llPlayErrorContainer.visibility = View.VISIBLE
                    }

                    PlayStatus.Hibernate -> {
                        binding.llPlayLoadingContainer.visibility = View.GONE
                        binding.llPlayHibernateContainer.visibility = View.VISIBLE
                        binding.llPlayErrorContainer.visibility = View.GONE
                    }

                    PlayStatus.Completed -> {
                        binding.llPlayHibernateContainer.visibility = View.GONE
                        binding.llPlayErrorContainer.visibility = View.GONE
                    }

                    else -> {
                    }
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.vodSearchSuccess.collect {
                vodSearchSuccess()
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.playNextEvent.collect {
                // Each path from playNextEvent is played through play, which resets the retry
                // count.
                play(it)
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.notifyCardProgress.collect {
                notifyCardProgress(it)
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.notifyCalendar.collect {
                // Time updates from vm move the bar and replace vm.currCalendar through
                // setCurrCalendar.
                setCurrCalendar(it)
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.onDestroyEvent.collect {
                // Finishing is driven by vm: onBackPressed in portrait calls vm.onDestroy, and the
                // activity closes when this event arrives.
                finish()
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.notifyAudio.collect {
                // Both volume buttons show the selected state when vm.isAudio is false.
                binding.ivDevicePlayVolumeAdjust.isSelected = !vm.isAudio
                binding.ivDevicePlayVolumeAdjustLandscape.isSelected = !vm.isAudio
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.notifyPlaySpeed.collect {
                binding.tvPlaySpeed.text = it
            }
        }
        lifecycleScope.launch {
            // Starts the first back-play for the date label; onResume calls the same method again.
            vm.startBackPlay(binding.videoDateText.text.toString())
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.onStartPlayEvent.collect(StartBackPlayCollector(this@DeviceBackPlayActivity))
        }
        vm.init(intent.getStringExtra("device")!!)
    }

    /**
     * Shows loading instead of the hibernate overlay before vm.startWakeup, so a later Play, Error
     * or Hibernate status from the collector decides what replaces the spinner.
     */
    fun wakeupDevice() {

        binding.llPlayLoadingContainer.visibility = View.VISIBLE
        binding.llPlayHibernateContainer.visibility = View.GONE
        vm.startWakeup()
        showToast(getString(R.string.waking_up))
    }

    /**
     * Passes only the camera; the outcome arrives through onDownloadModelUpdate, which restores
     * the start label.
     */
    private fun stopDownload() {
        DeviceProvider.instance.stopDownload(vm.cameraModel!!)
    }

    /**
     * Sends the date label, both wheel-built times such as "08:00:00" and "08:30:00", the camera
     * and the timeline's current segments, which must have been set since the list is asserted
     * non-null.
     */
    private fun startDownload() {
        DeviceProvider.instance.startDownload(
            this,
            binding.videoDateText.text.toString(),
            binding.tvStartTime.text.toString(),
            binding.tvEndTime.text.toString(),
            vm.cameraModel!!,
            binding.timeAxisView.getmTimeShaftItems()!!
        )
    }

    /**
     * Fills the label lists, gives all six wheels three visible rows, cyclic scrolling and a
     * shared list adapter, sets both times to midnight and installs listeners that rebuild the
     * labels.
     */
    @SuppressLint("SetTextI18n")
    private fun initTimePicker() {
        // For example i = 7 gives "07" and i = 15 gives "15", so every label has two characters.
        for (i in 0 until 24) {//循环添加0-23 时
            if (i < 10) {
                hourList.add("0$i")
            } else {
                hourList.add(i.toString())
            }
        }
        for (i in 0 until 60) {//循环添加0-59 分 秒
            if (i < 10) {
                minuteList.add("0$i")
                secondList.add("0$i")
            } else {
                minuteList.add(i.toString())
                secondList.add(i.toString())
            }
        }


        //时
        binding.wheelViewBeginHour.setItemsVisibleCount(3)//显示三个条目
        binding.wheelViewBeginHour.setCyclic(true)//是否循环显示
        binding.wheelViewBeginHour.adapter = ArrayWheelAdapter(hourList)

        //分
        binding.wheelViewBeginMinute.setItemsVisibleCount(3)
        binding.wheelViewBeginMinute.setCyclic(true)
        binding.wheelViewBeginMinute.adapter = ArrayWheelAdapter(minuteList)

        //秒
        binding.wheelViewBeginSecond.setItemsVisibleCount(3)
        binding.wheelViewBeginSecond.setCyclic(true)
        binding.wheelViewBeginSecond.adapter = ArrayWheelAdapter(secondList)

        //结束时间
        binding.wheelViewEndHour.setItemsVisibleCount(3)//显示三个条目
        binding.wheelViewEndHour.setCyclic(true)//是否循环显示
        binding.wheelViewEndHour.adapter = ArrayWheelAdapter(hourList)
        binding.wheelViewEndMinute.setItemsVisibleCount(3)
        binding.wheelViewEndMinute.setCyclic(true)
        binding.wheelViewEndMinute.adapter = ArrayWheelAdapter(minuteList)
        binding.wheelViewEndSecond.setItemsVisibleCount(3)
        binding.wheelViewEndSecond.setCyclic(true)
        binding.wheelViewEndSecond.adapter = ArrayWheelAdapter(secondList)

        //初始时间
        binding.tvStartTime.text = "00:00:00"
        // With "00:00", the hour lookup matches the first part and the minute and second lookups
        // the second part, so all six wheels start at index 0.
        binding.wheelViewBeginHour.currentItem = getTimeIndex(hourList, "00:00", true)
        binding.wheelViewBeginMinute.currentItem = getTimeIndex(minuteList, "00:00", false)
        binding.wheelViewBeginSecond.currentItem = getTimeIndex(secondList, "00:00", false)

        binding.tvEndTime.text = "00:00:00"
        binding.wheelViewEndHour.currentItem = getTimeIndex(hourList, "00:00", true)
        binding.wheelViewEndMinute.currentItem = getTimeIndex(minuteList, "00:00", false)
        binding.wheelViewEndSecond.currentItem = getTimeIndex(secondList, "00:00", false)

        //设置监听
        binding.wheelViewBeginHour.setOnItemSelectedListener { index ->
            begin_hour = hourList[index]
            // Only the changed part is replaced and the others keep their last values, which start
            // at "00"; picking hour index 9 first shows "09:00:00".
            binding.tvStartTime.text = "$begin_hour:$begin_minute:$begin_second"
        }
        binding.wheelViewBeginMinute.setOnItemSelectedListener { index ->
            begin_minute = minuteList[index]
            binding.tvStartTime.text = "$begin_hour:$begin_minute:$begin_second"
        }
        binding.wheelViewBeginSecond.setOnItemSelectedListener { index ->
            begin_second = secondList[index]
            binding.tvStartTime.text = "$begin_hour:$begin_minute:$begin_second"
        }

        // End wheels mirror the start wheels but write the end_ fields and tvEndTime.
        binding.wheelViewEndHour.setOnItemSelectedListener { index ->
            end_hour = hourList[index]
            binding.tvEndTime.text = "$end_hour:$end_minute:$end_second"

        }
        binding.wheelViewEndMinute.setOnItemSelectedListener { index ->
            end_minute = minuteList[index]
            binding.tvEndTime.text = "$end_hour:$end_minute:$end_second"

        }
        binding.wheelViewEndSecond.setOnItemSelectedListener { index ->
            end_second = secondList[index]
            binding.tvEndTime.text = "$end_hour:$end_minute:$end_second"

        }
    }

    /**
     * Returns the index of the first entry equal to part 0 of time when isHour, else part 1, and 0
     * when nothing matches; for example "13:05" gives 13 in hourList or 5 in minuteList. Non-hour
     * lookups need a part after the colon, since timeArray[1] throws otherwise.
     */
    private fun getTimeIndex(timeList: List<String>, time: String, isHour: Boolean): Int {
        // Trailing empty pieces are dropped, so "12:" yields only "12".
        val timeArray = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        if (isHour) {
            for (i in timeList.indices) {
                if (timeList[i] == timeArray[0]) {
                    return i
                }
            }
        } else {
            for (i in timeList.indices) {
                if (timeList[i] == timeArray[1]) {
                    return i
                }
            }
        }
        return 0
    }

    /**
     * vm.isLandscape is stored first because the rotate click handler and onBackPressed read it.
     * Portrait gives full width and a 16:9 height, for example screenWidth 1080 gives 1080 / 16 *
     * 9 = 607.5, truncated to 607; landscape uses screenHeight as width and screenWidth as height.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun switchLandscape(landscape: Boolean = !vm.isLandscape, rotateScreen: Boolean = true) {
        vm.isLandscape = landscape
        if (!landscape) {
            binding.llTitleContainer.visibility = View.VISIBLE
            binding.llTitleContainerLandscape.visibility = View.GONE
            binding.llBottomOperateContainerLandscape.visibility = View.GONE
            binding.devicePlayView.layoutParams.width = vm.screenWidth
            binding.devicePlayView.layoutParams.height = ((vm.screenWidth / 16.0f) * 9).toInt()
            binding.rlDevicePlayContainer.layoutParams.width = vm.screenWidth
            binding.rlDevicePlayContainer.layoutParams.height = ((vm.screenWidth / 16.0f) * 9).toInt()
            if (rotateScreen) {
                // requestedOrientation locks the orientation, so the sensor no longer turns the
                // screen while it is set.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            showSystemUI()
        } else {
            binding.llTitleContainer.visibility = View.GONE
            binding.llTitleContainerLandscape.visibility = View.VISIBLE
            binding.llBottomOperateContainerLandscape.visibility = View.VISIBLE
            binding.devicePlayView.layoutParams.width = vm.screenHeight
            binding.devicePlayView.layoutParams.height = vm.screenWidth
            binding.rlDevicePlayContainer.layoutParams.width = vm.screenHeight
            binding.rlDevicePlayContainer.layoutParams.height = vm.screenWidth
            if (rotateScreen) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            hideSystemUI()
        }
    }

    /**
     * vm.videoPhoto runs only after PermissionProvider grants media permission; the denial
     * callback is empty, so a refusal does nothing here.
     */
    private fun videoPhoto() {
        PermissionProvider.requestMediaPermission(this, {
            vm.videoPhoto()
        }, {

        })
    }

    /**
     * Dragging the bar sets vm.isRolling, which makes notifyCardProgress stop moving it; on
     * release the chosen time is stored and vm.selectTimeVideo gets the timeline segments and both
     * player views.
     */
    @SuppressLint("SetTextI18n")
    private fun initTimeAxisView() {
        binding.timeAxisView.setTimerShaftLayoutListener(object : TimerShaftBar.TimerShaftBarListener {

            override fun onTimerShaftBarPosChanged(calendar: Calendar) {
                vm.isRolling = true
            }

            override fun onTimerShaftBarStop(calendar: Calendar) {
                // Returns before touching vm or views once the activity is destroyed.
                if (isDestroyed) {
                    return
                }
                // Cloned so that later changes to the bar's Calendar object do not alter
                // vm.currCalendar.
                vm.currCalendar = calendar.clone() as Calendar
                KLog.i("onTimerShaftBarStop()当前时间=" + vm.currCalendar!!.time)
                vm.selectTimeVideo(
                    binding.timeAxisView.getmTimeShaftItems(), binding.devicePlayView,
                    binding.devicePlayView2
                )
            }

            override fun onTimerShaftBarDown() {}
            override fun onTimerShaftBarUp() {}
        })
    }

    /**
     * Showing hibernate also hides the error overlay, so the two do not appear together; leaving
     * hibernate hides only its own overlay.
     */
    private fun updateHibernate() {
        if (vm.isHibernate) {
            binding.llPlayHibernateContainer.visibility = View.VISIBLE
            binding.llPlayErrorContainer.visibility = View.GONE
        } else {
            binding.llPlayHibernateContainer.visibility = View.GONE
        }
    }

    /**
     * Resets vm.reTryTimes before each new path so the retry count applies per clip;
     * vm.sequenceVideo decides which view is player and which is play2.
     */
    fun play(path: String) {
        vm.reTryTimes = 0
        vm.play(
            path = path,
            player = if (vm.sequenceVideo) binding.devicePlayView else binding.devicePlayView2,
            play2 = if (vm.sequenceVideo) binding.devicePlayView2 else binding.devicePlayView
        )
    }

    /**
     * Handles a finished search: sorts the records, loads them into the timeline, moves the bar to
     * the first segment's start and plays the first record when resumed. An empty list shows the
     * no-recordings toast, hides loading and sends PlayStatus.Error, so the collector shows the
     * error overlay.
     */
    @SuppressLint("SetTextI18n")
    fun vodSearchSuccess() {
        KLog.i("录像查询成功")
        vm.selectTime = binding.videoDateText.text.toString()
        val util = CompareUtil()
        // Sorting happens in place before conversion, so recordList and timeline share one order
        // and currentPosition 0 is the first record under CompareUtil.
        Collections.sort(vm.recordList, util)
        binding.timeAxisView.setTimeShaftItems(vm.recordList2AxisList(vm.recordList))
        val itemList = vm.recordList2AxisList(vm.recordList)
        if (!itemList.isNullOrEmpty()) {
            vm.currentPosition = 0
            val item = itemList[vm.currentPosition]
            val dest = item.startCalendar.clone() as Calendar
            dest[Calendar.SECOND] =
                dest[Calendar.SECOND]
            setCurrCalendar(dest)
        }
        vm.currentPosition = 0
        if (vm.recordList.isNotEmpty() && vm.currentPosition <= vm.recordList.size) {
            // When not resumed, playback is not started here; onResume later calls
            // vm.startBackPlay again.
            if (isOnResuming()) {
                vm.reTryTimes = 0
                vm.play(
                    path = vm.recordList[vm.currentPosition].path,
                    player = if (vm.sequenceVideo) binding.devicePlayView else binding.devicePlayView2,
                    play2 = if (vm.sequenceVideo) binding.devicePlayView2 else binding.devicePlayView
                )
            }
        } else {
            showToast(getString(R.string.no_recordings_on_date))
            binding.llPlayLoadingContainer.visibility = View.GONE
            lifecycleScope.launch {
                vm._notifyPlayStatusUpdate.send(PlayStatus.Error)
            }
        }
    }

    /**
     * Reinstalls the listener, resets year and month to today, marks today, requests this month's
     * recording days, scrolls to today and shows the dialog fullscreen with the navigation bar
     * hidden. setData runs in the query callback, so the marked days may arrive after the dialog
     * appears.
     */
    private fun showCalendarDialog() {
        selectCalendarDialog.setOnCalendarDialogClickListener(object : OnCalendarDialogClickListener {
            override fun onCancel() {
                if (selectCalendarDialog.isShowing) {
                    selectCalendarDialog.dismiss()
                }
            }

            override fun onSure(selectDate: String?) {
                // A null pick and a pick while vm.isLoadingFile both keep the dialog open with a
                // toast, so the date cannot change during a file load.
                if (selectDate == null) {
                    showToast(getString(R.string.select_time_first))
                    return
                }
                val dateTime = TimeUtil.toDate2(selectDate)
                if (vm.isLoadingFile) {
                    showToast(getString(R.string.updating_video_no_page_change))
                    return
                }
                // selectDate must be a string TimeUtil.toDate2 can parse, since a null result
                // throws at the !!.
                onDatePick(dateTime!!)
                selectCalendarDialog.dismiss()
            }

            override fun scrollToPre(selectYear: Int, selectMonth: Int, calendarView: CalendarView) {
                scrollToPreMonth(selectYear, selectMonth, calendarView)
            }

            override fun scrollToNext(selectYear: Int, selectMonth: Int, calendarView: CalendarView) {
                scrollToNextMonth(selectYear, selectMonth, calendarView)
            }

            override fun scrollToCurrent(calendarView: CalendarView) {
                scrollToCurrentDay(calendarView)
            }
        })

        // The dialog always opens on the current month, whatever date is being played.
        year = Calendar.getInstance().get(Calendar.YEAR)
        month = Calendar.getInstance().get(Calendar.MONTH) + 1
        selectCalendarDialog.setExceptionDay(year, month, day)
        getTheDataOfCalendar()
        selectCalendarDialog.autoScrollToDay(year, month, day)
        selectCalendarDialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        selectCalendarDialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        selectCalendarDialog.setCanceledOnTouchOutside(true)
        selectCalendarDialog.show()
    }

    /**
     * Steps back one month with year rollover, so month 1 becomes month 12 of the previous year
     * and month 5 becomes month 4. The calendar scrolls only after the day list loads; on failure
     * it stays put and, if resumed, a toast shows the code.
     */
    private fun scrollToPreMonth(selectYear: Int, selectMonth: Int, calendarView: CalendarView) {
        year = selectYear
        month = selectMonth
        if (selectMonth == 1) {
            year -= 1
            month = 12
        } else {
            month = selectMonth - 1
        }

        getIsHaveVideo(year, month, object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) {
                calendarList.clear()
                calendarList = value
                selectCalendarDialog.setData(2, year, month, calendarList)
                calendarView.scrollToPre()
            }

            override fun onError(code: Int, error: String) {
                if (isOnResuming()) {
                    showToast(getString(R.string.video_availability_check_failed, code))
                }
            }
        })
    }


    /**
     * Steps forward one month, so month 12 becomes month 1 of the next year. The locals year and
     * month shadow the fields, which is why the callback reads the fields through
     * this@DeviceBackPlayActivity.
     */
    private fun scrollToNextMonth(selectYear: Int, selectMonth: Int, calendarView: CalendarView) {
        KLog.i("scrollToNextMonth: selectYear=" + selectYear + "selectMonth=" + selectMonth + "year=" + year + "month=" + month)
        var year = selectYear
        // Moving past the current month is refused; Calendar.MONTH is 0-based, hence the + 1 in
        // the comparison.
        if (year == Calendar.getInstance()[Calendar.YEAR] && selectMonth == Calendar.getInstance()[Calendar.MONTH] + 1) {
            showToast(getString(R.string.cannot_switch_future_month))
            return
        }
        var month = selectMonth
        if (selectMonth == 12) {
            year += 1
            month = 1
        } else {
            month = selectMonth + 1
        }
        this.year = year
        this.month = month
        getIsHaveVideo(year, month, object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) {
                calendarList.clear()
                calendarList = value
                selectCalendarDialog.setData(2, this@DeviceBackPlayActivity.year, this@DeviceBackPlayActivity.month, calendarList)
                calendarView.scrollToNext()
            }

            override fun onError(code: Int, error: String) {
                if (isOnResuming()) {
                    showToast(getString(R.string.video_availability_check_failed, code))
                }
            }
        })
    }

    /**
     * Returns to today's month and scrolls only after the day list arrives; with a null
     * calendarView only the data is loaded.
     */
    private fun scrollToCurrentDay(calendarView: CalendarView?) {
        year = Calendar.getInstance()[Calendar.YEAR]
        month = Calendar.getInstance()[Calendar.MONTH] + 1
        KLog.i("scrollToCurrentDay: " + year + month + Calendar.getInstance()[Calendar.DAY_OF_MONTH])
        getIsHaveVideo(year, month, object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) {
                calendarList.clear()
                calendarList = value
                selectCalendarDialog.setData(2, this@DeviceBackPlayActivity.year, this@DeviceBackPlayActivity.month, calendarList)
                calendarView?.scrollToCurrent()
            }

            override fun onError(code: Int, error: String) {
                if (isOnResuming()) {
                    showToast(getString(R.string.video_availability_check_failed, code))
                }
            }
        })
    }

    /**
     * Loads recording days for the month in the fields without scrolling; showCalendarDialog uses
     * it when the dialog opens.
     */
    private fun getTheDataOfCalendar() {
        KLog.i("getTheDataOfCalendar year = $year,month = $month")
        getIsHaveVideo(year, month, object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) {
                calendarList.clear()
                calendarList = value
                KLog.i("getTheDataOfCalendar = " + calendarList.toString())
                selectCalendarDialog.setData(2, this@DeviceBackPlayActivity.year, this@DeviceBackPlayActivity.month, calendarList)
            }

            override fun onError(code: Int, error: String) {
                if (isOnResuming()) {
                    showToast(getString(R.string.video_availability_check_failed, code))
                }
            }
        })
    }

    /**
     * Builds the month key for checkTheVideoByMonth and forwards success and error to
     * iListCallback, so every caller gets the same cleaned result.
     */
    private fun getIsHaveVideo(year: Int, month: Int, iListCallback: IIntArrayListCallback) {

        // Pads the month to two digits: month 3 gives the year followed by "03", month 11 the year
        // followed by "11".
        val yearStr: String = if (month < 10) {
            "$year" + "0" + month
        } else {
            "" + year + month
        }
        ZtAppSdk.getInstance().getDeviceControlManager(vm.cameraModel!!).checkTheVideoByMonth(vm.cameraModel!!.ddnsHost, vm.cameraModel!!.uid, yearStr,
            object : IIntArrayListCallback {
                override fun onSuccess(value: ArrayList<Int>) {
                    KLog.i("GetIsHaveVideo success")
                    // A reply of exactly one 0 is passed on as an empty list, so callers see no
                    // recording days.
                    if (value.size == 1 && value[0] == 0) {
                        iListCallback.onSuccess(ArrayList())
                        return
                    }
                    iListCallback.onSuccess(value)
                }

                override fun onError(code: Int, error: String) {
                    KLog.i("GetIsHaveVideo code =$code，msg = $error")
                    iListCallback.onError(code, error)
                }
            })
    }

    /**
     * acquire() without a timeout holds the lock until onPause releases it; the screen-on flag is
     * added and back-play restarts for the shown date before the superclass call.
     */
    override fun onResume() {
        wakeLock?.acquire()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        vm.startBackPlay(binding.videoDateText.text.toString())
        super.onResume()

    }

    /**
     * In landscape, back triggers the landscape back button, which goes through the rotate stream
     * and returns to portrait; in portrait it calls vm.onDestroy and waits for onDestroyEvent to
     * finish, without calling super.onBackPressed.
     */
    override fun onBackPressed() {
        if (vm.isLandscape) {
            binding.ivBackLandscape.performClick()
        } else {
            vm.onDestroy()
        }
    }

    /**
     * Clears vm.check, pauses with flag 1 if vm.isPlay, and releases the wake lock only when held,
     * since releasing an unheld lock throws.
     */
    override fun onPause() {
        vm.check = false
        super.onPause()
        KLog.i("onPause")
        if (vm.isPlay) vm.pauseOrPlay(flag = 1)
        if (wakeLock!!.isHeld) wakeLock!!.release()
    }

    /**
     * No immersive flag is set, so the hidden bars come back on the next user interaction.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun hideSystemUI() {
        window.decorView.systemUiVisibility = (
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /**
     * SYSTEM_UI_FLAG_VISIBLE clears every flag at once, undoing all that hideSystemUI set.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun showSystemUI() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    /**
     * Writes the formatted date into the label and vm.videoDateText, moves vm.currCalendar to it
     * when one exists (a null stays null), then starts vm.videoSearch.
     */
    @SuppressLint("SetTextI18n")
    private fun onDatePick(date: Date) {
        val dateStr = TimeUtil.dateToString(date)
        KLog.i("onDatePick --> $dateStr")
        binding.videoDateText.text = dateStr
        vm.videoDateText = binding.videoDateText.text.toString()
        vm.currCalendar?.time = date
        vm.videoSearch()
    }

    /**
     * Moves the bar to the current record's start plus progress seconds, skipping while the user
     * drags, when currentPosition is outside the list or progress is negative. For example a start
     * of 10:15:00 with progress 75 sets SECOND to 75, which a lenient Calendar rolls to 10:16:15.
     */
    fun notifyCardProgress(progress: Int) {
        if (!vm.isRolling) {
            val itemList = vm.recordList2AxisList(vm.recordList)
            if (!itemList.isNullOrEmpty() && vm.currentPosition >= 0 && vm.currentPosition < itemList.size) {
                if (progress >= 0) {
                    val item = itemList[vm.currentPosition]
                    val dest = item.startCalendar.clone() as Calendar
                    dest[Calendar.SECOND] = dest[Calendar.SECOND] + progress
                    setCurrCalendar(dest)
                }
            }
        }
    }

    /**
     * Sets the bar directly and stores a clone in vm.currCalendar, so later edits to the caller's
     * object do not reach it; calendar must not be null, or the !! throws.
     */
    fun setCurrCalendar(calendar: Calendar?) {
        binding.timeAxisView.setPlayCalendarDirect(calendar)
        vm.currCalendar = calendar!!.clone() as Calendar
    }

    /**
     * Disposes the Rx streams and detaches the timeline, dialog and wheel listeners before super,
     * so none of their lambdas fire on destroyed views, and dismisses the dialog if still showing.
     */
    override fun onDestroy() {
        disposable.dispose()
        binding.timeAxisView.setTimerShaftLayoutListener(null)
        selectCalendarDialog.setOnCalendarDialogClickListener(null)
        binding.wheelViewBeginHour.setOnItemSelectedListener(null)
        binding.wheelViewBeginMinute.setOnItemSelectedListener(null)
        binding.wheelViewBeginSecond.setOnItemSelectedListener(null)
        binding.wheelViewEndHour.setOnItemSelectedListener(null)
        binding.wheelViewEndMinute.setOnItemSelectedListener(null)
        binding.wheelViewEndSecond.setOnItemSelectedListener(null)
        if (selectCalendarDialog.isShowing) selectCalendarDialog.dismiss()
        super.onDestroy()
    }

}
