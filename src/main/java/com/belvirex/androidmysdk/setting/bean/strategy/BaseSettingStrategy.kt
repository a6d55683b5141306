/*
 * Supplies a shared base for device-setting strategies that implement MYSettingInterface. Each
 * concrete strategy must give a name and an initialisation hook, and it overrides only the
 * commands its device supports. Initialisation passes straight to the abstract
 * doInitDeviceSetting. Every other interface method shown here has a fallback body that writes one
 * error-level log entry through noImplMethod and returns. The fallback never invokes, stores or
 * checks the listener and reads none of the arguments, so a caller that waits on a callback gets
 * none unless the subclass replaces the method.
 */
package com.belvirex.androidmysdk.setting.bean.strategy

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
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.service.device.AovParamBean
import com.belvirex.service.device.CommonScheduleBean
import com.belvirex.service.device.CruiseSettingBean
import com.belvirex.service.device.FixedTimeRebootBean
import com.belvirex.service.device.LiveSaveParamBean
import com.belvirex.service.device.ScheduleBean
import com.belvirex.service.device.SuperSaveParamBean

/**
 * Subclasses must implement only getStrategyName and doInitDeviceSetting. Every other member below
 * already has a body, so a subclass compiles while overriding just the commands it handles. Any
 * call it does not override ends in the shared error log and returns without any effect on the
 * device or the caller.
 */
abstract class BaseSettingStrategy : MYSettingInterface {
    /**
     * The tag is a fixed private constant, so fallback entries from every subclass appear under
     * this one name. The logged text names neither the called method nor the value of
     * getStrategyName().
     */
    private val TAG = "BaseSettingStrategy"

    /**
     * Defined by each subclass; nothing in this class reads it, including the fallback logging.
     */
    abstract fun getStrategyName(): String

    /** Logs that the called method has no implementation in the concrete strategy. */
    private fun noImplMethod() {
        // Writes at error level with a constant message. Log output alone therefore cannot tell
        // which command reached the fallback; a stack trace or caller-side logging is needed for
        // that.
        LogUtils.e(TAG, "该方法没有被子类实现！请检查是否调用有误")
    }

    /**
     * This is the only interface member here that delegates instead of logging. An override in
     * Kotlin stays open unless marked final, so a subclass that overrides initDeviceSetting itself
     * would skip doInitDeviceSetting unless it calls super.
     */
    override fun initDeviceSetting(deviceInfo: MYDeviceInfo) {
        doInitDeviceSetting(deviceInfo)
    }

    /**
     * Receives the same MYDeviceInfo instance passed to initDeviceSetting, with no copying or
     * checks in between, so any validation of the device info belongs in the subclass.
     */
    abstract fun doInitDeviceSetting(deviceInfo: MYDeviceInfo)

    /**
     * From here on, each fallback follows one pattern: one log call, then a return. The listener
     * may be null or not, and either way it is left untouched, so neither a success nor a failure
     * callback fires.
     */
    override fun setAiVoicePackage(url: String, listener: SetAiVoiceSettingListener?) {
        noImplMethod()
    }

    /**
     * All four settings are nullable Ints, and the fallback ignores all of them. A subclass
     * decides what a null means, for example whether it leaves that setting unchanged.
     */
    override fun setAiVoiceSetting(aiChatEnable: Int?, wakeSensitivity: Int?, replyVolume: Int?, subtitleEnable: Int?, listener: SetAiVoiceSettingListener?) {
        noImplMethod()
    }

    /**
     * None of the eight string and int arguments are read or validated here, so empty strings or a
     * mismatched MD5 pass through without any error reaching the listener.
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
        noImplMethod()
    }

    /**
     * The nullable ScheduleBean is ignored here. A subclass must decide whether a null schedule is
     * valid for the given model value.
     */
    override fun setFillLightMode(model: Int, scheduleBean: ScheduleBean?, listener: SetFillLightModeListener?) {
        noImplMethod()
    }

    override fun setLightPattern(lightValue: Int, listener: SetLightPatternListener?) {
        noImplMethod()
    }

    /**
     * Unlike setFillLightMode, the schedule here is non-null, so Kotlin rejects a null argument at
     * the call site before this body runs.
     */
    override fun setLightModeSchedule(lightScheduleBean: LightScheduleBean, listener: SetLightPatternTimeListener?) {
        noImplMethod()
    }

