/*
 * Sends the SDK's device-setting requests over MQTT, as a single shared object that extends
 * BaseSettingStrategy and passes calls on to SettingMqttHelper. doInitDeviceSetting must run
 * first. It initialises MessageListenerHandler, stores the device record, builds the publish topic
 * from the device id and gives the helper the device, topic and server URI. After that, most
 * methods pass their arguments on unchanged, and any result reaches the caller through the
 * supplied listener rather than a return value. Only getCameraOnlineStatus and getBattery read the
 * stored record, and they call the helper only when lowPowerDevice is true; otherwise they log a
 * warning.
 */
package com.belvirex.androidmysdk.setting.impl

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.GetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingMultiListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeBean
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeNewEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionEventListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyListener
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.GetLockDoorInfoListener
import com.belvirex.androidmysdk.setting.bean.doorlock.KeepAliveLockDoorListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockPwdSchedule
import com.belvirex.androidmysdk.setting.bean.doorlock.QueryLockUpgradeProgressListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetDetectionSensitivityLockListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockNightModelListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockOutDoorRemindListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushTypeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingsListener
import com.belvirex.androidmysdk.setting.bean.doorlock.WakeUpLockDoorListener
import com.belvirex.androidmysdk.setting.bean.face.DeleteFaceIdsListener
import com.belvirex.androidmysdk.setting.bean.face.FacePushListener
import com.belvirex.androidmysdk.setting.bean.face.PushFace
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthListener
import com.belvirex.androidmysdk.setting.bean.gbt.GbtDataBean
import com.belvirex.androidmysdk.setting.bean.gbt.GetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.gbt.SetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldListener
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallListener
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.LightScheduleBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWhiteLightSwitchListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetBatteryListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetPowerListener
import com.belvirex.androidmysdk.setting.bean.live.battery.LowBatteryStopRecordStatusListener
import com.belvirex.androidmysdk.setting.bean.live.date.SDCalendarMonthListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.PtzCalibrateListener
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener
import com.belvirex.androidmysdk.setting.bean.live.web.GetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.mapposition.GetMapPositionListener
import com.belvirex.androidmysdk.setting.bean.messagePush.SetMessagePushTypeListener
import com.belvirex.androidmysdk.setting.bean.motionType.SetMotionTypeListener
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.GetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.SetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecRedMarkListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTypeListener
import com.belvirex.androidmysdk.setting.bean.samba.AddSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.ClearHistoryVideoListener
import com.belvirex.androidmysdk.setting.bean.samba.DeleteSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigListener
import com.belvirex.androidmysdk.setting.bean.samba.ModifySambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.SearchSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.Get4GSignalListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.GetSdCapacityListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SetCardSwitchListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.GetSdCardFormatProgressListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener
import com.belvirex.androidmysdk.setting.bean.sensor.AddSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.GetSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.Sensor433Bean
import com.belvirex.androidmysdk.setting.bean.setting.algoEffective.SetAlgoEffectiveListener
import com.belvirex.androidmysdk.setting.bean.setting.antiFlicker.SetAntiFlickerValueListener
import com.belvirex.androidmysdk.setting.bean.setting.autoFocus.SetAutoFocusListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.androidmysdk.setting.bean.setting.cloud.SetCloudSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.bean.setting.hdr.SetWdrModeListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionHandListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionInitListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentLinkSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMifiListener
import com.belvirex.androidmysdk.setting.bean.setting.pir.SetPirOnListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.SecurityEnhancedSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.strategy.BaseSettingStrategy
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timeZone.SetNewTimeZoneListener
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.belvirex.service.device.SubVersion
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.CustomVoiceEnum
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.WarningVoiceEnum
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiListListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiListener
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.help.SettingMqttHelper
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.service.device.AovParamBean
import com.belvirex.service.device.CommonScheduleBean
import com.belvirex.service.device.CruiseSettingBean
import com.belvirex.service.device.FixedTimeRebootBean
import com.belvirex.service.device.LiveSaveParamBean
import com.belvirex.service.device.ScheduleBean
import com.belvirex.service.device.SuperSaveParamBean

/**
 * Because this is a Kotlin object, there is one instance per process. The three fields below hold
 * the state of whichever device was initialised last, so calling doInitDeviceSetting for a second
 * device replaces the first device's topic, URI and record for every later call.
 */
object SettingMqttImpl : BaseSettingStrategy() {

    /**
     * Log tag used by the warnings that getCameraOnlineStatus and getBattery write when the stored
     * device is not a low-power device.
     */
    private const val TAG = "MYSDK-SETTING-SettingMqttImpl"

    /**
     * Set only by doInitDeviceSetting. Because it is lateinit, reading it before that call throws
     * UninitializedPropertyAccessException instead of giving a default value.
     */
    private lateinit var publishTopic: String
    /**
     * Copied from the device record during initialisation. It is null before then, stays null
     * afterwards if the record's serverUri is null, and is passed to the helper as it is.
     */
    private var serverUri: String? = null
    /**
     * Device record kept for the low-power checks in getCameraOnlineStatus and getBattery. It is
     * lateinit, so both of those methods throw if they are called before doInitDeviceSetting.
     */
    private lateinit var deviceInfo: MYDeviceInfo


    /**
     * Must be called before the other methods here. The listener handler is initialised first,
     * then the fields are filled, and only then does the helper get the device data. That order
     * matters because publishTopic is lateinit and must be assigned before the helper call reads
     * it. Each call overwrites the previous device's values.
     */
    override fun doInitDeviceSetting(deviceInfo: MYDeviceInfo) {
        // 1. 初始化监听回调
        MessageListenerHandler.init()
        // 2. 初始化数据
        SettingMqttImpl.deviceInfo = deviceInfo
        // The topic is the fixed prefix followed by the device id. For example, a device whose id
        // is ABC123 gives qaiot/mqtt/ABC123.
        this.publishTopic = "qaiot/mqtt/${deviceInfo.deviceId}"
        this.serverUri = deviceInfo.serverUri
        // Gives the helper the same record, topic and URI just stored here, so both objects name
        // the same device. This is the only place where this object passes device data to the
        // helper, so the forwarding methods below depend on this call having run.
        SettingMqttHelper.setDeviceInfo(deviceInfo, publishTopic, serverUri)
    }

    /**
     * Returns the constant label MQTT that names this strategy. It reads no fields, so it can be
     * called before or after initialisation.
     */
    override fun getStrategyName(): String {
        return "MQTT"
    }


    /**
     * 1、设置视频流类型（视频撑满和标准模式）
     *
     * @param videoMode 视频流 0标准模式、1视频撑满
     * @param listener 结果回调
     */
    override fun setRecStream(videoMode: Int, listener: RecStreamListener?) {
        // Passes videoMode on unchanged. No range check is done here, so a value such as 2 reaches
        // the helper as given. The result arrives through the listener, which may be null.
        SettingMqttHelper.setRecStream(videoMode, listener)
    }

    /**
     * 格式化SD卡
     *
     * @param listener 结果回调
     */
    override fun sendSDCardFormat(listener: SdCardFormatListener?) {
        // Only the listener is passed, so this layer adds no options to the format request. The
        // method returns Unit, so the outcome can be seen only through the listener.
        SettingMqttHelper.sendSDCardFormat(listener)
    }

