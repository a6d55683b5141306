package com.dratebex.yunshi.ui.device

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Handler
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnDevicePlayBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYRecordInfo
import com.belvirex.androidmysdk.live.bean.MYSimpleInfo
import com.belvirex.androidmysdk.live.bean.MYTalkInfo
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.live.listener.MYMonitorListener
import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.service.device.DeviceInfoDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CustomAdapt

class QiaoAnDevicePlayActivity : BaseViewActivity<QiaoAnDevicePlayViewModel, ActivityQiaoAnDevicePlayBinding>(), CustomAdapt {
    var cameraDeviceModel: CameraDeviceModel? = null
    
    var myDeviceInfo: MYDeviceInfo? = null
    
    var deviceDetail: DeviceInfoDetail? = null
    private var nightVisionMode: Int? = null
    private var voiceMonitorInitialized = false
    private var voiceMonitorInitializing = false
    private var playbackPrepared = false
    private var screenWidth = 0
    private var screenHeight = 0
    private val voiceMonitorReadyCallbacks = mutableListOf<VoiceMonitorReadyCallback>()
    
    lateinit var ptzHandler: Handler
    private lateinit var voiceMonitorTimeout: Runnable

    override fun initData() {
        insertControllerCompat.isAppearanceLightStatusBars = true
        insertControllerCompat.isAppearanceLightNavigationBars = true
        lifecycleScope.launch {
            vm.playbackInfoChannel.collect { info ->
                cameraDeviceModel = info.cameraDeviceModel
                deviceDetail = info.deviceDetail
                myDeviceInfo = info.myDeviceInfo
                renderDeviceBaseInfo()
                initPtzCapability(info.deviceDetail)
                bindPlaybackSurface()
                myDeviceInfo?.deviceId?.let { deviceId -> syncNightVisionMode(deviceId) }
            }
        }
        lifecycleScope.launch { vm.errorChannel.collect { message -> showToast(message) } }
        lifecycleScope.launch { EventProvider.instance.deviceCallFinishChannel.collect { finish() } }
        // Only removal of the device being shown closes this screen.
        lifecycleScope.launch { EventProvider.instance.deviceRemoveChannel.collect { deviceId -> if (myDeviceInfo?.deviceId == deviceId) finish() } }
        // A missing extra becomes "", so both absent and blank JSON show a toast and close the
        // screen.
        val deviceJson = intent.getStringExtra("device").orEmpty()
        if (deviceJson.isBlank()) {
            val message = getString(R.string.device_parameters_missing)
            showToast(message)
            finish()
            return
        }
        showLoading()
        vm.load(deviceJson)
    }

