/*
 * Plays a device's cloud-stored recordings for one chosen day, lets the user pick that day from a
 * calendar that marks the days with recordings, and downloads a chosen time range through a bottom
 * sheet. setupView turns each button into a throttled click stream held in one
 * CompositeDisposable, fills the time wheels and starts a once-a-second progress loop. initData
 * subscribes to the view-model streams and flows, then calls vm.init with the "device" extra. Each
 * notifyInitTimeAxisViewData emission fills the list and plays its first item, and each finished
 * item chains to the next through playNext. Shared state sits in vm fields such as isPlay,
 * isAudio, isLandscape, isLoadingFile and selectTime.
 */
package com.dratebex.yunshi.ui.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.PowerManager
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IIntArrayListCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.utils.CameraModelHelp
import com.pelvatix.library_player.IScreenChangeListener
import com.pelvatix.library_player.TxVideoPlayerController
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.haibin.calendarview.CalendarView
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityCloudMessageBinding
import com.dratebex.yunshi.databinding.LayoutBottomSheetCloudDownloadBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.DownloadState
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.util.TimeUtil
import com.dratebex.yunshi.widges.OnCalendarDialogClickListener
import com.dratebex.yunshi.widges.SelectCalendarDialog
import com.dratebex.yunshi.widges.timershaft.TimerMessageShaftRegionItem
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 设备云存视频
 */
@SuppressLint("SetTextI18n")
class DeviceCloudMessageActivity : BaseViewActivity<DeviceCloudMessageViewModel, ActivityCloudMessageBinding>() {

