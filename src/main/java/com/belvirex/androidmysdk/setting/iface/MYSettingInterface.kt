/*
 * Declares the settings and control commands a client can send to one device. They cover
 * detection, PTZ presets and cruise, lighting, audio, recording, SD and Samba storage, networking,
 * time zone, firmware, door-lock functions and sensors. Every method returns Unit, so a caller
 * sees a result or error only through the listener it passes; a null listener leaves the call with
 * no way to report back. initDeviceSetting is the only method that takes a MYDeviceInfo, so it is
 * where an implementation receives the device that later commands address, but nothing in the
 * interface forces it to be called first. The interface declares no properties, so any state
 * shared between calls, such as a connection or the current device, lives in the implementing
 * class.
 */
package com.belvirex.androidmysdk.setting.iface

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.MYGetTimeZoneListener
import com.belvirex.androidmysdk.live.listener.MYSettingListener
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
import com.belvirex.androidmysdk.setting.bean.detection.GetAutoTrackSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionAreaListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionTypeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetDeviceInfoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetNetworkIntoListener
import com.belvirex.androidmysdk.setting.bean.detection.GetPirResultListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordModeListener
import com.belvirex.androidmysdk.setting.bean.detection.GetRecordQualityListener
import com.belvirex.androidmysdk.setting.bean.detection.GetWifiSSIDListener
import com.belvirex.androidmysdk.setting.bean.detection.SetBuzzerStatusListener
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
import com.belvirex.service.device.AovParamBean
import com.belvirex.service.device.CommonScheduleBean
import com.belvirex.service.device.CruiseSettingBean
import com.belvirex.service.device.FixedTimeRebootBean
import com.belvirex.service.device.LiveSaveParamBean
import com.belvirex.service.device.ScheduleBean
import com.belvirex.service.device.SuperSaveParamBean

/**
 * Kotlin does not let an overriding function declare its own default values. Every default written
 * here is therefore the one callers get through this type: mostly listener = null, plus values
 * such as motIndex = 0, listeningTest = 0 and keepAliveDuration = 30. Changing a default here
 * changes behaviour for every caller without any edit to implementations. Defaulted parameters
 * mostly sit last, so a call such as setLedStatus(1) compiles without a listener, while the few
 * methods whose listener has no default make the caller pass one explicitly, even if it is null.
 */
interface MYSettingInterface {

    /**
     * 初始化设备
     */
    fun initDeviceSetting(deviceInfo: MYDeviceInfo)

    /**
     * 获取时区
     */
    fun commandGetTimeZone(listener: MYGetTimeZoneListener?)

    /**
     * 获取当前设备wifi名称
     */
    fun commandGetWifiSSID(listener: GetWifiSSIDListener?)

    /**
     * 同步手机时间到设备端
     */
    fun commandSyncPoneTimeToDevice(listener: MYSettingListener?)

    /**
     * 获取设备音量
     */
    fun commandGetDeviceVolume(listener: GetVolumeListener?)

    /**
     * 获取AI识别功能类型
     */
    fun commandGetDetectionType(listener: GetDetectionTypeListener?)

    /**
     * 获取网络配置信息
     */
    fun commandGetNetworkInfo(listener: GetNetworkIntoListener?)

    /**
     * 获取检测区域信息
     */
    fun commandGetDetectionArea(
        type: DetectionTypeEnum,
        listener: GetDetectionAreaListener?
    )

    /**
     * 设置检测区域
     */
    fun setDetectionArea(
        enableArea: ByteArray?,
        reserved: ByteArray?,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionAreaListener? = null
    )

    /**
     * 设置 ai 检测灵敏度
     */
    fun setDetectionSensitivity(
        value: Int,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionSensitivityListener? = null
    )

    /**
     * 设置检测事件
     */
    fun setDetectionEvent(
        detectionTypeBean: DetectionTypeBean,
        detectionTypeNewEnum: DetectionTypeNewEnum,
        listener: SetDetectionEventListener? = null
    )

    /**
     * 获取ai 检测开关
     */
    fun commandGetDetectionSwitch(
        type: DetectionTypeEnum,
        listener: GetDetectionSwitchListener?
    )

