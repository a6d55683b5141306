package com.dratebex.yunshi.ui.device

import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnDevicePlayBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.provider.QiaoAnMqttSupport
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.device.DeviceInfoDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CustomAdapt

/**
 * 乔安设备直播与更多操作。
 */
class QiaoAnDevicePlayActivity : BaseViewActivity<QiaoAnDevicePlayViewModel, ActivityQiaoAnDevicePlayBinding>(), CustomAdapt {
    private var settingService: MYSettingInterface? = null
    private var settingServiceReady = false
    private var myDeviceInfo: MYDeviceInfo? = null
    private var deviceDetail: DeviceInfoDetail? = null
    private var nightVisionMode: Int? = null
    private var motionDetectEnabled = false
    private var humanTrackEnabled = false
    private var autoTrackEnabled = false
    private var indicatorEnabled = false
    private var personDetectEnabled = false
    private var voiceDetectEnabled = false
    private var voiceDetectSensitivity = 0
    private var sirenEnabled = false
    private var whiteLightEnabled = false
    /**
     * 同步用户数据并连接 MQTT 后获取设备设置服务。
     */
    fun initializeSettingService(deviceInfo: MYDeviceInfo) {
        // Cleared before the async connect so that getReadySettingService refuses commands until
        // this device's service is available.
        settingService = null
        settingServiceReady = false
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                MyOpenSdkProvider.syncUserData()
                QiaoAnMqttSupport.ensureConnected(deviceInfo)
            }.onSuccess {
                runOnUiThread {
                    // The device may have been switched while syncing ran; a result for an older
                    // device is dropped, compared by identity rather than id.
                    if (myDeviceInfo !== deviceInfo) return@runOnUiThread
                    settingService = LiveServiceFactory.getSettingService(deviceInfo)
                    // Ready only when the factory returned a service; a null leaves toggles
                    // blocked and skips the state query.
                    settingServiceReady = settingService != null
                    KLog.i("QiaoAn setting service connected: ${deviceInfo.deviceId}")
                    if (settingServiceReady) {
                        refreshMoreOperateState()
                    }
                }
            }.onFailure { error ->
                runOnUiThread {
                    if (myDeviceInfo !== deviceInfo) return@runOnUiThread
                    settingServiceReady = false
                    KLog.e("QiaoAn setting service connection failed: ${error.message}")
                }
            }
        }
    }

    /** 查询各监测开关的当前状态，用于首次显示或页面恢复后的最终校准。 */
    private fun refreshMoreOperateState() {
        // Held locally so every query in this pass goes to the same service instance.
        val mysi = settingService ?: return

        /** 查询指定侦测开关。 */
        fun queryDetection(dte: DetectionTypeEnum, function: (Boolean) -> Unit) {
            mysi.commandGetDetectionSwitch(dte, object : GetDetectionSwitchListener {
                override fun onResult(result: Int) {
                    runOnUiThread {
                        // Only 1 counts as enabled; any other result is treated as off.
                        function(result == 1)
                        syncMoreOperateState()
                    }
                }
            })
        }

        queryDetection(DetectionTypeEnum.MOVE) { motionDetectEnabled = it }
        queryDetection(DetectionTypeEnum.HUMAN_TRACK) { humanTrackEnabled = it }
        mysi.commandGetAutoTrackSwitch(object : GetAutoTrackSwitchListener {
            override fun onResult(result: Int) { runOnUiThread { autoTrackEnabled = result == 1; syncMoreOperateState() } }
        })
        mysi.commandGetLedStatus(object : LedStatusListener {
            override fun getResultData(result: Int) { runOnUiThread { indicatorEnabled = result == 1; syncMoreOperateState() } }
        })
        // Taken from the cached detail; refreshDetectionProperties later replaces deviceDetail but
        // does not update nightVisionMode.
        nightVisionMode = deviceDetail?.deviceSettingsInfo?.properties?.floodlight
        applyDetectionProperties()
        refreshDetectionProperties()
        // Shows the cached values at once; each async answer calls syncMoreOperateState again as
        // it arrives.
        syncMoreOperateState()
    }

    /** 页面回到前台时刷新设备详情和功能开关。 */
    private fun refreshSettingsOnResume(deviceId: String) {
        // Switch queries need a ready service, but the detail request below runs either way.
        if (settingServiceReady) refreshMoreOperateState()
        lifecycleScope.launch(Dispatchers.IO) {
            val detail = runCatching { MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceId) }.getOrNull() ?: return@launch
            runOnUiThread {
                // Compared by device id, so a detail for the same device is still applied after
                // reconnecting.
                if (myDeviceInfo?.deviceId != deviceId) return@runOnUiThread
                deviceDetail = detail
                nightVisionMode = detail.deviceSettingsInfo?.properties?.floodlight
                applyDetectionProperties()
                syncMoreOperateState()
            }
        }
    }

    private fun applyDetectionProperties() {
        val properties = deviceDetail?.deviceSettingsInfo?.properties ?: return
        // A null property leaves the previous flag unchanged.
        properties.person_detect?.let { personDetectEnabled = it == 1 }
        properties.audiosensitive?.let { sensitivity ->
            voiceDetectEnabled = sensitivity > 0
            // Any positive value turns voice detection on, but the sensitivity is only taken from
            // 1..3; for example audiosensitive=5 enables it and keeps the previous sensitivity,
            // while 0 disables it.
            if (sensitivity in 1..3) voiceDetectSensitivity = sensitivity
            KLog.i("QiaoAnLive", "声音侦测属性同步: audiosensitive=$sensitivity")
        }
        KLog.i("QiaoAnLive", "人形侦测属性同步: person_detect=${properties.person_detect}")
    }

    private fun refreshDetectionProperties() {
        val deviceId = myDeviceInfo?.deviceId ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching { MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceId) }
                .onFailure { KLog.e("QiaoAnLive", "读取侦测属性失败: ${it.message}") }
                .getOrNull()?.let { detail ->
                runOnUiThread {
                    if (myDeviceInfo?.deviceId != deviceId) return@runOnUiThread
                    deviceDetail = detail
                    applyDetectionProperties()
                    syncMoreOperateState()
                }
            }
        }
    }

    private fun getReadySettingService(): MYSettingInterface? {
        // While connecting, the user is told to wait and the caller gets null.
        if (!settingServiceReady) {
            showToast(getString(R.string.setting_service_connecting))
            return null
        }
        return settingService
    }

    /**
     * 切换警号开关。
     */
    private fun toggleSiren() {
        if (!checkDeviceOnline()) return
        val mysi = getReadySettingService() ?: return

        // 先翻转本地状态，再下发到设备。
        sirenEnabled = !sirenEnabled
        mysi.setSoundAlarmSwitch(if (sirenEnabled) 1 else 0, object : SetSoundAlarmSwitchListener {
            override fun getResultData(bean: CommonPublicMqttRespBean) {
                runOnUiThread {
                    // The response bean is not inspected, so sirenEnabled keeps its flipped value
                    // whatever the device answers.
                    syncMoreOperateState()
                    showToast(getString(R.string.siren_status, moreStatus(sirenEnabled)))
                }
            }
        })
    }

    /** 切换白光灯状态 */
    private fun toggleWhiteLight() {
        if (!checkDeviceOnline()) return
        val mysi = getReadySettingService() ?: return

        // 先翻转本地状态，再下发到设备。
        whiteLightEnabled = !whiteLightEnabled
        mysi.setWarmLight(if (whiteLightEnabled) 1 else 0, object : SetWarmLightListener {
            override fun getResultData(value: Int) {
                runOnUiThread {
                    // The returned value is ignored; whiteLightEnabled stays flipped.
                    syncMoreOperateState()
                    showToast(getString(R.string.white_light_status, moreStatus(whiteLightEnabled)))
                }
            }
        })
    }

    private companion object

}