    private fun refreshScreenSize() {
        // In landscape the two sizes are swapped so screenWidth keeps the portrait width: a
        // 1080x2400 screen reported as 2400 wide is stored as width 1080, height 2400.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = ScreenUtils.getScreenHeight()
            screenHeight = ScreenUtils.getScreenWidth()
        } else {
            screenWidth = ScreenUtils.getScreenWidth()
            screenHeight = ScreenUtils.getScreenHeight()
        }
    }

    @SuppressLint("SetTextI18n")
    fun renderDeviceBaseInfo() {
        val cameraDeviceModel = cameraDeviceModel ?: return
        binding.tvDeviceName.text = cameraDeviceModel.deviceModel.device_name
        binding.tvDeviceNameLandscape.text = cameraDeviceModel.deviceModel.device_name
        binding.ivWifi.setImageLevel(4)
        // A null or blank battery level hides the label instead of showing "%".
        val battery = cameraDeviceModel.cameraModel?.batteryLevel.orEmpty()
        if (battery.isNotBlank()) {
            binding.tvBatteryLevel.visibility = View.VISIBLE
            binding.tvBatteryLevel.text = "$battery%"
        } else {
            binding.tvBatteryLevel.visibility = View.GONE
        }
        updateStatusChip()
        updateDefinitionText()
        updateVoiceMonitorIcon()
        updateIntercomIcon()
        updateVideoCallIcon()
        nightVisionMode = deviceDetail?.deviceSettingsInfo?.properties?.floodlight
        syncMoreOperateState()
        updateLayoutForOrientation()
    }

    fun syncNightVisionMode(deviceId: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Any failure or null detail is ignored, keeping the night vision mode read from the
            // earlier detail.
            val detail = runCatching {
                MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceId)
            }.getOrNull() ?: return@launch
            val nightVisionMode = detail.deviceSettingsInfo?.properties?.floodlight
            runOnUiThread {
                // Ignore the result if another device has been selected meanwhile
                if (myDeviceInfo?.deviceId != deviceId) {
                    return@runOnUiThread
                }
                deviceDetail = detail
                // Qualified because the local val of the same name shadows the property.
                this@QiaoAnDevicePlayActivity.nightVisionMode = nightVisionMode
                syncMoreOperateState()
            }
        }
    }

    fun bindPlaybackSurface() {
        val device = myDeviceInfo ?: return
        P2pCameraManager.addCameraMap(device)
        // The primary view always comes first; the secondary is added only for CAMERA_DOUBLE.
        val textureList = mutableListOf(binding.monitorPrimary)
        val isDual = device.deviceType == MYDeviceTypeEnum.CAMERA_DOUBLE
        if (isDual) {
            binding.rlMonitorSecondary.visibility = View.VISIBLE
            textureList.add(binding.monitorSecondary)
        } else {
            binding.rlMonitorSecondary.visibility = View.GONE
        }
        liveService.setTextureView(device, textureList, this, object : MYMonitorListener {
            override fun onSimpleInfo(info: MYSimpleInfo) {
            }

            override fun onTalkCallBack(info: MYTalkInfo) {
            }

            override fun onRecordCallBack(record: MYRecordInfo) {
            }

            override fun onMotorWheelCallBack(supported: Boolean) {
            }
        })
        // Stays false when there is no device, since the early return skips binding.
        playbackPrepared = true
    }

    fun initPtzCapability(deviceDetail: DeviceInfoDetail?) {
        // Duplicate feature names keep the last value; a null name becomes the "" key.
        val capabilityMap = deviceDetail?.featureList.orEmpty()
            .associate { feature ->
                feature.featureName.orEmpty() to feature.featureValue.orEmpty()
            }
        val ptzControl = capabilityMap["yuntai_control"]
        val wheelControl = capabilityMap["support_wheel_control_ptz"]
        val boolMode = deviceDetail?.supportWheelControlPtz
        val falseYunTai = capabilityMap["false_yuntai_control"]
        KLog.i(
            "QiaoAn PTZ capability: yuntai_control=$ptzControl, " +
                    "support_wheel_control_ptz=$wheelControl, supportWheelControlPtz=$boolMode, " +
                    "false_yuntai_control=$falseYunTai"
        )
    }

    private fun ensureVoiceMonitorInitialized(notifyTimeout: Boolean = true, onReady: () -> Unit) {
        if (voiceMonitorInitialized) {
            // Once initialized, onReady runs right away on the caller's thread and nothing is
            // queued.
            onReady()
            return
        }
        // Queue the callback until the voice monitor reports success
        voiceMonitorReadyCallbacks.add(VoiceMonitorReadyCallback(notifyTimeout, onReady))
        // A call made while initialization is already running only queues its callback, so
        // initVoiceMonitor is started once and every queued callback waits for the same onSuccess.
        if (voiceMonitorInitializing) return
        // With no device yet, the callback stays queued and voiceMonitorInitializing stays false,
        // so a later call can still start initialization and run it.
        val device = myDeviceInfo ?: return
        voiceMonitorInitializing = true
        // Removing before posting leaves at most one pending timeout, firing 10 000 ms after the
        // latest start.
        ptzHandler.removeCallbacks(voiceMonitorTimeout)
        ptzHandler.postDelayed(voiceMonitorTimeout, 10_000L)
        liveService.initVoiceMonitor(this, device, object : MYVoiceMonitorListener {
            override fun onSuccess() {
                voiceMonitorInitialized = true
                voiceMonitorInitializing = false
                ptzHandler.removeCallbacks(voiceMonitorTimeout)
                // The list is copied and cleared before dispatch, so callbacks added while the
                // copy runs on the UI thread wait for the next success instead of changing the
                // list being iterated.
                val callbacks = voiceMonitorReadyCallbacks.toList()
                voiceMonitorReadyCallbacks.clear()
                // The callbacks are posted to the UI thread rather than run on whatever thread
                // delivers onSuccess.
                runOnUiThread { callbacks.forEach { callback -> callback.onReady() } }
            }
        })
    }

    private companion object
}