    override fun setWhiteLightSwitch(value: Int, listener: SetWhiteLightSwitchListener?) {
        noImplMethod()
    }

    /**
     * The strobe mode and strobe switch are separate commands. Overriding one does not provide the
     * other, and an unoverridden one still reaches the log.
     */
    override fun setStrobeLightMode(mode: Int, listener: SetStrobeLightModeListener?) {
        noImplMethod()
    }

    override fun setStrobeLightSwitch(switchValue: Int, listener: SetStrobeLightSwitchListener?) {
        noImplMethod()
    }

    /**
     * relayNo picks a relay in subclasses that implement this. The fallback accepts any integer,
     * including zero or negative values, without complaint.
     */
    override fun setRelaySwitch(switchValue: Int, relayNo: Int, listener: SetRelayListener?) {
        noImplMethod()
    }

    override fun setWarmLight(lightControl: Int, listener: SetWarmLightListener?) {
        noImplMethod()
    }

    /**
     * Three independent integers are passed and none is range-checked at this level.
     */
    override fun setLightBrightness(lightingMode: Int, lightingLevel: Int, lightingIndex: Int, listener: SetLightBrightnessListener?) {
        noImplMethod()
    }

    /**
     * Lock-related commands start here. Each still needs its own override; handling one lock
     * command in a subclass does not route the others anywhere but the log.
     */
    override fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener?) {
        noImplMethod()
    }

    override fun sendSDCardFormat(listener: SdCardFormatListener?) {
        noImplMethod()
    }

    /**
     * lockPwdSchedule is non-null, while passwd and buzSn are plain Strings that may be empty.
     * This layer checks neither.
     */
    override fun addLockTempPwd(pwdType: Int, passwd: String, buzSn: String, lockPwdSchedule: LockPwdSchedule, listener: AddLockTempPwdListener?) {
        noImplMethod()
    }

    /**
     * pwdNum and the length of pwdIds are not compared here, so a count that differs from the
     * array size goes unnoticed unless a subclass checks it.
     */
    override fun deleteLockUserPwdId(pwdNum: Int, pwdIds: IntArray, userId: Long, buzType: Int, listener: DeleteLockUserPwdIdListener?) {
        noImplMethod()
    }

    /**
     * keepAliveDuration is accepted as any Int, including zero or negative; its unit is defined
     * only by implementing subclasses.
     */
    override fun keepAliveLockDoor(keepAliveDuration: Int, listener: KeepAliveLockDoorListener?) {
        noImplMethod()
    }

    override fun wakeUpLockDoor(listener: WakeUpLockDoorListener?) {
        noImplMethod()
    }

    override fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener?) {
        noImplMethod()
    }

    override fun lockCommunicationSet(communication: Int, listener: LockCommunicationSetListener?) {
        noImplMethod()
    }

    /**
     * gunNumber, wacX and wacY are passed through unchecked. Any coordinate range applies only in
     * a subclass.
     */
    override fun setIntelligentCorrectionHand(gunNumber: Int, wacX: Int, wacY: Int, listener: SetIntelligentCorrectionHandListener?) {
        noImplMethod()
    }

    override fun setIntelligentCorrectionInit(manCorrection: Int, ptzReset: Int, listener: SetIntelligentCorrectionInitListener?) {
        noImplMethod()
    }

    override fun ptzCalibrate(listener: PtzCalibrateListener?) {
        noImplMethod()
    }

    override fun setBuzzerStatus(status: Int, listener: SetBuzzerStatusListener?) {
        noImplMethod()
    }

    override fun setPirOn(pirOn: Int, pirStrength: Int, listener: SetPirOnListener?) {
        noImplMethod()
    }

    /**
     * The password is a plain String parameter. The fallback neither logs nor keeps it, since only
     * the constant message is written.
     */
    override fun setWifiWithSSID(enctype: Int, ssid: String, password: String, listener: SetWifiListener?) {
        noImplMethod()
    }

    override fun setSelectAlarmSoundValue(alarmVolume: Int, listeningTest: Int, listener: SetAlarmSoundListener?) {
        noImplMethod()
    }

    /**
     * Takes no arguments besides the listener, so any state the card switch toggles must be read
     * by the subclass itself.
     */
    override fun setCardSwitch(listener: SetCardSwitchListener?) {
        noImplMethod()
    }

    override fun setSecurityEnhanceSwitch(switchValue: Int, listener: SecurityEnhancedSwitchListener?) {
        noImplMethod()
    }

    /**
     * The password argument is not included in the log entry, so it does not appear in output from
     * this fallback.
     */
    override fun setSecurityEnhancePwd(password: String, listener: ModifySecurityPasswordListener?) {
        noImplMethod()
    }

    /**
     * lcd is a nullable Boolean, which gives three states. Only a subclass defines what null means
     * relative to true or false.
     */
    override fun setFlipMirror(flipMirrorEnum: FlipMirrorEnum, lcd: Boolean?, listener: FlipMirrorListener?) {
        noImplMethod()
    }

    override fun setCloudSwitch(switchValue: Int, listener: SetCloudSwitchListener?) {
        noImplMethod()
    }

    override fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        noImplMethod()
    }

    /**
     * A null CruiseSettingBean is accepted by the signature. The fallback does nothing with it, so
     * its meaning is left to subclasses.
     */
    override fun setCruiseSettings(ballCruiseSettingBean: CruiseSettingBean?, listener: SetCruiseSettingListener?) {
        noImplMethod()
    }

    /**
     * This two-bean variant is a separate interface member from setCruiseSettings. A subclass that
     * overrides only the single-bean form still falls back here for this call.
     */
    override fun setCruiseSettingsMulti(
        ballCruiseSettingBean: CruiseSettingBean?,
        ball2CruiseSettingBean: CruiseSettingBean?,
        listener: SetCruiseSettingMultiListener?
    ) {
        noImplMethod()
    }

    /**
     * Setting and reading zoom are independent fallbacks. Overriding only setZoomValue leaves
     * getZoomValue logging and silent.
     */
    override fun setZoomValue(zoomValue: Int, listener: SetZoomValueListener?) {
        noImplMethod()
    }

    override fun getZoomValue(listener: GetZoomValueListener?) {
        noImplMethod()
    }

    override fun setAutoTrack(autoTrack: Int, listener: AutoTrackListener?) {
        noImplMethod()
    }

    /**
     * Several detection setters take a DetectionTypeEnum to select which detector is meant. The
     * fallback ignores it, so every enum value reaches the same log line.
     */
    override fun setDetectionSensitivity(value: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSensitivityListener?) {
        noImplMethod()
    }

    /**
     * This lock-specific sensitivity call has its own listener type and does not route through
     * setDetectionSensitivity.
     */
    override fun setDetectionSensitivityLock(
        sensitivity: Int,
        duration: Int,
        listener: SetDetectionSensitivityLockListener?
    ) {
        noImplMethod()
    }

    override fun setDetectionSwitch(value: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSwitchListener?) {
        noImplMethod()
    }

    /**
     * Both byte arrays are nullable and ignored here. Their length and layout are defined only by
     * subclasses that build the device command.
     */
    override fun setDetectionArea(enableArea: ByteArray?, reserved: ByteArray?, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionAreaListener?) {
        noImplMethod()
    }

    override fun setAutoFocus(value: Int, listener: SetAutoFocusListener?) {
        noImplMethod()
    }

    override fun setWdrModeSwitch(wdrMode: Int, listener: SetWdrModeListener?) {
        noImplMethod()
    }

    override fun setLedStatus(ledStatus: Int, listener: LedStatusListener?) {
        noImplMethod()
    }

    override fun setAntiFlickerValue(value: Int, listener: SetAntiFlickerValueListener?) {
        noImplMethod()
    }

    /**
     * This takes the newer DetectionTypeNewEnum together with a DetectionTypeBean, separate from
     * the DetectionTypeEnum-based setters above.
     */
    override fun setDetectionEvent(detectionTypeBean: DetectionTypeBean, detectionTypeNewEnum: DetectionTypeNewEnum, listener: SetDetectionEventListener?) {
        noImplMethod()
    }

    override fun setRecStream(videoMode: Int, listener: RecStreamListener?) {
        noImplMethod()
    }

    override fun setPushAlarmType(value: Int, listener: SetMessagePushTypeListener?) {
        noImplMethod()
    }

    /**
     * setRecTimeBean is non-null, so a null is rejected by Kotlin before this body runs.
     */
    override fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, listener: RecTimeListener?) {
        noImplMethod()
    }

    override fun setAlgoEffectiveStream(value: Int, listener: SetAlgoEffectiveListener?) {
        noImplMethod()
    }

    override fun setDetectType(motionType: Int, listener: SetMotionTypeListener?) {
        noImplMethod()
    }

    override fun setVideoRedMark(value: Int, listener: SetRecRedMarkListener?) {
        noImplMethod()
    }

    /**
     * A null FixedTimeRebootBean is allowed by the signature. Whether null means an immediate
     * reboot is decided only in subclasses.
     */
    override fun rebootCameraSystem(timeRebootBean: FixedTimeRebootBean?, listener: RebootCameraListener?) {
        noImplMethod()
    }

    override fun setRecordType(value: Int, listener: SetRecTypeListener?) {
        noImplMethod()
    }

    override fun getBattery(listener: GetBatteryListener?) {
        noImplMethod()
    }

    override fun getPowers(listener: GetPowerListener?) {
        noImplMethod()
    }

    override fun setLowBatteryStopRecordStatus(status: Int, listener: LowBatteryStopRecordStatusListener?) {
        noImplMethod()
    }

    /**
     * downloadUrl is nullable while voiceId and customVoiceEnum are required. The fallback reads
     * none of them.
     */
    override fun setCustomVoice(voiceId: Int, downloadUrl: String?, customVoiceEnum: CustomVoiceEnum, listener: SetCustomVoiceListener?) {
        noImplMethod()
    }

    /**
     * Both the enum and the voiceId may be null. The fallback treats every combination the same,
     * including both null.
     */
    override fun selectAlarmSound(warningVoiceEnum: WarningVoiceEnum?, voiceId: Int?, listener: SelectWarningVoiceListener?) {
        noImplMethod()
    }

    /**
     * The time-period setters from here to setLightTimePeriod all take a non-null ScheduleBean and
     * each needs its own override.
     */
    override fun setShuttingDownTimePeriod(switchValue: Int, scheduleBean: ScheduleBean, listener: SetShuttingDownTimePeriodListener?) {
        noImplMethod()
    }

    override fun setVideoPlanTimePeriod(recordType: Int, scheduleBean: ScheduleBean, listener: SetVideoPlanTimePeriodListener?) {
        noImplMethod()
    }

    override fun setFlashPlanTimePeriod(scheduleBean: ScheduleBean, listener: SetFlashPlanTimePeriodListener?) {
        noImplMethod()
    }

    override fun setAlarmSoundPeriod(scheduleBean: ScheduleBean, listener: SetAlarmSoundPeriodListener?) {
        noImplMethod()
    }

    override fun setLightTimePeriod(scheduleBean: ScheduleBean, listener: SetLightTimePeriodListener?) {
        noImplMethod()
    }

    override fun setDismantleAlarmSwitch(switchValue: Int, listener: SetDismantleAlarmSwitchListener?) {
        noImplMethod()
    }

    /**
     * Despite being a getter, this takes an Int value. The fallback ignores it and returns no
     * password to the listener.
     */
    override fun getWebLivePassword(value: Int, listener: GetWebLivePasswordListener?) {
        noImplMethod()
    }

    override fun setWebLivePassword(password: String, listener: SetWebLivePasswordListener?) {
        noImplMethod()
    }

    override fun queryVideoCallState(listener: QueryVideoCallStateListener?) {
        noImplMethod()
    }

    /**
     * This method has no listener, so the error log is the caller's only sign that the command was
     * not handled.
     */
    override fun reportVideoCallState(callStatus: Int) {
        noImplMethod()
    }

    override fun setTimeZone(timeZoneValue: String, listener: SetTimeZoneListener?) {
        noImplMethod()
    }

    /**
     * Five string and int arguments describe the zone and summer-time window. None are parsed or
     * checked here, so empty strings pass.
     */
    override fun setNewTimeZone(gmt: String, timeZoneId: String, startTime: String, endTime: String, isOnSummerTime: Int, listener: SetNewTimeZoneListener?) {
        noImplMethod()
    }

    /**
     * Like reportVideoCallState, this has neither a listener nor arguments, so an unhandled call
     * leaves no trace beyond the log.
     */
    override fun setDevNoRelays() {
        noImplMethod()
    }

    override fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener?) {
        noImplMethod()
    }

    override fun addSensor(listener: AddSensorListener?) {
        noImplMethod()
    }

    /**
     * The list is neither read nor copied here. An empty list and a populated one reach the same
     * log call.
     */
    override fun deleteSensor(deleteSensorList: List<Sensor433Bean>, listener: DeleteSensorListener?) {
        noImplMethod()
    }

    /**
     * faceIds is a MutableList, but the fallback does not modify it, so the caller's list is
     * unchanged after the call.
     */
    override fun deleteFaceId(faceIds: MutableList<Int>, listener: DeleteFaceIdsListener?) {
        noImplMethod()
    }

    override fun getMapPosition(listener: GetMapPositionListener?) {
        noImplMethod()
    }

    override fun getSensor(listener: GetSensorListener?) {
        noImplMethod()
    }

    /**
     * The month string is passed without format checks, so an empty or malformed value reaches the
     * same fallback.
     */
    override fun getSDCalendarMonth(month: String, listener: SDCalendarMonthListener?) {
        noImplMethod()
    }

    override fun getSDCapacity(listener: GetSdCapacityListener?) {
        noImplMethod()
    }

    /**
     * Of the five LCD arguments, the wallpaper id and URL are non-null Strings that may still be
     * empty; nothing validates them here.
     */
    override fun setLcdDisplay(
        lcdDisplayType: Int,
        lcdAutoLock: Int,
        lcdWallpaperId: String,
        lcdWallpaperUrl: String,
        lcdWallpaperType: Int,
        listener: SetLcdDisplayListener?
    ) {
        noImplMethod()
    }

    /**
     * This variant takes a CommonScheduleBean and the "Old" listener. setPushPlanTimePeriod
     * further down takes a ScheduleBean, and each needs its own override.
     */
    override fun setMsgPushSchedule(msgPushEnable: Int, scheduleBean: CommonScheduleBean, listener: MsgPushScheduleOldListener?) {
        noImplMethod()
    }

    override fun setLockPushTypeSwitch(pushValue: Int, listener: SetLockPushTypeListener?) {
        noImplMethod()
    }

    override fun setLockScreenSettings(bright: Int, brightDuration: Int, listener: SetLockScreenSettingsListener?) {
        noImplMethod()
    }

    override fun getCameraOnlineStatus(listener: GetCameraOnlineStatusListener?) {
        noImplMethod()
    }

    override fun getCameraSwitchPlan(listener: CameraSwitchPlanListener?) {
        noImplMethod()
    }

    override fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener?) {
        noImplMethod()
    }

    /**
     * sha256 and subVersion are nullable while md5 is required. Any choice between hashes happens
     * only in a subclass.
     */
    override fun updateFirmwareVersion(
        urlPath: String,
        version: String,
        md5: String,
        sha256: String?,
        subVersion: SubVersion?,
        listener: UpdateFirmwareListener?
    ) {
        noImplMethod()
    }

    /**
     * Reading and setting flip-mirror share the FlipMirrorListener type, but each is a separate
     * member, so both need overrides.
     */
    override fun getFlipMirror(listener: FlipMirrorListener?) {
        noImplMethod()
    }

    override fun get4GSignal(listener: Get4GSignalListener?) {
        noImplMethod()
    }

    /**
     * The Samba-related members spread from here through getSambaStoreConfig are independent
     * fallbacks, each logging on its own.
     */
    override fun getSambaService(listener: GetSambaServiceListener?) {
        noImplMethod()
    }

    override fun clearHistoryVideo(listener: ClearHistoryVideoListener?) {
        noImplMethod()
    }

    /**
     * The method name is kept as declared. The generic MYSettingListener is left uncalled, as in
     * every other fallback.
     */
    override fun commandSyncPoneTimeToDevice(listener: MYSettingListener?) {
        noImplMethod()
    }

    override fun commandGetAutoTrackSwitch(listener: GetAutoTrackSwitchListener?) {
        noImplMethod()
    }

    override fun getSambaServiceList(listener: GetSambaServiceListListener?) {
        noImplMethod()
    }

    /**
     * Credentials arrive as four plain Strings. The fallback writes only its constant message, so
     * none of them reach the log.
     */
    override fun addSambaService(sambaName: String, sambaUserName: String, sambaUserPasswd: String, sambaIp: String, listener: AddSambaServiceListener?) {
        noImplMethod()
    }

    override fun setSambaStoreSwitch(storeSwitch: Int, listener: SetSambaStoreSwitchListener?) {
        noImplMethod()
    }

    override fun setChildModeSwitch(switchValue: Int, listener: SetChildModeSwitchListener?) {
        noImplMethod()
    }

    override fun commandGetSdCardRecordMode(listener: GetRecordModeListener?) {
        noImplMethod()
    }

    override fun commandGetSdCardRecordQuality(listener: GetRecordQualityListener?) {
        noImplMethod()
    }

    override fun getGbtData(listener: GetGbtResultListener?) {
        noImplMethod()
    }

    override fun getDeviceNetChange(listener: CameraNetChangeListener?) {
        noImplMethod()
    }

    override fun setSoundAlarmSwitch(switchValue: Int, listener: SetSoundAlarmSwitchListener?) {
        noImplMethod()
    }

    override fun setSoundAlarmType(soundAlarmType: Int, listener: SetSoundAlarmTypeListener?) {
        noImplMethod()
    }

    override fun commandGetDeviceVolume(listener: GetVolumeListener?) {
        noImplMethod()
    }

    /**
     * deleteOldFile is an Int flag whose accepted values are defined only by overriding
     * subclasses.
     */
    override fun setSambaStorePath(node: String, deleteOldFile: Int, listener: SetSambaStorePathListener?) {
        noImplMethod()
    }

    override fun setSambaStoreTime(storeTime: Int, listener: SetSambaStoreTimeListener?) {
        noImplMethod()
    }

    override fun deleteSambaService(sambaName: String, listener: DeleteSambaServiceListener?) {
        noImplMethod()
    }

    override fun modifySambaService(sambaName: String, sambaUserName: String, sambaUserPasswd: String, listener: ModifySambaServiceListener?) {
        noImplMethod()
    }

    override fun searchSambaService(sambaName: String, node: String, listener: SearchSambaServiceListener?) {
        noImplMethod()
    }

    /**
     * The command-prefixed getters from here to commandGetWifiSSID each fall back to the same log
     * with no result delivered.
     */
    override fun commandGetDeviceInfo(listener: GetDeviceInfoListener?) {
        noImplMethod()
    }

    override fun commandGetDetectionType(listener: GetDetectionTypeListener?) {
        noImplMethod()
    }

    override fun commandGetPirSetting(listener: GetPirResultListener?) {
        noImplMethod()
    }

    /**
     * The detection-area and detection-switch readers take the same DetectionTypeEnum as their
     * setters, and the fallback ignores it in both.
     */
    override fun commandGetDetectionArea(type: DetectionTypeEnum, listener: GetDetectionAreaListener?) {
        noImplMethod()
    }

    override fun commandGetDetectionSwitch(type: DetectionTypeEnum, listener: GetDetectionSwitchListener?) {
        noImplMethod()
    }

    override fun commandGetBuzzerStatus(listener: GetBuzzerStatusListener?) {
        noImplMethod()
    }

    /**
     * This reader shares LedStatusListener with setLedStatus. A subclass overriding only the
     * setter still leaves reads unhandled.
     */
    override fun commandGetLedStatus(listener: LedStatusListener?) {
        noImplMethod()
    }

    override fun commandGetTimeZone(listener: MYGetTimeZoneListener?) {
        noImplMethod()
    }

    override fun commandGetNetworkInfo(listener: GetNetworkIntoListener?) {
        noImplMethod()
    }

    override fun commandGetWifiSSID(listener: GetWifiSSIDListener?) {
        noImplMethod()
    }

    override fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?) {
        noImplMethod()
    }

    override fun setCameraSwitch(cameraSwitch: Int, listener: CameraSwitchListener?) {
        noImplMethod()
    }

    /**
     * Compared with setMsgPushSchedule, this takes a non-null ScheduleBean and
     * MsgPushScheduleListener, so the two overrides are not interchangeable.
     */
    override fun setPushPlanTimePeriod(msgPushEnable: Int, scheduleBean: ScheduleBean, listener: MsgPushScheduleListener?) {
        noImplMethod()
    }

    /**
     * Single and Multi preset reads are separate members with different listener types.
     */
    override fun getPresetData(listener: GetPresetListener?) {
        noImplMethod()
    }

    override fun getPresetDataMulti(listener: GetPresetMultiListener?) {
        noImplMethod()
    }

    /**
     * motIndex is nullable here and in modifyPresetModel and movePresetModel, but required in
     * deletePresetModelMulti. A subclass must handle null in the first three.
     */
    override fun addPresetPoint(motIndex: Int?, name: String, listener: AddPresetListener?) {
        noImplMethod()
    }

    override fun modifyPresetModel(coordinateID: Int, name: String, motIndex: Int?, listener: ModifyPresetListener?) {
        noImplMethod()
    }

    override fun deletePresetModelMulti(motIndex: Int, coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetMultiListener?) {
        noImplMethod()
    }

    override fun movePresetModel(coordinateID: Int, motIndex: Int?, listener: MovePresetListener?) {
        noImplMethod()
    }

    override fun getPtzRotationState(listener: GetPtzStateListener?) {
        noImplMethod()
    }

    /**
     * This single-target delete takes the coordinate list without a motIndex, unlike
     * deletePresetModelMulti above.
     */
    override fun deletePresetModel(coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetListener?) {
        noImplMethod()
    }

    override fun getWifiInfo(listener: GetWifiInfoListener?) {
        noImplMethod()
    }

    override fun getWifiList(listener: GetWifiListListener?) {
        noImplMethod()
    }

    override fun setGbtData(bean: GbtDataBean, listener: SetGbtResultListener?) {
        noImplMethod()
    }

    /**
     * pushAll is an Int flag passed alongside the explicit face list. The fallback does not
     * reconcile the two.
     */
    override fun facePushSetting(pushAll: Int, faceIds: MutableList<PushFace>, listener: FacePushListener?) {
        noImplMethod()
    }

    /**
     * All five String arguments are non-null but may be empty, and none are checked at this level.
     */
    override fun setFaceAuth(
        facePicRam: String,
        facePicMd5: String,
        faceUrl: String,
        buzSn: String,
        userId: String,
        listener: SetFaceAuthListener?
    ) {
        noImplMethod()
    }

    override fun setMiFi(switchValue: Int, ssid: String, pwd: String, listener: SetMifiListener?) {
        noImplMethod()
    }

    override fun setLockNightModel(mode: Int, strategy: Int, listener: SetLockNightModelListener?) {
        noImplMethod()
    }

    override fun setLockOutDoorRemind(reminderForGoout: Int, voiceId: Int, downloadUrl: String, listener: SetLockOutDoorRemindListener?) {
        noImplMethod()
    }

    override fun setQuickReplyState(voiceReply: Int, listener: SetQuickReplyListener?) {
        noImplMethod()
    }

    override fun setDoorbellRingAttr(volume: Int, type: Int, listener: SetDoorbellAttrListener?) {
        noImplMethod()
    }

    override fun setIntelligentLinkageSwitch(switchValue: Int, listener: SetIntelligentLinkSwitchListener?) {
        noImplMethod()
    }

    /**
     * The three parameter beans are all nullable. Which one a subclass reads, presumably selected
     * by powerMode, is left entirely to that subclass.
     */
    override fun setPowerMode(powerMode: Int, aovParamBean: AovParamBean?, superSaveParamBean: SuperSaveParamBean?, liveSaveParamBean: LiveSaveParamBean?, listener: SetPowerModeListener?) {
        noImplMethod()
    }

    override fun setLockDoorRecordMode(recordType: Int, recordDuration: Int, listener: LockDoorRecordModeListener?) {
        noImplMethod()
    }

    /**
     * The nullable schedule mirrors setFillLightMode. A subclass decides whether a mode needs it.
     */
    override fun setPrivacyMask(mode: Int, scheduleBean: ScheduleBean?, listener: SetPrivacyMaskListener?) {
        noImplMethod()
    }

    /**
     * Three independent switch values are passed together. This final fallback, like the others,
     * returns after the log without touching the listener.
     */
    override fun setLockPushSwitch(remindSwitch: Int, alarmSwitch: Int, openDoorSwitch: Int, listener: SetLockPushSwitchListener?) {
        noImplMethod()
    }
}