    /**
     * 设置ai检测开关
     */
    fun setDetectionSwitch(
        value: Int,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionSwitchListener? = null
    )

    /**
     * 获取蜂鸣器状态
     */
    fun commandGetBuzzerStatus(listener: GetBuzzerStatusListener?)

    /**
     * 设置蜂鸣器状态
     */
    fun setBuzzerStatus(status: Int, listener: SetBuzzerStatusListener?)

    /**
     *获取自动跟踪开关
     */
    fun commandGetAutoTrackSwitch(listener: GetAutoTrackSwitchListener?)

    /**
     *设置自动跟踪开关
     */
    fun setAutoTrack(autoTrack: Int, listener: AutoTrackListener? = null)

    /**
     * 获取插入的SD卡信息
     */
    fun commandGetDeviceInfo(listener: GetDeviceInfoListener?)

    /**
     * 获取SD卡录制模式
     */
    fun commandGetSdCardRecordMode(listener: GetRecordModeListener?)

    /**
     * 获取SD卡录制质量
     */
    fun commandGetSdCardRecordQuality(listener: GetRecordQualityListener?)

    /**
     * 获取灯的开关状态(指示灯)
     */
    fun commandGetLedStatus(listener: LedStatusListener?)

    /**
     * 设置指示灯开关状态
     */
    fun setLedStatus(ledStatus: Int, listener: LedStatusListener? = null)

    /**
     * 设置童锁开关
     */
    fun setChildModeSwitch(value: Int, listener: SetChildModeSwitchListener? = null)

    /**
     * 设置安全增强密码
     */
    fun setSecurityEnhancePwd(
        password: String,
        listener: ModifySecurityPasswordListener? = null
    )

    /**
     * 设置安全增强开关
     */
    fun setSecurityEnhanceSwitch(
        value: Int,
        listener: SecurityEnhancedSwitchListener? = null
    )

    /**
     * 删除人脸
     */
    fun deleteFaceId(
        faceIds: MutableList<Int>,
        listener: DeleteFaceIdsListener? = null
    )

    /**
     * 添加人脸
     */
    fun setFaceAuth(
        facePicRam: String,
        facePicMd5: String,
        faceUrl: String,
        buzSn: String,
        userId: String,
        listener: SetFaceAuthListener? = null
    )

    /**
     * 人脸推送设置
     */
    fun facePushSetting(
        pushAll: Int,
        faceIds: MutableList<PushFace>,
        listener: FacePushListener?
    )

    /**
     * AI算法升级服务包
     */
    fun intelligentInstall(
        algorithmId: Int,
        algorithmVersion: Int,
        packageFlash: String,
        packageRam: String,
        packageMd5: String,
        downloadUrl: String,
        buzSn: String,
        userId: String,
        listener: IntelligentInstallListener? = null
    )

    /**
     * 云台设置预置点并返回唯一标识
     */
    fun addPresetPoint(
        motIndex: Int? = 0,
        name: String,
        listener: AddPresetListener? = null
    )

    /**
     * 修改预置点名称及预置点唯一标识
     */
    fun modifyPresetModel(
        coordinateID: Int,
        name: String,
        motIndex: Int? = 0,
        listener: ModifyPresetListener? = null
    )

    /**
     * 获取所有的预置点信息
     */
    fun getPresetData(listener: GetPresetListener? = null)

    /**
     * 获取所有的预置点信息
     */
    fun getPresetDataMulti(listener: GetPresetMultiListener? = null)

    /**
     * 移动预置点
     */
    fun movePresetModel(
        coordinateID: Int,
        motIndex: Int? = 0,
        listener: MovePresetListener? = null
    )

    /**
     * 删除预置点
     */
    fun deletePresetModel(
        coordinateIDList: List<PtzCoordinateBean>,
        listener: DeletePresetListener? = null
    )

    /**
     *删除多个预置点
     */
    fun deletePresetModelMulti(
        motIndex: Int,
        coordinateIDList: List<PtzCoordinateBean>,
        listener: DeletePresetMultiListener? = null
    )

