/*
 * Shows a camera's live stream and its controls, and keeps both in step with a DevicePlayViewModel
 * held as vm. The activity holds no device logic of its own. initData subscribes to the view
 * model's Rx streams, which push camera model, device status, audio, definition, recording and
 * preset-list changes into the views. It also turns throttled clicks into view-model calls, most
 * of them allowed only when vm.deviceStatus.playStatus or vm.cameraModel.ddnsStatus is 1. Three
 * lazily built bottom sheets (more options, volume, PTZ and favourites) get their handlers during
 * setupView and are shown later, and rotation switches between a portrait layout and a full-screen
 * landscape layout sized from the screen dimensions stored on the view model. Every Rx
 * subscription goes into one CompositeDisposable, which onDestroy disposes after detaching the
 * view listeners.
 */
package com.dratebex.yunshi.ui.device

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes
import com.pelvatix.library_core.utils.CameraModelHelp
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityDevicePlayBinding
import com.dratebex.yunshi.databinding.LayoutBottomSheetCollectBinding
import com.dratebex.yunshi.databinding.LayoutBottomSheetMoreBinding
import com.dratebex.yunshi.databinding.LayoutBottomSheetVolumeBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.provider.PermissionProvider
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.ui.widgets.RockerView
import com.dratebex.yunshi.util.TimeUtils
import com.dratebex.yunshi.widges.BaseDialog
import com.dratebex.yunshi.widges.EditNameDialog
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CustomAdapt
import me.jingbin.library.view.OnItemChildFilterClickListener

/**
 * 设备直播页面, 包含直播、语音对讲、截图录像及云台等功能
 */
