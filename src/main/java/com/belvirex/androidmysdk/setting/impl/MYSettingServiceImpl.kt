/*
 * Routes every device-setting request to one of three back ends: cgiSetting, p2pSetting or
 * mqttSetting. Each method reads two flags derived from the stored deviceInfo, localMode and
 * oldVersion, then passes its arguments and listener unchanged to the chosen back end and returns.
 * Results reach the caller only through the listener, which each back end receives as it was
 * given. The one exception is setSoundAlarmSwitch, which wraps the listener to turn a buzzer
 * result into a response bean. initDeviceSetting must run first: before it, both flags read false
 * and every routed call falls through to mqttSetting.
 */
package com.belvirex.androidmysdk.setting.impl

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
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
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.device.AovParamBean
import com.belvirex.service.device.CommonScheduleBean
import com.belvirex.service.device.CruiseSettingBean
import com.belvirex.service.device.FixedTimeRebootBean
import com.belvirex.service.device.LiveSaveParamBean
import com.belvirex.service.device.ScheduleBean
import com.belvirex.service.device.SuperSaveParamBean

/**
 * Implements MYSettingInterface as a stateless dispatcher over the single stored deviceInfo. The
 * routing rules differ per method and fall into a few patterns. Some go only to mqttSetting or
 * only to p2pSetting. Others send local mode to cgiSetting or p2pSetting and everything else to
 * mqttSetting. Some send local or old-version devices to p2pSetting. setLedStatus and setAutoTrack
 * use a three-way order: local first, then old version, then MQTT. When both flags are true,
 * localMode always wins because it is tested first wherever both are tested.
 */
class MYSettingServiceImpl : MYSettingInterface {

    /**
     * Holds the device the flags are computed from. It stays null until initDeviceSetting runs,
     * and a null value makes both localMode and oldVersion read false, so every routed call goes
     * to mqttSetting. Each call to initDeviceSetting replaces it, and later calls route by the new
     * device.
     */
    private var deviceInfo: MYDeviceInfo? = null
    /**
     * SettingCgiImpl is referenced as a value of its own type, so it is a Kotlin object
     * declaration. The lazy delegate just returns that single object on first access. Because the
     * object is shared, any state it keeps from initDeviceSetting is shared by every instance of
     * this class.
     */
    private val cgiSetting: SettingCgiImpl by lazy {
        SettingCgiImpl
    }
    /**
     * Same pattern as cgiSetting: the lazy value is the single SettingMqttImpl object, so every
     * instance of this class talks to one shared mqttSetting.
     */
    private val mqttSetting: SettingMqttImpl by lazy {
        SettingMqttImpl
    }
    /**
     * Same pattern again for the single SettingP2pImpl object; its state is shared across every
     * MYSettingServiceImpl instance.
     */
    private val p2pSetting: SettingP2pImpl by lazy {
        SettingP2pImpl
    }
    /**
     * 是否是局域网模式
     */
    private val localMode: Boolean
        get() = deviceInfo?.isLocalMode == true

    /**
     * 兼容旧版本设备
     */
    private val oldVersion: Boolean
        get() = deviceInfo?.deviceVersion == "-1"

    /**
     * Stores the device for the routing flags and hands the same device to all three back ends.
     * They are all initialised, whichever one later calls will use, because the flags can send
     * different methods for one device to different back ends.
     */
    override fun initDeviceSetting(deviceInfo: MYDeviceInfo) {
        this.deviceInfo = deviceInfo
        // These three calls re-initialise shared objects. Calling initDeviceSetting on a second
        // instance of this class therefore rebinds the back ends used by the first instance too,
        // although the first instance's own deviceInfo, and so its flags, stay unchanged.
        cgiSetting.initDeviceSetting(deviceInfo)
        mqttSetting.initDeviceSetting(deviceInfo)
        p2pSetting.initDeviceSetting(deviceInfo)
    }

    /**
     * Relay switching has no local or old-version branch; it always goes to mqttSetting, whatever
     * localMode says.
     */
    override fun setRelaySwitch(deviceType: Int, relayNo: Int, listener: SetRelayListener?) {
        mqttSetting.setRelaySwitch(deviceType, relayNo, listener)
    }

    /**
     * In local mode the sound alarm switch is sent as a buzzer command through p2pSetting.
     * Otherwise it goes to mqttSetting with the caller's listener unchanged. oldVersion is not
     * consulted here, so an old-version device that is not local still uses mqttSetting.
     */
    override fun setSoundAlarmSwitch(soundAlarmSwitch: Int, listener: SetSoundAlarmSwitchListener?) {
        // The buzzer call reports only a Boolean, while the caller's SetSoundAlarmSwitchListener
        // expects a CommonPublicMqttRespBean. The anonymous listener below converts one into the
        // other, so callers get the same bean type whichever path ran.
        if (localMode){
            // forwards the buzzer result to the sound alarm listener
            p2pSetting.setBuzzerStatus(soundAlarmSwitch, object : SetBuzzerStatusListener {
                override fun onResult(result: Boolean) {
                    // The safe call means a null caller listener makes the buzzer result be
                    // dropped, while the buzzer command is still sent.
                    listener?.getResultData(CommonPublicMqttRespBean().apply {
                        // Success maps to status 0 and failure to -1. For example,
                        // soundAlarmSwitch = 1 with result = false yields status -1 and value 1.
                        // value always echoes the requested switch, not a state read back from the
                        // device.
                        status = if (result) 0 else -1
                        value = soundAlarmSwitch
                    })
                }
            })
            // Without this return the request would also go out through mqttSetting, sending the
            // command twice and calling the listener twice.
            return
        }
        mqttSetting.setSoundAlarmSwitch(soundAlarmSwitch, listener)
    }

    /**
     * Unlike setSoundAlarmSwitch, the alarm type has no local-mode path and always goes through
     * mqttSetting.
     */
    override fun setSoundAlarmType(soundAlarmType: Int, listener: SetSoundAlarmTypeListener?) {
        mqttSetting.setSoundAlarmType(soundAlarmType, listener)
    }

    override fun setCameraSwitch(cameraSwitch: Int, listener: CameraSwitchListener?) {
        mqttSetting.setCameraSwitch(cameraSwitch, listener)
    }

    /**
     * Uses a three-way order. A local device goes to cgiSetting even if it is also an old-version
     * device; an old-version device that is not local goes to p2pSetting; all others go to
     * mqttSetting. Example: isLocalMode = false and deviceVersion = "-1" gives p2pSetting.
     */
    override fun setLedStatus(ledStatus: Int, listener: LedStatusListener?) {
        //局域网模式
        if (localMode) {
            cgiSetting.setLedStatus(ledStatus, listener)
            return
        }
        //兼容旧版本设备
        if (oldVersion) {
            p2pSetting.setLedStatus(ledStatus, listener)
            return
        }
        mqttSetting.setLedStatus(ledStatus, listener)
    }