    /**
     * 设置巡航参数
     *
     */
    fun setCruiseSettings(
        ballCruiseSettingBean: CruiseSettingBean? = null,
        listener: SetCruiseSettingListener? = null
    )

    /**
     * 查询巡航参数设置
     */
    fun getCruiseSettings(listener: GetCruiseSettingListener? = null)

    /**
     * 设置巡航参数
     *
     */
    fun setCruiseSettingsMulti(
        ballCruiseSettingBean: CruiseSettingBean? = null,
        ball2CruiseSettingBean: CruiseSettingBean? = null,
        listener: SetCruiseSettingMultiListener? = null
    )

    /**
     * 下载并配置语音包
     *
     */
    fun setAiVoicePackage(
        url: String,
        listener: SetAiVoiceSettingListener? = null
    )

    /**
     * 设置Ai语音设置
     *
     */
    fun setAiVoiceSetting(
        aiChatEnable: Int? = null,
        wakeSensitivity: Int? = null,
        replyVolume: Int? = null,
        subtitleEnable: Int? = null,
        listener: SetAiVoiceSettingListener? = null
    )

    /**
     * 选择报警音
     *
     */
    fun selectAlarmSound(
        warningVoiceEnum: WarningVoiceEnum? = null,
        voiceId: Int? = null,
        listener: SelectWarningVoiceListener? = null
    )

    /**
     * 设置自定义语音
     */
    fun setCustomVoice(
        voiceId: Int,
        downloadUrl: String?,
        customVoiceEnum: CustomVoiceEnum,
        listener: SetCustomVoiceListener? = null
    )

    /**
     * 上报低噪接口配置接口
     *
     */
    fun setAlgoEffectiveStream(
        value: Int,
        listener: SetAlgoEffectiveListener?
    )

    /**
     * 设置自动对焦
     */
    fun setAutoFocus(value: Int, listener: SetAutoFocusListener? = null)

    /**
     * 设置云存储开关
     */
    fun setCloudSwitch(value: Int, listener: SetCloudSwitchListener? = null)

    /**
     * 获取tbs文件结果
     */
    fun getGbtData(listener: GetGbtResultListener? = null)

    /**
     * 设置tbs文件
     *
     */
    fun setGbtData(
        bean: GbtDataBean,
        listener: SetGbtResultListener? = null
    )

    /**
     * 获取4G信号强度
     */
    fun get4GSignal(listener: Get4GSignalListener? = null)

    /**
     * 4G 卡开关设置
     *
     */
    fun setCardSwitch(listener: SetCardSwitchListener? = null)

    /**
     * 设置报警音音量
     *
     */
    fun setSelectAlarmSoundValue(
        alarmVolume: Int,
        listeningTest: Int = 0,
        listener: SetAlarmSoundListener? = null
    )

    /**
     * 设置预警音控制时间段
     *
     */
    fun setAlarmSoundPeriod(
        scheduleBean: ScheduleBean,
        listener: SetAlarmSoundPeriodListener? = null
    )

    /**
     * 设置灯光时间段
     *
     */
    fun setLightTimePeriod(
        scheduleBean: ScheduleBean,
        listener: SetLightTimePeriodListener? = null
    )

    /**
     * 设置闪光灯时间段
     *
     */
    fun setFlashPlanTimePeriod(
        scheduleBean: ScheduleBean,
        listener: SetFlashPlanTimePeriodListener? = null
    )

    /**
     * 设置视频计划时间段
     *
     */
    fun setVideoPlanTimePeriod(
        recordType: Int,
        scheduleBean: ScheduleBean,
        listener: SetVideoPlanTimePeriodListener? = null
    )

    /**
     * 设置关机时间段
     *
     */
    fun setShuttingDownTimePeriod(
        value: Int,
        scheduleBean: ScheduleBean,
        listener: SetShuttingDownTimePeriodListener? = null
    )

    /**
     * 获取电量
     */
    fun getPowers(listener: GetPowerListener? = null)

    /**
     * 继电器通道设置
     *
     */
    fun setRelaySwitch(
        value: Int,
        relayNo: Int,
        listener: SetRelayListener? = null
    )