    /**
     * The download sheet's content is inflated lazily. setupView and initTimePicker both read this
     * binding, so it is inflated during setup even if the sheet itself is never built.
     */
    private val bottomCloudDownloadBinding by lazy { LayoutBottomSheetCloudDownloadBinding.inflate(layoutInflater) }
    /**
     * The sheet is built on first access. isHideable = false means a downward drag cannot move it
     * to the hidden state, so it closes through tvClose or through the dismiss in onDestroy.
     */
    private val bottomSheetCloudDownload by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).apply {
            behavior.isHideable = false
            setContentView(bottomCloudDownloadBinding.root)
        }
    }

    /**
     * Holds every Rx subscription made in setupView and initData. It is disposed once, in
     * onDestroy.
     */
    private val disposable = CompositeDisposable()
    private val selectCalendarDialog by lazy { SelectCalendarDialog(this) }

    /**
     * Days of the month currently shown in the calendar that have recordings. Each successful
     * getIsHaveVideo callback replaces it.
     */
    private var calendarList = ArrayList<Int>()
    /**
     * year and month follow the month shown in the calendar dialog, with month 1-based (March is
     * 3). day is fixed when the activity is created and is not refreshed later.
     */
    private var year = Calendar.getInstance().get(Calendar.YEAR)
    private var month = Calendar.getInstance().get(Calendar.MONTH) + 1
    private val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /**
     * Created in setupView, acquired in onResume, and released in onPause only while it is held.
     */
    var wakeLock: PowerManager.WakeLock? = null

    @SuppressLint("CheckResult")
    override fun setupView() {
        //适配刘海屏
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        // 创建 WakeLock
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running even if the screen turns off. The screen
        // itself is kept on separately, by FLAG_KEEP_SCREEN_ON in onResume.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Record Play Lock")
        // throttleFirst(300 ms) handles the first tap and drops repeats inside the window, so a
        // quick double tap opens the calendar only once. The other buttons use the same pattern.
        disposable.add(RxView.clicks(binding.videoDateText).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            showCalendarDialog()
        })

        disposable.add(RxView.clicks(binding.ivBack).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            onBackPressed()
        })

        disposable.add(RxView.clicks(binding.ivDevicePlayVolumeAdjust).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Volume and icon change only while vm.isPlay is true, but vm.switchMute below runs on
            // every tap regardless.
            if (vm.isPlay) {
                if (vm.isAudio) {
                    vm.isAudio = false
                    binding.rlPlay.setVolume(0)
                    binding.ivDevicePlayVolumeAdjust.setImageDrawable(
                        resources.getDrawable(
                            R.drawable.icon_device_play_volume_close
                        )
                    )
                } else {
                    vm.isAudio = true
                    // Unmuting sets half of maxVolume using integer division, so a maximum of 15
                    // gives 7.
                    binding.rlPlay.setVolume(binding.rlPlay.maxVolume / 2)
                    binding.ivDevicePlayVolumeAdjust
                        .setImageDrawable(resources.getDrawable(R.drawable.icon_device_play_volume_open))
                }
            }
            vm.switchMute()
        })

        disposable.add(RxView.clicks(binding.ivDeviceDetail).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            vm.gotoDeviceDetailActivity()
        })

        // The landscape back button and the fullscreen button share one stream and one 1-second
        // throttle. A tap on either one within a second of the last accepted tap is ignored.
        disposable.add(
            RxView.clicks(binding.ivBackLandscape)
                .mergeWith(RxView.clicks(binding.ivFullscreenControl))
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    switchLandscape(
                        // 切换横竖屏
                        !vm.isLandscape
                    )
                })

        disposable.add(RxView.clicks(bottomCloudDownloadBinding.tvStart)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                startDownload()
            })

        disposable.add(RxView.clicks(bottomCloudDownloadBinding.tvEnd)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                stopDownload()
            })

        disposable.add(RxView.clicks(bottomCloudDownloadBinding.tvClose)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                bottomSheetCloudDownload.dismiss()
            })

        disposable.add(RxView.clicks(binding.ivPlayPause).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Buffering states count as their playing or paused counterparts. In any other player
            // state, such as idle or completed, the tap does nothing.
            if (binding.rlPlay.isPlaying || binding.rlPlay.isBufferingPlaying) {
                // 暂停视频
                pauseVideoPlayer()
            } else if (binding.rlPlay.isPaused || binding.rlPlay.isBufferingPaused) {
                // 恢复播放
                binding.rlPlay.restart()
                binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
            }
        })

        // Today's date is the initial label. onResume copies this text into vm.selectTime, and
        // startDownload sends it as the download date.
        binding.videoDateText.text = TimeUtil.getTodayString()
        // Screen size is captured once here. switchLandscape uses these values for both
        // orientations, swapping width and height in landscape.
        vm.screenWidth = ScreenUtils.getScreenWidth()
        vm.screenHeight = ScreenUtils.getScreenHeight()

        initTimePicker()
        
        // 初始化自定义 SeekBar
        initSeekBar()
        
        // 启动进度更新器
        startProgressUpdater()
    }

    /**
     * Registers every subscriber and collector first, and calls vm.init last, once they are all in
     * place.
     */
    override fun initData() {

        // Light status and navigation bar appearance makes the system bars draw dark icons.
        insertControllerCompat.setAppearanceLightStatusBars(true)
        insertControllerCompat.setAppearanceLightNavigationBars(true)

        // The device name fills both the portrait and the landscape title bars. It becomes an
        // empty string when the model or the name is null.
        disposable.add(vm.updateCameraModel().observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.tvDeviceName.text = vm.cameraDeviceModel?.deviceModel?.device_name ?: ""
            binding.tvDeviceNameLandscape.text = vm.cameraDeviceModel?.deviceModel?.device_name ?: ""
        })

        disposable.add(vm.updateHibernate().observeOn(AndroidSchedulers.mainThread()).subscribe {
            updateHibernate()
        })

        // Every download update first re-enables the start button and shows any toastMessage. The
        // PROGRESS state then disables the button again, so a second download cannot be started
        // while one is reporting progress.
        disposable.add(
            DeviceProvider.instance.onDownloadModelUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { downloadUpdateModel ->
                    bottomCloudDownloadBinding.tvStart.isEnabled = true
                    downloadUpdateModel.toastMessage?.let {
                        showToast(it)
                    }
                    when (downloadUpdateModel.downloadState) {
                        DownloadState.IDLE -> {
                            bottomCloudDownloadBinding.tvStart.text = getString(R.string.start_download)
                        }

                        DownloadState.PROGRESS -> {
                            bottomCloudDownloadBinding.tvStart.isEnabled = false
                            // The downloading string is formatted with downloadProgress, so a
                            // progress of 42 fills that placeholder with 42.
                            bottomCloudDownloadBinding.tvStart.text =
                                getString(R.string.downloading, downloadUpdateModel.downloadProgress)
                        }

                        DownloadState.STOP -> {
                            bottomCloudDownloadBinding.tvStart.text = getString(R.string.start_download)
                        }

                        DownloadState.SUCCESS -> {
                            bottomCloudDownloadBinding.tvStart.text = getString(R.string.start_download)
                        }

                        DownloadState.ERROR -> {
                            bottomCloudDownloadBinding.tvStart.text = getString(R.string.start_download)
                        }

                        else -> {}
                    }
                })

        // Each flow is collected in its own main-thread coroutine in lifecycleScope, so collection
        // ends when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            vm.notifyInitTimeAxisViewData.collect {
                // Each emission rebuilds the recording list and starts playing its first entry.
                initTimeAxisViewData()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            vm.onDestroyEvent.collect {
                // This collector holds the only finish call in the activity. onBackPressed relies
                // on it after calling vm.onDestroy.
                finish()
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            vm.notifyLoadingEvent.collect { loading ->
                binding.llPlayLoadingContainer.visibility = if (loading) VISIBLE else GONE
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.notifyAudio.collect { audio ->
                binding.ivDevicePlayVolumeAdjust.setImageResource(
                    if (audio) R.drawable.icon_device_play_volume_open else R.drawable.icon_device_play_volume_close
                )
            }
        }

        // The "device" extra is required. The !! throws a NullPointerException if the activity is
        // started without it.
        vm.init(intent.getStringExtra("device")!!)
    }

    private fun stopDownload(){
        DeviceProvider.instance.stopCloudVideoDownload()
    }

    /**
     * 初始化自定义 SeekBar
     */
    private fun initSeekBar() {
        // Seek bar progress is treated as a percentage of the player's duration, on a scale of 0
        // to 100.
        binding.seekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: android.widget.SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags update the label here. Programmatic progress changes come from
                // startProgressUpdater, which sets the label itself.
                if (fromUser) {
                    // 用户拖动进度条时，更新当前时间显示
                    val totalMs = binding.rlPlay.duration
                    if (totalMs > 0) {
                        // Multiplying before dividing keeps Long precision. A duration of 600000
                        // ms at progress 25 gives 150000 ms, shown as 02:30.
                        val seekMs = (totalMs * progress / 100)
                        binding.tvCurrentTime.text = formatTime(seekMs)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
                // 开始拖动进度条，暂停自动更新
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                // 完成拖动进度条，更新播放位置
                isSeeking = false
                // The actual seek happens only on release, and only once the duration is known
                // (greater than 0).
                val progress = seekBar?.progress ?: 0
                val totalMs = binding.rlPlay.duration
                if (totalMs > 0) {
                    val seekMs = (totalMs * progress / 100)
                    binding.rlPlay.seekTo(seekMs)
                }
            }
        })
    }

    /**
     * Written by the seek-bar listener and read by the updater loop. Both run on the main thread.
     */
    var isSeeking = false
    var updateProgressJob: Job? = null

    /**
     * 启动进度更新器
     */
    private fun startProgressUpdater() {
        // Cancelling the previous job first means a repeated call cannot leave two loops writing
        // to the seek bar.
        updateProgressJob?.cancel()
        updateProgressJob = lifecycleScope.launch(Dispatchers.Main) {
            while (isActive) {
                // The loop keeps ticking every second but writes nothing while the user drags or
                // the player is not playing.
                if (!isSeeking && (binding.rlPlay.isPlaying || binding.rlPlay.isBufferingPlaying)) {
                    val currentMs = binding.rlPlay.currentPosition
                    val totalMs = binding.rlPlay.duration
                    
                    if (totalMs > 0) {
                        // A position of 45000 ms in a 180000 ms clip gives progress 25.
                        val progress = (currentMs * 100 / totalMs).toInt()
                        binding.seekBar.progress = progress
                        binding.tvCurrentTime.text = formatTime(currentMs)
                        binding.tvTotalTime.text = formatTime(totalMs)
                    }
                }
                delay(1000) // 每秒更新一次
            }
        }
    }

    /**
     * 格式化时间显示
     */
    private fun formatTime(timeMs: Long): String {
        // 3725000 ms is 3725 s, shown as 01:02:05. 125000 ms has no hour part and is shown as
        // 02:05. Minutes wrap at 60, but hours do not wrap.
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600
        
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    private fun startDownload() {
        // Sends the date label, the sheet's start and end labels (HH:mm:ss), the camera model and
        // the three record lists from the view model. vm.cameraModel!! throws if the model is
        // still null.
        DeviceProvider.instance.startCloudVideoDownload(
            this@DeviceCloudMessageActivity,
            binding.videoDateText.text.toString(),
            bottomCloudDownloadBinding.tvStartTime.text.toString(),
            bottomCloudDownloadBinding.tvEndTime.text.toString(),
            vm.cameraModel!!,
            vm.taskRecordFileModels0,
            vm.taskRecordFileModels1,
            vm.taskRecordFileModels2
        )
    }

    /**
     * Zero-padded labels, "00".."23" for hours and "00".."59" for minutes and seconds. A wheel
     * index maps directly to the list entry at that index.
     */
    val hourList = ArrayList<String>()
    val minuteList = ArrayList<String>()
    val secondList = ArrayList<String>()
    /**
     * The selected parts of the begin and end times. They start at "00" to match the default
     * labels and are joined into tvStartTime and tvEndTime.
     */
    private var begin_hour: String = "00"
    private var end_hour: String = "00"
    private var begin_minute: String = "00"
    private var end_minute: String = "00"
    private var begin_second: String = "00"
    private var end_second: String = "00"

    /*选择时间*/
    private fun initTimePicker() {

        // Single digits are padded, so 7 becomes "07". These loops append to the lists, which are
        // filled once because setupView calls this method once.
        for (i in 0..23) {//时
            if (i < 10) {
                hourList.add("0$i")
            } else {
                hourList.add("" + i)
            }
        }
        for (i in 0..59) {//分
            if (i < 10) {
                minuteList.add("0$i")
            } else {
                minuteList.add("" + i)
            }
        }
        for (i in 0..59) {//秒
            if (i < 10) {
                secondList.add("0$i")
            } else {
                secondList.add("" + i)
            }
        }
        // All six wheels are cyclic, so scrolling past 59 wraps to 00. Begin and end wheels share
        // the same label lists.
        bottomCloudDownloadBinding.wheelViewBeginHour.apply {
            setItemsVisibleCount(3)
            isCyclic = true
            adapter = ArrayWheelAdapter(hourList)
        }
        bottomCloudDownloadBinding.wheelViewBeginMinute.apply {
            setItemsVisibleCount(3)
            isCyclic = true
            adapter = ArrayWheelAdapter(minuteList)
        }
        bottomCloudDownloadBinding.wheelViewBeginSecond.apply {
            setItemsVisibleCount(3)
            isCyclic = true
            adapter = ArrayWheelAdapter(secondList)
        }
        bottomCloudDownloadBinding.wheelViewEndHour.apply {
            setItemsVisibleCount(3)
            isCyclic = true
            adapter = ArrayWheelAdapter(hourList)
        }
        bottomCloudDownloadBinding.wheelViewEndMinute.apply {
            setItemsVisibleCount(3)
            isCyclic = true
            adapter = ArrayWheelAdapter(minuteList)
        }
        bottomCloudDownloadBinding.wheelViewEndSecond.apply {
            setItemsVisibleCount(3)
            isCyclic = true
            adapter = ArrayWheelAdapter(secondList)
        }

        /**初始化默认显示时间 00:00:00 */
        bottomCloudDownloadBinding.tvStartTime.text = "00:00:00"
        // With "00:00", the hour wheel matches on the first part and the minute and second wheels
        // match on the second part. Each lookup yields index 0.
        bottomCloudDownloadBinding.wheelViewBeginHour.currentItem = getTimeIndex(hourList, "00:00", true)
        bottomCloudDownloadBinding.wheelViewBeginMinute.currentItem = getTimeIndex(minuteList, "00:00", false)
        bottomCloudDownloadBinding.wheelViewBeginSecond.currentItem = getTimeIndex(secondList, "00:00", false)

        bottomCloudDownloadBinding.tvEndTime.text = "00:00:00"
        bottomCloudDownloadBinding.wheelViewEndHour.currentItem = getTimeIndex(hourList, "00:00", true)
        bottomCloudDownloadBinding.wheelViewEndMinute.currentItem = getTimeIndex(minuteList, "00:00", false)
        bottomCloudDownloadBinding.wheelViewEndSecond.currentItem = getTimeIndex(secondList, "00:00", false)

        // Each listener stores only its own part, then rebuilds the label from all three stored
        // parts. Picking hour index 13 while the minute is "05" gives "13:05:00".
        bottomCloudDownloadBinding.wheelViewBeginHour.setOnItemSelectedListener { index ->
            begin_hour = hourList[index]
            bottomCloudDownloadBinding.tvStartTime.text = begin_hour + ":" + begin_minute + ":" + begin_second
        }
        bottomCloudDownloadBinding.wheelViewBeginMinute.setOnItemSelectedListener { index ->
            begin_minute = minuteList[index]
            bottomCloudDownloadBinding.tvStartTime.text = begin_hour + ":" + begin_minute + ":" + begin_second
        }
        bottomCloudDownloadBinding.wheelViewBeginSecond.setOnItemSelectedListener { index ->
            begin_second = secondList[index]
            bottomCloudDownloadBinding.tvStartTime.text = begin_hour + ":" + begin_minute + ":" + begin_second
        }
        bottomCloudDownloadBinding.wheelViewEndHour.setOnItemSelectedListener { index ->
            end_hour = hourList[index]
            bottomCloudDownloadBinding.tvEndTime.text = end_hour + ":" + end_minute + ":" + end_second
        }
        bottomCloudDownloadBinding.wheelViewEndMinute.setOnItemSelectedListener { index ->
            end_minute = minuteList[index]
            bottomCloudDownloadBinding.tvEndTime.text = end_hour + ":" + end_minute + ":" + end_second
        }
        bottomCloudDownloadBinding.wheelViewEndSecond.setOnItemSelectedListener { index ->
            end_second = secondList[index]
            bottomCloudDownloadBinding.tvEndTime.text = end_hour + ":" + end_minute + ":" + end_second
        }
    }


    /**
     * 获取时间下标
     *
     * @param timeList 对应的时间List
     * @param time     要获取的时间
     * @param isHour   是否为小时
     * @return 时间下标
     */
    private fun getTimeIndex(timeList: List<String>, time: String, isHour: Boolean): Int {
        // Splits on ':' and compares the first part for hours or the second part otherwise,
        // returning the first matching index. With "10:30" and isHour false it returns 30. A
        // non-hour lookup needs at least one ':' in the string.
        val times = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var item = -1
        if (isHour) {
            item = 0
            while (item < timeList.size) {
                if (timeList[item] == times[0]) {
                    return item
                }
                item++
            }
        } else {
            item = 0
            while (item < timeList.size) {
                if (timeList[item] == times[1]) {
                    return item
                }
                item++
            }
        }
        // Returns 0 when no entry matches, so an unknown time leaves the wheel at its first item.
        return 0
    }


    /**
     * 切换屏幕
     */
    private fun switchLandscape(
        landscape: Boolean = !vm.isLandscape,
        rotateScreen: Boolean = true,
    ) {
        // Portrait sizes the player and its container to the screen width at 16:9. A width of 1080
        // px gives 1080 / 16 × 9 = 607.5, truncated to 607 px high.
        vm.isLandscape = landscape
        if (!landscape) {
            binding.rlPlay.layoutParams.width = vm.screenWidth
            binding.rlPlay.layoutParams.height = ((vm.screenWidth / 16.0f) * 9).toInt()

            binding.rlDevicePlayContainer.layoutParams.width = vm.screenWidth
            binding.rlDevicePlayContainer.layoutParams.height = ((vm.screenWidth / 16.0f) * 9).toInt()
            // With rotateScreen false, only the layout changes and no orientation is requested.
            // Every call in this activity uses the default of true.
            if (rotateScreen) {
                requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            }
            showSystemUI()

            binding.llTitleContainer.visibility = VISIBLE
            binding.llTitleContainerLandscape.visibility = GONE


            // The layout params were changed in place, so a layout pass is requested. It runs on
            // the main thread after a 500 ms wait, giving the requested orientation change time to
            // apply first.
            lifecycleScope.launch(Dispatchers.Default) {
                delay(500)
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.rlDevicePlayContainer.requestLayout()
                }
            }
        } else {
            // Landscape uses the portrait-measured height as the width and the width as the
            // height. A 1080 × 2340 screen becomes 2340 × 1080.
            binding.rlPlay.layoutParams.width = vm.screenHeight
            binding.rlPlay.layoutParams.height = vm.screenWidth

            binding.rlDevicePlayContainer.layoutParams.width = vm.screenHeight
            binding.rlDevicePlayContainer.layoutParams.height = vm.screenWidth
            if (rotateScreen) {
                requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            }
            hideSystemUI()

            binding.llTitleContainer.visibility = GONE
            binding.llTitleContainerLandscape.visibility = VISIBLE

            lifecycleScope.launch(Dispatchers.Default) {
                delay(500)
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.rlDevicePlayContainer.requestLayout()
                }
            }
        }

    }

    /**
     * 获取视频快照
     * 保存到本地文件夹
     */
    private fun videoPhoto() {
        // vm.videoPhoto runs only after media permission is granted. The denial callback is empty.
        PermissionProvider.requestMediaPermission(this, { vm.videoPhoto() }, {})
    }


    /**
     * 更新休眠
     */
    private fun updateHibernate() {
        // While hibernating, the error container is hidden. When not hibernating, only the
        // hibernate container is hidden and the error container keeps its current state.
        if (vm.isHibernate) {
            binding.llPlayHibernateContainer.visibility = VISIBLE
            binding.llPlayErrorContainer.visibility = GONE
        } else {
            binding.llPlayHibernateContainer.visibility = GONE
        }
    }


    /**
     * 日历控件弹窗
     */
    private fun showCalendarDialog() {
        // The listener is set again each time the dialog opens, replacing the previous one.
        selectCalendarDialog.setOnCalendarDialogClickListener(object : OnCalendarDialogClickListener {
            override fun onCancel() {
                if (selectCalendarDialog.isShowing) {
                    selectCalendarDialog.dismiss()
                }
            }


            override fun onSure(selectDate: String?) {
                // A null selection shows a toast and keeps the dialog open.
                if (selectDate == null) {
                    showToast(getString(R.string.select_time_first))
                    return
                }
                val timeDate = TimeUtil.toDate2(selectDate)
                // Date changes are refused while a file list is loading. The dialog stays open and
                // the selection is not applied.
                if (vm.isLoadingFile) {
                    showToast(getString(R.string.updating_video_no_page_change))
                    return
                }
                // Assumes toDate2 parsed the selection. A null result throws here.
                onDatePick(timeDate!!)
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

        // Opening always resets the calendar to the current real month, whatever month was last
        // browsed.
        year = Calendar.getInstance().get(Calendar.YEAR)
        month = Calendar.getInstance().get(Calendar.MONTH) + 1
        selectCalendarDialog.setExceptionDay(year, month, day)
        // The month's data arrives asynchronously. The dialog is shown right away, and the marks
        // appear when setData runs on success.
        getTheDataOfCalendar()
        selectCalendarDialog.autoScrollToDay(year, month, day)
        val window = selectCalendarDialog.window
        // Hides the navigation bar and makes the dialog window fullscreen.
        window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        selectCalendarDialog.setCanceledOnTouchOutside(true)
        selectCalendarDialog.show()
    }


    /**
     * 向前滑动
     */
    private fun scrollToPreMonth(selectYear: Int, selectMonth: Int, calendarView: CalendarView) {
        // January wraps to December of the previous year, so month 1 of year Y becomes month 12 of
        // year Y−1.
        year = selectYear
        month = selectMonth
        if (selectMonth == 1) {
            year = selectYear - 1
            month = 12
        } else {
            month = selectMonth - 1
        }
        // The calendar scrolls only after that month's data arrives. On error it stays put, and
        // the toast shows only while the activity is resuming.
        getIsHaveVideo(year, month, object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) {
                calendarList.clear() //先清除上一次的记录
                calendarList = value //返回当月有视频录像的日子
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
     * 向后滑动
     */
    private fun scrollToNextMonth(selectYear: Int, selectMonth: Int, calendarView: CalendarView) {
        KLog.i("scrollToNextMonth: selectYear=$selectYear" + "selectMonth=" + selectMonth + "year=" + year + "month=" + month)
        // Forward scrolling stops at the current real month with a toast. December wraps to
        // January of the next year.
        if (selectYear == Calendar.getInstance().get(Calendar.YEAR) && selectMonth == Calendar.getInstance()
                .get(Calendar.MONTH) + 1
        ) {
            showToast(getString(R.string.cannot_switch_future_month))
            return
        }
        if (selectMonth == 12) {
            year = selectYear + 1
            month = 1
        } else {
            year = selectYear
            month = selectMonth + 1
        }
        getIsHaveVideo(year, month, object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) {
                calendarList.clear() //先清除上一次的记录
                calendarList = value //返回当月有视频录像的日子
                selectCalendarDialog.setData(2, year, month, calendarList)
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
     * 滑动到当前日期
     */
    private fun scrollToCurrentDay(calendarView: CalendarView?) {
        // Resets the tracked month to today's before loading its data.
        year = Calendar.getInstance().get(Calendar.YEAR)
        month = Calendar.getInstance().get(Calendar.MONTH) + 1
        KLog.i("scrollToCurrentDay: $year$month" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH))

        getIsHaveVideo(year, month, object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) {
                calendarList.clear() //先清除上一次的记录
                calendarList = value //返回当月有视频录像的日子
                selectCalendarDialog.setData(2, year, month, calendarList)
                // With a null calendar view, the data is still refreshed but no scroll happens.
                if (calendarView != null) {
                    calendarView.scrollToCurrent()
                }
            }

            override fun onError(code: Int, error: String) {
                if (isOnResuming()) {
                    showToast(getString(R.string.video_availability_check_failed, code))
                }
            }
        })
    }

    /**
     * 获取当前月份的日历数据
     */
    private fun getTheDataOfCalendar() {
        // Uses the year and month fields as last set, which showCalendarDialog resets to the
        // current month.
        KLog.i("getTheDataOfCalendar year = $year,month = $month")

        getIsHaveVideo(year, month, object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) {
                calendarList.clear() //先清除上一次的记录
                calendarList = value //返回当月有视频录像的日子
                KLog.i("getTheDataOfCalendar = $calendarList")
                selectCalendarDialog.setData(2, year, month, calendarList)
            }

            override fun onError(code: Int, error: String) {
                if (isOnResuming()) {
                    showToast(getString(R.string.video_availability_check_failed, code))
                }

            }
        })
    }

    /**
     * 返回当前月份中，那些日子有视频
     */
    private fun getIsHaveVideo(year: Int, month: Int, iListCallback: IIntArrayListCallback) {
        // Builds a yyyyMM key. Month 3 gives the year followed by "03", and month 11 gives the
        // year followed by "11".
        val timestamp: String = if (month < 10) {
            year.toString() + "0" + month
        } else {
            "" + year + month
        }
        KLog.i("getIsHaveVideo timestamp = $timestamp")
        // Cameras that are not single-screen are queried with their uid plus "_0", and
        // single-screen cameras with the plain uid. Results and errors are forwarded to the
        // caller's callback unchanged.
        ZtAppSdk.getInstance().cloudManager.getCloudMonthRecord(
            vm.cameraModel!!.cloudHost,
            if (!CameraModelHelp.isSingleScreen(vm.cameraModel!!)) vm.cameraModel!!.uid + "_0" else vm.cameraModel!!.uid,
            timestamp,
            "YOUR_APP_ID",
            "YOUR_APP_SECRET",
            object : IIntArrayListCallback {
                override fun onSuccess(value: ArrayList<Int>) {
                    iListCallback.onSuccess(value)
                }

                override fun onError(code: Int, error: String) {
                    iListCallback.onError(code, error)
                }
            }
        )
    }


    private fun hideSystemUI() {
        val decorView = window.decorView
        // These flags hide the status and navigation bars and lay content out behind them for
        // landscape playback.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }


    private fun showSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }


    /**
     * 点击日历选择某一天
     */
    private fun onDatePick(date: Date) {
        val formattedDate = TimeUtil.dateToString(date)
        KLog.i("onDatePick --> $formattedDate")
        // With a non-empty bindTime, a date is refused when its time plus one day (86400000 ms) is
        // still before the bind time. The bind day itself still passes. An empty or null bindTime
        // skips the check. Both accepting branches set the label, copy it to vm.selectTime and
        // request the list.
        vm.cameraDeviceModel?.deviceModel?.bindTime?.takeIf { it.isNotEmpty() }?.let { bindTime ->
            if (date.time + 86400000 < TimeUtil.toDate(bindTime).time) {
                showToast(getString(R.string.cannot_watch_before_binding))
                return
            }
            binding.videoDateText.text = formattedDate
            vm.selectTime = binding.videoDateText.text.toString()
            vm.getCloudVideoList()
        } ?: run {
            binding.videoDateText.text = formattedDate
            vm.selectTime = binding.videoDateText.text.toString()
            vm.getCloudVideoList()
        }
    }


    override fun onResume() {
        // 申请 WakeLock
        wakeLock?.acquire()
        // 设置 FLAG_KEEP_SCREEN_ON
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        vm.selectTime = binding.videoDateText.text.toString() // 获取选中时间
        super.onResume()

        // Coming back to a paused player resumes it. Otherwise the list is reloaded unless a load
        // is already in progress.
        if (binding.rlPlay.isPaused) {
            binding.rlPlay.restart()
            // 恢复播放状态图标
            binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
            checkVideoPlayStatus() // 开始检查视频播放状态
        } else {
            // 避免重复调用
            if (vm.isLoadingFile) {
                KLog.i("getCloudVideoList isLoadingFile = " + vm.isLoadingFile)
                return
            }
            // Set here and cleared in initTimeAxisViewData. The calendar also checks this flag
            // before allowing a date change.
            vm.isLoadingFile = true // 设置正在加载文件的标志
            binding.llPlayLoadingContainer.visibility = VISIBLE
            // 释放播放器资源
            binding.rlPlay.releasePlayer()

            vm.getCloudVideoList() // 获取云视频列表
            checkVideoPlayStatus() // 开始检查视频播放状态
        }
    }


    /**
     * 检查视频播放状态
     * 启动一个协程以循环检查视频播放状态
     */
    private fun checkVideoPlayStatus() {
        // The loop repeats every second while vm.check is true. onPause clears the flag, so the
        // loop ends at its next check.
        vm.check = true // 设置检查标志为 true
        // 在后台线程中循环检查
        lifecycleScope.launch(Dispatchers.Default) {
            // 在协程中进行状态检查
            while (vm.check) {
                try {
                    if (binding.rlPlay.isPlaying) {
                        runOnUiThread {

                        }
                    }
                    // The one-second pause uses Thread.sleep on the IO dispatcher, which is why
                    // InterruptedException is caught.
                    withContext(Dispatchers.IO) {
                        // 每隔1秒检查一次
                        Thread.sleep(1000)
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }

        }
    }


    /**
     * 初始化时间轴视图数据
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun initTimeAxisViewData() {
        KLog.i("initTimeAxisViewData: taskRecordFileModels0.size() = ${vm.taskRecordFileModels0.size}")
        // A non-empty taskRecordFileModels0 is taken as the sign that vm.dataList has entries, and
        // the first entry is played at once.
        if (vm.taskRecordFileModels0.isNotEmpty()) {
            binding.recyclerView.adapter = deviceMessageAdapter
            deviceMessageAdapter.deviceUid = vm.cameraDeviceModel?.deviceModel?.device_id.toString()
            deviceMessageAdapter.setNewData(vm.dataList)
            binding.recyclerView.setOnItemClickListener { view, position ->
                val model = deviceMessageAdapter.getItemData(position)
                deviceMessageAdapter.data[position] = model
                playItem(model)
            }

            playItem(vm.dataList[0])

        } else {
            binding.rlPlay.releasePlayer()
        }

        // Cleared in both branches, which lets onResume reloads and calendar date changes through
        // again.
        vm.isLoadingFile = false
    }

    /**
     * Shared by the list and playback. currentPlayIndex marks the playing row, and -1 means none
     * is marked.
     */
    var deviceMessageAdapter = DeviceCloudMessageAdapter()

    fun playItem(data: TimerMessageShaftRegionItem?) {
        // A null item is ignored, so an empty adapter lookup plays nothing.
        if (data == null) return
        initVideoPlayer(data)
    }


    /**
     * 初始化播放器
     *
     * @param data 时间轴模型
     */
    fun initVideoPlayer(data: TimerMessageShaftRegionItem) {
        // The record model must be non-null. Without an m3u8 path, one is generated first so setUp
        // receives it. If generation fails, the old path stays, and start below is skipped when
        // that path is empty.
        val cloudRecordFileModel = data.getCloudRecordFileModel()!!

        // 检查是否需要处理实时 M3U8 文件
        if (!cloudRecordFileModel.isHasM3u8Path) {
            processRealTimeM3u8(data)
        }
        // 计算播放时长
        val length = data.endTime - data.startTime

        // 设置播放器
        binding.rlPlay.releasePlayer()
        binding.rlPlay.setPlayerType(111)
        binding.rlPlay.setUp(data.cloudRecordFileModel.m3u8Path, null)

        // A new controller is made for each item. Its listener captures data, so onComplete and
        // onPlay know which item they belong to.
        val controller = TxVideoPlayerController(this)
        controller.setTitle("")
        controller.setLenght(length)
        controller.setNiceVideoPlayer(binding.rlPlay)
        // 设置播放状态监听
        controller.setScreenChangeListener(object : IScreenChangeListener {
            override fun onPause() {
                // 处理暂停事件
            }

            override fun onComplete() {
                KLog.i("第一路云存 onComplete")
                // Completion chains into the next item, so the list plays continuously until its
                // end.
                playNext(data)
            }

            override fun onSwitchScreen() {
                // 处理屏幕切换事件
            }

            override fun onFullScreen() {
                // 处理全屏事件
            }

            override fun onExitFullScreen() {
                // 处理退出全屏事件
            }

            // On play, the loading view is hidden and the row is marked by its index in
            // vm.dataList, then a cover snapshot is taken.
            override fun onPlay() {
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.llPlayLoadingContainer.visibility = GONE
                    deviceMessageAdapter.currentPlayIndex = vm.dataList.indexOf(data)
                    deviceMessageAdapter.refreshNotifyItemChanged(deviceMessageAdapter.currentPlayIndex)
                }
                KLog.i("开始播放")
                // 执行截图
                snapCover(data)
            }
        })

        binding.rlPlay.setController(controller)
        val path = data.cloudRecordFileModel.m3u8Path
        // Playback starts only with a non-empty path. isAudio is then read back from the player
        // volume, so the icon matches the actual sound.
        if (!path.isNullOrEmpty()) {
            binding.rlPlay.start()
            vm.isAudio = binding.rlPlay.getVolume() > 0
            binding.ivDevicePlayVolumeAdjust.setImageResource(if (!vm.isAudio) R.drawable.icon_device_play_volume_close else R.drawable.icon_device_play_volume_open)
            vm.isFirst = true
            vm.isPlay = true
        }
    }


    fun snapCover(data: TimerMessageShaftRegionItem) {
        // The cover is saved as <startTime>.jpg under the app's external files directory in a
        // folder named by the camera uid. On success the matching row is refreshed.
        val fileName = data.startTime.toString() + ".jpg"
        val path = getExternalFilesDir(null)!!.path + "/" + vm.cameraModel!!.uid + "/" + fileName
        ZtAppSdk.getInstance().cloudManager.snapCoverImage(
            this,
            data.getCloudRecordFileModel(),
            false,
            path,
            object : IResultCallback {
                override fun onSuccess() {
                    KLog.i("截图成功")
                    lifecycleScope.launch(Dispatchers.Main) {
                        deviceMessageAdapter.refreshNotifyItemChanged(vm.dataList.indexOf(data))
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    KLog.i("截图错误：code= $errorCode, error= $errorMessage")
                }
            })
    }

    /**
     * 处理实时 M3U8 文件的函数
     *
     * @param data 包含时间轴信息的数据对象
     */
    private fun processRealTimeM3u8(data: TimerMessageShaftRegionItem) {
        // 生成 M3U8 文件名，包含选择的时间信息和当前时间戳
        val fileName = vm.selectTime + "_" + System.currentTimeMillis() + ".m3u8"

        // 构建完整的文件路径
        val path = getExternalFilesDir(null)!!.path + "/" + vm.cameraModel!!.uid + "/" + fileName

        // 检查文件是否存在，如果存在则直接返回，避免重复处理
        if (FileUtils.isFileExists(path)) {
            return
        }

        // 处理实时 M3U8 文件
        val code = ZtAppSdk.getInstance().cloudManager.processRealTimeM3u8(this, data.getCloudRecordFileModel(), path)

        // 检查处理结果，如果返回的代码不为 1，则记录错误信息
        if (code != 1) {
            // Any return code other than 1 leaves the model unchanged. Code 1 stores the path and
            // sets isHasM3u8Path, so later plays of the same item skip generation.
            KLog.i("processRealTimeM3u8 error code = $code")
        } else {
            // 将生成的 M3U8 文件路径设置到云记录文件模型中
            data.getCloudRecordFileModel().m3u8Path = path
            // 如果成功处理，标记数据为已经拥有 M3U8 路径
            data.getCloudRecordFileModel().isHasM3u8Path = true
        }
    }


    /**
     * 视频播放完成后播放下一个视频
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun playNext(data: TimerMessageShaftRegionItem) {


        // Releases the player, clears the row mark, resets the seek bar and time labels, and sets
        // isPlay to false before moving on.
        binding.rlPlay.releasePlayer()

        // 重置当前播放位置并通知数据更改
        val currentPosition = deviceMessageAdapter.currentPlayIndex
        deviceMessageAdapter.currentPlayIndex = -1
        deviceMessageAdapter.refreshNotifyItemChanged(currentPosition)

        // 重置进度条和时间显示
        binding.seekBar.progress = 0
        binding.tvCurrentTime.text = "00:00"
        binding.tvTotalTime.text = "00:00"

        // 更新播放状态
        vm.isPlay = false
        KLog.i("播放完成，开始播放下一个")

        // 检查是否还有下一个视频需要播放
        if (vm.dataList.indexOf(data) + 1 < vm.dataList.size) {
            // The next item is found by position in vm.dataList. An item at index 2 of 5 plays
            // index 3, while at index 4 the check 5 < 5 fails and playback stops.
            playItem(vm.dataList[vm.dataList.indexOf(data) + 1])
        }
    }


    override fun onBackPressed() {
        // In landscape, back returns to portrait. Otherwise vm.onDestroy runs, and the activity
        // closes only when onDestroyEvent reaches the collector in initData. super.onBackPressed
        // is never called.
        if (vm.isLandscape) {
            switchLandscape(
                // 切换横竖屏
                !vm.isLandscape
            )
        } else {
            vm.onDestroy()
        }
    }

    override fun onPause() {
        // check is cleared before super.onPause, ending the status loop. The wake lock is released
        // only while held, matching the acquire in onResume.
        vm.check = false
        super.onPause()
        KLog.i("onPause")
        pauseVideoPlayer()
        // 释放 WakeLock
        if (wakeLock!!.isHeld) {
            wakeLock!!.release()
        }
    }

    /**
     * Pauses playback and switches the button to the play icon, which the play/pause click handler
     * later reverses.
     */
    fun pauseVideoPlayer() {
        binding.rlPlay.pause()
        binding.ivPlayPause.setImageResource(R.drawable.iv_playback_play)
    }

    /**
     * Disposes subscriptions and detaches listeners before super.onDestroy. Reading
     * bottomSheetCloudDownload here builds the lazy sheet if it was never opened.
     */
    override fun onDestroy() {
        // 清理 RxBinding 订阅
        disposable.dispose()
        
        // 清理 ViewPicker 监听器
        selectCalendarDialog.setOnCalendarDialogClickListener(null)
        bottomCloudDownloadBinding.wheelViewBeginHour.setOnItemSelectedListener(null)
        bottomCloudDownloadBinding.wheelViewBeginMinute.setOnItemSelectedListener(null)
        bottomCloudDownloadBinding.wheelViewBeginSecond.setOnItemSelectedListener(null)
        bottomCloudDownloadBinding.wheelViewEndHour.setOnItemSelectedListener(null)
        bottomCloudDownloadBinding.wheelViewEndMinute.setOnItemSelectedListener(null)
        bottomCloudDownloadBinding.wheelViewEndSecond.setOnItemSelectedListener(null)
        if (selectCalendarDialog.isShowing) selectCalendarDialog.dismiss()
        if (bottomSheetCloudDownload.isShowing) bottomSheetCloudDownload.dismiss()
        
        super.onDestroy()
    }


}