    /**
     * 2、获取格式化SD卡进度
     *
     * @param listener 结果回调
     */
    override fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener?) {
        // Nothing here links this request to an earlier sendSDCardFormat. No progress or state is
        // cached in this object, so every call goes straight to the helper.
        SettingMqttHelper.getSDCardFormatProgress(listener)
    }

    /**
     * 3、设置卡开关
     *
     * @param listener 结果回调
     */
    override fun setCardSwitch(listener: SetCardSwitchListener?) {
        // Only the listener is passed, so this layer supplies no switch value with the request.
        SettingMqttHelper.setCardSwitch(listener)
    }

    /**
     * 获取4G信号
     *
     * @param listener 结果回调
     */
    override fun get4GSignal(listener: Get4GSignalListener?) {
        // Passes the listener straight through. The method returns Unit, so any signal value comes
        // back only through the listener.
        SettingMqttHelper.get4GSignal(listener)
    }

    /**
     * 获取设备网络变化
     *
     * @param listener 结果回调
     */
    override fun getDeviceNetChange(listener: CameraNetChangeListener?) {
        // Hands the given listener to the helper for network-change results. This object keeps no
        // reference to it, so each call goes to the helper on its own.
        SettingMqttHelper.getDeviceNetChange(listener)
    }

    /**
     * 4、设置灯亮不亮 0:关，1:开
     *
     * @param ledStatus 0:关，1:开
     * @param listener 结果回调
     */
    override fun setLedStatus(ledStatus: Int, listener: LedStatusListener?) {
        // ledStatus is passed on without clamping, so a value other than 0 or 1 reaches the helper
        // as given.
        SettingMqttHelper.setLedStatus(ledStatus, listener)
    }

    /**
     * 5、设置灯光模式
     *
     * @param model 灯光模式
     * @param scheduleBean 定时事件
     * @param listener 结果回调
     */
    override fun setFillLightMode(
        model: Int,
        scheduleBean: ScheduleBean?,
        listener: SetFillLightModeListener?
    ) {
        // scheduleBean is nullable and passed on as it is, so a mode can be sent with no schedule.
        // This layer does not check that the mode and the schedule fit together.
        SettingMqttHelper.setFillLightMode(model, scheduleBean, listener)
    }

    /**
     * 6、设置灯光样式
     *
     * @param lightValue 灯光样式值
     * @param listener 结果回调
     */
    override fun setLightPattern(lightValue: Int, listener: SetLightPatternListener?) {
        // The raw pattern integer chosen by the caller is the one sent; no mapping or range check
        // happens here.
        SettingMqttHelper.setLightPattern(lightValue, listener)
    }

    /**
     * 设置灯光亮度
     *
     * @param lightingMode 照明模式
     * @param lightingLevel 亮度等级
     * @param lightingIndex 灯序号
     * @param listener 结果回调
     */
    override fun setLightBrightness(
        lightingMode: Int,
        lightingLevel: Int,
        lightingIndex: Int,
        listener: SetLightBrightnessListener?
    ) {
        // The three integers are passed on in the order they arrive: mode, level, index. All three
        // are plain Int, so a call site that swaps two of them still compiles but sends the wrong
        // level or targets the wrong lamp.
        SettingMqttHelper.setLightBrightness(lightingMode, lightingLevel, lightingIndex, listener)
    }

    /**
     * 设置暖光灯
     *
     * @param lightControl 暖光灯控制值
     * @param listener 结果回调
     */
    override fun setWarmLight(lightControl: Int, listener: SetWarmLightListener?) {
        // A single control value, passed straight through without reading the stored device
        // record.
        SettingMqttHelper.setWarmLight(lightControl, listener)
    }

    /**
     * 获取电源信息
     *
     * @param listener 结果回调
     */
    override fun getPowers(listener: GetPowerListener?) {
        // Unlike getBattery, this request is not limited to low-power devices here. It is passed
        // on with no check of lowPowerDevice.
        SettingMqttHelper.getPowers(listener)
    }

    /**
     * 7、设置灯光模式定时
     *
     * @param lightScheduleBean 定时参数
     * @param listener 结果回调
     */
    override fun setLightModeSchedule(
        lightScheduleBean: LightScheduleBean,
        listener: SetLightPatternTimeListener?
    ) {
        // The schedule is non-null in this signature, unlike setFillLightMode, so this method
        // cannot be used to send a request with no timing by passing null.
        SettingMqttHelper.setLightModeSchedule(lightScheduleBean, listener)
    }

    /**
     * 8、设置强光模式
     *
     * @param mode 设置强光模式
     * @param listener 结果回调
     */
    override fun setStrobeLightMode(mode: Int, listener: SetStrobeLightModeListener?) {
        // The mode value is passed on unchanged. Nothing here links it to setStrobeLightSwitch, so
        // turning the strobe on is a separate call.
        SettingMqttHelper.setStrobeLightMode(mode, listener)
    }

    /**
     * 9、设置强光开关 0:关，1:开
     *
     * @param value 设置强光开关
     * @param listener 结果回调
     */
    override fun setStrobeLightSwitch(value: Int, listener: SetStrobeLightSwitchListener?) {
        // The switch value is not validated, so anything outside 0 and 1 is sent as given.
        SettingMqttHelper.setStrobeLightSwitch(value, listener)
    }

    /**
     * 绑定继电器
     */
    override fun setDevNoRelays() {
        // Takes no listener and returns nothing, so the caller gets no confirmation from this
        // layer. By contrast, setRelaySwitch reports through a listener.
        SettingMqttHelper.setDevNoRelays()
    }

    /**
     * 10、设置继电器开关
     *
     * @param value 设置继电器开关值
     * @param relayNo 继电器编号
     * @param listener 结果回调
     */
    override fun setRelaySwitch(value: Int, relayNo: Int, listener: SetRelayListener?) {
        // The arguments come in the order value, then relayNo. Both are Int, so a call that swaps
        // them compiles but switches the wrong relay or sends the wrong state.
        SettingMqttHelper.setRelaySwitch(value, relayNo, listener)
    }

    /**
     * 11、设置DV开关 0: 关闭录像  1:开启录像
     *
     * @param cameraSwitch 设置DV开关值
     * @param listener 结果回调
     */
    override fun setCameraSwitch(cameraSwitch: Int, listener: CameraSwitchListener?) {
        // Passes the recording switch on unchanged. This object keeps no copy of the state, so
        // reading it back needs a separate call such as getCameraSwitchPlan.
        SettingMqttHelper.setCameraSwitch(cameraSwitch, listener)
    }

    /**
     * 12、获取DV当前录像状态
     *
     * @param listener 结果回调
     */
    override fun getCameraSwitchPlan(listener: CameraSwitchPlanListener?) {
        // A read request with only a listener. Nothing is cached here, so each call makes a fresh
        // helper request.
        SettingMqttHelper.getCameraSwitchPlan(listener)
    }

    /**
     * 13、设置视频通道录制类型 0:移动侦测录制 1:手动录制 2:一直录制 3:关闭录像
     *
     * @param value 通道录制类型
     * @param listener 结果回调
     */
    override fun setRecordType(value: Int, listener: SetRecTypeListener?) {
        // The numeric record type is passed on unchanged; for example, 2 is sent as 2. The mapping
        // listed in the KDoc is neither applied nor checked here, so values above 3 are also sent.
        SettingMqttHelper.setRecordType(value, listener)
    }

    /**
     * 14、获取摄像机是否在线状态
     *
     * @param listener 结果回调
     */
    override fun getCameraOnlineStatus(listener: GetCameraOnlineStatusListener?) {
        // Local copy of the lateinit record. Reading it throws
        // UninitializedPropertyAccessException if doInitDeviceSetting has not run, so this method
        // must come after initialisation.
        val deviceInfo = deviceInfo
        // let on a non-null value only runs the block and guards against nothing. The real branch
        // is the lowPowerDevice test inside it.
        deviceInfo.let {
            if (it.lowPowerDevice) {
                // Only low-power devices reach the helper. For example, a record with
                // lowPowerDevice true sends the request, while false falls through to the warning
                // below.
                SettingMqttHelper.getCameraOnlineStatus(listener)
            } else {
                // For other devices the request is not sent: a warning is logged under TAG and the
                // listener is never called, so a caller waiting on it gets no answer.
                LogUtils.w(TAG, "该方法目前只支持非单机模式和低功耗设备")
            }
        }
    }

    /**
     * 15、获取设备wifi信号强度
     *
     * @param listener 结果回调
     */
    override fun getWifiInfo(listener: GetWifiInfoListener?) {
        // The signal strength reaches the caller only through the listener, because the method
        // returns Unit. No value is kept in this object.
        SettingMqttHelper.getWifiInfo(listener)
    }

    /**
     * 16、设置设备使用WiFi
     *
     * @param enctype wifi加密类型
     * @param ssid    wifi名称
     * @param password  wifi密码
     * @param listener 结果回调
     */
    override fun setWifiWithSSID(
        enctype: Int,
        ssid: String,
        password: String,
        listener: SetWifiListener?
    ) {
        // enctype, ssid and password are passed on as given. The two Strings are non-null, but no
        // length or format check happens here.
        SettingMqttHelper.setWifiWithSSID(enctype, ssid, password, listener)
    }

    /**
     * 17、获取SD卡总容量和当前SD卡剩余容量
     *
     * @param listener 结果回调
     */
    override fun getSDCapacity(listener: GetSdCapacityListener?) {
        // Only the listener is added to the request. Both capacity figures come back through that
        // one listener.
        SettingMqttHelper.getSDCapacity(listener)
    }

    /**
     * 获取设备周边 wifi 列表信息
     */
    override fun getWifiList(listener: GetWifiListListener?) {
        // Scan results come back only through the listener and are not stored here.
        SettingMqttHelper.getWifiList(listener)
    }

    /**
     * 18、设置快速回复开启与关闭
     *
     * @param voiceReply 0为关闭，1为开启
     * @param listener 结果回调
     */
    override fun setQuickReplyState(voiceReply: Int, listener: SetQuickReplyListener?) {
        // voiceReply is passed on without validation, so values other than 0 and 1 are sent as
        // given.
        SettingMqttHelper.setQuickReplyState(voiceReply, listener)
    }

    /**
     * 19、设置变焦值
     *
     * @param zoomValue 变焦值
     * @param listener 结果回调
     */
    override fun setZoomValue(zoomValue: Int, listener: SetZoomValueListener?) {
        // zoomValue is passed on as it is, with no range check against the device.
        SettingMqttHelper.setZoomValue(zoomValue, listener)
    }

    /**
     * 20、查询当前变焦值
     *
     * @param listener 结果回调
     */
    override fun getZoomValue(listener: GetZoomValueListener?) {
        // Pairs with setZoomValue. This object does not remember the last value set, so the
        // current value must be read with this request.
        SettingMqttHelper.getZoomValue(listener)
    }

    /**
     * 21、ptz 校准
     *
     * @param listener 结果回调
     */
    override fun ptzCalibrate(listener: PtzCalibrateListener?) {
        // A calibration request with no parameters other than the listener.
        SettingMqttHelper.ptzCalibrate(listener)
    }

    /**
     * 22、设置抗闪烁值
     *
     * @param value 抗闪烁值
     * @param listener 结果回调
     */
    override fun setAntiFlickerValue(value: Int, listener: SetAntiFlickerValueListener?) {
        // The anti-flicker value is passed on unchanged, with no mapping or range check.
        SettingMqttHelper.setAntiFlickerValue(value, listener)
    }

    /**
     * 24、设置自动对焦
     *
     * @param value 自动对焦
     * @param listener 结果回调
     */
    override fun setAutoFocus(value: Int, listener: SetAutoFocusListener?) {
        // The value is passed on unchanged. This layer does not link autofocus to the zoom calls
        // above.
        SettingMqttHelper.setAutoFocus(value, listener)
    }

    /**
     * 设置自动追踪
     *
     * @param autoTrack 自动追踪
     * @param listener 结果回调
     */
    override fun setAutoTrack(autoTrack: Int, listener: AutoTrackListener?) {
        // autoTrack is passed on as a plain Int, without validation.
        SettingMqttHelper.setAutoTrack(autoTrack, listener)
    }

    /**
     * 25、设置画面翻转类型
     *
     * @param flipMirrorEnum 翻转类型
     * @param listener 结果回调
     */
    override fun setFlipMirror(
        flipMirrorEnum: FlipMirrorEnum,
        lcd: Boolean?,
        listener: FlipMirrorListener?
    ) {
        // lcd is a nullable Boolean passed on as it is, so null, true and false are three
        // different inputs for the helper.
        SettingMqttHelper.setFlipMirror(flipMirrorEnum, lcd, listener)
    }

    /**
     * 26、设置报警声音音量
     *
     * @param alarmVolume 声音音量
     * @param listeningTest 试听
     * @param listener 结果回调
     */
    override fun setSelectAlarmSoundValue(
        alarmVolume: Int,
        listeningTest: Int,
        listener: SetAlarmSoundListener?
    ) {
        // Volume and listening test are both Int and are passed on in this order, so a call site
        // that swaps them would still compile.
        SettingMqttHelper.setSelectAlarmSoundValue(alarmVolume, listeningTest, listener)
    }

    /**
     * 27、设置智能联动开关值
     *
     * @param value 开关值
     * @param listener 结果回调
     */
    override fun setIntelligentLinkageSwitch(
        value: Int,
        listener: SetIntelligentLinkSwitchListener?
    ) {
        // The switch value is passed on unchanged. The related point and init settings are sent
        // separately through setIntelligentCorrectionHand and setIntelligentCorrectionInit.
        SettingMqttHelper.setIntelligentLinkageSwitch(value, listener)
    }

    /**
     * 28、设置安全增强开关值
     *
     * @param hasPassword 开关值
     * @param listener 结果回调
     */
    override fun setSecurityEnhanceSwitch(
        hasPassword: Int,
        listener: SecurityEnhancedSwitchListener?
    ) {
        // The parameter named hasPassword carries the switch value as an Int. The password itself
        // is set with setSecurityEnhancePwd.
        SettingMqttHelper.setSecurityEnhanceSwitch(hasPassword, listener)
    }

    /**
     * 29、设置WIFI开关或修改移动热点名称与密码
     *
     * @param wifiSwitch wifi开关
     * @param ssid wifi名称
     * @param pwd wifi密码
     * @param listener 结果回调
     */
    override fun setMiFi(wifiSwitch: Int, ssid: String, pwd: String, listener: SetMifiListener?) {
        // All three arguments are non-null and are passed on together, so a caller changing only
        // one of them must still supply the other two.
        SettingMqttHelper.setMiFi(wifiSwitch, ssid, pwd, listener)
    }

    /**
     * 30、设置修改安全增强密码
     *
     * @param password 新密码
     * @param listener 结果回调
     */
    override fun setSecurityEnhancePwd(password: String, listener: ModifySecurityPasswordListener?) {
        // The new password is passed on as given, with no length or character check at this layer.
        SettingMqttHelper.setSecurityEnhancePwd(password, listener)
    }

    /**
     * 获取网页直播密码
     *
     * @param value 参数值
     * @param listener 结果回调
     */
    override fun getWebLivePassword(value: Int, listener: GetWebLivePasswordListener?) {
        // value is not interpreted here; it is passed on unchanged together with the listener.
        SettingMqttHelper.getWebLivePassword(value, listener)
    }

    /**
     * 设置网页直播密码
     *
     * @param password 密码
     * @param listener 结果回调
     */
    override fun setWebLivePassword(password: String, listener: SetWebLivePasswordListener?) {
        // The password is passed on unchanged. Reading it back uses getWebLivePassword.
        SettingMqttHelper.setWebLivePassword(password, listener)
    }

    /**
     * 31、获取隐私遮蔽状态
     */
    override fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener?) {
        // A read request with only a listener; no mask state is cached here.
        SettingMqttHelper.getPrivacyMaskStatus(listener)
    }

    /**
     * 设置隐私遮蔽
     * @param mode 模式
     * @param scheduleBean 定时器
     */
    override fun setPrivacyMask(
        mode: Int,
        scheduleBean: ScheduleBean?,
        listener: SetPrivacyMaskListener?
    ) {
        // scheduleBean is nullable and passed on as it is, as in setFillLightMode, so a mode may
        // be sent with no schedule.
        SettingMqttHelper.setPrivacyMask(mode, scheduleBean, listener)
    }

    /**
     * 32、设置固定点位
     *
     * @param gunNumber 枪机Addr
     * @param wacX X轴方向像素
     * @param wacY Y轴方向像素
     * @param listener 结果回调
     */
    override fun setIntelligentCorrectionHand(
        gunNumber: Int,
        wacX: Int,
        wacY: Int,
        listener: SetIntelligentCorrectionHandListener?
    ) {
        // The gun number and the two pixel coordinates are passed on in the same order. No bounds
        // are enforced on the pixel values here.
        SettingMqttHelper.setIntelligentCorrectionHand(gunNumber, wacX, wacY, listener)
    }

    /**
     * 33、智能联动设备联动设置
     *
     * @param manCorrection 手动校正
     * @param ptzReset 云台复位
     * @param listener 结果回调
     */
    override fun setIntelligentCorrectionInit(
        manCorrection: Int,
        ptzReset: Int,
        listener: SetIntelligentCorrectionInitListener?) {
        // Both flags are passed on unchanged, in the order manCorrection, then ptzReset.
        SettingMqttHelper.setIntelligentCorrectionInit(manCorrection, ptzReset, listener)
    }

    /**
     * 34、设置算法生效码流
     *
     * @param value 算法生效码流
     * @param listener 结果回调
     */
    override fun setAlgoEffectiveStream(
        value: Int,
        listener: SetAlgoEffectiveListener?
    ) {
        // The stream value is passed on without any mapping.
        SettingMqttHelper.setAlgoEffectiveStream(value, listener)
    }

    /**
     * 35、设置消息推送类型
     *
     * @param value 推送类型
     * @param listener 结果回调
     */
    override fun setPushAlarmType(value: Int, listener: SetMessagePushTypeListener?) {
        // The push type is passed on unchanged.
        SettingMqttHelper.setPushAlarmType(value, listener)
    }

    /**
     * 36、设置人脸授权
     *
     * @param facePicRam 人脸图片大小
     * @param facePicMd5 人脸图片md5
     * @param faceUrl 人脸图片地址
     * @param buzSn 业务流水号
     * @param userId 用户ID
     * @param listener 结果回调
     */
    override fun setFaceAuth(
        facePicRam: String,
        facePicMd5: String,
        faceUrl: String,
        buzSn: String,
        userId: String,
        listener: SetFaceAuthListener?
    ) {
        // All five Strings are passed on by position. Because they share one type, the compiler
        // cannot catch a swapped size, md5 or URL, so call sites must keep this order.
        SettingMqttHelper.setFaceAuth(facePicRam, facePicMd5, faceUrl, buzSn, userId, listener)
    }

    /**
     * 人脸推送设置
     *
     * @param pushAll 是否人脸全部上报
     * @param faceIds 推送的人脸列表
     */
    override fun facePushSetting(pushAll: Int, faceIds: MutableList<PushFace>, listener: FacePushListener?) {
        // pushAll and faceIds are passed on without validation; an empty list is sent on as empty.
        SettingMqttHelper.facePushSetting(pushAll, faceIds, listener)
    }

    /**
     * 37、删除人脸
     *
     * @param faceIds 人脸Id集合
     * @param listener 结果回调
     */
    override fun deleteFaceId(faceIds: MutableList<Int>, listener: DeleteFaceIdsListener?) {
        // The id list is passed on as given; an empty list is not rejected here.
        SettingMqttHelper.deleteFaceId(faceIds, listener)
    }

    /**
     * 38、设置抓拍触发方式
     *
     * @param motionType 触发类型
     * @param listener 结果回调
     */
    override fun setDetectType(motionType: Int, listener: SetMotionTypeListener?) {
        // motionType is passed on unchanged.
        SettingMqttHelper.setDetectType(motionType, listener)
    }

    /**
     * 39、设置视频设备-侦测开关
     *
     * @param value 开关值
     * @param detectionTypeEnum 侦测类型
     * @param listener 结果回调
     */
    override fun setDetectionSwitch(value: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSwitchListener?) {
        // The enum selects which kind of detection the switch applies to. Both the enum and value
        // pass through untouched.
        SettingMqttHelper.setDetectionSwitch(value, detectionTypeEnum, listener)
    }

    /**
     * 40、设置视频设备-侦测灵敏度
     *
     * @param value 灵敏度
     * @param detectionTypeEnum 侦测类型
     * @param listener 结果回调
     */
    override fun setDetectionSensitivity(value: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSensitivityListener?) {
        // Same shape as setDetectionSwitch: a value plus the detection enum, both passed on
        // unchanged.
        SettingMqttHelper.setDetectionSensitivity(value, detectionTypeEnum, listener)
    }

    /**
     * 41、视频设备-侦测区域
     *
     * @param enableArea 启用区域
     * @param reserved 保留区域
     * @param detectionTypeEnum 侦测类型
     * @param listener 结果回调
     */
    override fun setDetectionArea(enableArea: ByteArray?, reserved: ByteArray?, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionAreaListener?) {
        // Both byte arrays are nullable and passed on as they are, so a caller may send either,
        // both or neither. This layer does not check their lengths.
        SettingMqttHelper.setDetectionArea(enableArea, reserved, detectionTypeEnum, listener)
    }


    /**
     * 42、视频设备-检测参数事件参数
     *
     * @param detectionTypeBean 检测参数
     * @param detectionTypeNewEnum 事件类型
     * @param listener 结果回调
     */
    override fun setDetectionEvent(detectionTypeBean: DetectionTypeBean, detectionTypeNewEnum: DetectionTypeNewEnum, listener: SetDetectionEventListener?) {
        // Takes DetectionTypeNewEnum rather than the DetectionTypeEnum used by the three methods
        // above. The bean and the enum are passed on unchanged.
        SettingMqttHelper.setDetectionEvent(detectionTypeBean, detectionTypeNewEnum, listener)
    }

    /**
     * 43、获取国标数据
     *
     * @param listener 结果回调
     */
    override fun getGbtData(listener: GetGbtResultListener?) {
        // A read request; the data arrives through the listener.
        SettingMqttHelper.getGbtData(listener)
    }

    /**
     * 设置国标数据
     */
    override fun setGbtData(bean: GbtDataBean, listener: SetGbtResultListener?){
        // The bean is passed on without any field checks. getGbtData reads the data back.
        SettingMqttHelper.setGbtData(bean, listener)
    }

    /**
     * 44、安装智能算法
     *
     * @param algorithmId 算法ID
     * @param algorithmVersion 算法版本
     * @param packageFlash 算法包Flash大小
     * @param packageRam 算法包Ram大小
     * @param packageMd5 算法包md5
     * @param downloadUrl 下载地址
     * @param buzSn 业务流水号
     * @param userId 用户ID
     * @param listener 结果回调
     */
    override fun intelligentInstall(
        algorithmId: Int,
        algorithmVersion: Int,
        packageFlash: String,
        packageRam: String,
        packageMd5: String,
        downloadUrl: String,
        buzSn: String,
        userId: String,
        listener: IntelligentInstallListener?
    ) {
        // The nine arguments are passed on in declaration order. Six of them are Strings, so the
        // compiler cannot catch a swapped md5 and download URL at a call site.
        SettingMqttHelper.intelligentInstall(
            algorithmId,
            algorithmVersion,
            packageFlash,
            packageRam,
            packageMd5,
            downloadUrl,
            buzSn,
            userId,
            listener
        )
    }

    /**
     * 45、设置定时报警
     *
     * @param listener 结果回调
     */
    override fun setAlarmSoundPeriod(
        scheduleBean: ScheduleBean,
        listener: SetAlarmSoundPeriodListener?
    ) {
        // The schedule is required here and passed on unchanged.
        SettingMqttHelper.setAlarmSoundPeriod(scheduleBean, listener)
    }

    /**
     * 46、设置定时录像
     *
     * @param recordType 录像类型
     * @param scheduleBean 定时事件
     * @param listener 结果回调
     */
    override fun setVideoPlanTimePeriod(recordType: Int, scheduleBean: ScheduleBean, listener: SetVideoPlanTimePeriodListener?) {
        // recordType and the schedule go out together in one request, whereas setRecordType sends
        // the type on its own.
        SettingMqttHelper.setVideoPlanTimePeriod(recordType, scheduleBean, listener)
    }

    /**
     * 47、定时熄灯
     *
     * @param value 定时熄灯 0关，1开
     * @param scheduleBean 定时事件
     * @param listener 结果回调
     */
    override fun setShuttingDownTimePeriod(
        value: Int,
        scheduleBean: ScheduleBean,
        listener: SetShuttingDownTimePeriodListener?
    ) {
        // scheduleBean is non-null in this signature, so a schedule must be supplied even when
        // value is 0.
        SettingMqttHelper.setShuttingDownTimePeriod(value, scheduleBean, listener)
    }

    //flash_plan
    /**
     * 48、设置闪光定时
     *
     * @param scheduleBean 定时事件
     * @param listener 结果回调
     */
    override fun setFlashPlanTimePeriod(scheduleBean: ScheduleBean, listener: SetFlashPlanTimePeriodListener?) {
        // The schedule is passed on unchanged.
        SettingMqttHelper.setFlashPlanTimePeriod(scheduleBean, listener)
    }

    /**
     * 49、设置照明定时模式
     *
     * @param scheduleBean 定时事件
     * @param listener 结果回调
     */
    override fun setLightTimePeriod(
        scheduleBean: ScheduleBean,
        listener: SetLightTimePeriodListener?
    ) {
        // The schedule is passed on unchanged. This request is separate from setLightModeSchedule,
        // which takes a LightScheduleBean.
        SettingMqttHelper.setLightTimePeriod(scheduleBean, listener)
    }

    /**
     * 51、选择安防告警声音
     *
     * @param warningVoiceEnum 选择的种类
     * @param voiceId 告警声音ID
     * @param listener 结果回调
     */
    override fun selectAlarmSound(
        warningVoiceEnum: WarningVoiceEnum?,
        voiceId: Int?,
        listener: SelectWarningVoiceListener?
    ) {
        // Both the enum and voiceId are nullable and passed on as they are, so the helper receives
        // null for whichever one the caller leaves out.
        SettingMqttHelper.selectAlarmSound(warningVoiceEnum, voiceId, listener)
    }

    /**
     * 52、自定义告警声音
     *
     * @param voiceId 声音Id
     * @param downloadUrl 下载地址
     * @param customVoiceEnum 选择的种类
     * @param listener 结果回调
     */
    override fun setCustomVoice(
        voiceId: Int,
        downloadUrl: String?,
        customVoiceEnum: CustomVoiceEnum,
        listener: SetCustomVoiceListener?
    ) {
        // downloadUrl is nullable, while voiceId and customVoiceEnum are required. All three are
        // passed on unchanged.
        SettingMqttHelper.setCustomVoice(voiceId, downloadUrl, customVoiceEnum, listener)
    }

    /**
     * 53、设置定时推送
     *
     * @param msgPushEnable 开启或关闭
     * @param scheduleBean 定时事件
     * @param listener 结果回调
     */
    override fun setMsgPushSchedule(
        msgPushEnable: Int,
        scheduleBean: CommonScheduleBean,
        listener: MsgPushScheduleOldListener?
    ) {
        // Takes a CommonScheduleBean and a MsgPushScheduleOldListener, while setPushPlanTimePeriod
        // below takes a ScheduleBean. The two are separate calls to the helper.
        SettingMqttHelper.setMsgPushSchedule(msgPushEnable, scheduleBean, listener)
    }

    /**
     * 54、设置推送计划时间段
     *
     * @param msgPushEnable 开启或关闭
     * @param scheduleBean 定时事件
     * @param listener 结果回调
     */
    override fun setPushPlanTimePeriod(
        msgPushEnable: Int,
        scheduleBean: ScheduleBean,
        listener: MsgPushScheduleListener?
    ) {
        // The same kind of enable flag as in setMsgPushSchedule, but paired with a ScheduleBean
        // and a MsgPushScheduleListener.
        SettingMqttHelper.setPushPlanTimePeriod(msgPushEnable, scheduleBean, listener)
    }

    /**
     * 55、设置时区
     */
    override fun setTimeZone(timeZoneValue: String, listener: SetTimeZoneListener?) {
        // The zone string is passed on as given, with no parsing or validation here.
        SettingMqttHelper.setTimeZone(timeZoneValue, listener)
    }

    /**
     * 56、设置新时区
     * @param gmt  时区的GMT（格林威治时间）
     * @param timeZoneId 时区ID
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param isOnSummerTime  夏令时间,0关，1开
     */
    override fun setNewTimeZone(
        gmt: String,
        timeZoneId: String,
        startTime: String,
        endTime: String,
        isOnSummerTime: Int,
        listener: SetNewTimeZoneListener?
    ) {
        // The four Strings and the summer-time flag are passed on by position. All four share a
        // type, so swapping startTime and endTime, or gmt and timeZoneId, still compiles.
        SettingMqttHelper.setNewTimeZone(gmt, timeZoneId, startTime, endTime, isOnSummerTime, listener)
    }

    /**
     * 58、推送固件升级信号
     * @param urlPath 固件升级文件的url
     * @param version 版本号
     * @param md5 MD5校验码
     * @param sha256 sha256校验码
     * @param subVersion 子版本
     */
    override fun updateFirmwareVersion(
        urlPath: String,
        version: String,
        md5: String,
        sha256: String?,
        subVersion: SubVersion?,
        listener: UpdateFirmwareListener?
    ) {
        // sha256 and subVersion are nullable and passed on as they are. md5 is a required
        // argument, so every call supplies one.
        SettingMqttHelper.updateFirmwareVersion(urlPath, version, md5, sha256, subVersion, listener)
    }

    /**
     * 59 设置云存储开关
     */
    override fun setCloudSwitch(cloudSwitch: Int, listener: SetCloudSwitchListener?) {
        // The switch value is passed on unchanged.
        SettingMqttHelper.setCloudSwitch(cloudSwitch, listener)
    }

    /**
     * 60、 获取设备当前我的位置
     *
     * @param listener 结果回调
     */
    override fun getMapPosition(listener: GetMapPositionListener?) {
        // A read request; the position comes back through the listener.
        SettingMqttHelper.getMapPosition(listener)
    }

    /**
     * 61、查询SD卡录像日历
     *
     * @param month 月份
     * @param listener 结果回调
     */
    override fun getSDCalendarMonth(month: String, listener: SDCalendarMonthListener?) {
        // month is a String passed on without parsing, so its format is not checked here.
        SettingMqttHelper.getSDCalendarMonth(month, listener)
    }

    /**
     * 62、设置低电量停止录像状态
     */
    override fun setLowBatteryStopRecordStatus(status: Int, listener: LowBatteryStopRecordStatusListener?) {
        // status is passed on unchanged.
        SettingMqttHelper.setLowBatteryStopRecordStatus(status, listener)
    }

    /**
     * 63、电量获取
     */
    override fun getBattery(listener: GetBatteryListener?) {
        // Reads the lateinit record directly, so calling this before doInitDeviceSetting throws
        // UninitializedPropertyAccessException.
        deviceInfo.let {
            if (it.lowPowerDevice) {
                // Low-power devices get the battery request. For example, a record with
                // lowPowerDevice true ends here after the helper call.
                SettingMqttHelper.getBattery(listener)
                // Returning here keeps the warning below from being logged for devices that were
                // handled. The result matches the if/else in getCameraOnlineStatus.
                return
            }
            // Reached only when lowPowerDevice is false. The request is not sent and the listener
            // is not called.
            LogUtils.w(TAG, "该方法目前只支持非单机模式和低功耗设备")
        }
    }

    /**
     * 64、设置录像参数
     */
    override fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, listener: RecTimeListener?) {
        // The bean is passed on without checks.
        SettingMqttHelper.setRecParameterExt(setRecTimeBean, listener)
    }

    /**
     * 65.1、添加 SAMBA 服务
     */
    override fun addSambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        sambaIp: String,
        listener: AddSambaServiceListener?
    ) {
        // Name, credentials and address are passed on as plain Strings. All four share one type,
        // so the order must be kept at call sites.
        SettingMqttHelper.addSambaService(sambaName, sambaUserName, sambaUserPasswd, sambaIp, listener)
    }

    /**
     * 65.2、修改 SAMBA 服务
     */
    override fun modifySambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        listener: ModifySambaServiceListener?
    ) {
        // Unlike addSambaService there is no IP parameter. The other three Strings are passed on
        // in the same order.
        SettingMqttHelper.modifySambaService(sambaName, sambaUserName, sambaUserPasswd, listener)
    }

    /**
     * 65.3、获取当前 SAMBA 服务
     */
    override fun getSambaService(listener: GetSambaServiceListener?) {
        // A read request with only a listener.
        SettingMqttHelper.getSambaService(listener)
    }

    /**
     * 获取 SAMBA 服务列表
     */
    override fun getSambaServiceList(listener: GetSambaServiceListListener?) {
        // A list request; nothing is cached here.
        SettingMqttHelper.getSambaServiceList(listener)
    }

    /**
     * 获取 SAMBA 存储配置
     */
    override fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?) {
        // A read request for the storage configuration, with only a listener.
        SettingMqttHelper.getSambaStoreConfig(listener)
    }

    /**
     * 65.4、搜索当前局域网存在 SAMBA 服务
     */
    override fun searchSambaService(sambaName: String, node: String, listener: SearchSambaServiceListener?) {
        // sambaName and node are passed on unchanged.
        SettingMqttHelper.searchSambaService(sambaName, node, listener)
    }

    /**
     * 65.5、删除 SAMBA 服务
     */
    override fun deleteSambaService(sambaName: String, listener: DeleteSambaServiceListener?) {
        // The service to delete is identified only by sambaName.
        SettingMqttHelper.deleteSambaService(sambaName, listener)
    }

    /**
     * 设置 SAMBA 存储路径
     *
     * @param node 存储节点
     * @param deleteOldFile 是否删除旧文件
     */
    override fun setSambaStorePath(node: String, deleteOldFile: Int, listener: SetSambaStorePathListener?) {
        // node and the Int flag deleteOldFile are passed on unchanged.
        SettingMqttHelper.setSambaStorePath(node, deleteOldFile, listener)
    }

    /**
     * 设置 SAMBA 存储开关
     */
    override fun setSambaStoreSwitch(storeSwitch: Int, listener: SetSambaStoreSwitchListener?) {
        // storeSwitch is passed on unchanged.
        SettingMqttHelper.setSambaStoreSwitch(storeSwitch, listener)
    }

    /**
     * 设置 SAMBA 存储时长
     */
    override fun setSambaStoreTime(storeTime: Int, listener: SetSambaStoreTimeListener?) {
        // storeTime is passed on without a range check.
        SettingMqttHelper.setSambaStoreTime(storeTime, listener)
    }

    /**
     * 清除历史录像
     */
    override fun clearHistoryVideo(listener: ClearHistoryVideoListener?) {
        // Only the listener is passed.
        SettingMqttHelper.clearHistoryVideo(listener)
    }

    /**
     * 66、重启摄像机系统
     */
    override fun rebootCameraSystem(timeRebootBean: FixedTimeRebootBean?, listener: RebootCameraListener?) {
        // timeRebootBean is nullable and passed on as it is, so a caller may pass null.
        SettingMqttHelper.rebootCameraSystem(timeRebootBean, listener)
    }

    /**
     * 67、添加传感器
     */
    override fun addSensor(listener: AddSensorListener?) {
        // No sensor data is supplied; only the listener is passed.
        SettingMqttHelper.addSensor(listener)
    }

    /**
     * @param deleteSensorList 待删除的传感器列表
     */
    override fun deleteSensor(deleteSensorList: List<Sensor433Bean>, listener: DeleteSensorListener?) {
        // The list is passed on as given; an empty list is not rejected here.
        SettingMqttHelper.deleteSensor(deleteSensorList, listener)
    }

    /**
     * 获取传感器列表
     */
    override fun getSensor(listener: GetSensorListener?) {
        // A read request with only a listener.
        SettingMqttHelper.getSensor(listener)
    }

    /**
     * 69、设置声音报警开关
     * @param value
     */
    override fun setSoundAlarmSwitch(value: Int, listener: SetSoundAlarmSwitchListener?) {
        // value is passed on without validation.
        SettingMqttHelper.setSoundAlarmSwitch(value, listener)
    }

    /**
     * 70、设置声音报警类型
     * @param soundAlarmType
     */
    override fun setSoundAlarmType(soundAlarmType: Int, listener: SetSoundAlarmTypeListener?) {
        // The type is passed on unchanged. The switch is set separately with setSoundAlarmSwitch.
        SettingMqttHelper.setSoundAlarmType(soundAlarmType, listener)
    }

    /**
     * 71、 设置门铃振铃属性
     *
     * @param volume 设置音量
     * @param type 设置铃声
     * @param listener 结果回调
     */
    override fun setDoorbellRingAttr(
        volume: Int,
        type: Int,
        listener: SetDoorbellAttrListener?
    ) {
        // volume and type are both Int and are passed on in that order, so a swapped call would
        // still compile.
        SettingMqttHelper.setDoorbellRingAttr(volume, type, listener)
    }

    /**
     * 72、 设置防拆报警开关
     *
     * @param value 开关值
     * @param listener 结果回调
     */
    override fun setDismantleAlarmSwitch(value: Int, listener: SetDismantleAlarmSwitchListener?) {
        // The switch value is passed on unchanged.
        SettingMqttHelper.setDismantleAlarmSwitch(value, listener)
    }

    /**
     * 73、设置门铃节能开关
     *
     * @param powerMode 工作模式
     * @param aovParamBean 待机参数
     * @param superSaveParamBean 休眠参数
     * @param liveSaveParamBean 关机参数
     * @param listener 结果回调
     */
    override fun setPowerMode(
        powerMode: Int,
        aovParamBean: AovParamBean?,
        superSaveParamBean: SuperSaveParamBean?,
        liveSaveParamBean: LiveSaveParamBean?,
        listener: SetPowerModeListener?
    ) {
        // The three parameter beans are nullable and passed on as they are, so a caller may send
        // only the one that fits powerMode. Nothing here checks which bean matches which
        // powerMode.
        SettingMqttHelper.setPowerMode(powerMode, aovParamBean, superSaveParamBean, liveSaveParamBean, listener)
    }

    /**
     * 设置PIR开关
     *
     * @param pirOn PIR开关
     * @param pirStrength PIR灵敏度
     * @param listener 结果回调
     */
    override fun setPirOn(pirOn: Int, pirStrength: Int, listener: SetPirOnListener?) {
        // pirOn and pirStrength are passed on in that order without checks.
        SettingMqttHelper.setPirOn(pirOn, pirStrength, listener)
    }

    /**
     * Reads the PTZ rotation state. Only the listener is passed on, and the stored device record
     * is not read.
     */
    override fun getPtzRotationState(listener: GetPtzStateListener?) {
        SettingMqttHelper.getPtzRotationState(listener)
    }

    /**
     * 73、设置全双工-发起视频请求
     * @param callStatus 呼叫状态:1.watchOrCallFlag 2.doorbellOrPirTriggerFlag  8.videoCallFinish
     */
    override fun reportVideoCallState(callStatus: Int) {
        // There is no listener, so the caller gets no result from this layer. callStatus is passed
        // on unchanged; for example, 8 is sent as 8.
        SettingMqttHelper.reportVideoCallState(callStatus)
    }

    /**
     * 74、全双工-查询当前通话状态
     * @param listener 结果回调
     */
    override fun queryVideoCallState(listener: QueryVideoCallStateListener?) {
        // A separate read request; the call state comes back through the listener.
        SettingMqttHelper.queryVideoCallState(listener)
    }

    /**
     * 75、设置屏幕显示
     *
     * @listener 结果回调
     */
    override fun setLcdDisplay(
        lcdDisplayType: Int,
        lcdAutoLock: Int,
        lcdWallpaperId: String,
        lcdWallpaperUrl: String,
        lcdWallpaperType: Int,
        listener: SetLcdDisplayListener?
    ) {
        // The five values are passed on in declaration order. The wallpaper id and URL are both
        // Strings, so swapping them would still compile.
        SettingMqttHelper.setLcdDisplay(
            lcdDisplayType,
            lcdAutoLock,
            lcdWallpaperId,
            lcdWallpaperUrl,
            lcdWallpaperType,
            listener
        )
    }

    /**
     * 77、设置录像红点标记
     * @param value 红点标记值
     * @param listener 结果回调
     */
    override fun setVideoRedMark(value: Int, listener: SetRecRedMarkListener?) {
        // value is passed on unchanged.
        SettingMqttHelper.setVideoRedMark(value, listener)
    }

    /**
     * 77、门锁保活
     * @param keepAliveDuration 保活时长
     * @listener 结果回调
     */
    override fun keepAliveLockDoor(keepAliveDuration: Int, listener: KeepAliveLockDoorListener?) {
        // keepAliveDuration is passed on without a range check, and no timer is kept in this
        // object.
        SettingMqttHelper.keepAliveLockDoor(keepAliveDuration, listener)
    }

    /**
     * 78、唤醒门锁
     * @listener 结果回调
     */
    override fun wakeUpLockDoor(listener: WakeUpLockDoorListener?) {
        // Only the listener is passed.
        SettingMqttHelper.wakeUpLockDoor(listener)
    }

    /**
     * 79、查询设备门锁升级状态
     * @listener 结果回调
     */
    override fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener?) {
        // A read request with only a listener. Any repeated polling is left to the caller.
        SettingMqttHelper.queryLockUpgradeProgress(listener)
    }

    /**
     * 80、获取设备门锁信息
     * @listener 结果回调
     */
    override fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener?) {
        // A read request with only a listener.
        SettingMqttHelper.getLockDoorDeviceInfo(listener)
    }

    /**
     * 81、设置门锁通信方式
     * @param communication 通信方式
     * @listener 结果回调
     */
    override fun lockCommunicationSet(communication: Int, listener: LockCommunicationSetListener?) {
        // communication is passed on unchanged.
        SettingMqttHelper.lockCommunicationSet(communication, listener)
    }

    /**
     * 82、门锁密码增加
     * @param pwdType    1:蓝牙专用；2：临时密码；3：离线密码
     * @param passwd        密码信息
     * @param buzSn         业务流水号
     * @param lockPwdSchedule 密码生效时间
     * @param listener 结果回调
     */
    override fun addLockTempPwd(
        pwdType: Int,
        passwd: String,
        buzSn: String,
        lockPwdSchedule: LockPwdSchedule,
        listener: AddLockTempPwdListener?
    ) {
        // passwd and buzSn are both Strings passed on by position. The schedule is required.
        SettingMqttHelper.addLockTempPwd(pwdType, passwd, buzSn, lockPwdSchedule, listener)
    }

    /**
     * 84、删除门锁用户密码
     * @param pwdNum        密码总数量
     * @param pwdIds        密码ID列表
     * @param userId        用户ID
     * @param buzType       业务类型
     * @param listener 结果回调
     */
    override fun deleteLockUserPwdId(
        pwdNum: Int,
        pwdIds: IntArray,
        userId: Long,
        buzType: Int,
        listener: DeleteLockUserPwdIdListener?
    ) {
        // pwdNum is passed separately from pwdIds and is not compared with pwdIds.size here. For
        // example, 3 with a two-element array is sent as given.
        SettingMqttHelper.deleteLockUserPwdId(pwdNum, pwdIds, userId, buzType, listener)
    }

    /**
     * 86、设置门锁夜视模式
     *
     * @param mode 夜视模式
     * @param strategy 策略
     * @param listener 结果回调
     */
    override fun setLockNightModel(
        mode: Int,
        strategy: Int,
        listener: SetLockNightModelListener?
    ) {
        // mode and strategy are passed on in that order.
        SettingMqttHelper.setLockNightModel(mode, strategy, listener)
    }

    /**
     * 87、设置门锁推送设置
     *
     * @param remindSwitch 提醒开关
     * @param alarmSwitch 告警开关
     * @param openDoorSwitch 开门开关
     * @param listener 结果回调
     */
    override fun setLockPushSwitch(
        remindSwitch: Int,
        alarmSwitch: Int,
        openDoorSwitch: Int,
        listener: SetLockPushSwitchListener?
    ) {
        // The three switches are passed on in the order remind, alarm, open door. All are Int, so
        // a swap would still compile.
        SettingMqttHelper.setLockPushSwitch(
            remindSwitch,
            alarmSwitch,
            openDoorSwitch,
            listener
        )
    }

    /**
     * 88、设置门锁推送类型
     * @param pushValue
     */
    override fun setLockPushTypeSwitch(pushValue: Int, listener: SetLockPushTypeListener?) {
        // pushValue is passed on unchanged.
        SettingMqttHelper.setLockPushTypeSwitch(pushValue, listener)
    }

    /**
     * 89、设置门锁录像模式
     * @param recordType    录像类型
     * @param recordDuration   录像时长
     * @param listener 结果回调
     */
    override fun setLockDoorRecordMode(
        recordType: Int,
        recordDuration: Int,
        listener: LockDoorRecordModeListener?
    ) {
        // recordType and recordDuration are passed on in that order.
        SettingMqttHelper.setLockDoorRecordMode(recordType, recordDuration, listener)
    }

    /**
     * 90、修改出门提醒模式
     * @param reminderForGoout 提醒
     * @param voiceId 声音Id
     * @param downloadUrl 下载地址
     * @param listener 结果回调
     */
    override fun setLockOutDoorRemind(
        reminderForGoout: Int,
        voiceId: Int,
        downloadUrl: String,
        listener: SetLockOutDoorRemindListener?
    ) {
        // downloadUrl is required here, unlike setCustomVoice, where it is nullable.
        SettingMqttHelper.setLockOutDoorRemind(reminderForGoout, voiceId, downloadUrl, listener)
    }

    /**
     * 91、设置门锁屏幕模式
     * @param bright    亮屏设置
     * @param brightDuration    亮屏时间
     * @param listener 结果回调
     */
    override fun setLockScreenSettings(
        bright: Int,
        brightDuration: Int,
        listener: SetLockScreenSettingsListener?
    ) {
        // bright and brightDuration are passed on in that order.
        SettingMqttHelper.setLockScreenSettings(bright, brightDuration, listener)
    }

    /**
     * 93、设置锁上童锁模式、0 为关，1 为开
     *
     * @param lockChildSwitch 是否开启
     * @param listener 结果回调
     */
    override fun setChildModeSwitch(
        lockChildSwitch: Int,
        listener: SetChildModeSwitchListener?
    ) {
        // The switch value is passed on unchanged.
        SettingMqttHelper.setChildModeSwitch(lockChildSwitch, listener)
    }

    /**
     * 94、运动检测灵敏度（门锁）
     * @param sensitivity 灵敏度
     * @param duration 持续时间
     * @param listener 结果回调
     */
    override fun setDetectionSensitivityLock(
        sensitivity: Int,
        duration: Int,
        listener: SetDetectionSensitivityLockListener?
    ) {
        // sensitivity and duration are passed on in that order. This request is separate from
        // setDetectionSensitivity, which takes a detection enum.
        SettingMqttHelper.setDetectionSensitivityLock(sensitivity, duration, listener)
    }

    /**
     * 95、设置WDR开关
     *
     * @param wdrMode 1开/0关
     * @param listener 结果回调
     */
    override fun setWdrModeSwitch(wdrMode: Int, listener: SetWdrModeListener?) {
        // wdrMode is passed on unchanged.
        SettingMqttHelper.setWdrModeSwitch(wdrMode, listener)
    }

    /**
     * 96、设置白光灯开关
     *
     * @param value 1开/0关
     * @param listener 结果回调
     */
    override fun setWhiteLightSwitch(value: Int, listener: SetWhiteLightSwitchListener?) {
        // value is passed on unchanged. Nothing here links it to setStrobeLightSwitch.
        SettingMqttHelper.setWhiteLightSwitch(value, listener)
    }

    /**
     * 97、设置智能语音包
     *
     * @param url 语音包地址
     * @param listener 结果回调
     */
    override fun setAiVoicePackage(url: String, listener: SetAiVoiceSettingListener?) {
        // url is passed on unchanged. The settings themselves go through setAiVoiceSetting, which
        // takes the same listener type.
        SettingMqttHelper.setAiVoicePackage(url, listener)
    }

    /**
     * 98、设置智能语音设置
     *
     * @param aiChatEnable 智能语音开关(0 表示关闭 ,1 表示开启)
     * @param wakeSensitivity 唤醒灵敏度
     * @param replyVolume 回复音量
     * @param subtitleEnable 字幕开关(0 表示关闭,1 表示开启)
     */
    override fun setAiVoiceSetting(
        aiChatEnable: Int?,
        wakeSensitivity: Int?,
        replyVolume: Int?,
        subtitleEnable: Int?,
        listener: SetAiVoiceSettingListener?
    ) {
        // Each of the four values is nullable and passed on as it is, so any of them may be left
        // null. This layer fills in no defaults.
        SettingMqttHelper.setAiVoiceSetting(aiChatEnable, wakeSensitivity, replyVolume, subtitleEnable, listener)
    }

    /**
     * 99、获取预置点
     * @param listener 结果回调
     */
    override fun getPresetData(listener: GetPresetListener?) {
        // Passes false as the first argument, giving the single-PTZ form. getPresetDataMulti
        // passes true, so this flag is what tells the two requests apart.
        SettingMqttHelper.getPresetData(false, listener)
    }

    /**
     * 100、获取预置点(多云台)
     * @param listener 结果回调
     */
    override fun getPresetDataMulti(listener: GetPresetMultiListener?) {
        // Passes true with null in the single-listener position and the multi listener third, so
        // the single-PTZ listener argument is always null for this call.
        SettingMqttHelper.getPresetData(true, null, listener)
    }

    /**
     * 101、预置点-添加点位
     * @param motIndex 云台序号
     * @param name 名称
     * @param listener 结果回调
     */
    override fun addPresetPoint(motIndex: Int?, name: String, listener: AddPresetListener?) {
        // motIndex is nullable and null is passed on as it is. The name is not checked here.
        SettingMqttHelper.addPresetPoint(motIndex, name, listener)
    }

    /**
     * 102、预置点-修改点位名称
     * @param coordinateID 点位ID
     * @param name 名称
     * @param motIndex 云台序号
     * @param listener 结果回调
     */
    override fun modifyPresetModel(
        coordinateID: Int,
        name: String,
        motIndex: Int?,
        listener: ModifyPresetListener?
    ) {
        // The order here is id, name, then motIndex. The nullable motIndex is passed on as it is.
        SettingMqttHelper.modifyPresetModel(coordinateID, name, motIndex, listener)
    }

    /**
     * 103、预置点-移动到点位
     * @param coordinateID 点位ID
     * @param motIndex 云台序号
     * @param listener 结果回调
     */
    override fun movePresetModel(coordinateID: Int, motIndex: Int?, listener: MovePresetListener?) {
        // The id and the nullable motIndex are passed on unchanged.
        SettingMqttHelper.movePresetModel(coordinateID, motIndex, listener)
    }

    /**
     * 104、删除点位
     * @param coordinateIDList List<PtzCoordinateBean>
     */
    override fun deletePresetModel(
        coordinateIDList: List<PtzCoordinateBean>,
        listener: DeletePresetListener?
    ) {
        // There is no motIndex here, unlike deletePresetModelMulti. The list is passed on as
        // given, even when it is empty.
        SettingMqttHelper.deletePresetModel(coordinateIDList, listener)
    }

    /**
     * 105、删除点位
     * @param motIndex 云台序号
     * @param coordinateIDList List<PtzCoordinateBean>
     */
    override fun deletePresetModelMulti(
        motIndex: Int,
        coordinateIDList: List<PtzCoordinateBean>,
        listener: DeletePresetMultiListener?
    ) {
        // motIndex is a required Int here, unlike the nullable one in addPresetPoint.
        SettingMqttHelper.deletePresetModelMulti(motIndex, coordinateIDList, listener)
    }

    /**
     * Single-ball form: only the first ball's settings are given, and the bean may be null.
     */
    override fun setCruiseSettings(
        ballCruiseSettingBean: CruiseSettingBean?,
        listener: SetCruiseSettingListener?
    ) {
        // null fills the second bean position, and this method's listener goes third.
        // setCruiseSettingsMulti uses the same helper call with null in that third position.
        SettingMqttHelper.setCruiseSettings(ballCruiseSettingBean, null, listener)
    }

    /**
     * Two-ball form: both beans are nullable and passed on as they are.
     */
    override fun setCruiseSettingsMulti(
        ball1: CruiseSettingBean?,
        ball2: CruiseSettingBean?,
        listener: SetCruiseSettingMultiListener?
    ) {
        // null fills the third, single-listener, position and the multi listener goes fourth, so
        // the helper receives only the multi listener here.
        SettingMqttHelper.setCruiseSettings(ball1, ball2, null, listener)
    }

    /**
     * One read request covers the cruise setup, since there is no separate multi variant for
     * reading. Only the listener is passed.
     */
    override fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        SettingMqttHelper.getCruiseSettings(listener)
    }

}