    /**
     * 获取低电量时停止录制设置
     */
    fun getBattery(listener: GetBatteryListener? = null)

    /**
     * 设置低电量时停止录制设置
     *
     */
    fun setLowBatteryStopRecordStatus(
        status: Int,
        listener: LowBatteryStopRecordStatusListener? = null
    )

    /**
     * 获取wifi列表
     */
    fun getWifiList(listener: GetWifiListListener? = null)

    /**
     * 获取wifi
     */
    fun getWifiInfo(listener: GetWifiInfoListener? = null)

    /**
     * 设置wifi
     *
     */
    fun setWifiWithSSID(
        enctype: Int,
        ssid: String,
        password: String,
        listener: SetWifiListener? = null
    )

    /**
     * 设置MiFi
     */
    fun setMiFi(
        value: Int,
        ssid: String,
        pwd: String,
        listener: SetMifiListener? = null
    )

    /**
     * 注册消息推送
     */
    fun setPushAlarmType(
        value: Int,
        listener: SetMessagePushTypeListener? = null
    )

    /**
     * 设置侦测类型
     *
     */
    fun setDetectType(
        motionType: Int,
        listener: SetMotionTypeListener? = null
    )

    /**
     * 开启或者关闭视频记录
     *
     */
    fun setRecordType(
        value: Int,
        listener: SetRecTypeListener? = null
    )

    /**
     * 开启或者关闭录制视频前五秒
     *
     */
    fun setRecStream(
        videoMode: Int,
        listener: RecStreamListener? = null
    )

    /**
     * 开关云录 & 事件录制时长
     *
     */
    fun setRecParameterExt(
        setRecTimeBean: SetRecTimeBean,
        listener: RecTimeListener? = null
    )

    /**
     * 红点开关
     *
     */
    fun setVideoRedMark(
        value: Int,
        listener: SetRecRedMarkListener? = null
    )

    /**
     * 开启关闭消息推送
     *
     */
    fun setMsgPushSchedule(
        msgPushEnable: Int,
        scheduleBean: CommonScheduleBean,
        listener: MsgPushScheduleOldListener? = null
    )

    /**
     * 设置消息推送时间段设置
     */
    fun setPushPlanTimePeriod(
        msgPushEnable: Int,
        scheduleBean: ScheduleBean,
        listener: MsgPushScheduleListener? = null
    )

    /**
     * 设置摄像头开关
     */
    fun setCameraSwitch(
        cameraSwitch: Int,
        listener: CameraSwitchListener? = null
    )

    /**
     * 获取摄像头开关计划
     */
    fun getCameraSwitchPlan(listener: CameraSwitchPlanListener?)

    //-----------------------------------------------------------------------------------//

    fun getMapPosition(listener: GetMapPositionListener? = null)

    /**
     * 按月查询视频录制日历
     */
    fun getSDCalendarMonth(month: String, listener: SDCalendarMonthListener?)

    /**
     * Takes no input and returns nothing, so capacity data reaches the caller only through
     * GetSdCapacityListener. With the default null listener, the call has no way to hand a result
     * back.
     */
    fun getSDCapacity(listener: GetSdCapacityListener? = null)

    /**
     * Starting a format and reading its progress are separate methods with separate listener
     * types. SdCardFormatListener here, GetSdCardFormatProgressListener below. A caller that needs
     * the format's progress issues getSDCardFormatProgress as a further call.
     */
    fun sendSDCardFormat(listener: SdCardFormatListener? = null)