    /**
     * Low-battery recording behaviour is set only through mqttSetting, with no local branch.
     */
    override fun setLowBatteryStopRecordStatus(
        status: Int,
        listener: LowBatteryStopRecordStatusListener?
    ) {
        mqttSetting.setLowBatteryStopRecordStatus(status, listener)
    }

    /**
     * Reading flip/mirror always uses p2pSetting, even on devices where setFlipMirror writes
     * through mqttSetting.
     */
    override fun getFlipMirror(listener: FlipMirrorListener?) {
        p2pSetting.getFlipMirror(listener)
    }

    /**
     * lcd is nullable and passed through as given to whichever back end is chosen.
     */
    override fun setFlipMirror(
        flipMirrorEnum: FlipMirrorEnum,
        lcd: Boolean?,
        listener: FlipMirrorListener?
    ) {
        // Local and old-version devices share one path to p2pSetting. Only a device that is
        // neither local nor old version uses mqttSetting. Example: isLocalMode = true with any
        // version gives p2pSetting.
        if (localMode || oldVersion) {
            p2pSetting.setFlipMirror(flipMirrorEnum, lcd, listener)
            return
        }
        mqttSetting.setFlipMirror(flipMirrorEnum, lcd, listener)
    }

    /**
     * Network change and online status notifications are obtained only through mqttSetting,
     * independent of localMode.
     */
    override fun getDeviceNetChange(listener: CameraNetChangeListener?) {
        mqttSetting.getDeviceNetChange(listener)
    }

    override fun getCameraOnlineStatus(listener: GetCameraOnlineStatusListener?) {
        mqttSetting.getCameraOnlineStatus(listener)
    }

    /**
     * The command-prefixed getters here and below always query through p2pSetting and never
     * consult localMode or oldVersion.
     */
    override fun commandGetNetworkInfo(listener: GetNetworkIntoListener?) {
        p2pSetting.commandGetNetworkInfo(listener)
    }

    override fun commandGetDeviceInfo(listener: GetDeviceInfoListener?) {
        p2pSetting.commandGetDeviceInfo(listener)
    }

    override fun commandGetPirSetting(listener: GetPirResultListener?) {
        p2pSetting.commandGetPirSetting(listener)

    }

    /**
     * The detection type enum is forwarded as is, so p2pSetting decides how each type is queried.
     */
    override fun commandGetDetectionSwitch(
        type: DetectionTypeEnum,
        listener: GetDetectionSwitchListener?
    ) {
        p2pSetting.commandGetDetectionSwitch(type, listener)
    }

    override fun commandGetDeviceVolume(listener: GetVolumeListener?) {
        p2pSetting.commandGetDeviceVolume(listener)
    }

    override fun commandGetSdCardRecordMode(listener: GetRecordModeListener?) {
        p2pSetting.commandGetSdCardRecordMode(listener)
    }

    override fun commandGetSdCardRecordQuality(listener: GetRecordQualityListener?) {
        p2pSetting.commandGetSdCardRecordQuality(listener)
    }

    override fun commandGetLedStatus(listener: LedStatusListener?) {
        p2pSetting.commandGetLedStatus(listener)
    }

    override fun commandGetWifiSSID(listener: GetWifiSSIDListener?) {
        p2pSetting.commandGetWifiSSID(listener)
    }

    /**
     * Tamper alarm switch, 4G signal, SD calendar, battery and power queries below all route only
     * to mqttSetting.
     */
    override fun setDismantleAlarmSwitch(
        status: Int,
        listener: SetDismantleAlarmSwitchListener?
    ) {
        mqttSetting.setDismantleAlarmSwitch(status, listener)
    }

    override fun get4GSignal(listener: Get4GSignalListener?) {
        mqttSetting.get4GSignal(listener)
    }

    /**
     * month is forwarded as the caller's string with no parsing or validation here.
     */
    override fun getSDCalendarMonth(month: String, listener: SDCalendarMonthListener?) {
        mqttSetting.getSDCalendarMonth(month, listener)
    }

    override fun getBattery(listener: GetBatteryListener?) {
        mqttSetting.getBattery(listener)
    }

    override fun getPowers(listener: GetPowerListener?) {
        mqttSetting.getPowers(listener)
    }

    /**
     * Both byte arrays are nullable and passed on unchanged. Any size or layout rule for the area
     * mask belongs to the receiving back end.
     */
    override fun setDetectionArea(
        enableArea: ByteArray?,
        reserved: ByteArray?,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionAreaListener?
    ) {
        // Same local-or-old-version rule as setFlipMirror: both send the area through p2pSetting,
        // and only current, non-local devices use mqttSetting.
        if (localMode || oldVersion) {
            p2pSetting.setDetectionArea(enableArea, reserved, detectionTypeEnum, listener)
            return
        }
        mqttSetting.setDetectionArea(enableArea, reserved, detectionTypeEnum, listener)
    }

    override fun commandGetDetectionType(listener: GetDetectionTypeListener?) {
        p2pSetting.commandGetDetectionType(listener)
    }

    /**
     * PIR switch and strength are always sent together through mqttSetting; there is no local-mode
     * branch.
     */
    override fun setPirOn(pirOn: Int, pirStrength: Int, listener: SetPirOnListener?) {
        mqttSetting.setPirOn(pirOn, pirStrength, listener)
    }

    /**
     * scheduleBean is nullable here, unlike setLightTimePeriod, and is forwarded unchanged to
     * mqttSetting.
     */
    override fun setFillLightMode(
        model: Int,
        scheduleBean: ScheduleBean?,
        listener: SetFillLightModeListener?
    ) {
        mqttSetting.setFillLightMode(model, scheduleBean, listener)
    }

    /**
     * Local-mode devices set warm light through cgiSetting; everything else uses mqttSetting.
     * oldVersion does not change the route.
     */
    override fun setWarmLight(lightControl: Int, listener: SetWarmLightListener?) {
        if (localMode) {
            cgiSetting.setWarmLight(lightControl, listener)
            return
        }
        mqttSetting.setWarmLight(lightControl, listener)
    }

    /**
     * Same local-to-cgiSetting rule as setWarmLight, applied to the light pattern value.
     */
    override fun setLightPattern(lightValue: Int, listener: SetLightPatternListener?) {
        if (localMode) {
            cgiSetting.setLightPattern(lightValue, listener)
            return
        }
        mqttSetting.setLightPattern(lightValue, listener)
    }

