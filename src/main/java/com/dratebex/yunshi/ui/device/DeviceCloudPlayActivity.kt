/*
 * Plays a camera's cloud-stored recordings for one chosen day on one or two video players and
 * keeps a draggable time axis in step with playback. setupView wires every button as a throttled
 * Rx click stream and builds the axis and the download time wheels. initData subscribes to
 * view-model streams and flows before calling vm.init with the "device" intent extra. When the
 * recording list arrives, initTimeAxisViewData fills the axis and starts the first segment through
 * playItem, processRealTimeM3u8 and initVideoPlayer; dragging the axis routes through
 * selectTimeVideo into onCardActionStop, which seeks, restarts or loads another segment. A polling
 * loop started in onResume and stopped in onPause moves the axis every second, and vm fields such
 * as currentPosition, percent, needSeek and isRolling carry state between these paths.
 */
package com.dratebex.yunshi.ui.device

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IIntArrayListCallback
import com.pelvatix.library_core.manager.cloud.CloudRecordFileModel
import com.pelvatix.library_core.utils.CameraModelHelp
import com.pelvatix.library_player.IScreenChangeListener
import com.pelvatix.library_player.TxVideoPlayerController
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.haibin.calendarview.CalendarView
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityDeviceCloudPlayBinding
import com.dratebex.yunshi.databinding.LayoutBottomSheetCloudDownloadBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.DownloadState
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.util.TimeUtil
import com.dratebex.yunshi.widges.OnCalendarDialogClickListener
import com.dratebex.yunshi.widges.SelectCalendarDialog
import com.dratebex.yunshi.widges.timershaft.TimeAxisUtil
import com.dratebex.yunshi.widges.timershaft.TimerShaftBar
import com.dratebex.yunshi.widges.timershaft.TimerShaftRegionItem
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class DeviceCloudPlayActivity : BaseViewActivity<DeviceCloudPlayViewModel, ActivityDeviceCloudPlayBinding>() {

    /**
     * Inflated lazily with the activity's layoutInflater. It is first touched in setupView when
     * the tvStart click stream is wired, so the sheet's views and wheels exist before
     * initTimePicker fills them.
     */
    private val bottomCloudDownloadBinding by lazy {
        LayoutBottomSheetCloudDownloadBinding.inflate(layoutInflater)
    }
    /**
     * Setting isHideable to false means dragging the sheet down does not hide it. The code closes
     * it from the tvClose click and from onDestroy.
     */
    private val bottomSheetCloudDownload by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).apply {
            behavior.isHideable = false
            setContentView(bottomCloudDownloadBinding.root)
        }
    }

    /**
     * Order matters here: the click streams are wired first, then the screen size is stored in vm
     * before initTimeAxisView and initTimePicker run. switchLandscape later sizes the players from
     * vm.screenWidth and vm.screenHeight.
     */
    override fun setupView() {
        // Short-edges cutout mode lets the window draw into the display cutout area on the short
        // edges, which matters when the player fills the screen in landscape.
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // The partial wake lock is only created here. onResume acquires it and onPause releases
        // it, and onPause dereferences it with !!, so setupView must run before the first onPause.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Record Play Lock")
        // Each click stream uses throttleFirst: the first tap passes and further taps within 300
        // ms are dropped, so a quick double tap opens the calendar dialog once. Every subscription
        // goes into disposable, which onDestroy disposes.
        disposable.add(
            RxView.clicks(binding.videoDateText)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { showCalendarDialog() })
        disposable.add(
            RxView.clicks(binding.ivBack)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { onBackPressed() })
        // The portrait and landscape mute buttons are merged into one stream, so taps on either
        // button share a single 300 ms throttle window.
        disposable.add(
            RxView.clicks(binding.ivDevicePlayVolumeAdjust)
                .mergeWith(RxView.clicks(binding.ivDevicePlayVolumeAdjustLandscape))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    vm.switchMute()
                })
        disposable.add(
            RxView.clicks(binding.ivDevicePlayCapture)
                .mergeWith(RxView.clicks(binding.ivDevicePlayCaptureLandscape))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    videoPhoto()
                })

        disposable.add(
            RxView.clicks(binding.ivDeviceDetail)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe { vm.gotoDeviceDetailActivity() })
        // The landscape back button and both rotate buttons share one stream with a one-second
        // window, so at most one orientation switch passes per second. observeOn moves events to
        // the main thread before switchLandscape touches the views.
        disposable.add(
            RxView.clicks(binding.ivBackLandscape)
                .mergeWith(RxView.clicks(binding.ivDevicePlayRotate))
                .mergeWith(RxView.clicks(binding.ivDevicePlayRotateLandscape))
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Toggles the current mode. For example, in landscape a tap on ivBackLandscape
                    // returns the layout to portrait.
                    switchLandscape(!vm.isLandscape)
                })
        disposable.add(
            RxView.clicks(bottomCloudDownloadBinding.tvStart)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    startDownload()
                })
        disposable.add(
            RxView.clicks(bottomCloudDownloadBinding.tvEnd)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    stopDownload()
                })
        // This handler does not touch the label. The notifyPlaySpeed collector in initData sets
        // both the label and the player speeds.
        disposable.add(
            RxView.clicks(binding.tvPlaySpeed)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    vm.switchMultiple(vm.getNextSpeed())
                })
        disposable.add(
            RxView.clicks(binding.tvDownload)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    bottomSheetCloudDownload.show()
                })

        disposable.add(
            RxView.clicks(bottomCloudDownloadBinding.tvClose)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    bottomSheetCloudDownload.dismiss()
                })

        // Only two groups of states react to a tap. Playing or buffering-while-playing pauses, and
        // paused or buffering-while-paused resumes through restart. In any other state, such as
        // completed, the tap does nothing.
        disposable.add(
            RxView.clicks(binding.ivPlayPause)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (binding.rlPlay.isPlaying || binding.rlPlay.isBufferingPlaying) {
                        pauseVideoPlayer()
                    } else if (binding.rlPlay.isPaused || binding.rlPlay.isBufferingPaused) {
                        binding.rlPlay.restart()
                        binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
                    }
                })

        // videoDateText starts at today's date. onResume copies this label into vm.selectTime, and
        // startDownload sends the label as the day to download.
        binding.tvPlaySpeed.text = vm.currentSpeed
        binding.videoDateText.text = TimeUtil.getTodayString()
        // The size is captured once, in the orientation active at setup. switchLandscape uses
        // screenWidth as the portrait width and swaps the two values for landscape.
        vm.screenWidth = ScreenUtils.getScreenWidth()
        vm.screenHeight = ScreenUtils.getScreenHeight()
        initTimeAxisView()
        initTimePicker()
    }

    /**
     * Every collector and subscription is registered before vm.init is called at the end, so they
     * are in place when the view model starts loading.
     */
    override fun initData() {
        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true
        // The device name is filled from cameraDeviceModel, falling back to an empty string. The
        // second player view is made visible only for double-screen-with-flow models; otherwise it
        // keeps its layout visibility.
        disposable.add(vm.updateCameraModel().observeOn(AndroidSchedulers.mainThread())
            .subscribe { cameraModel ->
                binding.tvDeviceName.text = vm.cameraDeviceModel?.deviceModel?.device_name ?: ""
                binding.tvDeviceNameLandscape.text =
                    vm.cameraDeviceModel?.deviceModel?.device_name ?: ""
                if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel)) {
                    binding.rlPlaySmall.visibility = View.VISIBLE
                }
            })
        disposable.add(vm.updateHibernate().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateHibernate()
            })

        // tvStart is re-enabled on every update and disabled again only in the PROGRESS state, so
        // in every other state the button stays clickable. IDLE, STOP, SUCCESS and ERROR all
        // restore the start label, while PROGRESS shows the progress value formatted into the
        // downloading string.
        disposable.add(
            DeviceProvider.instance.onDownloadModelUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { downloadModel ->
                    bottomCloudDownloadBinding.tvStart.isEnabled = true
                    // The toast depends only on toastMessage being non-null, not on the state, so
                    // any state can carry a message.
                    if (downloadModel.toastMessage != null) showToast(downloadModel.toastMessage)
                    if (downloadModel.downloadState === DownloadState.IDLE) {
                        bottomCloudDownloadBinding.tvStart.text = getString(R.string.start_download)
                    }
                    if (downloadModel.downloadState === DownloadState.PROGRESS) {
                        bottomCloudDownloadBinding.tvStart.isEnabled = false
                        bottomCloudDownloadBinding.tvStart.text =
                            getString(R.string.downloading, downloadModel.downloadProgress)
                    }
                    if (downloadModel.downloadState === DownloadState.STOP) {
                        bottomCloudDownloadBinding.tvStart.text = getString(R.string.start_download)
                    }
                    if (downloadModel.downloadState === DownloadState.SUCCESS) {
                        bottomCloudDownloadBinding.tvStart.text = getString(R.string.start_download)
                    }
                    if (downloadModel.downloadState === DownloadState.ERROR) {
                        bottomCloudDownloadBinding.tvStart.text = getString(R.string.start_download)
                    }
                })

        // Each flow is collected in its own coroutine on the main dispatcher inside
        // lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            // Fires after the view model has loaded the day's recordings. It rebuilds the axis and
            // starts playback of the first segment.
            vm.notifyInitTimeAxisViewData.collect {
                initTimeAxisViewData()
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.notifyCalendar.collect { calendar ->
                setCurrCalendar(calendar)
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // The portrait back path calls vm.onDestroy. The activity is finished here, by this
            // collector, not in onBackPressed.
            vm.onDestroyEvent.collect {
                finish()
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            vm.notifyLoadingEvent.collect {
                if (it) {
                    binding.llPlayLoadingContainer.visibility = View.VISIBLE
                } else {
                    binding.llPlayLoadingContainer.visibility = View.GONE
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // Only the main player's volume is set, to 1 when open and 0 when closed.
            // rlPlaySmall's volume is not changed by this collector, while both mute icons are
            // updated.
            vm.notifyAudio.collect { isOpen ->
                if (isOpen) {
                    binding.rlPlay.setVolume(1f)
                    binding.ivDevicePlayVolumeAdjust.setImageResource(R.drawable.icon_device_play_volume_open)
                    binding.ivDevicePlayVolumeAdjustLandscape.setImageResource(R.drawable.icon_device_play_volume_open)
                } else {
                    binding.rlPlay.setVolume(0f)
                    binding.ivDevicePlayVolumeAdjust.setImageResource(R.drawable.icon_device_play_volume_close)
                    binding.ivDevicePlayVolumeAdjustLandscape.setImageResource(R.drawable.icon_device_play_volume_close)
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // The speed string is parsed with toFloat, so it must be numeric; for example "1.5"
            // becomes 1.5f. A player in the completed state is skipped, and its speed is left
            // unchanged.
            vm.notifyPlaySpeed.collect { speed ->
                binding.tvPlaySpeed.text = speed
                if (binding.rlPlay.isCompleted) {
                } else {
                    binding.rlPlay.setSpeed(speed.toFloat())
                }
                if (binding.rlPlaySmall.isCompleted) {
                } else {
                    binding.rlPlaySmall.setSpeed(speed.toFloat())
                }
            }
        }
        // The "device" extra is required, because the !! on the next line throws when it is
        // absent.
        val device = intent.getStringExtra("device")
        vm.init(device!!)
    }

    private fun stopDownload() {
        DeviceProvider.instance.stopCloudVideoDownload()
    }

    /**
     * The day comes from the date label, and the start and end come from the sheet labels as
     * HH:mm:ss strings such as 00:10:30. vm.cameraModel must already be loaded because of the !!.
     * All three recording lists are passed, including empty ones.
     */
    private fun startDownload() {
        DeviceProvider.instance.startCloudVideoDownload(
            this,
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
     * In landscape, back only returns the layout to portrait and keeps the activity open. In
     * portrait, back hands over to vm.onDestroy.
     */
    override fun onBackPressed() {
        if (vm.isLandscape) {
            switchLandscape(!vm.isLandscape)
        } else vm.onDestroy()
    }

    /**
     * Nullable until setupView assigns it. onPause dereferences it with !!.
     */
    var wakeLock: PowerManager.WakeLock? = null


    /**
     * The axis receives the calendar itself, while vm keeps a clone. Later in-place changes to
     * vm.currCalendar, such as the one in onDatePick, therefore do not reach the object the axis
     * holds, and the reverse is also true.
     */
    private fun setCurrCalendar(calendar: Calendar) {
        binding.timeAxisView.setPlayCalendarDirect(calendar)
        vm.currCalendar = calendar.clone() as Calendar
    }

    private val disposable = CompositeDisposable()

    /**
     * In portrait the player gets the full width and a 16:9 height; for example, a width of 1080
     * gives 1080 / 16 * 9 = 607.5, truncated to 607. In landscape the stored width and height are
     * swapped. Passing rotateScreen = false changes the layout without requesting a new
     * orientation.
     */
    private fun switchLandscape(landscape: Boolean = !vm.isLandscape, rotateScreen: Boolean = true) {
        vm.isLandscape = landscape
        if (!landscape) {
            binding.llTitleContainer.visibility = View.VISIBLE
            binding.llTitleContainerLandscape.visibility = View.GONE
            binding.llBottomOperateContainerLandscape.visibility = View.GONE
            binding.rlPlay.layoutParams.width = vm.screenWidth
            binding.rlPlay.layoutParams.height =
                (vm.screenWidth / 16f * 9f).toInt()
            binding.rlDevicePlayContainer.layoutParams.width = vm.screenWidth
            binding.rlDevicePlayContainer.layoutParams.height =
                (vm.screenWidth / 16f * 9f).toInt()
            if (rotateScreen) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            // System bars are shown in portrait and hidden in landscape.
            showSystemUI()
        } else {
            binding.llTitleContainer.visibility = View.GONE
            binding.llTitleContainerLandscape.visibility = View.VISIBLE
            binding.llBottomOperateContainerLandscape.visibility = View.VISIBLE
            binding.rlPlay.layoutParams.width = vm.screenHeight
            binding.rlPlay.layoutParams.height = vm.screenWidth
            binding.rlDevicePlayContainer.layoutParams.width = vm.screenHeight
            binding.rlDevicePlayContainer.layoutParams.height = vm.screenWidth
            if (rotateScreen) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            hideSystemUI()
        }
    }

    /**
     * The snapshot runs only after the media permission is granted. The denial callback is empty,
     * so nothing happens when the permission is refused.
     */
    private fun videoPhoto() {
        PermissionProvider.requestMediaPermission(this, {
            vm.videoPhoto()
        }, {})
    }

    /**
     * isRolling is set on every position change while the axis is dragged, and notifyProgress
     * skips its update while it is set, so the polling loop does not move the axis under the
     * user's finger. On stop, the flag is cleared and the chosen time is cloned into vm before the
     * segment is selected.
     */
    private fun initTimeAxisView() {
        binding.timeAxisView.setTimerShaftLayoutListener(object :
            TimerShaftBar.TimerShaftBarListener {
            override fun onTimerShaftBarPosChanged(calendar: Calendar?) {
                vm.isRolling = true
            }

            override fun onTimerShaftBarStop(calendar: Calendar) {
                vm.isRolling = false
                vm.currCalendar = calendar.clone() as Calendar
                KLog.i("onTimerShaftBarStop()当前时间=" + vm.currCalendar!!.time)
                selectTimeVideo()
            }

            override fun onTimerShaftBarDown() {

            }

            override fun onTimerShaftBarUp() {

            }
        })
    }

    /**
     * 选择时间段查看视频
     */
    fun selectTimeVideo() {
        // When the main stream has no recordings, currentPosition is set to -1. notifyProgress
        // requires currentPosition >= 0, so the axis then stops following playback.
        if (vm.taskRecordFileModels0.size > 0) {
            onCardActionStop()
        } else {
            vm.currentPosition = -1
            ToastUtils.showShort(getString(R.string.no_recording_at_time))
        }
    }

    /**
     * Handles two cases. If the chosen time lies inside a recorded region, the nearest segment is
     * used with the exact offset. Otherwise the next segment after that time is used and the axis
     * snaps to its start. In both cases a segment equal to the previous one is handled by player
     * state (restart, reload or seek), while a different segment is loaded fresh with needSeek
     * set.
     */
    private fun onCardActionStop() {
        // A null or empty item list leaves playback untouched.
        var timeShaftItems = binding.timeAxisView.getmTimeShaftItems()
        if (timeShaftItems != null && timeShaftItems.size > 0) {
            if (TimeAxisUtil.isInCloudVideoArea(timeShaftItems, vm.currCalendar)) {
                // prePosition keeps the segment that was active before this pick. Comparing it
                // with the new index decides between reusing the current player and loading
                // another file.
                val prePosition: Int = vm.currentPosition
                vm.currentPosition =
                    TimeAxisUtil.getNearPosition(timeShaftItems, vm.currCalendar)
                val startCalendar: Calendar = timeShaftItems.get(vm.currentPosition).startCalendar
                val endCalendar: Calendar = timeShaftItems.get(vm.currentPosition).endCalendar
                val begTime = startCalendar.timeInMillis
                val endTime = endCalendar.timeInMillis
                // Percent traced: for a segment from 10:00:00 to 10:10:00, totalTime is 600000 ms.
                // A pick at 10:03:00 gives currentTime 180000, and 100 * 180000 / 600000 gives 30,
                // so percent is 30.0. Long division truncates, so 10:03:59 gives 39, not 39.8.
                val totalTime = endCalendar.timeInMillis - startCalendar.timeInMillis
                val currentTime = vm.currCalendar!!.timeInMillis - startCalendar.timeInMillis
                vm.percent = (100 * currentTime / totalTime).toInt().toDouble()
                KLog.i(
                    "onCardActionStop prePosition = " + prePosition
                            + ", currentPosition = " + vm.currentPosition
                )
                if (vm.currentPosition == prePosition) {
                    KLog.i("onCardActionStop 同一个片段直接,计算进度值直接seek")
                    // Paused: restart resumes from where playback stopped; the new percent is not
                    // applied in this branch. The second player is resumed with start here.
                    if (binding.rlPlay.isBufferingPaused || binding.rlPlay.isPaused) {
                        KLog.i("onCardActionStop 同一个片段直接,计算进度值直接seek 暂停状态")
                        binding.rlPlay.restart()
                        binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
                        if (CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!) && vm.taskRecordFileModels1.size > vm.currentPosition) {
                            KLog.e("onCardActionStop isPaused 2 begTime = " + begTime
                                    + ",endTime = " + endTime + ",totalTime = " + totalTime
                                    + ",currentTime = " + currentTime
                            )
                            binding.rlPlaySmall.start()
                        }
                    } else if (binding.rlPlay.isCompleted) {
                        KLog.i("onCardActionStop 同一个片段直接,计算进度值直接seek 播放完成状态")
                        binding.rlPlay.releasePlayer()
                        binding.rlPlay.setUp(
                            vm.taskRecordFileModels0[vm.currentPosition].m3u8Path,
                            null
                        )
                        KLog.i(
                            "onCardActionStop isCompleted begTime = " + begTime
                                    + ",endTime = " + endTime + ",totalTime = " + totalTime
                                    + ",currentTime = " + currentTime
                        )
                        binding.rlPlay.start()
                        binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
                        if (CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!) && vm.taskRecordFileModels1.size > vm.currentPosition) {
                            binding.rlPlaySmall.releasePlayer()
                            binding.rlPlaySmall.setUp(
                                vm.taskRecordFileModels1[vm.currentPosition].m3u8Path,
                                null
                            )
                            KLog.e(
                                "onCardActionStop isCompleted 2 begTime = " + begTime
                                        + ",endTime = " + endTime + ",totalTime = " + totalTime
                                        + ",currentTime = " + currentTime
                            )
                            binding.rlPlaySmall.start()
                        }
                    } else {
                        KLog.i("onCardActionStop 同一个片段直接,计算进度值直接seek 播放状态")
                        binding.rlPlay.seekTo(binding.rlPlay.duration * currentTime / totalTime)
                        binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
                        if (CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!)) {
                            binding.rlPlaySmall.seekTo(binding.rlPlay.duration * currentTime / totalTime)
                        }
                    }
                } else {
                    // Different segment: if the m3u8 file has not been produced yet,
                    // processRealTimeM3u8 creates it first, because setUp reads m3u8Path. needSeek
                    // is then read by the onPlay callback installed in initVideoPlayer, which
                    // seeks to percent and clears the flag.
                    KLog.i("onCardActionStop 不同片段,start(position)带进度值播放")
                    if (vm.taskRecordFileModels0.size > vm.currentPosition) {
                        binding.rlPlay.releasePlayer()
                        if (!vm.taskRecordFileModels0[vm.currentPosition].isHasM3u8Path()) {
                            processRealTimeM3u8(vm.taskRecordFileModels0[vm.currentPosition])
                        }
                        binding.rlPlay.setUp(
                            vm.taskRecordFileModels0[vm.currentPosition].m3u8Path,
                            null
                        )
                        KLog.i(
                            "onCardActionStop begTime = " + begTime + ",endTime = " + endTime
                                    + ",totalTime = " + totalTime + ",currentTime = " + currentTime
                        )
                        binding.rlPlay.start()
                        binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
                        vm.needSeek = true
                        // The second stream is reloaded only when its list reaches this index;
                        // otherwise only a log line is written, and the second player keeps its
                        // previous state.
                        if (CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!)) {
                            if (vm.taskRecordFileModels1.size > vm.currentPosition) {
                                KLog.e("onCardActionStop 不同片段,taskRecordFileModels1.size() > currentPosition")
                                binding.rlPlaySmall.releasePlayer()
                                if (!vm.taskRecordFileModels1[vm.currentPosition].isHasM3u8Path()) {
                                    processRealTimeM3u8(vm.taskRecordFileModels1[vm.currentPosition])
                                }
                                KLog.e("onCardActionStop 不同片段,url = " + vm.taskRecordFileModels1[vm.currentPosition].m3u8Path)
                                binding.rlPlaySmall.setUp(
                                    vm.taskRecordFileModels1[vm.currentPosition].m3u8Path,
                                    null
                                )
                                binding.rlPlaySmall.start()
                                vm.needSeek2 = true
                            } else {
                                KLog.e("onCardActionStop 不同片段,taskRecordFileModels1.size() <= currentPosition")
                            }
                        }
                    }
                }
            } else {
                // Outside any recorded region, getAfterNearPosition picks the segment after the
                // chosen time rather than the nearest one.
                val prePosition: Int = vm.currentPosition
                vm.currentPosition =
                    TimeAxisUtil.getAfterNearPosition(timeShaftItems, vm.currCalendar)
                KLog.i("onCardActionStop 寻找最近一条 prePosition = " + prePosition + ", currentPosition = " + vm.currentPosition)
                // An index past the end of the main list means there is no later recording, which
                // ends in the no-recording toast.
                if (vm.taskRecordFileModels0.size > vm.currentPosition) {
                    // Snaps the axis and vm.currCalendar to the segment start. When this block
                    // runs, currentTime below is 0 and percent is 0, so the new segment plays from
                    // its beginning.
                    if (binding.timeAxisView.getmTimeShaftItems()!!.size > vm.currentPosition) {
                        val calendar =
                            binding.timeAxisView.getmTimeShaftItems()!![vm.currentPosition].startCalendar.clone() as Calendar
                        // Writes back the same second value, so the calendar's time is unchanged.
                        calendar.set(
                            Calendar.SECOND,
                            Math.toIntExact(calendar[Calendar.SECOND].toLong())
                        )
                        KLog.i("calendar:" + calendar.timeInMillis)
                        setCurrCalendar(calendar)
                    }

                    val startCalendar: Calendar = timeShaftItems.get(vm.currentPosition).startCalendar
                    val endCalendar: Calendar = timeShaftItems.get(vm.currentPosition).endCalendar
                    val begTime = startCalendar.timeInMillis
                    val endTime = endCalendar.timeInMillis
                    val totalTime = endCalendar.timeInMillis - startCalendar.timeInMillis
                    val currentTime = vm.currCalendar!!.timeInMillis - startCalendar.timeInMillis
                    vm.percent = (100 * currentTime / totalTime).toInt().toDouble()
                    KLog.i("onCardActionStop prePosition = " + prePosition + ", currentPosition = " + vm.currentPosition)
                    if (vm.currentPosition == prePosition) {
                        KLog.i("onCardActionStop 不在播放区域 同一个片段,计算进度值直接seek")
                        // Paused: both players resume with restart, and the new position is not
                        // applied.
                        if (binding.rlPlay.isBufferingPaused || binding.rlPlay.isPaused) {
                            KLog.i("onCardActionStop 不在播放区域 同一个片段,计算进度值直接seek 暂停状态")
                            binding.rlPlay.restart()
                            binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
                            if (CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!) && vm.taskRecordFileModels1.size > vm.currentPosition) {
                                KLog.i("onCardActionStop isPaused 2 begTime = " + begTime
                                        + ",endTime = " + endTime + ",totalTime = " + totalTime
                                        + ",currentTime = " + currentTime
                                )
                                binding.rlPlaySmall.restart()
                            }
                        } else if (binding.rlPlay.isCompleted) {
                            KLog.i("onCardActionStop 不在播放区域 同一个片段,计算进度值直接seek 播放完成状态")
                            binding.rlPlay.releasePlayer()
                            binding.rlPlay.setUp(
                                vm.taskRecordFileModels0[vm.currentPosition].m3u8Path,
                                null
                            )
                            KLog.i("onCardActionStop isCompleted begTime = " + begTime
                                    + ",endTime = " + endTime + ",totalTime = " + totalTime
                                    + ",currentTime = " + currentTime
                            )
                            binding.rlPlay.start()
                            binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
                            if (CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!) && vm.taskRecordFileModels1.size > vm.currentPosition) {
                                binding.rlPlaySmall.releasePlayer()
                                binding.rlPlaySmall.setUp(
                                    vm.taskRecordFileModels1[vm.currentPosition].m3u8Path,
                                    null
                                )
                                KLog.i(
                                    "onCardActionStop isCompleted 2 begTime = " + begTime
                                            + ",endTime = " + endTime + ",totalTime = " + totalTime
                                            + ",currentTime = " + currentTime
                                )
                                binding.rlPlaySmall.start()
                            }
                        } else {
                            // Playing: seeks as in the inside-region branch, but here three-screen
                            // models also seek the second player.
                            KLog.i("onCardActionStop 不在播放区域 同一个片段,计算进度值直接seek 播放状态")
                            binding.rlPlay.seekTo(binding.rlPlay.duration * currentTime / totalTime)
                            binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
                            if (CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!) || CameraModelHelp.isRealThreeScreen(
                                    vm.cameraModel!!
                                )
                            ) {
                                binding.rlPlaySmall.seekTo(binding.rlPlay.duration * currentTime / totalTime)
                            }
                        }
                    } else {
                        // Same loading steps as the different-segment case inside a region, with
                        // three-screen models also reloading the second player.
                        KLog.i("onCardActionStop 不在播放区域 不同片段,start(position)带进度值播放")
                        if (vm.taskRecordFileModels0.size > vm.currentPosition) {
                            binding.rlPlay.releasePlayer()
                            if (!vm.taskRecordFileModels0[vm.currentPosition].isHasM3u8Path) {
                                processRealTimeM3u8(vm.taskRecordFileModels0[vm.currentPosition])
                            }
                            binding.rlPlay.setUp(
                                vm.taskRecordFileModels0[vm.currentPosition].m3u8Path,
                                null
                            )
                            KLog.i(
                                "onCardActionStop begTime = " + begTime + ",endTime = " + endTime
                                        + ",totalTime = " + totalTime + ",currentTime = " + currentTime
                            )
                            binding.rlPlay.start()
                            binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
                            vm.needSeek = true
                            if (CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!) || CameraModelHelp.isRealThreeScreen(
                                    vm.cameraModel!!
                                )
                            ) {
                                if (vm.taskRecordFileModels1.size > vm.currentPosition) {
                                    binding.rlPlaySmall.releasePlayer()
                                    if (!vm.taskRecordFileModels1[vm.currentPosition].isHasM3u8Path) {
                                        processRealTimeM3u8(vm.taskRecordFileModels1[vm.currentPosition])
                                    }
                                    binding.rlPlaySmall.setUp(
                                        vm.taskRecordFileModels1[vm.currentPosition].m3u8Path,
                                        null
                                    )
                                    binding.rlPlaySmall.start()
                                    vm.needSeek2 = true
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.no_recording_at_time))
                }
            }
        }
    }

    /**
     * Hibernation shows its overlay and hides the error overlay. Leaving hibernation hides only
     * the hibernation overlay; the error overlay keeps whatever state it had.
     */
    private fun updateHibernate() {
        if (vm.isHibernate) {
            binding.llPlayHibernateContainer.visibility = View.VISIBLE
            binding.llPlayErrorContainer.visibility = View.GONE
        } else binding.llPlayHibernateContainer.visibility = View.GONE
    }

    /**
     * Created on first access. onDestroy reads it, so the dialog is built there even if it was
     * never shown.
     */
    private val selectCalendarDialog by lazy {
        SelectCalendarDialog(this)
    }

    /**
     * year and month track the month the calendar dialog currently displays, with month 1-based
     * (Calendar.MONTH + 1). day is read once when the activity is created and is not refreshed
     * afterwards.
     */
    private var year = Calendar.getInstance()[Calendar.YEAR]
    private var month = Calendar.getInstance()[Calendar.MONTH] + 1
    private val day = Calendar.getInstance()[Calendar.DATE]
    /**
     * Replaced wholesale by every successful month query, holding the day numbers that have
     * recordings.
     */
    private var calendarList: ArrayList<Int> = arrayListOf()

    /**
     * The click listener is registered again each time the dialog opens. year and month are reset
     * to the current month, the days with video are requested, and the dialog scrolls to today. It
     * is shown before the month query answers, so the marks appear later through setData.
     */
    private fun showCalendarDialog() {
        selectCalendarDialog.setOnCalendarDialogClickListener(object :
            OnCalendarDialogClickListener {
            override fun onCancel() {
                if (selectCalendarDialog.isShowing) selectCalendarDialog.dismiss()
            }

            override fun onSure(selectDate: String?) {
                // A null selection only shows a toast. While vm.isLoadingFile is true, a pick is
                // refused and the dialog stays open.
                if (selectDate == null) {
                    showToast(getString(R.string.select_time_first))
                    return
                }
                val date = TimeUtil.toDate2(selectDate)
                if (vm.isLoadingFile) {
                    showToast(getString(R.string.updating_video_no_page_change))
                } else {
                    onDatePick(date)
                    selectCalendarDialog.dismiss()
                }
            }

            override fun scrollToPre(
                selectYear: Int,
                selectMonth: Int,
                calendarView: CalendarView
            ) {
                scrollToPreMonth(selectYear, selectMonth, calendarView)
            }

            override fun scrollToNext(
                selectYear: Int,
                selectMonth: Int,
                calendarView: CalendarView
            ) {
                scrollToNextMonth(selectYear, selectMonth, calendarView)
            }

            override fun scrollToCurrent(calendarView: CalendarView) {
                scrollToCurrentDay(calendarView)
            }
        })

        // Every opening starts from the current month, whatever month was browsed last time.
        year = Calendar.getInstance()[Calendar.YEAR]
        month = Calendar.getInstance()[Calendar.MONTH] + 1
        selectCalendarDialog.setExceptionDay(year, month, day)

        getTheDataOfCalendar()

        selectCalendarDialog.autoScrollToDay(year, month, day)

        // 隐藏界面底部的状态栏，虚拟键盘
        selectCalendarDialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        selectCalendarDialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        selectCalendarDialog.setCanceledOnTouchOutside(true)
        selectCalendarDialog.show()
    }

    /**
     * Moves back one month, wrapping January to December of the previous year; for example, year Y
     * and month 1 become year Y - 1 and month 12. The calendar view scrolls only after the query
     * succeeds. On error it stays where it was and shows a toast, but only while the activity is
     * resumed.
     */
    private fun scrollToPreMonth(selectYear: Int, selectMonth: Int, calendarView: CalendarView) {
        year = selectYear
        month = selectMonth
        if (selectMonth == 1) {
            year--
            month = 12
        } else {
            month--
        }
        getIsHaveVideo(year, month, object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) {
                calendarList.clear()
                calendarList = value
                selectCalendarDialog.setData(
                    2,
                    year,
                    month,
                    calendarList
                )
                calendarView.scrollToPre()
            }

            override fun onError(code: Int, error: String) {
                if (isOnResuming()) showToast(
                    getString(
                        R.string.video_availability_check_failed,
                        code
                    )
                )
            }
        })
    }

    /**
     * Refuses to go past the current month. Otherwise December wraps to January of the next year.
     * The fields are written only after the guard passes, so a refused move leaves year and month
     * unchanged.
     */
    private fun scrollToNextMonth(selectYear: Int, selectMonth: Int, calendarView: CalendarView) {
        KLog.i("scrollToNextMonth: selectYear=$selectYear" + "selectMonth=" + selectMonth + "year=" + year + "month=" + month)
        if (selectYear == Calendar.getInstance().get(Calendar.YEAR) &&
            selectMonth == Calendar.getInstance().get(Calendar.MONTH) + 1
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
                calendarList.clear()
                calendarList = value
                selectCalendarDialog.setData(
                    2,
                    year,
                    month,
                    calendarList
                )
                calendarView.scrollToNext()
            }

            override fun onError(code: Int, error: String) {
                if (isOnResuming()) showToast(
                    getString(
                        R.string.video_availability_check_failed,
                        code
                    )
                )
            }
        })
    }

    /**
     * Resets the fields to the current month and scrolls to today once that month's recording days
     * have arrived.
     */
    private fun scrollToCurrentDay(calendarView: CalendarView) {
        year = Calendar.getInstance()[Calendar.YEAR]
        month = Calendar.getInstance()[Calendar.MONTH] + 1
        KLog.i("scrollToCurrentDay: " + year + month + Calendar.getInstance()[Calendar.DATE])
        getIsHaveVideo(year, month, object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) {
                calendarList.clear()
                calendarList = value
                selectCalendarDialog.setData(
                    2,
                    year,
                    month,
                    calendarList
                )
                calendarView.scrollToCurrent()
            }

            override fun onError(code: Int, error: String) {
                if (isOnResuming()) showToast(
                    getString(
                        R.string.video_availability_check_failed,
                        code
                    )
                )
            }
        })
    }

    /**
     * Loads the marks for the month in year and month without scrolling; showCalendarDialog uses
     * it for the initial fill.
     */
    private fun getTheDataOfCalendar() {
        KLog.i("getTheDataOfCalendar year = $year,month = $month")
        getIsHaveVideo(year, month, object : IIntArrayListCallback {
            override fun onSuccess(value: ArrayList<Int>) {
                calendarList.clear()
                calendarList = value
                KLog.i("getTheDataOfCalendar = " + calendarList.toString())
                selectCalendarDialog.setData(2, year, month, calendarList)
            }

            override fun onError(code: Int, error: String) {
                if (isOnResuming()) showToast(
                    getString(
                        R.string.video_availability_check_failed,
                        code
                    )
                )
            }
        })
    }

    /**
     * 获取某月里有视频的日期
     *
     * @param iListCallback IIntArrayListCallback 接口
     */
    private fun getIsHaveVideo(year: Int, month: Int, iListCallback: IIntArrayListCallback) {
        // Builds a yyyyMM key with a zero-padded month; for example, month 3 becomes "03" and
        // month 11 stays "11". month is expected in 1..12.
        var timestamp = if (month < 10) "$year" + "0" + month else "$year$month"
        KLog.i("getIsHaveVideo timestamp = $timestamp")
        // Cameras that are not single-screen are queried with the uid plus "_0", while
        // single-screen cameras use the bare uid. Success and error are forwarded unchanged to the
        // caller's callback.
        ZtAppSdk.getInstance().cloudManager.getCloudMonthRecord(
            vm.cameraModel!!.cloudHost, if (!CameraModelHelp.isSingleScreen(vm.cameraModel!!)) vm.cameraModel!!.uid + "_" + 0 else vm.cameraModel!!.uid, timestamp,
            "1007", "YOUR_CLOUD_SECRET", object : IIntArrayListCallback {
                override fun onSuccess(value: ArrayList<Int>) {
                    iListCallback.onSuccess(value)
                }

                override fun onError(code: Int, error: String) {
                    iListCallback.onError(code, error)
                }
            }
        )
    }

    /**
     * The layout flags let content extend under the system bars, and HIDE_NAVIGATION with
     * FULLSCREEN hide them. The platform shows the navigation bar again on user interaction.
     */
    private fun hideSystemUI() {
        val decorView = window.decorView
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
        decorView.systemUiVisibility = uiOptions
    }

    private fun showSystemUI() {
        val decorView = window.decorView
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag set in hideSystemUI.
        val uiOptions = (View.SYSTEM_UI_FLAG_VISIBLE)
        decorView.systemUiVisibility = uiOptions
    }

    /**
     * The picked date plus one day (86,400,000 ms) must not be earlier than the bind time. For
     * example, with a bind time of 15:00 on day D, picking D (midnight) gives the next midnight,
     * which is later than 15:00, so it is allowed. Picking D - 1 gives midnight of D, which is
     * earlier, so it is refused.
     */
    private fun onDatePick(date: Date) {
        val dateFormat: String = TimeUtil.dateToString(date)
        KLog.i("onDatePick --> $dateFormat")
        // A null or empty bind time skips the check.
        val createXT = vm.cameraDeviceModel?.deviceModel?.bindTime?.takeIf { it.isNotEmpty() }
        // A null or empty bind time skips the check and reloads.
        if (createXT != null) {
            val nowXT = date.time + 24 * 60 * 60 * 1000
            val createDateXT = TimeUtil.toDate(createXT).time
            if (nowXT < createDateXT) {
                showToast(getString(R.string.cannot_watch_before_binding))
                return
            }
            // Both branches do the same update: the date label, vm.selectTime, the time of
            // vm.currCalendar and a reload of the day's recordings.
            binding.videoDateText.text = dateFormat
            vm.selectTime = binding.videoDateText.text.toString()
            // vm.currCalendar is changed in place. The axis holds its own clone from
            // setCurrCalendar, so the axis does not move here.
            if (vm.currCalendar != null) {
                vm.currCalendar!!.time = date
            }
            vm.getCloudVideoList()
        } else {
            binding.videoDateText.text = dateFormat
            vm.selectTime = binding.videoDateText.text.toString()
            if (vm.currCalendar != null) {
                vm.currCalendar!!.time = date
            }
            vm.getCloudVideoList()
        }
    }

    /**
     * onPause always pauses the main player, so returning to the screen normally finds it paused
     * and just resumes playback and polling. Otherwise the day's list is reloaded unless a load is
     * already running; isLoadingFile is set here and cleared in initTimeAxisViewData.
     */
    override fun onResume() {
        wakeLock?.acquire()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        vm.selectTime = binding.videoDateText.text.toString()
        super.onResume()
        if (binding.rlPlay.isPaused) {
            binding.rlPlay.restart()
            binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
            checkVideoPlayStatus()
        } else {
            if (vm.isLoadingFile) {
                KLog.i("getCloudVideoList isLoadingFile = " + vm.isLoadingFile)
                // This return also skips checkVideoPlayStatus, so no polling loop starts on this
                // resume.
                return
            }
            vm.isLoadingFile = true
            binding.llPlayLoadingContainer.visibility = View.VISIBLE
            binding.rlPlay.releasePlayer()
            vm.getCloudVideoList()
            checkVideoPlayStatus()
        }
    }

    /**
     * Loops on Dispatchers.Default while vm.check is true, polls isPlaying, posts notifyProgress
     * to the UI thread and sleeps one second on the IO dispatcher. onPause sets check to false,
     * and the loop ends after its current sleep. The loop runs in lifecycleScope.
     */
    private fun checkVideoPlayStatus() {
        vm.check = true
        lifecycleScope.launch(Dispatchers.Default) {
            while (vm.check) {
                try {
                    if (binding.rlPlay.isPlaying) {
                        runOnUiThread {
                            notifyProgress()
                        }
                    }
                    withContext(Dispatchers.IO) {
                        // wait between progress updates
                        Thread.sleep(1000)
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Nothing happens without main-stream recordings or while the axis is being dragged.
     */
    private fun notifyProgress() {
        if (vm.taskRecordFileModels0.size == 0) return
        if (vm.isRolling) return
        val currentPosition: Long = binding.rlPlay.currentPosition
        val duration: Long = binding.rlPlay.duration
        // Requires active playback, axis items, a known non-zero duration and a valid segment
        // index.
        if (binding.rlPlay.isPlaying && binding.timeAxisView.getmTimeShaftItems() != null && 0L != duration && vm.currentPosition >= 0) {
            // Axis time equals the segment start plus whole seconds played. For example, a start
            // of 10:00:50 and a position of 75400 ms give preTotal 75, so the second field becomes
            // 125. Calendar is lenient by default and rolls this over to 10:02:05.
            vm.preTotal = (currentPosition / 1000).toInt()
            if (binding.timeAxisView.getmTimeShaftItems()!!.size > vm.currentPosition) {
                val calendar =
                    binding.timeAxisView.getmTimeShaftItems()!![vm.currentPosition].startCalendar.clone() as Calendar
                calendar.set(
                    Calendar.SECOND,
                    Math.toIntExact((calendar[Calendar.SECOND] + vm.preTotal).toLong())
                )
                setCurrCalendar(calendar)
            }
        }
    }

    /**
     * When recordings exist, the first entry of each list is always played, whatever
     * vm.currentPosition holds. The second list is played only for three-screen or
     * double-screen-with-flow models. With no recordings the main player is released.
     * isLoadingFile is cleared in both cases, which allows the next onResume or date pick to
     * reload.
     */
    fun initTimeAxisViewData() {
        KLog.i("initTimeAxisViewData: taskRecordFileModels0.size() = " + vm.taskRecordFileModels0.size)
        if (vm.taskRecordFileModels0.size > 0) {
            binding.timeAxisView.clear()
            binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
            playItem(vm.taskRecordFileModels0[0], 0)
            if (CameraModelHelp.isRealThreeScreen(vm.cameraModel!!)
                || CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!)
            ) {
                if (vm.taskRecordFileModels1.size > 0) {
                    playItem(vm.taskRecordFileModels1[0], 1)
                }
            }
            val list: ArrayList<TimerShaftRegionItem>? =
                vm.recordList2AxisList(vm.taskRecordFileModels0)

            binding.timeAxisView.setTimeShaftItems(list)
            if (list != null && list.size > 0) {
                // The axis moves only for an index strictly between 0 and the list size. With 5
                // items, index 3 moves it to the start of item 3, while index 0 or -1 leaves it
                // where it is.
                if (vm.currentPosition < list.size && vm.currentPosition > 0) {
                    val item = list[vm.currentPosition]
                    val calendar = item.startCalendar.clone() as Calendar
                    // Assigns the second field its own value, so the calendar's time is unchanged.
                    calendar[Calendar.SECOND] = calendar[Calendar.SECOND]
                    setCurrCalendar(calendar)
                }
            }
        } else {
            binding.rlPlay.releasePlayer()
        }
        vm.isLoadingFile = false
    }

    /**
     * The m3u8 file is produced on demand before the player is set up, because initVideoPlayer
     * reads m3u8Path.
     */
    private fun playItem(cloudRecordFileModel: CloudRecordFileModel, index: Int) {
        KLog.i("playItem: index = $index,cloudRecordFileModel = $cloudRecordFileModel")
        if (!cloudRecordFileModel.isHasM3u8Path) {
            processRealTimeM3u8(cloudRecordFileModel)
        }
        initVideoPlayer(cloudRecordFileModel, index)
    }

    /**
     * 执行M3U8处理
     */
    private fun processRealTimeM3u8(cloudRecordFileModel: CloudRecordFileModel) {
        // Writes to a new file named from vm.selectTime and the current millisecond time under the
        // app's external files directory, in a folder named by the camera uid. The directory call
        // can return null, which the !! turns into an exception. createFileByDeleteOldFile starts
        // from an empty file.
        val fileName = vm.selectTime + "_" + System.currentTimeMillis() + ".m3u8"
        val rootPath = this.getExternalFilesDir(null)!!
            .path + "/" + vm.cameraModel!!.uid
        val m3u8Path = "$rootPath/$fileName"
        FileUtils.createFileByDeleteOldFile(m3u8Path)
        val error: Int = ZtAppSdk.getInstance().cloudManager.processRealTimeM3u8(
            this, cloudRecordFileModel, m3u8Path
        )
        cloudRecordFileModel.m3u8Path = m3u8Path
        // A result of 1 marks the model as ready. Any other code is only logged: m3u8Path is still
        // set, so the player is given that path, and because isHasM3u8Path stays false the next
        // play attempt processes the file again.
        if (error != 1) {
            KLog.i("processRealTimeM3u8 error code = $error")
        } else {
            cloudRecordFileModel.isHasM3u8Path = true
        }
    }

    /**
     * Index 0 configures rlPlay and index 1 configures rlPlaySmall. Any other index, such as 2
     * from playNext, configures no player, but the loading overlay is still hidden. A new
     * controller is built on each call, with a length of endTime - beginTime.
     */
    fun initVideoPlayer(cloudRecordFileModel: CloudRecordFileModel, index: Int) {
        if (index == 0) {
            val lenght = cloudRecordFileModel.endTime - cloudRecordFileModel.beginTime
            KLog.i("第一路云存 initVideoPlayer: url = " + cloudRecordFileModel.m3u8Path)
            binding.rlPlay.releasePlayer()
            binding.rlPlay.setPlayerType(111)
            binding.rlPlay.setUp(cloudRecordFileModel.m3u8Path, null)
            val controller = TxVideoPlayerController(this)
            controller.setTitle("")
            controller.setLenght(lenght)
            controller.setScreenChangeListener(object : IScreenChangeListener {
                override fun onSwitchScreen() {}
                override fun onFullScreen() {}
                override fun onExitFullScreen() {}
                // With needSeek set, playback jumps to percent of the duration; for example, a
                // duration of 600000 and percent 30.0 give 180000. The flag is cleared so later
                // onPlay calls, such as after a resume, do not jump again. Without it,
                // single-screen models seek to 0 once, guarded by isFirst.
                override fun onPlay() {
                    if (vm.needSeek) {
                        KLog.i("onCardActionStop duration = " + binding.rlPlay.duration + ", percent = " + vm.percent)
                        binding.rlPlay.seekTo((binding.rlPlay.duration * vm.percent / 100).toLong())
                        vm.needSeek = false
                    } else {
                        if (CameraModelHelp.isSingleScreen(vm.cameraModel!!) && vm.isFirst) {
                            KLog.i("单目 onPlay = seek to begin")
                            binding.rlPlay.seekTo(0)
                            vm.isFirst = false
                        }
                    }
                }

                override fun onPause() {}
                // Completion of the main stream drives moving on to the next segment; the second
                // stream's completion does nothing.
                override fun onComplete() {
                    KLog.i("第一路云存 onComplete")
                    playNext()
                }
            })
            binding.rlPlay.setController(controller)
            val m3u8Path = cloudRecordFileModel.m3u8Path
            // Playback starts only for a non-empty path, and isFirst is armed only then, so the
            // seek to 0 in onPlay belongs to a real start.
            if (m3u8Path.length != 0) {
                // 本地视频
                binding.rlPlay.start()
                vm.isFirst = true
            }
        }
        if (index == 1) {
            val lenght = cloudRecordFileModel.endTime - cloudRecordFileModel.beginTime
            KLog.i("第二路云存 initVideoPlayer: url = " + cloudRecordFileModel.m3u8Path)
            binding.rlPlaySmall.releasePlayer()
            binding.rlPlaySmall.setPlayerType(111)
            binding.rlPlaySmall.setUp(cloudRecordFileModel.m3u8Path, null)
            val controller = TxVideoPlayerController(this)
            controller.setTitle("")
            controller.setLenght(lenght )
            controller.setScreenChangeListener(object : IScreenChangeListener {
                override fun onSwitchScreen() {}
                override fun onFullScreen() {}
                override fun onExitFullScreen() {}
                // needSeek2 works like needSeek for the second player. Without it, every onPlay
                // resets the second player's speed to 1.
                override fun onPlay() {
                    if (vm.needSeek2) {
                        KLog.i("onCardActionStop duration 1= " + binding.rlPlay.duration + ", percent = " + vm.percent)
                        binding.rlPlaySmall.seekTo((binding.rlPlaySmall.duration * vm.percent / 100).toLong())
                        vm.needSeek2 = false
                    } else {
                        binding.rlPlaySmall.setSpeed(1f)
                    }
                }

                override fun onPause() {}
                override fun onComplete() {
                    KLog.i("第二路云存 onComplete")
                }
            })

            binding.rlPlaySmall.setController(controller)
            val m3u8Path = cloudRecordFileModel.m3u8Path
            if (m3u8Path.length != 0) {
                // 本地视频
                binding.rlPlaySmall.start()
            }
        }
        binding.llPlayLoadingContainer.visibility = View.GONE
    }

    /**
     * Posts to the UI thread. It advances only while the index is in 0..size-2, so the last
     * segment ends in a toast. percent is reset to 0 so the new segment plays from its start.
     */
    private fun playNext() {
        runOnUiThread {
            if (vm.currentPosition >= 0 && vm.taskRecordFileModels0.size > 0 && vm.currentPosition < vm.taskRecordFileModels0.size - 1) {
                vm.currentPosition =
                    vm.currentPosition + 1
                vm.percent = 0.0
                playItem(
                    vm.taskRecordFileModels0[vm.currentPosition],
                    0
                )
                // The index test reduces to "the new index is below the list size". For example,
                // moving to index 3 requires at least 4 entries in the second list.
                if (vm.currentPosition - 1 >= 0 && vm.taskRecordFileModels1.size > 0 && vm.currentPosition - 1 < vm.taskRecordFileModels1.size - 1) {
                    playItem(
                        vm.taskRecordFileModels1[vm.currentPosition],
                        1
                    )
                }
                // For index 2, playItem can still produce the m3u8 file, but initVideoPlayer sets
                // up no player for that index.
                if (vm.currentPosition - 1 >= 0 && vm.taskRecordFileModels2.size > 0 && vm.currentPosition - 1 < vm.taskRecordFileModels2.size - 1) {
                    playItem(
                        vm.taskRecordFileModels2[vm.currentPosition],
                        2
                    )
                }
            } else {
                ToastUtils.showShort(getString(R.string.last_cloud_recording_reached))
            }
        }
    }

    /**
     * The polling flag is cleared first so the loop stops. The main player is paused, which
     * onResume detects in order to resume without reloading. The wake lock is released only if
     * held, and keep-screen-on is cleared.
     */
    override fun onPause() {
        vm.check = false
        super.onPause()
        KLog.i("onPause")
        pauseVideoPlayer()
        if (wakeLock!!.isHeld) {
            wakeLock!!.release()
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Only the main player is paused here; rlPlaySmall is not paused by this method.
     */
    fun pauseVideoPlayer() {
        binding.rlPlay.pause()
        binding.ivPlayPause.setImageResource(R.drawable.iv_playback_play)
    }

    /**
     * Disposes the click streams, detaches the axis, calendar and wheel listeners, and dismisses
     * both dialogs if they are showing before super.onDestroy. Reading the lazy dialog and sheet
     * here creates them if they were never opened.
     */
    override fun onDestroy() {
        disposable.dispose()
        binding.timeAxisView.setTimerShaftLayoutListener(null)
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

    /**
     * Filled by initTimePicker and shared by the begin and end wheels. Because the loops append,
     * initTimePicker must run only once, or the entries are duplicated.
     */
    val hourList = arrayListOf<String>()
    val minuteList = arrayListOf<String>()
    val secondList = arrayListOf<String>()

    /**
     * Zero-padded parts picked on the wheels. Each label is rebuilt from its three parts.
     */
    private var begin_hour = "00"
    private var end_hour = "00"
    private var begin_minute = "00"
    private var end_minute = "00"
    private var begin_second = "00"
    private var end_second = "00"

    private fun initTimePicker() {
        // Produces "00".."23" for hours and "00".."59" for minutes and seconds, padding single
        // digits with a leading zero.
        for (i in 0..23) {
            if (i < 10) {
                hourList.add("0$i")
            } else {
                hourList.add(i.toString())
            }

        }
        for (i in 0..59) {
            if (i < 10) {
                minuteList.add("0$i")
            } else {
                minuteList.add(i.toString())
            }

        }
        for (i in 0..59) {
            if (i < 10) {
                secondList.add("0$i")
            } else {
                secondList.add(i.toString())
            }

        }
        // Each wheel shows three items and wraps around, so scrolling past "59" continues at "00".
        bottomCloudDownloadBinding.wheelViewBeginHour.setItemsVisibleCount(3)
        bottomCloudDownloadBinding.wheelViewBeginHour.setCyclic(true)
        bottomCloudDownloadBinding.wheelViewBeginHour.setAdapter(ArrayWheelAdapter<String>(hourList))

        bottomCloudDownloadBinding.wheelViewBeginMinute.setItemsVisibleCount(3)
        bottomCloudDownloadBinding.wheelViewBeginMinute.setCyclic(true)
        bottomCloudDownloadBinding.wheelViewBeginMinute.setAdapter(ArrayWheelAdapter<String>(minuteList))

        bottomCloudDownloadBinding.wheelViewBeginSecond.setItemsVisibleCount(3)
        bottomCloudDownloadBinding.wheelViewBeginSecond.setCyclic(true)
        bottomCloudDownloadBinding.wheelViewBeginSecond.setAdapter(ArrayWheelAdapter<String>(secondList))

        bottomCloudDownloadBinding.wheelViewEndHour.setItemsVisibleCount(3)
        bottomCloudDownloadBinding.wheelViewEndHour.setCyclic(true)
        bottomCloudDownloadBinding.wheelViewEndHour.setAdapter(ArrayWheelAdapter<String>(hourList))

        bottomCloudDownloadBinding.wheelViewEndMinute.setItemsVisibleCount(3)
        bottomCloudDownloadBinding.wheelViewEndMinute.setCyclic(true)
        bottomCloudDownloadBinding.wheelViewEndMinute.setAdapter(ArrayWheelAdapter<String>(minuteList))

        bottomCloudDownloadBinding.wheelViewEndSecond.setItemsVisibleCount(3)
        bottomCloudDownloadBinding.wheelViewEndSecond.setCyclic(true)
        bottomCloudDownloadBinding.wheelViewEndSecond.setAdapter(ArrayWheelAdapter<String>(secondList))

        // Both labels and all wheels start at 00:00:00. getTimeIndex with "00:00" returns 0 for
        // every wheel. The second wheels are matched against the minute part of the string, which
        // is also "00".
        bottomCloudDownloadBinding.tvStartTime.text = "00:00:00"
        bottomCloudDownloadBinding.wheelViewBeginHour.currentItem =
            getTimeIndex(hourList, "00:00", true)
        bottomCloudDownloadBinding.wheelViewBeginMinute.currentItem =
            getTimeIndex(minuteList, "00:00", false)
        bottomCloudDownloadBinding.wheelViewBeginSecond.currentItem =
            getTimeIndex(secondList, "00:00", false)
        bottomCloudDownloadBinding.tvEndTime.text = "00:00:00"
        bottomCloudDownloadBinding.wheelViewEndHour.currentItem =
            getTimeIndex(hourList, "00:00", true)
        bottomCloudDownloadBinding.wheelViewEndMinute.currentItem =
            getTimeIndex(minuteList, "00:00", false)
        bottomCloudDownloadBinding.wheelViewEndSecond.currentItem =
            getTimeIndex(secondList, "00:00", false)

        // Each wheel updates only its own part and rewrites the whole label. For example,
        // selecting index 9 on the begin-hour wheel gives "09" and, with the other parts
        // untouched, the label "09:00:00", which startDownload then sends.
        bottomCloudDownloadBinding.wheelViewBeginHour.setOnItemSelectedListener { index ->
            begin_hour = hourList[index]
            bottomCloudDownloadBinding.tvStartTime.text = "$begin_hour:$begin_minute:$begin_second"
        }
        bottomCloudDownloadBinding.wheelViewBeginMinute.setOnItemSelectedListener { index ->
            begin_minute = minuteList[index]
            bottomCloudDownloadBinding.tvStartTime.text = "$begin_hour:$begin_minute:$begin_second"
        }
        bottomCloudDownloadBinding.wheelViewBeginSecond.setOnItemSelectedListener { index ->
            begin_second = secondList[index]
            bottomCloudDownloadBinding.tvStartTime.text = "$begin_hour:$begin_minute:$begin_second"
        }

        bottomCloudDownloadBinding.wheelViewEndHour.setOnItemSelectedListener { index ->
            end_hour = hourList[index]
            bottomCloudDownloadBinding.tvEndTime.text = "$end_hour:$end_minute:$end_second"
        }
        bottomCloudDownloadBinding.wheelViewEndMinute.setOnItemSelectedListener { index ->
            end_minute = minuteList[index]
            bottomCloudDownloadBinding.tvEndTime.text = "$end_hour:$end_minute:$end_second"
        }
        bottomCloudDownloadBinding.wheelViewEndSecond.setOnItemSelectedListener { index ->
            end_second = secondList[index]
            bottomCloudDownloadBinding.tvEndTime.text = "$end_hour:$end_minute:$end_second"
        }
    }

    private fun getTimeIndex(
        timeList: List<String>,
        time: String,
        isHour: Boolean
    ): Int {
        // Splits an HH:mm string; dropLastWhile removes trailing empty parts, so "08:" becomes
        // ["08"]. The hour search uses the first part and every other search uses the second; for
        // example, ("08:30", false) on minuteList returns 30. No match returns 0, and a string
        // without a second part makes the non-hour search index past the end of the array.
        val times = time.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
        if (isHour) {
            for (i in timeList.indices) {
                if (timeList[i] == times[0]) {
                    return i
                }
            }
        } else {
            for (i in timeList.indices) {
                if (timeList[i] == times[1]) {
                    return i
                }
            }
        }
        return 0
    }
}