    /**
     * Each call is a single query with a single listener, so following progress over time takes
     * repeated calls to this method after sendSDCardFormat.
     */
    fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener? = null)

    /**
     * The listener is nullable but has no default. Callers must write an argument, for example
     * getPtzRotationState(null), unlike most getters here that can be called with no arguments at
     * all.
     */
    fun getPtzRotationState(listener: GetPtzStateListener?)

    /**
     * Despite the get prefix, this method takes only a CameraNetChangeListener and returns
     * nothing. That listener type sits in the globalListener package with
     * GetCameraOnlineStatusListener, apart from the per-feature bean packages used by most other
     * methods.
     */
    fun getDeviceNetChange(listener: CameraNetChangeListener?)

    /**
     * The listener defaults to null, so getCameraOnlineStatus() compiles with no arguments but
     * then has no callback through which to deliver a status.
     */
    fun getCameraOnlineStatus(listener: GetCameraOnlineStatusListener? = null)

    /**
     * Takes no motIndex, unlike the preset and cruise calls that accept a motor index or two
     * CruiseSettingBean values. This signature therefore offers no way to choose a particular PTZ
     * unit for calibration.
     */
    fun ptzCalibrate(listener: PtzCalibrateListener? = null)

    /**
     * 设置宽动态模式
     */
    fun setWdrModeSwitch(
        wdrMode: Int,
        listener: SetWdrModeListener? = null
    )

    /**
     * 设置手动亮度调节
     */
    fun setLightBrightness(
        lightingMode: Int,
        lightingLevel: Int,
        lightingIndex: Int,
        listener: SetLightBrightnessListener? = null
    )

    /**
     * 设置防闪烁
     */
    fun setAntiFlickerValue(
        value: Int,
        listener: SetAntiFlickerValueListener? = null
    )

    /**
     * 设置灯光模式时间段设置
     *
     */
    fun setLightModeSchedule(
        lightScheduleBean: LightScheduleBean,
        listener: SetLightPatternTimeListener? = null
    )

    /**
     * 夜视设置
     */
    fun setLightPattern(lightValue: Int, listener: SetLightPatternListener? = null)

    /**
     * None of the three parameters has a default. scheduleBean is nullable but, unlike
     * setPrivacyMask, it is not optional, so a call must pass model, a schedule or an explicit
     * null, and a listener or an explicit null.
     */
    fun setFillLightMode(
        model: Int,
        scheduleBean: ScheduleBean?,
        listener: SetFillLightModeListener?
    )

    /**
     * value is a plain Int with no range stated in the signature. Which values the device accepts
     * is decided by the implementation, not by this interface.
     */
    fun setWhiteLightSwitch(
        value: Int,
        listener: SetWhiteLightSwitchListener? = null
    )

    /**
     * lightControl is a single Int. Any mode or level encoding is left to the implementation and
     * the device, as with the other Int-valued light setters nearby.
     */
    fun setWarmLight(
        lightControl: Int,
        listener: SetWarmLightListener? = null
    )

    /**
     * One of two time-zone setters. This form sends a single string, while setNewTimeZone sends
     * GMT offset, zone id and summer-time range separately. The string format is not fixed by the
     * signature.
     */
    fun setTimeZone(timeZoneValue: String, listener: SetTimeZoneListener? = null)

    /**
     * All five data parameters are required, and only the listener is optional. isOnSummerTime is
     * an Int, not a Boolean, and startTime and endTime are free-form Strings, so the accepted
     * values and formats are defined outside this interface.
     */
    fun setNewTimeZone(
        gmt: String,
        timeZoneId: String,
        startTime: String,
        endTime: String,
        isOnSummerTime: Int,
        listener: SetNewTimeZoneListener? = null
    )

    /**
     * Enabling the sound alarm and choosing its type are separate commands, each with its own
     * listener type. Turning the feature on with a chosen type takes two calls and yields two
     * independent callbacks.
     */
    fun setSoundAlarmSwitch(value: Int, listener: SetSoundAlarmSwitchListener? = null)

    /**
     * Carries only soundAlarmType and does not touch the switch set by setSoundAlarmSwitch. The
     * two settings are sent and acknowledged independently.
     */
    fun setSoundAlarmType(soundAlarmType: Int, listener: SetSoundAlarmTypeListener? = null)

    /**
     * Volume and ring type travel together in one command. To change only one of them, a caller
     * still supplies the other, normally its current value, because neither parameter is optional.
     */
    fun setDoorbellRingAttr(
        volume: Int,
        type: Int,
        listener: SetDoorbellAttrListener? = null
    )

    /**
     * password is a non-null String with no default, so an empty string is the only way to send
     * "no password" through this signature.
     */
    fun setWebLivePassword(password: String, listener: SetWebLivePasswordListener? = null)

    /**
     * Unlike most getters here, this one requires an Int argument besides the listener. Its
     * meaning is not described by the signature, so callers must supply a value on every call.
     */
    fun getWebLivePassword(value: Int, listener: GetWebLivePasswordListener? = null)

    /**
     * scheduleBean defaults to null, so setPrivacyMask(mode) compiles. A schedule is passed only
     * when the caller supplies one, and the listener is optional too.
     */
    fun setPrivacyMask(
        mode: Int,
        scheduleBean: ScheduleBean? = null,
        listener: SetPrivacyMaskListener? = null
    )

    /**
     * Read-side counterpart to setPrivacyMask with its own listener type. The status comes back
     * asynchronously through GetPrivacyMaskListener, not as a return value.
     */
    fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener? = null)

    /**
     * zoomValue is an unconstrained Int. Clamping or rejection of out-of-range values, if any,
     * happens in the implementation or on the device, not here.
     */
    fun setZoomValue(zoomValue: Int, listener: SetZoomValueListener? = null)

    /**
     * Pairs with setZoomValue but uses a different listener type, so set acknowledgements and read
     * results arrive through separate callback interfaces.
     */
    fun getZoomValue(listener: GetZoomValueListener? = null)

    /**
     * Single Int switch value with an optional listener; the same shape as most other toggle
     * setters in this interface.
     */
    fun setDismantleAlarmSwitch(value: Int, listener: SetDismantleAlarmSwitchListener? = null)

    /**
     * voiceReply is an Int, so both the selected reply and any off state are encoded as numbers
     * that the signature does not define.
     */
    fun setQuickReplyState(voiceReply: Int, listener: SetQuickReplyListener? = null)

    /**
     * sha256 is nullable but has no default, so every call must pass it, null included. subVersion
     * and listener are optional. A minimal call is updateFirmwareVersion(path, ver, md5, null),
     * which leaves subVersion and listener at null.
     */
    fun updateFirmwareVersion(
        urlPath: String,
        version: String,
        md5: String,
        sha256: String?,
        subVersion: SubVersion? = null,
        listener: UpdateFirmwareListener? = null
    )

    /**
     * manCorrection and ptzReset are both required Ints sent in one command. Callers cannot send
     * only one of them through this signature.
     */
    fun setIntelligentCorrectionInit(
        manCorrection: Int,
        ptzReset: Int,
        listener: SetIntelligentCorrectionInitListener? = null
    )

    /**
     * gunNumber selects a target and wacX and wacY give a position, all as plain Ints with no
     * bounds in the signature. Range checks, if any, are left to the implementation.
     */
    fun setIntelligentCorrectionHand(
        gunNumber: Int,
        wacX: Int,
        wacY: Int,
        listener: SetIntelligentCorrectionHandListener? = null
    )

    /**
     * On/off for the linkage feature is separate from the two correction calls above, and each has
     * its own listener type and callback.
     */
    fun setIntelligentLinkageSwitch(
        value: Int,
        listener: SetIntelligentLinkSwitchListener? = null
    )

    /**
     * Switch and mode for the strobe light are separate commands. Changing both takes two calls,
     * with each result reported through its own listener.
     */
    fun setStrobeLightSwitch(value: Int, listener: SetStrobeLightSwitchListener? = null)

    /**
     * mode is an Int whose accepted values are not listed here; it is sent independently of the
     * strobe switch state.
     */
    fun setStrobeLightMode(mode: Int, listener: SetStrobeLightModeListener? = null)

    /**
     * lcd is a nullable Boolean with default false, giving three distinct inputs. Omitting it
     * sends false, and a caller can pass true, or pass null explicitly, which an implementation
     * sees only when written out.
     */
    fun setFlipMirror(
        flipMirrorEnum: FlipMirrorEnum,
        lcd: Boolean? = false,
        listener: FlipMirrorListener? = null
    )

    /**
     * Shares FlipMirrorListener with setFlipMirror, so a single listener object can be passed to
     * both the setter and this getter.
     */
    fun getFlipMirror(listener: FlipMirrorListener? = null)

    /**
     * The listener has no default, so callers must always pass an argument here, even null, unlike
     * setPirOn below whose listener is optional.
     */
    fun commandGetPirSetting(listener: GetPirResultListener?)

    /**
     * Switch and strength are set together. Changing the strength alone still requires passing the
     * pirOn value, and vice versa.
     */
    fun setPirOn(pirOn: Int, pirStrength: Int, listener: SetPirOnListener? = null)

    /**
     * Takes no input. Progress arrives only through the listener, so tracking an upgrade over time
     * needs repeated calls.
     */
    fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener? = null)

    /**
     * Returns nothing directly; the lock information is delivered to GetLockDoorInfoListener, and
     * with the default null listener it is discarded.
     */
    fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener? = null)

    /**
     * recordType and recordDuration are sent as one command, so both must be supplied even when
     * only one changes. The unit of recordDuration is not stated in the signature.
     */
    fun setLockDoorRecordMode(
        recordType: Int,
        recordDuration: Int,
        listener: LockDoorRecordModeListener? = null
    )

    /**
     * A lock-specific variant of the sensitivity setter. It takes a duration alongside
     * sensitivity, unlike setDetectionSensitivity, which takes a DetectionTypeEnum instead.
     */
    fun setDetectionSensitivityLock(
        sensitivity: Int,
        duration: Int,
        listener: SetDetectionSensitivityLockListener? = null
    )

    /**
     * All three push switches travel in one command. Flipping a single switch means passing the
     * other two as well, typically at their current values, since none of them has a default.
     */
    fun setLockPushSwitch(
        remindSwitch: Int,
        alarmSwitch: Int,
        openDoorSwitch: Int,
        listener: SetLockPushSwitchListener? = null
    )

    /**
     * The listener has no default here, unlike most lock setters, so every call must name a
     * listener argument, null included.
     */
    fun setLockPushTypeSwitch(pushValue: Int, listener: SetLockPushTypeListener?)

    /**
     * mode and strategy are both required Ints sent together; their accepted values are not
     * defined by this interface.
     */
    fun setLockNightModel(
        mode: Int,
        strategy: Int,
        listener: SetLockNightModelListener? = null
    )

    /**
     * downloadUrl is a non-null String here, while setCustomVoice declares its downloadUrl as
     * nullable. A caller with no URL must pass a string value to this method.
     */
    fun setLockOutDoorRemind(
        reminderForGoout: Int,
        voiceId: Int,
        downloadUrl: String,
        listener: SetLockOutDoorRemindListener? = null
    )

    /**
     * pwdNum and pwdIds are independent parameters; nothing in the signature ties pwdNum to
     * pwdIds.size. userId is a Long here, while setFaceAuth takes userId as a String.
     */
    fun deleteLockUserPwdId(
        pwdNum: Int,
        pwdIds: IntArray,
        userId: Long,
        buzType: Int,
        listener: DeleteLockUserPwdIdListener? = null
    )

    /**
     * lockPwdSchedule is required, so every temporary password is added with a LockPwdSchedule,
     * and passwd is a plain String sent alongside buzSn.
     */
    fun addLockTempPwd(
        pwdType: Int,
        passwd: String,
        buzSn: String,
        lockPwdSchedule: LockPwdSchedule,
        listener: AddLockTempPwdListener? = null
    )

    /**
     * communication is a single Int flag or mode; its accepted values are not fixed by the
     * signature.
     */
    fun lockCommunicationSet(
        communication: Int,
        listener: LockCommunicationSetListener? = null
    )

    /**
     * Brightness and its duration are set together in one command, so adjusting one still requires
     * supplying the other.
     */
    fun setLockScreenSettings(
        bright: Int,
        brightDuration: Int,
        listener: SetLockScreenSettingsListener? = null
    )

    /**
     * The only reporting method with no listener parameter at all. The caller gets no
     * acknowledgement or error back through this signature, and the call is fire-and-forget from
     * the caller's side.
     */
    fun reportVideoCallState(callStatus: Int)

    /**
     * Query counterpart to reportVideoCallState. Reading the state back goes through
     * QueryVideoCallStateListener, since the report call itself returns nothing.
     */
    fun queryVideoCallState(listener: QueryVideoCallStateListener? = null)

    /**
     * All five display values are required. Updating just the wallpaper still means supplying
     * lcdDisplayType and lcdAutoLock, and wallpaper id and URL are passed as plain Strings.
     */
    fun setLcdDisplay(
        lcdDisplayType: Int,
        lcdAutoLock: Int,
        lcdWallpaperId: String,
        lcdWallpaperUrl: String,
        lcdWallpaperType: Int,
        listener: SetLcdDisplayListener? = null
    )

    /**
     * keepAliveDuration defaults to 30 when omitted, so keepAliveLockDoor() sends 30. The unit of
     * that number is not stated in the signature.
     */
    fun keepAliveLockDoor(
        keepAliveDuration: Int = 30,
        listener: KeepAliveLockDoorListener? = null
    )

    /**
     * Takes no input; the only feedback is through WakeUpLockDoorListener, which defaults to null.
     */
    fun wakeUpLockDoor(listener: WakeUpLockDoorListener? = null)

    /**
     * Takes no parameters and no listener, so the caller receives neither data nor confirmation
     * from this call.
     */
    fun setDevNoRelays()

    /**
     * The three parameter beans default to null, but the trailing listener has no default. A
     * caller that skips the beans must name the listener, as in setPowerMode(mode, listener = l),
     * or else pass all three beans positionally.
     */
    fun setPowerMode(
        powerMode: Int,
        aovParamBean: AovParamBean? = null,
        superSaveParamBean: SuperSaveParamBean? = null,
        liveSaveParamBean: LiveSaveParamBean? = null,
        listener: SetPowerModeListener?
    )

    /**
     * Both parameters default to null, so rebootCameraSystem() is a valid call. A
     * FixedTimeRebootBean is sent only when the caller supplies one.
     */
    fun rebootCameraSystem(
        timeRebootBean: FixedTimeRebootBean? = null,
        listener: RebootCameraListener? = null
    )

    /**
     * Takes no sensor data; whatever sensor is added is reported back only through
     * AddSensorListener, not chosen by the caller here.
     */
    fun addSensor(listener: AddSensorListener? = null)

    /**
     *删除传感器
     */
    fun deleteSensor(
        deleteSensorList: List<Sensor433Bean>,
        listener: DeleteSensorListener? = null
    )

    /**
     * The only sensor query declared here. deleteSensor expects a list of Sensor433Bean entries,
     * while this call delivers its result through GetSensorListener.
     */
    fun getSensor(listener: GetSensorListener? = null)

    /**
     * 创建smba服务
     */
    fun addSambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        sambaIp: String,
        listener: AddSambaServiceListener?
    )

    /**
     * 修改smba服务
     */
    fun modifySambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        listener: ModifySambaServiceListener?
    )

    /**
     * 搜索smaba服务
     */
    fun searchSambaService(
        sambaName: String,
        node: String,
        listener: SearchSambaServiceListener?
    )

    /**
     * 删除smaba服务
     */
    fun deleteSambaService(sambaName: String, listener: DeleteSambaServiceListener?)

    /**
     * 获取smba服务
     */
    fun getSambaService(listener: GetSambaServiceListener?)

    /**
     * 存储路径设置
     */
    fun setSambaStorePath(
        node: String,
        deleteOldFile: Int,
        listener: SetSambaStorePathListener?
    )

    /**
     * 存储时间设置
     */
    fun setSambaStoreTime(storeTime: Int, listener: SetSambaStoreTimeListener?)

    /**
     * 获取所有的smba服务名称
     */
    fun getSambaServiceList(listener: GetSambaServiceListListener?)

    /**
     * 一键擦除
     */
    fun clearHistoryVideo(listener: ClearHistoryVideoListener?)

    /**
     * 局域网远程录制
     */
    fun setSambaStoreSwitch(storeSwitch: Int, listener: SetSambaStoreSwitchListener?)

    /**
     * 获取存储配置
     */
    fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?)

}