    /**
     * The white light switch has no local branch, so even a local-mode device is switched through
     * mqttSetting.
     */
    override fun setWhiteLightSwitch(value: Int, listener: SetWhiteLightSwitchListener?) {
        mqttSetting.setWhiteLightSwitch(value, listener)
    }

    /**
     * The light, flash, record type, red mark and video plan setters that follow all share one
     * rule: cgiSetting in local mode, mqttSetting otherwise.
     */
    override fun setLightTimePeriod(scheduleBean: ScheduleBean, listener: SetLightTimePeriodListener?) {
        if (localMode) {
            cgiSetting.setLightTimePeriod(scheduleBean, listener)
            return
        }
        mqttSetting.setLightTimePeriod(scheduleBean, listener)
    }

    override fun setFlashPlanTimePeriod(
        scheduleBean: ScheduleBean,
        listener: SetFlashPlanTimePeriodListener?
    ) {
        if (localMode) {
            cgiSetting.setFlashPlanTimePeriod(scheduleBean, listener)
            return
        }
        mqttSetting.setFlashPlanTimePeriod(scheduleBean, listener)
    }

    override fun setRecordType(value: Int, listener: SetRecTypeListener?) {
        if (localMode) {
            cgiSetting.setRecordType(value, listener)
            return
        }
        mqttSetting.setRecordType(value, listener)
    }

    override fun setVideoRedMark(value: Int, listener: SetRecRedMarkListener?) {
        if (localMode) {
            cgiSetting.setVideoRedMark(value, listener)
            return
        }
        mqttSetting.setVideoRedMark(value, listener)
    }

    /**
     * recordType and scheduleBean travel together to one back end, so the record type and its
     * schedule are always applied through the same path.
     */
    override fun setVideoPlanTimePeriod(
        recordType: Int,
        scheduleBean: ScheduleBean,
        listener: SetVideoPlanTimePeriodListener?
    ) {
        if (localMode) {
            cgiSetting.setVideoPlanTimePeriod(recordType, scheduleBean, listener)
            return
        }
        mqttSetting.setVideoPlanTimePeriod(recordType, scheduleBean, listener)
    }

    /**
     * Cloud switching has no local path and always goes to mqttSetting.
     */
    override fun setCloudSwitch(cloudStatus: Int, listener: SetCloudSwitchListener?) {
        mqttSetting.setCloudSwitch(cloudStatus, listener)
    }

    /**
     * mode and a nullable scheduleBean are forwarded together. The local path uses cgiSetting,
     * like the other schedule-based setters.
     */
    override fun setPrivacyMask(mode: Int, scheduleBean: ScheduleBean?, listener: SetPrivacyMaskListener?) {
        if (localMode) {
            cgiSetting.setPrivacyMask(mode, scheduleBean, listener)
            return
        }
        mqttSetting.setPrivacyMask(mode, scheduleBean, listener)
    }

    /**
     * Reading the camera switch plan always uses mqttSetting, even though this class offers no
     * setter routed by localMode for it.
     */
    override fun getCameraSwitchPlan(listener: CameraSwitchPlanListener?) {
        mqttSetting.getCameraSwitchPlan(listener)
    }