class DevicePlayActivity :
    BaseViewActivity<DevicePlayViewModel, ActivityDevicePlayBinding>(), CustomAdapt {
    override fun setupView() {

        // Lets the window draw into the display cutout on the short edges, so the landscape video
        // can fill the whole screen on notched devices.
        val lp = window.attributes
        lp.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = lp

        // The landscape joystick reports only when its direction state changes, in four directions
        // turned 45 degrees, and feeds the same vm.shakeListener as the joystick in the PTZ sheet.
        binding.rvPanelLandscape.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        binding.rvPanelLandscape.setOnShakeListener(
            RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
            vm.shakeListener
        )

        // 横屏时屏幕宽高互换, 统一按竖屏方向记录
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // For example, a 1080x2340 phone in landscape reports width 2340 and height 1080,
            // which are stored here as 1080 and 2340, so screenWidth is the short side in both
            // branches. landscapeScreen and verticalScreen size the players from this. An
            // orientation that is neither leaves both values unchanged.
            vm.screenWidth = ScreenUtils.getScreenHeight()
            vm.screenHeight = ScreenUtils.getScreenWidth()
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            vm.screenWidth = ScreenUtils.getScreenWidth()
            vm.screenHeight = ScreenUtils.getScreenHeight()
        }

        // Enables touch on the main player view; the second player gets the same only in the
        // double-screen portrait layout.
        binding.devicePlayView.setIsCanTouch(true)

        // These calls first touch the lazily inflated sheet bindings and register their handlers
        // once; the dialogs that host them are built only when first accessed.
        initBottomOperateSheet()
        initBottomOperateVolumeSheet()
        initBottomOperateCollectSheet()
    }

    override fun initData() {
        //设置系统状态栏文字颜色样式
        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true

        // 初始化各项状态
        vm.updateCameraModel().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // cameraType 1 selects the 4G drawable with signalStrength as its level; any other
            // value selects the Wi-Fi drawable with wifiStrength, applied through setImageLevel
            // below.
            if (it.cameraType == 1) {
                binding.ivWifi.setImageDrawable(
                    resources.getDrawable(R.drawable.level_list_4g))
            } else {
                binding.ivWifi.setImageDrawable(
                    resources.getDrawable(R.drawable.level_list_wifi))
            }

            // A missing cameraDeviceModel or device name leaves both title views empty instead of
            // failing.
            binding.tvDeviceName.text = vm.cameraDeviceModel?.deviceModel?.device_name ?: ""
            binding.tvDeviceNameLandscape.text =
                vm.cameraDeviceModel?.deviceModel?.device_name ?: ""
            if (it.cameraType == 1) {
                //4G
                binding.ivWifi.setImageLevel(it.signalStrength)
            } else {
                //WiFi
                binding.ivWifi.setImageLevel(it.wifiStrength)
            }


            // 未关闭自有广告且未有有效的云服务
            if (UserRepository.user.disableOwnAd != 1
                && !CameraModelHelp.isWithinTheValidityOfCloudWithStatus(it)) {
                binding.ivCloudStatus.setImageResource(R.drawable.icon_cloud_not_open)
                binding.ivCloudStatus.visibility = View.VISIBLE
            }

            // A low-power camera gets the hibernate and motion-detect switches disabled and dimmed
            // to half opacity, shows motion detection unchecked, and shows its battery level.
            // vm.cameraModel must already be set here, because the !! calls throw otherwise.
            if (CameraModelHelp.isLowPowerConsumption(vm.cameraModel!!)) {
                bottomOperateBinding.opHibernate.isEnabled = false
                bottomOperateBinding.opHibernate.alpha = 0.5f
                bottomOperateBinding.opMotionDetect.isChecked = false
                bottomOperateBinding.opMotionDetect.isEnabled = false
                bottomOperateBinding.opMotionDetect.alpha = 0.5f

                // For example, a batteryLevel of 80 shows as "80%" in the hibernate colour; when
                // batteryStatus is 0 the charge icon appears and the text switches to the online
                // colour.
                binding.tvBatteryLevel.text = vm.cameraModel!!.batteryLevel.toString() + "%"
                binding.tvBatteryLevel.visibility = View.VISIBLE
                binding.tvBatteryLevel.setTextColor(
                    ContextProvider.context.resources
                        .getColor(R.color.color_device_hibernate)
                )

                if (vm.cameraModel!!.batteryStatus == 0) {
                    binding.ivCharge.visibility = View.VISIBLE
                    binding.tvBatteryLevel.setTextColor(
                        ContextProvider.context.resources
                            .getColor(R.color.color_device_online)
                    )
                }
            }

            // Cameras that are not smart cameras with a screen lose the video-call entry and the
            // screen-sleep switch.
            if (!CameraModelHelp.isSmartCameraWithScreen(vm.cameraModel!!)) {
                binding.rlVideoCall.visibility = View.GONE
                bottomOperateBinding.opScreenSleep.isEnabled = false
                bottomOperateBinding.opScreenSleep.alpha = 0.5f
            }

            // Double-screen cameras show the small second player container; its size and position
            // come from the orientation layout applied just below.
            if (CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!)) {
                binding.rlPlaySmallContainer.visibility = View.VISIBLE
            }


            // The layout is applied here because its single- and double-screen sizing depends on
            // the camera model. onConfigurationChanged covers later rotations.
            if (ScreenUtils.isLandscape()) {
                landscapeScreen()
            } else {
                verticalScreen()
            }
        }.also {
            disposable.add(it)
        }

        // Each status update rebuilds the overlays and status labels through updateDeviceStatus.
        vm.onDeviceStatusUpdate().observeOn(AndroidSchedulers.mainThread()).subscribe {
            updateDeviceStatus(it)
        }.add()

        vm.updateAudio().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it) {
                binding.ivDevicePlayVolumeAdjust.setImageResource(R.drawable.icon_device_play_volume_open)
            } else {
                binding.ivDevicePlayVolumeAdjust.setImageResource(R.drawable.icon_device_play_volume_close)
            }
        }.add()

        vm.updateDefinition().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it) {
                binding.ivDevicePlayDefinition.text = getString(R.string.ultra_hd)
            } else {
                binding.ivDevicePlayDefinition.text = getString(R.string.high_definition)
            }
        }.add()

        // The dot on the message entry follows the warning flag. Tapping that entry also hides the
        // dot locally, and a later warning update can show it again.
        vm.onWarnUpdate().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it) {
                binding.viewDot.visibility = View.VISIBLE
            } else {
                binding.viewDot.visibility = View.GONE
            }
        }.add()


        disposable.add(vm.updateStartRealPlayEvent().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A start event begins the stream only when playStatus is not already 1, so a
                // stream in that state is not restarted.
                if (vm.deviceStatus.playStatus != 1) {
                    vm.startRealPlayDirect(binding.devicePlayView, binding.devicePlayView2)
                }
            })



        // Strength updates only change the icon level, on whichever drawable the camera model
        // chose.
        vm.updateWifiStrength().observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.ivWifi.setImageLevel(it)
        }.add()

        vm.updateVideoScale().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The scale is applied to the main player and shown in the PTZ sheet with one decimal;
            // for example, 2.0 reads "x 2.0" in a locale that uses a decimal point.
            binding.devicePlayView.setScaleOuter(it)
            bottomOperateCollectBinding.tvScale.text = String.format("x %.1f", it)
        }.add()

        vm.updateVideoRecordStatus().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The recording label is visible only while the flag is true; its text comes from the
            // timing stream below.
            if (it) {
                binding.tvDevicePlayRecording.visibility = View.VISIBLE
            } else {
                binding.tvDevicePlayRecording.visibility = View.GONE
            }
        }.add()

        vm.updateVideoRecordTiming().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The value is multiplied by 1000 before formatting, so it is treated as seconds and
            // shown as minutes and seconds.
            binding.tvDevicePlayRecording.text =
                TimeUtils.timestampToDateTime(it * 1000, "mm:ss")
        }.add()


        vm.onVoiceCallUpdate().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it) {
                binding.ivAudioCall.setImageResource(R.drawable.icon_audio_call_selected)
            } else {
                binding.ivAudioCall.setImageResource(R.drawable.icon_audio_call_normal)
            }
        }.add()

        /** 跳转设备设置页面控件控制栏 */
        RxView.clicks(binding.ivDeviceDetail).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // throttleFirst passes the first click and drops further clicks for one second, which
            // guards each button below against double taps.
            vm.gotoDeviceDetailActivity()
        }.add()

        /** 返回控件控制栏 */
        RxView.clicks(binding.ivBack).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // The back arrow goes through onBackPressed, so the landscape and recording rules
            // apply to it as well.
            onBackPressed()
        }.add()

        /** 声音开关控件控制栏 */
        RxView.clicks(binding.ivDevicePlayVolumeAdjust)
            .filter { vm.deviceStatus.playStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // The filter drops clicks while playStatus is not 1 before they reach the
                // throttle, so rejected taps do not start the one-second window.
                vm.switchVolume()
            }.add()

        /** 拍摄 */
        RxView.clicks(binding.ivDevicePlayCapture)
            .filter { vm.deviceStatus.playStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                checkMediaPermissionSelf()
            }.add()


        // 语音对讲
        RxView.clicks(binding.rlAudioCall)
            .filter { vm.deviceStatus.playStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                checkRecordAudioPermissionSelf()
            }.add()

        /** 旋转控件控制栏 */
        RxView.clicks(binding.ivBackLandscape).mergeWith(
            RxView.clicks(binding.ivDevicePlayRotate)
        ).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Both the landscape back button and the rotate button feed one merged stream with a
            // single throttle, so tapping both within a second rotates only once. Setting
            // requestedOrientation locks the screen to that orientation.
            if (ScreenUtils.isLandscape()) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }.add()

        /** 清晰度控件控制栏 */
        RxView.clicks(binding.ivDevicePlayDefinition)
            .filter { vm.deviceStatus.playStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                vm.switchPlayDefinition(binding.devicePlayView, binding.devicePlayView2)
            }.add()

        /** 开启设备按钮 */
        RxView.clicks(binding.tvPlayCancelHibernate).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                vm.closeHibernate()
            }.add()

        /** 重试按钮 */
        RxView.clicks(binding.tvPlayRetry).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Retry restarts the stream unless playStatus is already 1; in that case it only hides
            // the error overlay.
            if (vm.deviceStatus.playStatus != 1) {
                vm.startRealPlayDirect(binding.devicePlayView, binding.devicePlayView2)
            } else {
                binding.llPlayErrorContainer.visibility = View.GONE
            }
        }.add()

        /** 摄像机设置控件控制栏 */
        RxView.clicks(binding.ivMore).filter { vm.cameraModel!!.ddnsStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // The more-options sheet opens only while ddnsStatus is 1. The !! in the filter
                // requires vm.cameraModel to be loaded before any click.
                showMoreOperateBottomSheet()
            }.add()


        /** 消息控件控制栏 */
        RxView.clicks(binding.llMessage).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            vm.gotoDeviceMessageDetailActivity()
            binding.viewDot.visibility = View.GONE
        }.add()

        /** 录屏控件控制栏 */
        RxView.clicks(binding.ivDevicePlayRecordVideo)
            .filter { vm.cameraModel!!.ddnsStatus == 1 }
            .filter { vm.deviceStatus.playStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // Recording needs both ddnsStatus 1 and playStatus 1.
                vm.switchVideoRecord(this@DevicePlayActivity)
            }.add()

        /** 跳转视频呼叫控件控制栏 */
        RxView.clicks(binding.rlVideoCall)
            .filter { vm.cameraModel!!.ddnsStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                vm.gotoDeviceCallActivity(this@DevicePlayActivity)
            }.add()

        /** 卡内回放控件控制栏 */
        RxView.clicks(binding.llCardPlay)
            /** 当前设备必须是开启状态 */
            .filter { vm.cameraModel!!.ddnsStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                vm.gotoCardBackPlayActivity()
            }.add()

        /** 云存回放跳转控件控制栏 */
        RxView.clicks(binding.llCloudBackPlay)
            /** 当前设备必须是开启状态 */
            .filter { vm.cameraModel!!.ddnsStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                vm.gotoCloudPlayActivity()
            }.add()

        /** 跳转云存服务控件控制栏 */
        RxView.clicks(binding.ivCloudStatus)
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // Unlike the playback entries above, the cloud-storage entry has no device-state
                // filter.
                vm.gotoCloudStorageActivity()
            }.add()

        // 删除设备时接收该通知, 关闭该页面
        lifecycleScope.launch {
            // The collection runs in lifecycleScope, so it stops when the activity is destroyed.
            // Each emitted value goes to DeviceRemoveCollector, which calls onBackPressed.
            EventProvider.instance.deviceRemoveChannel
                .collect(DeviceRemoveCollector(this@DevicePlayActivity))
        }

        // 获取传递过来的设备
        val uid = intent.getStringExtra("device")

        // The caller must pass the uid in the "device" extra; getStringExtra returns null without
        // it, and the !! then throws before the view model is initialised.
        vm.init(uid!!)

    }


    /**
     * Hides the guide dot once the current device's uid is found in guidedDeviceId, and shows it
     * otherwise. onResume calls this, so the check repeats each time the page returns to the
     * foreground. vm.cameraModel and its uid must be set, or the !! throws.
     */
    fun showGuideDot() {
        binding.viewDotGuide.visibility =
            if (OtherConfig.instance.guidedDeviceId.contains(vm.cameraModel?.uid!!)) View.GONE else View.VISIBLE
    }


    /**
     * Rebuilds the play-area overlays and status labels from one DeviceStatus. All four overlays
     * are hidden first, so each branch turns on only the one it needs. deviceStatus 1 shows
     * online, 2 or 3 shows sleeping and 0 shows offline; any other value changes only the battery
     * views and the hibernate switch.
     */
    private fun updateDeviceStatus(deviceStatus: DevicePlayViewModel.DeviceStatus) {

        // 初始化界面UI
        binding.llPlayHibernateContainer.visibility = View.GONE
        binding.llPlayOfflineContainer.visibility = View.GONE
        binding.llPlayLoadingContainer.visibility = View.GONE
        binding.llPlayErrorContainer.visibility = View.GONE

        // 设备状态 上下线状态
        if (deviceStatus.deviceStatus == 1) {
            // 设置直播区域
            binding.tvDeviceStatus.setTextColor(
                ContextProvider.context.resources
                    .getColor(R.color.color_device_online)
            )
            binding.tvDeviceStatus.text = getString(R.string.online)
            binding.ivDeviceStatus.setImageResource(R.drawable.indicator_device_status_online)
            // The status pill is shown for an online device; the hibernate branch below hides it
            // again.
            binding.llDeviceStatusContainer.visibility = View.VISIBLE

            // 播放状态: 2 播放异常, 0 读取中
            if (deviceStatus.playStatus == 2) {
                // 设置直播区域
                binding.llPlayErrorContainer.visibility = View.VISIBLE
                // 设置异常提示信息
                binding.tvPlayErrorMessage.text = deviceStatus.playExceptionDesc
            } else if (deviceStatus.playStatus == 0) {
                // 设置直播区域
                binding.llPlayLoadingContainer.visibility = View.VISIBLE
                binding.llPlayErrorContainer.visibility = View.GONE
            }

            // 非低功耗设备处于休眠状态
            if (!CameraModelHelp.isLowPowerConsumption(vm.cameraModel!!) && deviceStatus.isHibernate) {
                // 设置直播区域
                binding.tvDeviceStatus.setTextColor(
                    ContextProvider.context.resources
                        .getColor(R.color.color_device_online)
                )
                // A camera that is not low-power, is online and is flagged isHibernate is shown as
                // sleeping, with the hibernate overlay and its devDormancyTime in place of the
                // status pill.
                binding.tvDeviceStatus.text = getString(R.string.sleeping)
                binding.ivDeviceStatus
                    .setImageResource(R.drawable.indicator_device_status_hibernate)
                binding.llDeviceStatusContainer.visibility = View.GONE

                binding.llPlayHibernateContainer.visibility = View.VISIBLE
                // 显示休眠时间
                binding.tvDeviceHibernateTime.text = getString(
                    R.string.sleep_time_value,
                    TimeUtils.timestampToDateTime(vm.cameraModel!!.devDormancyTime.toLong())
                )
            }
        }

        // 设备状态 休眠
        else if (deviceStatus.deviceStatus == 2 || deviceStatus.deviceStatus == 3) {
            // States 2 and 3 show the sleeping overlay, except for a low-power camera whose
            // playStatus is 0, which shows the loading overlay instead. For example, state 3 with
            // playStatus 0 on a low-power camera shows loading.
            if (CameraModelHelp.isLowPowerConsumption(vm.cameraModel!!) && deviceStatus.playStatus == 0) {
                binding.llPlayLoadingContainer.visibility = View.VISIBLE
                binding.llPlayErrorContainer.visibility = View.GONE
            } else {
                binding.tvDeviceStatus.setTextColor(
                    ContextProvider.context.resources
                        .getColor(R.color.color_device_online)
                )
                binding.tvDeviceStatus.text = getString(R.string.sleeping)
                binding.ivDeviceStatus
                    .setImageResource(R.drawable.indicator_device_status_hibernate)
                binding.llDeviceStatusContainer.visibility = View.GONE

                binding.llPlayHibernateContainer.visibility = View.VISIBLE
                binding.tvDeviceHibernateTime.text = getString(
                    R.string.sleep_time_value,
                    TimeUtils.timestampToDateTime(vm.cameraModel!!.devDormancyTime.toLong())
                )
            }
        }

        // 设备状态 离线异常
        else if (deviceStatus.deviceStatus == 0) {

            // 设置直播区域
            binding.tvDeviceStatus.setTextColor(
                ContextProvider.context.resources
                    .getColor(R.color.color_device_offline)
            )
            // Offline shows the offline overlay with ddnsStatusTime as the offline time and hides
            // the status pill.
            binding.tvDeviceStatus.text = getString(R.string.offline)
            binding.ivDeviceStatus
                .setImageResource(R.drawable.indicator_device_status_offline)
            binding.llDeviceStatusContainer.visibility = View.GONE

            binding.llPlayOfflineContainer.visibility = View.VISIBLE
            binding.llPlayErrorContainer.visibility = View.GONE

            binding.tvDevicePlayOfflineTime.text = getString(
                R.string.offline_time,
                TimeUtils.timestampToDateTime(vm.cameraModel!!.ddnsStatusTime)
            )
        }


        /**
         * 低功耗设备显示电量
         */
        if (CameraModelHelp.isLowPowerConsumption(vm.cameraModel!!)) {
            // Battery views refresh on every status for low-power cameras, and the charge icon
            // shows only when batteryStatus is 0. For example, a batteryLevel of 45 renders "45%".
            binding.tvBatteryLevel.visibility = View.VISIBLE
            binding.tvBatteryLevel.text = deviceStatus.batteryLevel + "%"
            if (deviceStatus.batteryStatus == 0) {
                binding.ivCharge.visibility = View.VISIBLE
            } else {
                binding.ivCharge.visibility = View.GONE
            }
        }

        // The hibernate switch mirrors isHibernate on every update, whatever the device state.
        bottomOperateBinding.opHibernate.isChecked = deviceStatus.isHibernate
    }


    /**
     * 设置云台
     */
    private fun initBottomOperateCollectSheet() {
        // 云台
        RxView.clicks(binding.rlCloud).filter { vm.cameraModel!!.ddnsStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // The PTZ sheet opens only while ddnsStatus is 1. The cloud icon is set to
                // selected here and reset by the sheet's dismiss listener.
                bottomOperateCollectSheet.show()
                binding.ivCloud.setImageResource(R.drawable.icon_cloud_selected)
            }.add()

        // The zoom row is always shown in this sheet, and its joystick reports to the same
        // vm.shakeListener as the landscape one.
        bottomOperateCollectBinding.llZoom.visibility = View.VISIBLE
        bottomOperateCollectBinding.rvPanel.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
        bottomOperateCollectBinding.rvPanel.setOnShakeListener(
            RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
            vm.shakeListener
        )

        // Favourites show in a two-column grid; each updateCollectionList emission below replaces
        // the adapter's data.
        bottomOperateCollectBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        bottomOperateCollectBinding.recyclerView.adapter = deviceCollectAdapter
        bottomOperateCollectBinding.recyclerView.setOnItemChildClickListener(object :
            OnItemChildFilterClickListener() {
            // Clicks are dispatched by child view id. An entry whose id is -1 opens the add dialog
            // from its picture and ignores rename taps. Any other entry passes its presetIndex to
            // vm.ptzToCollection on a picture tap, and it can be renamed through its name or edit
            // icon.
            override fun onSingleClick(view: View?, position: Int) {
                // 点击预览图
                if (view?.id == R.id.iv_pic) {
                    var collectionModel =
                        deviceCollectAdapter.data[position] as GetPresetPointListRes.CollectionModel
                    if (collectionModel.id == -1) {
                        showEditOrModifyNameDialog(
                            true,
                            deviceCollectAdapter.data[position] as GetPresetPointListRes.CollectionModel,
                            position
                        )
                    } else {
                        vm.ptzToCollection(
                            (deviceCollectAdapter.data[position] as GetPresetPointListRes.CollectionModel).presetIndex
                        )
                    }
                }

                // 点击名字来修改
                if (view?.id == R.id.tv_name || view?.id == R.id.iv_edit) {
                    if ((deviceCollectAdapter.data[position] as GetPresetPointListRes.CollectionModel).id != -1) {
                        showEditOrModifyNameDialog(
                            false,
                            deviceCollectAdapter.data[position] as GetPresetPointListRes.CollectionModel,
                            position
                        )
                    }

                }

                // 删除
                if (view?.id == R.id.cb_delete) {
                    // The delete dialog receives the entry's presetIndex, not its list position.
                    showDeletePositionDialog(
                        (deviceCollectAdapter.data[position] as GetPresetPointListRes.CollectionModel).presetIndex
                    )
                }
            }
        })


        vm.updateCollectionList().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // setNewData replaces the whole list on each emission.
            deviceCollectAdapter.setNewData(it)
        }.add()

        // 一秒防抖点击事件(放大)
        RxView.clicks(bottomOperateCollectBinding.ivZoomEnlarge).filter { vm.cameraModel!!.ddnsStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // Each zoom tap steps once in or out, and only while ddnsStatus is 1.
                vm.zoomVideo(true)
            }.add()

        // 一秒防抖点击事件(缩小)
        RxView.clicks(bottomOperateCollectBinding.ivZoomReduce).filter { vm.cameraModel!!.ddnsStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                vm.zoomVideo(false)
            }.add()


        // 一秒防抖点击事件(云台控制)
        RxView.clicks(bottomOperateCollectBinding.tvCloudControl).filter { vm.cameraModel!!.ddnsStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                // The two tabs are exclusive: the chosen tab gets the primary colour and shows its
                // panel, while the other tab gets the normal colour and its panel is hidden.
                bottomOperateCollectBinding.tvCloudControl.setTextColor(
                    ContextProvider.context.resources.getColor(R.color.color_primary)
                )
                bottomOperateCollectBinding.tvCollect.setTextColor(
                    ContextProvider.context.resources.getColor(R.color.color_operate_normal)
                )
                bottomOperateCollectBinding.llCloud.visibility = View.VISIBLE
                bottomOperateCollectBinding.recyclerView.visibility = View.GONE
            }.add()
        // 一秒防抖点击事件(收藏)
        RxView.clicks(bottomOperateCollectBinding.tvCollect).filter { vm.cameraModel!!.ddnsStatus == 1 }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                bottomOperateCollectBinding.tvCollect.setTextColor(
                    ContextProvider.context.resources.getColor(R.color.color_primary)
                )
                bottomOperateCollectBinding.tvCloudControl.setTextColor(
                    ContextProvider.context.resources.getColor(R.color.color_operate_normal)
                )
                bottomOperateCollectBinding.recyclerView.visibility = View.VISIBLE
                bottomOperateCollectBinding.llCloud.visibility = View.GONE
            }.add()
    }

    /**
     * Built on first use. The sheet cannot be swiped away, and the dim flag with a dim amount of 0
     * plus a transparent background keep the video behind it fully visible while it is open.
     */
    private val bottomOperateCollectSheet: BottomSheetDialog by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).also {
            it.behavior.isHideable = false
            if (it.window != null) {
                it.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            if (it.window != null) {
                it.window!!.setDimAmount(0f)
                it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            it.setContentView(bottomOperateCollectBinding.root)
            it.setOnDismissListener {
                binding.ivCloud.setImageResource(R.drawable.icon_cloud_normal)
            }
        }
    }

    private val bottomOperateCollectBinding: LayoutBottomSheetCollectBinding by lazy {
        LayoutBottomSheetCollectBinding.inflate(layoutInflater)
    }

    private val deviceCollectAdapter: DeviceCollectAdapter by lazy {
        DeviceCollectAdapter()
    }

    /**
     * Reuses the shared editNameDialog as a confirmation with its input hidden. The title, input
     * visibility, buttons and callback are all set again on each call because the same instance
     * also serves the rename flow. The parameter holds a presetIndex, which iSingleCallback passes
     * to vm.deleteCollection; the left button only dismisses.
     */
    fun showDeletePositionDialog(position: Int) {
        if (null == editNameDialog) {
            editNameDialog = EditNameDialog(this)
        }
        editNameDialog!!.setDialogTitle(getString(R.string.delete_current_favorite_confirm))
        editNameDialog!!.setEditVisible(false)
        editNameDialog!!.setOnButtonClickListener(object : BaseDialog.OnButtonClickListener {
            override fun onLeftButtonClick() {
                editNameDialog!!.dismiss()
            }

            override fun onRightButtonClick() {
            }
        })
        editNameDialog!!.iSingleCallback = { _, _ ->
            vm.deleteCollection(position)
        }
        editNameDialog!!.show()
    }


    /**
     * Sets up the shared dialog for adding a favourite (isAdd) or renaming one, prefilled with the
     * current name. An empty name shows a toast and changes nothing. Otherwise, adding passes the
     * main player view and presetIndex to vm.addCollectionPoint, and renaming passes the new name,
     * the model and its list position to vm.updateCollectionName.
     */
    fun showEditOrModifyNameDialog(
        isAdd: Boolean,
        collectionModel: GetPresetPointListRes.CollectionModel,
        position: Int
    ) {
        if (null == editNameDialog) {
            editNameDialog = EditNameDialog(this)
        }
        editNameDialog!!.setEditVisible(true)
        editNameDialog!!.setDialogTitle(getString(if (isAdd) R.string.add_favorite_location else R.string.rename_favorite_location))
        editNameDialog!!.setDialogInputHint(
            getString(R.string.rename_favorite_location)
        )
        editNameDialog!!.setDialogInputValue(collectionModel.name)
        editNameDialog!!.setOnButtonClickListener(EditNameButtonClickListener())
        editNameDialog!!.iSingleCallback = { _, name ->
            if (!TextUtils.isEmpty(name)) {
                if (isAdd) {
                    vm.addCollectionPoint(
                        binding.devicePlayView, collectionModel.presetIndex, name!!
                    )
                } else {
                    vm.updateCollectionName(name!!, collectionModel, position)
                }
            } else {
                showToast(getString(R.string.enter_name))
            }
        }
        editNameDialog!!.show()
    }


    /**
     * Keeps the volume sheet's label and slider in step with the device's devVolume; for example,
     * 60 shows "60%" with the thumb at 60.
     */
    private fun initBottomOperateVolumeSheet() {

        vm.updateCustomStatus().observeOn(AndroidSchedulers.mainThread()).subscribe {
            bottomOperateVolumeBinding.tvVolume.text = it.devVolume.toString() + "%"
            bottomOperateVolumeBinding.seekBar.progress = it.devVolume
        }.add()

        bottomOperateVolumeBinding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // The value is sent only when the user releases the slider, so one drag sends one
            // change. Progress set by the status subscription above never reaches the view model.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                vm.onVolumeValueChange(seekBar!!.progress)
            }

        })
    }

    /** 音量设置弹窗 */
    private val bottomOperateVolumeBinding: LayoutBottomSheetVolumeBinding by lazy {
        LayoutBottomSheetVolumeBinding.inflate(layoutInflater)
    }
    /**
     * Built on first show, from the volume entry of the more-options sheet.
     */
    private val bottomOperateVolumeSheet: BottomSheetDialog by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).also {
            it.setContentView(bottomOperateVolumeBinding.root)
        }
    }

    /** 更多设置弹窗 */
    private val bottomOperateBinding: LayoutBottomSheetMoreBinding by lazy {
        LayoutBottomSheetMoreBinding.inflate(layoutInflater)
    }
    /**
     * Built on first use; dismissing it resets the more icon that showMoreOperateBottomSheet sets
     * to selected.
     */
    private val bottomOperateSheet: BottomSheetDialog by lazy {
        BottomSheetDialog(this, R.style.BottomSheetDialog).also {
            it.setContentView(bottomOperateBinding.root)
            it.setOnDismissListener {
                binding.ivMore.setImageResource(R.drawable.icon_more_normal)
            }
        }
    }


    /** 更多操作弹窗 */
    private fun initBottomOperateSheet() {
        vm.updateCustomStatus().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Each custom-status update sets every switch. Screen sleep is checked when
                // screenStatus is not 1, and the others are checked when their field is 1.
                bottomOperateBinding.opSiren.isChecked = it.siren == 1
                bottomOperateBinding.opScreenSleep.isChecked = it.screenStatus != 1
                bottomOperateBinding.opPersonDetect.isChecked = it.personDetect == 1
                bottomOperateBinding.opMotionDetect.isChecked = it.motionDetect == 1
                bottomOperateBinding.opWhiteLight.isChecked = it.whiteLight == 1
            }.also { disposable.add(it) }

        // 设备休眠
        RxView.clicks(bottomOperateBinding.opHibernate).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Hibernate is the only switch here with no vm.isHibernate filter; the switches below
            // drop clicks while the device hibernates.
            vm.switchHibernate()
        }.add()

        // 一秒防抖点击事件(白光灯)
        RxView.clicks(bottomOperateBinding.opWhiteLight).filter { !vm.isHibernate }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                vm.switchWhiteLight()
            }.add()

        // 一秒防抖点击事件(人形侦测)
        RxView.clicks(bottomOperateBinding.opPersonDetect).filter { !vm.isHibernate }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                vm.switchPersonDetect()
            }.add()

        // 一秒防抖点击事件(警笛)
        RxView.clicks(bottomOperateBinding.opSiren).filter { !vm.isHibernate }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                vm.switchSirenEnable()
            }.add()

        // 一秒防抖点击事件(移动侦测)
        RxView.clicks(bottomOperateBinding.opMotionDetect).filter { !vm.isHibernate }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                vm.switchMotionDetectEnable()
            }.add()

        // 一秒防抖点击事件(音量)
        RxView.clicks(bottomOperateBinding.opVolume).filter { !vm.isHibernate }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                showAdjustVolumeBottomSheet()
            }.add()

        // 一秒防抖点击事件(屏幕休眠)
        RxView.clicks(bottomOperateBinding.opScreenSleep).filter { !vm.isHibernate }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                vm.switchScreenEnable()
            }.add()

        // 一秒防抖点击事件(音量)
        RxView.clicks(bottomOperateBinding.opVolume).filter { !vm.isHibernate }
            .throttleFirst(1, TimeUnit.SECONDS).subscribe {
                showAdjustVolumeBottomSheet()
            }.add()
    }

    /** 云台收藏弹窗 */
    private fun showCollectBottomSheet() {
        bottomOperateCollectSheet.show()
    }

    /** 设置音量弹窗 */
    private fun showAdjustVolumeBottomSheet() {
        bottomOperateVolumeSheet.show()
    }

    /** 设置操作弹窗 */
    private fun showMoreOperateBottomSheet() {
        // The more icon stays selected until the sheet's dismiss listener resets it.
        binding.ivMore.setImageResource(R.drawable.icon_more_selected)
        bottomOperateSheet.show()
    }

    // --------------------------------------------- 设备截图逻辑 ---------------------------------------------

    private fun checkMediaPermissionSelf() {
        KLog.i("开始准备进行截图")
        // A frame is captured only after the media permission is granted; denial shows a toast
        // instead.
        PermissionProvider.requestMediaPermission(this, {
            KLog.i("截图权限都通过了")
            vm.videoCapture()
        }, {
            KLog.i("截图权限直接被拒绝")
            showToast(getString(R.string.permission_denied))
        })
    }

    // --------------------------------------------- 设备截图逻辑 ---------------------------------------------


    // --------------------------------------------- 横竖屏切换逻辑 ---------------------------------------------

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Re-applies the layout for the orientation the activity now has.
        super.onConfigurationChanged(newConfig)

        if (ScreenUtils.isLandscape()) {
            landscapeScreen()
        } else {
            verticalScreen()
        }
    }


    /**
     * 横屏时隐藏控件布局
     */
    private fun landscapeScreen() {

        // Switches to the landscape title bar and joystick and stretches the player and its
        // container over the whole screen, with the long side as width and the short side as
        // height, for example 2340 x 1080.
        binding.llTitleContainer.visibility = View.GONE
        binding.llOperationContainer.visibility = View.GONE
        binding.llTitleContainerLandscape.visibility = View.VISIBLE

        binding.rvPanelLandscape.visibility = View.VISIBLE
        binding.devicePlayView.layoutParams!!.width = vm.screenHeight
        binding.devicePlayView.layoutParams!!.height = vm.screenWidth

        binding.rlDevicePlayContainer.layoutParams!!.width = vm.screenHeight
        binding.rlDevicePlayContainer.layoutParams!!.height = vm.screenWidth

        if (vm.cameraModel != null && CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!)) {
            // A double-screen camera gets a small window 5/21 of the long side wide at 16:9,
            // pinned 100 px from the top-left. With integer division, 2340 / 21 * 5 = 555 wide,
            // and 555 / 1.777 gives 312 high. bringToFront draws it over the main player.
            val params = RelativeLayout.LayoutParams(
                vm.screenHeight / 21 * 5,
                (vm.screenHeight / 21 * 5 / splitRate).toInt()
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                topMargin = 100
                leftMargin = 100
            }
            binding.rlPlaySmallContainer.bringToFront()
            binding.rlPlaySmallContainer.layoutParams = params
        }
        hideSystemUI()
    }

    /**
     * Width-to-height ratio of the small landscape window.
     */
    private val splitRate = 16.0f / 9.0f

    /**
     * 竖屏时显示控件布局
     */
    private fun verticalScreen() {

        // Portrait sizes the main player to the screen width at 16:9; for example, 1080 wide gives
        // 1080 / 16 * 9 = 607.5, which truncates to 607 high.
        binding.llTitleContainer.visibility = View.VISIBLE
        binding.llOperationContainer.visibility = View.VISIBLE
        binding.llTitleContainerLandscape.visibility = View.GONE
        binding.rvPanelLandscape.visibility = View.GONE

        binding.devicePlayView.layoutParams!!.width = vm.screenWidth
        binding.devicePlayView.layoutParams!!.height = (vm.screenWidth / 16.0f * 9).toInt()

        if (vm.cameraModel != null) {
            if (CameraModelHelp.isSingleScreen(vm.cameraModel!!)) {
                // A single-screen camera's container holds one 16:9 player.
                binding.rlDevicePlayContainer.layoutParams!!.width = vm.screenWidth
                binding.rlDevicePlayContainer.layoutParams!!.height =
                    (vm.screenWidth / 16.0f * 9).toInt()
            } else if (CameraModelHelp.isDoubleScreenWithFlow(vm.cameraModel!!)) {
                // A double-screen camera's container is two players tall, so a 1080-wide screen
                // gives 607 * 2 = 1214. The small window is laid out below the main view at the
                // same size, and bringToFront keeps the operate bar above both players.
                binding.rlDevicePlayContainer.layoutParams!!.width = vm.screenWidth
                binding.rlDevicePlayContainer.layoutParams!!.height =
                    (vm.screenWidth / 16.0f * 9).toInt() * 2

                // 设置小窗口位置位于大窗口的下方
                val params = RelativeLayout.LayoutParams(
                    vm.screenWidth, (vm.screenWidth / 16.0f * 9).toInt()
                ).apply {
                    addRule(RelativeLayout.BELOW, R.id.device_play_view)
                }
                binding.rlPlaySmallContainer.layoutParams = params

                binding.devicePlayView2.layoutParams!!.width = vm.screenWidth
                binding.devicePlayView2.layoutParams!!.height = (vm.screenWidth / 16.0f * 9).toInt()
                binding.devicePlayView2.setIsCanTouch(true)

                binding.llDevicePlayOperate.bringToFront()

            }
        } else {
            // Without a camera model only the main player is sized; the container keeps its size
            // until initData applies the layout again.
            KLog.i("设备未初始化")
        }
        showSystemUI()
    }


    /**
     * Hides the status and navigation bars and lets the layout extend under them, for full-screen
     * landscape playback.
     */
    private fun hideSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) // hide nav bar
    }

    /**
     * Clearing every system UI flag brings the bars back.
     */
    private fun showSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    private fun checkRecordAudioPermissionSelf() {
        // Talk starts only after the record-audio permission is granted; denial shows a toast.
        PermissionProvider.requestRecordAudioPermission(this, {
            vm.talk()
        }, {
            showToast(getString(R.string.permission_denied))
        })
    }
    // --------------------------------------------- 横竖屏切换逻辑 ---------------------------------------------


    override fun onBackPressed() {

        // Back in landscape only rotates to portrait. In portrait it is refused with a toast while
        // vm.isRecording is true, so recording must be stopped first; otherwise the activity
        // closes normally. DeviceRemoveCollector goes through this same path.
        if (ScreenUtils.isLandscape()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return

        } else {
            if (vm.isRecording) {
                showToast(getString(R.string.stop_recording_first))
                return
            }
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen stays on only while the page is in the foreground, since onPause clears the
        // flag. Each resume restarts playback on both player views and resets the scale.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        vm.startRealPlay(binding.devicePlayView, binding.devicePlayView2)
        vm.setDefaultScale()
        showGuideDot()
    }

    override fun onPause() {
        super.onPause()
        vm.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    /**
     * A single dialog instance shared by the delete and rename flows.
     */
    private var editNameDialog: EditNameDialog? = null
    /**
     * Holds every Rx subscription of the page. onDestroy disposes it once, and anything added
     * after that is disposed at once.
     */
    private val disposable = CompositeDisposable()

    /** 将订阅加入页面的 CompositeDisposable, 在 onDestroy 时统一释放 */
    private fun Disposable.add() {
        disposable.add(this)
    }

    override fun onDestroy() {
        // Listeners are cleared from the sheets, joystick, player view, slider, dialog and grid
        // before the subscriptions are disposed, so none of them keeps calling into this activity
        // after destruction.
        bottomOperateCollectSheet.setOnDismissListener(null)
        bottomOperateSheet.setOnDismissListener(null)
        binding.rvPanelLandscape.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45,null)
        binding.devicePlayView.setOnScaleChangeListener(null)
        binding.devicePlayView.mediaFetch = null
        binding.devicePlayView.setOnTouchListener(null)
        bottomOperateVolumeBinding.seekBar.setOnSeekBarChangeListener(null)
        editNameDialog?.setOnButtonClickListener(null)
        bottomOperateCollectBinding.recyclerView.setOnItemChildClickListener(null)
        disposable.dispose()
        // The live-completed signal goes out only after all subscriptions have been released.
        EventProvider.instance.sendOnLiveCompletedSignal()
        super.onDestroy()
    }

    /**
     * AutoSize scales against width in portrait and against height in landscape. With a design
     * size of 375 dp, the short side maps to 375 dp in both orientations.
     */
    override fun isBaseOnWidth(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    override fun getSizeInDp(): Float {
        return 375f
    }
}