    /**
     * Unlike most local-mode setters, this one sends local devices to p2pSetting rather than
     * cgiSetting. Non-local devices use mqttSetting whatever their version.
     */
    override fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, listener: RecTimeListener?) {
        if (localMode) {
            p2pSetting.setRecParameterExt(setRecTimeBean, listener)
            return
        }
        mqttSetting.setRecParameterExt(setRecTimeBean, listener)
    }

    /**
     * This setter takes ScheduleBean and has a local path through cgiSetting. The neighbouring
     * setMsgPushSchedule takes CommonScheduleBean and always uses mqttSetting.
     */
    override fun setPushPlanTimePeriod(
        msgPushEnable: Int,
        scheduleBean: ScheduleBean,
        listener: MsgPushScheduleListener?
    ) {
        if (localMode) {
            cgiSetting.setPushPlanTimePeriod(msgPushEnable, scheduleBean, listener)
            return
        }
        mqttSetting.setPushPlanTimePeriod(msgPushEnable, scheduleBean, listener)
    }

    /**
     * No local or old-version branch, so this schedule form is only ever delivered through
     * mqttSetting.
     */
    override fun setMsgPushSchedule(
        msgPushEnable: Int,
        scheduleBean: CommonScheduleBean,
        listener: MsgPushScheduleOldListener?
    ) {
        mqttSetting.setMsgPushSchedule(msgPushEnable, scheduleBean, listener)
    }

    /**
     * Push alarm type follows the same local-to-cgiSetting rule as the schedule setter above.
     */
    override fun setPushAlarmType(value: Int, listener: SetMessagePushTypeListener?) {
        if (localMode) {
            cgiSetting.setPushAlarmType(value, listener)
            return
        }
        mqttSetting.setPushAlarmType(value, listener)
    }

    /**
     * Local-mode devices send the stream choice through p2pSetting, as setRecParameterExt does;
     * the others use mqttSetting.
     */
    override fun setRecStream(videoMode: Int, listener: RecStreamListener?) {
        if (localMode) {
            p2pSetting.setRecStream(videoMode, listener)
            return
        }
        mqttSetting.setRecStream(videoMode, listener)
    }

    /**
     * Lock upgrade progress is asked only through mqttSetting.
     */
    override fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener?) {
        mqttSetting.queryLockUpgradeProgress(listener)
    }

    /**
     * Here only oldVersion is tested. A local-mode device with a current version still sets its
     * time zone through mqttSetting, while an old-version device uses p2pSetting whether local or
     * not.
     */
    override fun setTimeZone(timeZoneValue: String, listener: SetTimeZoneListener?) {
        if (oldVersion) {
            p2pSetting.setTimeZone(timeZoneValue, listener)
            return
        }
        mqttSetting.setTimeZone(timeZoneValue, listener)
    }

    /**
     * Sensor listing, map position, adding sensors and detection events all go only to
     * mqttSetting.
     */
    override fun getSensor(listener: GetSensorListener?) {
        mqttSetting.getSensor(listener)
    }

    /**
     * The bean and the newer enum type are forwarded together; no DetectionTypeEnum mapping
     * happens here, unlike setDetectionSwitch.
     */
    override fun setDetectionEvent(
        detectionTypeBean: DetectionTypeBean,
        detectionTypeNewEnum: DetectionTypeNewEnum,
        listener: SetDetectionEventListener?
    ) {
        mqttSetting.setDetectionEvent(detectionTypeBean, detectionTypeNewEnum, listener)
    }

    override fun getMapPosition(listener: GetMapPositionListener?) {
        mqttSetting.getMapPosition(listener)
    }

    override fun addSensor(listener: AddSensorListener?) {
        mqttSetting.addSensor(listener)
    }

    /**
     * The whole list goes through in one call; an empty list is forwarded as is, since no check is
     * made here.
     */
    override fun deleteSensor(
        deleteSensorList: List<Sensor433Bean>,
        listener: DeleteSensorListener?
    ) {
        mqttSetting.deleteSensor(deleteSensorList, listener)
    }

    /**
     * All Samba methods from here on route only to mqttSetting, with no local or old-version
     * branch.
     */
    override fun getSambaServiceList(listener: GetSambaServiceListListener?) {
        mqttSetting.getSambaServiceList(listener)
    }

    /**
     * Name, user, password and IP are passed through as given, with no validation at this layer.
     */
    override fun addSambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        sambaIp: String,
        listener: AddSambaServiceListener?
    ) {
        mqttSetting.addSambaService(sambaName, sambaUserName, sambaUserPasswd, sambaIp, listener)
    }

    /**
     * The IP is not part of this call, so only name and credentials reach mqttSetting for
     * modification.
     */
    override fun modifySambaService(
        sambaName: String,
        sambaUserName: String,
        sambaUserPasswd: String,
        listener: ModifySambaServiceListener?
    ) {
        mqttSetting.modifySambaService(sambaName, sambaUserName, sambaUserPasswd, listener)

    }

    override fun searchSambaService(
        sambaName: String,
        node: String,
        listener: SearchSambaServiceListener?
    ) {
        mqttSetting.searchSambaService(sambaName, node, listener)
    }

    override fun deleteSambaService(sambaName: String, listener: DeleteSambaServiceListener?) {
        mqttSetting.deleteSambaService(sambaName, listener)
    }

    override fun getSambaService(listener: GetSambaServiceListener?) {
        mqttSetting.getSambaService(listener)
    }

    override fun setSambaStoreTime(storeTime: Int, listener: SetSambaStoreTimeListener?) {
        mqttSetting.setSambaStoreTime(storeTime, listener)
    }

    override fun setSambaStoreSwitch(storeSwitch: Int, listener: SetSambaStoreSwitchListener?) {
        mqttSetting.setSambaStoreSwitch(storeSwitch, listener)
    }

    override fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?) {
        mqttSetting.getSambaStoreConfig(listener)
    }

    /**
     * deleteOldFile is an Int forwarded unchanged along with the path node; its meaning is decided
     * by mqttSetting.
     */
    override fun setSambaStorePath(
        node: String,
        deleteOldFile: Int,
        listener: SetSambaStorePathListener?
    ) {
        mqttSetting.setSambaStorePath(node, deleteOldFile, listener)
    }

    /**
     * In local mode the detection type picks the back end. The first group goes to cgiSetting and
     * the second to p2pSetting, and each returns at once. A non-local device reaches the
     * old-version check below.
     */
    override fun setDetectionSwitch(
        value: Int,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionSwitchListener?
    ) {
        if (localMode) {
            // Every listed case returns, so the old-version and mqttSetting paths below are
            // reached only when localMode is false.
            when (detectionTypeEnum) {
                DetectionTypeEnum.HUMAN,
                DetectionTypeEnum.CAR,
                DetectionTypeEnum.VOICE,
                DetectionTypeEnum.HUMAN_TRACK,
                DetectionTypeEnum.PACKAGE,
                DetectionTypeEnum.BIRD,
                DetectionTypeEnum.FACE -> {
                    cgiSetting.setDetectionSwitch(value, detectionTypeEnum, listener)
                    return
                }
                // MOVE, PET and CRY go through p2pSetting in local mode, while the other listed
                // types use cgiSetting. Example: localMode with CRY gives p2pSetting; localMode
                // with FACE gives cgiSetting.
                DetectionTypeEnum.MOVE,
                DetectionTypeEnum.PET,
                DetectionTypeEnum.CRY -> {
                    p2pSetting.setDetectionSwitch(value, detectionTypeEnum, listener)
                    return
                }
            }
        }
        // For a non-local old-version device only MOVE goes to p2pSetting. Example: oldVersion
        // with HUMAN falls to mqttSetting, while oldVersion with MOVE uses p2pSetting.
        if (oldVersion && DetectionTypeEnum.MOVE == detectionTypeEnum) {
            p2pSetting.setDetectionSwitch(value, detectionTypeEnum, listener)
            return
        }
        mqttSetting.setDetectionSwitch(value, detectionTypeEnum, listener)
    }

    /**
     * The preset get, add, move, modify and delete methods share one rule: cgiSetting in local
     * mode, mqttSetting otherwise, with no old-version branch.
     */
    override fun getPresetData(listener: GetPresetListener?) {
        if (localMode) {
            cgiSetting.getPresetData(listener)
            return
        }
        mqttSetting.getPresetData(listener)
    }

    /**
     * motIndex is nullable and forwarded as is, so each back end decides what a null index
     * selects.
     */
    override fun addPresetPoint(motIndex: Int?, name: String, listener: AddPresetListener?) {
        if (localMode) {
            cgiSetting.addPresetPoint(motIndex, name, listener)
            return
        }
        mqttSetting.addPresetPoint(motIndex, name, listener)
    }

    /**
     * coordinateID names the stored preset to move to. Together with motIndex it goes unchanged to
     * the chosen back end.
     */
    override fun movePresetModel(coordinateID: Int, motIndex: Int?, listener: MovePresetListener?) {
        if (localMode) {
            cgiSetting.movePresetModel(coordinateID, motIndex, listener)
            return
        }
        mqttSetting.movePresetModel(coordinateID, motIndex, listener)
    }

    override fun modifyPresetModel(coordinateID: Int, name: String, motIndex: Int?, listener: ModifyPresetListener?) {
        if (localMode) {
            cgiSetting.modifyPresetModel(coordinateID, name, motIndex, listener)
            return
        }
        mqttSetting.modifyPresetModel(coordinateID, name, motIndex, listener)
    }

    /**
     * The list of coordinates is deleted in one call; nothing here checks for an empty list or
     * duplicates.
     */
    override fun deletePresetModel(
        coordinateIDList: List<PtzCoordinateBean>,
        listener: DeletePresetListener?
    ) {
        if (localMode) {
            cgiSetting.deletePresetModel(coordinateIDList, listener)
            return
        }
        mqttSetting.deletePresetModel(coordinateIDList, listener)
    }

    /**
     * The time zone is always read through p2pSetting, while setTimeZone writes it through
     * mqttSetting on current devices.
     */
    override fun commandGetTimeZone(listener: MYGetTimeZoneListener?) {
        p2pSetting.commandGetTimeZone(listener)
    }

    /**
     * Phone time sync has a single path, p2pSetting, regardless of mode or version.
     */
    override fun commandSyncPoneTimeToDevice(listener: MYSettingListener?) {
        p2pSetting.commandSyncPoneTimeToDevice(listener)
    }

    /**
     * SD capacity follows the local-or-old-version rule: those devices are queried through
     * p2pSetting, all others through mqttSetting.
     */
    override fun getSDCapacity(listener: GetSdCapacityListener?) {
        if (localMode || oldVersion) {
            p2pSetting.getSDCapacity(listener)
            return
        }
        mqttSetting.getSDCapacity(listener)
    }

    /**
     * The card switch takes no value here and always goes through mqttSetting.
     */
    override fun setCardSwitch(listener: SetCardSwitchListener?) {
        mqttSetting.setCardSwitch(listener)
    }

    /**
     * Formatting is started through p2pSetting for local or old-version devices, otherwise through
     * mqttSetting.
     */
    override fun sendSDCardFormat(listener: SdCardFormatListener?) {
        if (localMode || oldVersion) {
            p2pSetting.sendSDCardFormat(listener)
            return
        }
        mqttSetting.sendSDCardFormat(listener)
    }

    /**
     * Progress is always read through mqttSetting, whichever back end sendSDCardFormat used to
     * start the format.
     */
    override fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener?) {
        mqttSetting.getSDCardFormatProgress(listener)
    }

    /**
     * value is forwarded to mqttSetting unchanged; the web live password get and set have no local
     * branch.
     */
    override fun getWebLivePassword(value: Int, listener: GetWebLivePasswordListener?) {
        mqttSetting.getWebLivePassword(value, listener)
    }

    override fun setWebLivePassword(password: String, listener: SetWebLivePasswordListener?) {
        mqttSetting.setWebLivePassword(password, listener)
    }

    /**
     * downloadUrl is nullable and forwarded with voiceId and the enum. The local path goes through
     * cgiSetting.
     */
    override fun setCustomVoice(
        voiceId: Int,
        downloadUrl: String?,
        customVoiceEnum: CustomVoiceEnum,
        listener: SetCustomVoiceListener?
    ) {
        if (localMode) {
            cgiSetting.setCustomVoice(voiceId, downloadUrl, customVoiceEnum, listener)
            return
        }
        mqttSetting.setCustomVoice(voiceId, downloadUrl, customVoiceEnum, listener)
    }

    /**
     * Both the enum and voiceId are nullable. Which one is used, and what happens when both are
     * null, is left to the chosen back end.
     */
    override fun selectAlarmSound(
        warningVoiceEnum: WarningVoiceEnum?,
        voiceId: Int?,
        listener: SelectWarningVoiceListener?
    ) {
        if (localMode) {
            cgiSetting.selectAlarmSound(warningVoiceEnum, voiceId, listener)
            return
        }
        mqttSetting.selectAlarmSound(warningVoiceEnum, voiceId, listener)
    }

    /**
     * The enhanced security switch uses only mqttSetting, while setSecurityEnhancePwd below has a
     * cgiSetting path for local mode.
     */
    override fun setSecurityEnhanceSwitch(
        switchState: Int,
        listener: SecurityEnhancedSwitchListener?
    ) {
        mqttSetting.setSecurityEnhanceSwitch(switchState, listener)
    }

    /**
     * The password string is forwarded unchanged; local-mode devices receive it through
     * cgiSetting.
     */
    override fun setSecurityEnhancePwd(password: String, listener: ModifySecurityPasswordListener?) {
        if (localMode) {
            cgiSetting.setSecurityEnhancePwd(password, listener)
            return
        }
        mqttSetting.setSecurityEnhancePwd(password, listener)
    }

    /**
     * Intelligent linkage, zoom set and zoom get all go only through mqttSetting.
     */
    override fun setIntelligentLinkageSwitch(
        open: Int,
        listener: SetIntelligentLinkSwitchListener?
    ) {
        mqttSetting.setIntelligentLinkageSwitch(open, listener)
    }

    override fun setZoomValue(zoomValue: Int, listener: SetZoomValueListener?) {
        mqttSetting.setZoomValue(zoomValue, listener)
    }

    override fun getZoomValue(listener: GetZoomValueListener?) {
        mqttSetting.getZoomValue(listener)
    }

    /**
     * Auto focus follows the local-to-cgiSetting rule; other devices use mqttSetting.
     */
    override fun setAutoFocus(value: Int, listener: SetAutoFocusListener?) {
        if (localMode) {
            cgiSetting.setAutoFocus(value, listener)
            return
        }
        mqttSetting.setAutoFocus(value, listener)
    }

    /**
     * Motion detect type uses the local-or-old-version rule, so those devices set it through
     * p2pSetting.
     */
    override fun setDetectType(motionType: Int, listener: SetMotionTypeListener?) {
        if (localMode || oldVersion) {
            p2pSetting.setDetectType(motionType, listener)
            return
        }
        mqttSetting.setDetectType(motionType, listener)
    }

    /**
     * GBT read and write go only through mqttSetting; the bean is passed without change.
     */
    override fun getGbtData(listener: GetGbtResultListener?) {
        mqttSetting.getGbtData(listener)
    }

    override fun setGbtData(bean: GbtDataBean, listener: SetGbtResultListener?) {
        mqttSetting.setGbtData(bean, listener)
    }

    /**
     * Anti-flicker has no local branch and is always sent through mqttSetting.
     */
    override fun setAntiFlickerValue(value: Int, listener: SetAntiFlickerValueListener?) {
        mqttSetting.setAntiFlickerValue(value, listener)
    }

    /**
     * Local-mode devices switch WDR through p2pSetting, not cgiSetting; oldVersion is not
     * consulted.
     */
    override fun setWdrModeSwitch(wdrMode: Int, listener: SetWdrModeListener?) {
        if (localMode) {
            p2pSetting.setWdrModeSwitch(wdrMode, listener)
            return
        }
        mqttSetting.setWdrModeSwitch(wdrMode, listener)
    }

    /**
     * Algorithm stream selection always uses mqttSetting.
     */
    override fun setAlgoEffectiveStream(value: Int, listener: SetAlgoEffectiveListener?) {
        mqttSetting.setAlgoEffectiveStream(value, listener)
    }

    /**
     * MiFi switch, SSID and password are forwarded together to mqttSetting with no checks here.
     */
    override fun setMiFi(open: Int, ssid: String, pwd: String, listener: SetMifiListener?) {
        mqttSetting.setMiFi(open, ssid, pwd, listener)
    }

    /**
     * Wi-Fi credentials and enctype go only through mqttSetting, even for local-mode devices.
     */
    override fun setWifiWithSSID(
        enctype: Int,
        ssid: String,
        password: String,
        listener: SetWifiListener?
    ) {
        mqttSetting.setWifiWithSSID(enctype, ssid, password, listener)
    }

    /**
     * All three lighting values travel together. Local-mode devices use p2pSetting, like
     * setWdrModeSwitch.
     */
    override fun setLightBrightness(
        lightingMode: Int,
        lightingLevel: Int,
        lightingIndex: Int,
        listener: SetLightBrightnessListener?
    ) {
        if (localMode) {
            p2pSetting.setLightBrightness(lightingMode, lightingLevel, lightingIndex, listener)
            return
        }
        mqttSetting.setLightBrightness(lightingMode, lightingLevel, lightingIndex, listener)
    }

    /**
     * The Wi-Fi list is fetched only through mqttSetting.
     */
    override fun getWifiList(listener: GetWifiListListener?) {
        mqttSetting.getWifiList(listener)
    }

    /**
     * timeRebootBean is nullable and forwarded as is. Local-mode reboots go through cgiSetting.
     */
    override fun rebootCameraSystem(
        timeRebootBean: FixedTimeRebootBean?,
        listener: RebootCameraListener?
    ) {
        if (localMode) {
            cgiSetting.rebootCameraSystem(timeRebootBean, listener)
            return
        }
        mqttSetting.rebootCameraSystem(timeRebootBean, listener)
    }

    /**
     * Reading privacy mask status mirrors setPrivacyMask: cgiSetting in local mode, mqttSetting
     * otherwise.
     */
    override fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener?) {
        if (localMode) {
            cgiSetting.getPrivacyMaskStatus(listener)
            return
        }
        mqttSetting.getPrivacyMaskStatus(listener)
    }

    /**
     * PTZ calibration and rotation state queries go only through mqttSetting.
     */
    override fun ptzCalibrate(listener: PtzCalibrateListener?) {
        mqttSetting.ptzCalibrate(listener)
    }

    override fun getPtzRotationState(listener: GetPtzStateListener?) {
        mqttSetting.getPtzRotationState(listener)
    }

    /**
     * A direct buzzer command always goes to p2pSetting. setSoundAlarmSwitch reuses the same
     * back-end call in local mode.
     */
    override fun setBuzzerStatus(status: Int, listener: SetBuzzerStatusListener?) {
        p2pSetting.setBuzzerStatus(status, listener)
    }

    /**
     * Unlike setDetectionSwitch, old-version devices here take the same typed route as local ones.
     * The chosen back end depends on the detection type.
     */
    override fun setDetectionSensitivity(
        value: Int,
        detectionTypeEnum: DetectionTypeEnum,
        listener: SetDetectionSensitivityListener?
    ) {
        if (localMode || oldVersion) {
            // HUMAN_TRACK, CAR and VOICE go to cgiSetting, even for an old-version device that is
            // not local. Example: oldVersion with CAR gives cgiSetting.
            when (detectionTypeEnum) {
                DetectionTypeEnum.HUMAN_TRACK,
                DetectionTypeEnum.CAR,
                DetectionTypeEnum.VOICE -> {
                    cgiSetting.setDetectionSensitivity(value, detectionTypeEnum, listener)
                    return
                }
                else -> {
                    // Every other type, such as MOVE or HUMAN, goes to p2pSetting when the device
                    // is local or old version.
                    p2pSetting.setDetectionSensitivity(value, detectionTypeEnum, listener)
                    return
                }
            }
        }
        // Reached only when the device is neither local nor old version.
        mqttSetting.setDetectionSensitivity(value, detectionTypeEnum, listener)
    }

    /**
     * The lock sensitivity and duration pair goes only to mqttSetting.
     */
    override fun setDetectionSensitivityLock(
        sensitivity: Int,
        duration: Int,
        listener: SetDetectionSensitivityLockListener?
    ) {
        mqttSetting.setDetectionSensitivityLock(sensitivity, duration, listener)
    }

    /**
     * Child mode has no local branch and always goes through mqttSetting.
     */
    override fun setChildModeSwitch(status: Int, listener: SetChildModeSwitchListener?) {
        mqttSetting.setChildModeSwitch(status, listener)
    }

    /**
     * The auto-track switch is read through p2pSetting, while setAutoTrack writes it through a
     * three-way route.
     */
    override fun commandGetAutoTrackSwitch(listener: GetAutoTrackSwitchListener?) {
        p2pSetting.commandGetAutoTrackSwitch(listener)
    }

    /**
     * The detection area is read through p2pSetting for any type, mode or version.
     */
    override fun commandGetDetectionArea(
        type: DetectionTypeEnum,
        listener: GetDetectionAreaListener?
    ) {
        p2pSetting.commandGetDetectionArea(type, listener)
    }

    /**
     * The lock and doorbell setters from here to setLockScreenSettings route only to mqttSetting.
     */
    override fun setLockDoorRecordMode(
        recordType: Int,
        recordDuration: Int,
        listener: LockDoorRecordModeListener?
    ) {
        mqttSetting.setLockDoorRecordMode(recordType, recordDuration, listener)
    }

    /**
     * downloadUrl is non-null here, unlike setCustomVoice. It is sent with voiceId and the
     * reminder flag.
     */
    override fun setLockOutDoorRemind(
        reminderForGoout: Int,
        voiceId: Int,
        downloadUrl: String,
        listener: SetLockOutDoorRemindListener?
    ) {
        mqttSetting.setLockOutDoorRemind(reminderForGoout, voiceId, downloadUrl, listener)
    }

    override fun setLockNightModel(mode: Int, strategy: Int, listener: SetLockNightModelListener?) {
        mqttSetting.setLockNightModel(mode, strategy, listener)
    }

    override fun setQuickReplyState(voiceReply: Int, listener: SetQuickReplyListener?) {
        mqttSetting.setQuickReplyState(voiceReply, listener)
    }

    override fun setDoorbellRingAttr(volume: Int, type: Int, listener: SetDoorbellAttrListener?) {
        mqttSetting.setDoorbellRingAttr(volume, type, listener)
    }

    override fun setLockScreenSettings(
        bright: Int,
        brightDuration: Int,
        listener: SetLockScreenSettingsListener?
    ) {
        mqttSetting.setLockScreenSettings(bright, brightDuration, listener)
    }

    /**
     * Multi-lens presets follow the same local-to-cgiSetting rule as getPresetData.
     */
    override fun getPresetDataMulti(listener: GetPresetMultiListener?) {
        if (localMode) {
            cgiSetting.getPresetDataMulti(listener)
            return
        }
        mqttSetting.getPresetDataMulti(listener)
    }

    /**
     * The temporary password, its schedule and buzSn go to mqttSetting in one call.
     */
    override fun addLockTempPwd(
        pwdType: Int,
        passwd: String,
        buzSn: String,
        lockPwdSchedule: LockPwdSchedule,
        listener: AddLockTempPwdListener?
    ) {
        mqttSetting.addLockTempPwd(pwdType, passwd, buzSn, lockPwdSchedule, listener)
    }

    override fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener?) {
        mqttSetting.getLockDoorDeviceInfo(listener)
    }

    override fun setLockPushSwitch(
        remindSwitch: Int,
        alarmSwitch: Int,
        openDoorSwitch: Int,
        listener: SetLockPushSwitchListener?
    ) {
        mqttSetting.setLockPushSwitch(remindSwitch, alarmSwitch, openDoorSwitch, listener)
    }

    /**
     * pwdNum and pwdIds are passed separately, and this method does not check that the count
     * matches the array size.
     */
    override fun deleteLockUserPwdId(
        pwdNum: Int,
        pwdIds: IntArray,
        userId: Long,
        buzType: Int,
        listener: DeleteLockUserPwdIdListener?
    ) {
        mqttSetting.deleteLockUserPwdId(pwdNum, pwdIds, userId, buzType, listener)
    }

    /**
     * All package metadata, including the MD5 string and download URL, is forwarded unchanged to
     * mqttSetting; nothing is verified here.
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
        mqttSetting.intelligentInstall(algorithmId, algorithmVersion, packageFlash, packageRam, packageMd5, downloadUrl, buzSn, userId, listener)
    }

    /**
     * The lock push type value goes only through mqttSetting.
     */
    override fun setLockPushTypeSwitch(pushValue: Int, listener: SetLockPushTypeListener?) {
        mqttSetting.setLockPushTypeSwitch(pushValue, listener)
    }

    /**
     * Volume and listening test are sent together; local-mode devices use cgiSetting.
     */
    override fun setSelectAlarmSoundValue(
        alarmVolume: Int,
        listeningTest: Int,
        listener: SetAlarmSoundListener?
    ) {
        if (localMode) {
            cgiSetting.setSelectAlarmSoundValue(alarmVolume, listeningTest, listener)
            return
        }
        mqttSetting.setSelectAlarmSoundValue(alarmVolume, listeningTest, listener)
    }

    /**
     * The strobe switch follows the local-to-cgiSetting rule, like setStrobeLightMode.
     */
    override fun setStrobeLightSwitch(
        strobeLightSwitch: Int,
        listener: SetStrobeLightSwitchListener?
    ) {
        if (localMode) {
            cgiSetting.setStrobeLightSwitch(strobeLightSwitch, listener)
            return
        }
        mqttSetting.setStrobeLightSwitch(strobeLightSwitch, listener)
    }

    /**
     * The shutdown schedule has no local branch and always uses mqttSetting.
     */
    override fun setShuttingDownTimePeriod(
        msgPushStatus: Int,
        scheduleBean: ScheduleBean,
        listener: SetShuttingDownTimePeriodListener?
    ) {
        mqttSetting.setShuttingDownTimePeriod(msgPushStatus, scheduleBean, listener)
    }

    /**
     * The face list is a MutableList passed straight through to mqttSetting with pushAll.
     */
    override fun facePushSetting(pushAll: Int, faceIds: MutableList<PushFace>, listener: FacePushListener?) {
        mqttSetting.facePushSetting(pushAll, faceIds, listener)
    }

    /**
     * The face ids are passed straight through to mqttSetting for deletion, with no empty check.
     */
    override fun deleteFaceId(faceIds: MutableList<Int>, listener: DeleteFaceIdsListener?) {
        mqttSetting.deleteFaceId(faceIds, listener)
    }

    /**
     * Light mode schedules use cgiSetting in local mode and mqttSetting otherwise.
     */
    override fun setLightModeSchedule(lightScheduleBean: LightScheduleBean, listener: SetLightPatternTimeListener?) {
        if (localMode) {
            cgiSetting.setLightModeSchedule(lightScheduleBean, listener)
            return
        }
        mqttSetting.setLightModeSchedule(lightScheduleBean, listener)
    }

    /**
     * Cruise get and set share the local-to-cgiSetting rule.
     */
    override fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        if (localMode) {
            cgiSetting.getCruiseSettings(listener)
            return
        }
        mqttSetting.getCruiseSettings(listener)
    }

    override fun setCruiseSettings(
        ballCruiseSettingBean: CruiseSettingBean?,
        listener: SetCruiseSettingListener?
    ) {
        if (localMode) {
            cgiSetting.setCruiseSettings(ballCruiseSettingBean, listener)
            return
        }
        mqttSetting.setCruiseSettings(ballCruiseSettingBean, listener)
    }

    /**
     * Both beans are nullable and forwarded together, so one call covers two cruise settings.
     */
    override fun setCruiseSettingsMulti(
        ballCruiseSettingBean: CruiseSettingBean?,
        ball2CruiseSettingBean: CruiseSettingBean?,
        listener: SetCruiseSettingMultiListener?
    ) {
        if (localMode) {
            cgiSetting.setCruiseSettingsMulti(ballCruiseSettingBean, ball2CruiseSettingBean, listener)
            return
        }
        mqttSetting.setCruiseSettingsMulti(ballCruiseSettingBean, ball2CruiseSettingBean, listener)
    }

    /**
     * motIndex is non-null here, unlike the single-lens preset calls; it picks the lens whose
     * coordinates are deleted.
     */
    override fun deletePresetModelMulti(
        motIndex: Int,
        coordinateIDList: List<PtzCoordinateBean>,
        listener: DeletePresetMultiListener?
    ) {
        if (localMode) {
            cgiSetting.deletePresetModelMulti(motIndex, coordinateIDList, listener)
            return
        }
        mqttSetting.deletePresetModelMulti(motIndex, coordinateIDList, listener)
    }

    /**
     * Same three-way order as setLedStatus. A local device uses cgiSetting, a non-local
     * old-version device uses p2pSetting, and everything else uses mqttSetting.
     */
    override fun setAutoTrack(autoTrack: Int, listener: AutoTrackListener?) {
        if (localMode) {
            cgiSetting.setAutoTrack(autoTrack, listener)
            return
        }
        if (oldVersion) {
            p2pSetting.setAutoTrack(autoTrack, listener)
            return
        }
        mqttSetting.setAutoTrack(autoTrack, listener)
    }

    override fun clearHistoryVideo(listener: ClearHistoryVideoListener?) {
        mqttSetting.clearHistoryVideo(listener)
    }

    /**
     * The buzzer status is read through p2pSetting, matching setBuzzerStatus.
     */
    override fun commandGetBuzzerStatus(listener: GetBuzzerStatusListener?) {
        p2pSetting.commandGetBuzzerStatus(listener)
    }

    override fun getWifiInfo(listener: GetWifiInfoListener?) {
        mqttSetting.getWifiInfo(listener)
    }

    /**
     * Lock keep-alive and communication settings go only through mqttSetting.
     */
    override fun keepAliveLockDoor(keepAliveDuration: Int, listener: KeepAliveLockDoorListener?) {
        mqttSetting.keepAliveLockDoor(keepAliveDuration, listener)
    }

    override fun lockCommunicationSet(communication: Int, listener: LockCommunicationSetListener?) {
        mqttSetting.lockCommunicationSet(communication, listener)
    }

    /**
     * The video call state query uses mqttSetting only.
     */
    override fun queryVideoCallState(listener: QueryVideoCallStateListener?) {
        mqttSetting.queryVideoCallState(listener)
    }

    /**
     * This call takes no listener, so the caller gets no result back from this layer.
     */
    override fun reportVideoCallState(callStatus: Int) {
        mqttSetting.reportVideoCallState(callStatus)
    }

    /**
     * The package URL is forwarded unchanged to mqttSetting.
     */
    override fun setAiVoicePackage(url: String, listener: SetAiVoiceSettingListener?) {
        mqttSetting.setAiVoicePackage(url, listener)
    }

    /**
     * Every AI voice field is nullable and forwarded as is; mqttSetting decides how null fields
     * are treated.
     */
    override fun setAiVoiceSetting(
        aiChatEnable: Int?,
        wakeSensitivity: Int?,
        replyVolume: Int?,
        subtitleEnable: Int?,
        listener: SetAiVoiceSettingListener?
    ) {
        mqttSetting.setAiVoiceSetting(aiChatEnable, wakeSensitivity, replyVolume, subtitleEnable, listener)
    }

    /**
     * The alarm sound schedule uses cgiSetting in local mode and mqttSetting otherwise.
     */
    override fun setAlarmSoundPeriod(scheduleBean: ScheduleBean, listener: SetAlarmSoundPeriodListener?) {
        if (localMode) {
            cgiSetting.setAlarmSoundPeriod(scheduleBean, listener)
            return
        }
        mqttSetting.setAlarmSoundPeriod(scheduleBean, listener)
    }

    /**
     * Takes no arguments and no listener, and always delegates to mqttSetting.
     */
    override fun setDevNoRelays() {
        mqttSetting.setDevNoRelays()
    }

    /**
     * Face picture fields, buzSn and userId are forwarded unchanged through mqttSetting.
     */
    override fun setFaceAuth(
        facePicRam: String,
        facePicMd5: String,
        faceUrl: String,
        buzSn: String,
        userId: String,
        listener: SetFaceAuthListener?
    ) {
        mqttSetting.setFaceAuth(facePicRam, facePicMd5, faceUrl, buzSn, userId, listener)
    }

    /**
     * Manual correction coordinates go through mqttSetting with the given gun number.
     */
    override fun setIntelligentCorrectionHand(
        gunNumber: Int,
        wacX: Int,
        wacY: Int,
        listener: SetIntelligentCorrectionHandListener?
    ) {
        mqttSetting.setIntelligentCorrectionHand(gunNumber, wacX, wacY, listener)
    }

    /**
     * The correction init flags are forwarded together to mqttSetting.
     */
    override fun setIntelligentCorrectionInit(
        manCorrection: Int,
        ptzReset: Int,
        listener: SetIntelligentCorrectionInitListener?
    ) {
        mqttSetting.setIntelligentCorrectionInit(manCorrection, ptzReset, listener)
    }

    /**
     * The LCD wallpaper id, URL and type go through mqttSetting in one call.
     */
    override fun setLcdDisplay(
        lcdDisplayType: Int,
        lcdAutoLock: Int,
        lcdWallpaperId: String,
        lcdWallpaperUrl: String,
        lcdWallpaperType: Int,
        listener: SetLcdDisplayListener?
    ) {
        mqttSetting.setLcdDisplay(lcdDisplayType, lcdAutoLock, lcdWallpaperId, lcdWallpaperUrl, lcdWallpaperType, listener)
    }

    /**
     * Unlike setTimeZone, this newer form has no old-version branch and always uses mqttSetting.
     */
    override fun setNewTimeZone(
        gmt: String,
        timeZoneId: String,
        startTime: String,
        endTime: String,
        isOnSummerTime: Int,
        listener: SetNewTimeZoneListener?
    ) {
        mqttSetting.setNewTimeZone(gmt, timeZoneId, startTime, endTime, isOnSummerTime, listener)
    }

    /**
     * The three parameter beans are nullable; all are forwarded with powerMode, and mqttSetting
     * decides which ones apply.
     */
    override fun setPowerMode(
        powerMode: Int,
        aovParamBean: AovParamBean?,
        superSaveParamBean: SuperSaveParamBean?,
        liveSaveParamBean: LiveSaveParamBean?,
        listener: SetPowerModeListener?
    ) {
        mqttSetting.setPowerMode(powerMode, aovParamBean, superSaveParamBean, liveSaveParamBean, listener)
    }

    /**
     * The strobe mode uses cgiSetting in local mode and mqttSetting otherwise.
     */
    override fun setStrobeLightMode(mode: Int, listener: SetStrobeLightModeListener?) {
        if (localMode) {
            cgiSetting.setStrobeLightMode(mode, listener)
            return
        }
        mqttSetting.setStrobeLightMode(mode, listener)
    }

    /**
     * sha256 and subVersion are nullable, while md5 is required. All of them pass unchanged to
     * mqttSetting.
     */
    override fun updateFirmwareVersion(
        urlPath: String,
        version: String,
        md5: String,
        sha256: String?,
        subVersion: SubVersion?,
        listener: UpdateFirmwareListener?
    ) {
        mqttSetting.updateFirmwareVersion(urlPath, version, md5, sha256, subVersion, listener)
    }

    /**
     * The lock wake-up goes only through mqttSetting, with no local-mode path.
     */
    override fun wakeUpLockDoor(listener: WakeUpLockDoorListener?) {
        mqttSetting.wakeUpLockDoor(listener)
    }


}
