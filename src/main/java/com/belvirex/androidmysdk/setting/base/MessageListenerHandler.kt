/*
 * Ties device command ids to response listeners and passes raw response text on to the routing
 * layer. The first time the object is touched, its init block calls init(). That call starts
 * LifecycleAwareMessageHandler and registers one shared MessageHandler with MessageRouter for each
 * entry of a fixed id list. The initialized flag keeps this setup to a single run until destroy()
 * clears the flag. Each setter method takes an optional typed listener and, when it is non-null,
 * hands it to WeakListenerManager under one or two ids chosen by the method.
 * tranSettingResponseEvent sends a response body through handleMessage into
 * MessageRouter.routeMessage, and destroy() clears both listener tables and the lifecycle handler.
 */
package com.belvirex.androidmysdk.setting.base

import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.GetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingMultiListener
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
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthListener
import com.belvirex.androidmysdk.setting.bean.gbt.GetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.gbt.SetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldListener
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallListener
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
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
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServicePushStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServiceVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.ReportVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayListener
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiListListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiListener
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoListener
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressListener
import com.belvirex.mqttlibrary.MqttClientType
import com.belvirex.mqttlibrary.MqttCommand
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.atomic.AtomicBoolean

object MessageListenerHandler {

    /**
     * Tag passed to every LogUtils call in this object, so all of its log lines can be filtered
     * together.
     */
    private val TAG = LogConstant.getTAGName("MessageListenerHandler")
    /**
     * Guards init(). compareAndSet lets only the first caller through, and destroy() sets the flag
     * back to false so a later init() runs the whole setup again. Because the flag is atomic, two
     * threads calling init() at the same moment cannot both register the id list.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * The one handler instance that registerMessageHandlers attaches to every listed id. Each full
     * init() run replaces it, and destroy() does not touch it. After destroy() it therefore still
     * refers to the instance from the previous run, until the next init() assigns a new one.
     */
    var messageHandler: MessageHandler? = null

    /**
     * Runs the setup as soon as the object is first used, so callers do not have to call init()
     * first. Kotlin runs property initializers and init blocks in source order, so this block must
     * stay below TAG, initialized and messageHandler. If it moved above them, init() would read
     * fields that are not yet set. If messageHandler's "= null" initializer came after this block,
     * it would erase the handler just created.
     */
    init {
        init()
    }

    /**
     * Only tranSettingResponseEvent calls this. Because of the default argument, a call that
     * passes only topic and message is routed with MqttClientType.DEVICE.
     */
    private fun handleMessage(topic: String, message: String, type: MqttClientType = MqttClientType.DEVICE) {
        MessageRouter.routeMessage(topic, message, type)
    }

    /**
     * Called only from init(), after LifecycleAwareMessageHandler.init(). It creates a fresh
     * MessageHandler and registers that same instance for each entry in the list below, so the
     * listed ids share one handler object rather than getting one handler per command.
     */
    private fun registerMessageHandlers() {
        messageHandler = MessageHandler()

        // 注册所有消息处理器
        val commands = listOf(
            66432,
            MqttCommand.MQTTYPE_USER_IPCAM_REBOOT_SYSTEM_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_DEVICE_FIXED_TIME_REBOOT,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_VIDEO_ON_OFF_STATUS,
            MqttCommand.MQTTYPE_USER_IPCAM_NOTIFY_NETSTATUSCHANGE,
            MqttCommand.FLIP_MIRROR,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_AUTOTRACK_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_LCD_ROTATION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_LED_STATUS_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_LOW_BATTERY_STOP_RECORD_STATUS_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_MAP_POSITION,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_GB28181_CONFIG,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_GB28181_CONFIG,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_TIMEZONE_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_CLOUD_SETSTATUS,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_EXT_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE_EXT,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_SD_CAPACITY_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SDCARD_FORMAT_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_SDCARD_FORMAT_PROG,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_AI_CHAT_CONFIG_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_AI_VOICE_TYPE_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_RECORD_STREAM_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_REC_TYPE,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_VIDEO_STANDARD_RED,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_DTECTTYPE,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_SENSITIVITY,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_MOTION_AREA_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SETMDSENSITIVE_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_MOTION_AREA_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_PERSON_TRACK,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_AUDIO_DETECTION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_PETS_DETECTION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_PETS_SENSITIVE_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_PETS_DETECTAREA_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_CRY_DETETION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_CRY_SENSITIVE_REQ,
            MqttCommand.MQTTYPE_CAR_DETECTION,
            MqttCommand.MQTTYPE_CAR_SENSITIVITY,
            MqttCommand.MQTTYPE_CAR_AREA,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_ALGO_EFFECTIVE_STREAM_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_PARCEL_DET_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_PARCEL_SENSITIVE_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_PARCEL_DETECTAREA_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_BIRD_DETECTION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_BIRD_SENSITIVE,
            66567,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_FACE_DET_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_FIRE_DET_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_HANDPOSE_DET_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_SELECTED_ALARM_SOUND,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_VOLUME,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SWITCH,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE,
            MqttCommand.MQTTYPE_USER_IPCAM_OPENORCLOSE_YELLOWLIGHT,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_PUSH_ALARM_TYPE,
            MqttCommand.MQTTYPE_USER_IPCAM_REMOTE_UPGRADE_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_LISTWIFIAP_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SETWIFI_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_WIFI_INFO,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_PRESET_POSITION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_PTZ_PRESET_POSITION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_CHANGE_PTZ_PRESET_POSITION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_DELETE_PTZ_PRESET_POSITION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_MULTI_DELETE_PTZ_PRESET_POSITION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_GO_PTZ_PRESET_POSITION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_MULTI_PTZ_PRESET_POSITION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_MULTI_PTZ_PRESET_POSITION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_MULTI_GO_PTZ_PRESET_POSITION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_MULTI_CHANGE_PTZ_PRESET_POSITION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_MULTI_GET_CRUISE_SCHEDULE_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_CRUISE_SCHEDULE_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_MULTI_SET_CRUISE_SCHEDULE_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_PTZ_KEY_COVER_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_KEY_COVER_STATUS,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_MSGPUSH_SCHEDULE_EXT_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_MSGPUSH_SCHEDULE_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_VIDEO_ON_OFF,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_RECORD_MONTH_LIST,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_ROTATION_INFO,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_Relay1,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_Relay2,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_PTZ_CALIBRATE,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_POWER_SAVING_MODE,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_QUICK_VOICE_REPLY,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_DOORBELL_ATTR,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_TAMPER_ALARM_SWITCH,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_HDR_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_SECURITY_ENHANCED_SWITCH,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_CHANGE_SECURITY_PASSWORD,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_TYPE,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_BUZZER_STATUS_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_MIFI_INFO_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_SIM_CARD_SWITCH_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_GETG4SIG,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_SCHEDULE,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SCHEDULE,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_DEVICE_VIDEO_ON_OFF_SCHEDULE,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_433_CALL_DEVICE,
            MqttCommand.MQTTYPE_USER_IPCAM_ADD_433_CALL_DEVICE,
            MqttCommand.MQTTYPE_USER_IPCAM_DEL_433_CALL_DEVICE,
            MqttCommand.MQTTYPE_USER_GET_IPCAM_OPEN_WEB_VIDEO_PASSWARD,
            MqttCommand.MQTTYPE_USER_SET_IPCAM_OPEN_WEB_VIDEO_PASSWARD,
            66432,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_PIR_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_VARIABLE_ZOOM_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_LIGHTING_BRIGHTING,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SWITCH,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_MODE,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_ANTI_FLICKER_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_FILL_LIGHT_MODE,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_WHITE_LIGHT_SWITCH,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_ZOOM_VALUE,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_ZOOM_VALUE,
            MqttCommand.MQTTYPE_USER_DOORLOCK_DETECTSET_REQ,
            MqttCommand.MQTTYPE_USER_DOORLOCK_SET_CHILD_LOCK_REQ,
            MqttCommand.MQTTYPE_USER_DOORLOCK_SET_WAKE_UP_PACKET,
            MqttCommand.MQTTYPE_USER_DOORLOCK_SET_KEEPALIVE_PACKET,
            MqttCommand.MQTTYPE_USER_DOORLOCK_GET_DEV_INFO_REQ,
            MqttCommand.MQTTYPE_USER_DOORLOCK_SET_OUT_REMINDER_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_CUSTOMVOICE,
            MqttCommand.MQTTYPE_USER_DOORLOCK_SET_INTRTCOM_TYPE_REQ,
            MqttCommand.MQTTYPE_USER_DOORLOCK_RECORDER_MODE_REQ,
            MqttCommand.MQTTYPE_USER_DOORLOCK_SET_PUSH_CLASS_REQ,
            MqttCommand.MQTTYPE_USER_DOORLOCK_SET_NIGHT_VISION_REQ,
            MqttCommand.MQTTYPE_USER_DOORLOCK_SET_LCDSET_REQ,
            MqttCommand.MQTTYPE_USER_DOORLOCK_DEL_USER_PWD_REQ,
            MqttCommand.MQTTYPE_USER_DOORLOCK_SET_TEMP_PWD_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_QUERY_UPGRADE_REALITY_PROGRESS,
            MqttCommand.MQTTYPE_USER_DOORLOCK_SET_SUBDIVIDE_PUSH_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_VIDEOCALL_STATUS,
            MqttCommand.MQTTYPE_USER_SERVER_PUSH,
            MqttCommand.MQTTYPE_USER_SERVER_UP_STATUS,
            MqttCommand.MQTTYPE_DEVICE_KEY_CALL_UP_STATUS,
            MqttCommand.MQTTYPE_DEVICE_VIDEO_KEY_CALL_CANCELED,
            MqttCommand.MQTTYPE_USER_IPCAM_LCD_DISPLAY_SETTING,
            MqttCommand.MQTTYPE_DEVICE_SWITCH_P2P_TYPE,
            131076,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_DEVICE_STATUS,
            0,
            2003,
            1,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_ALGOSTORE_INSTALL_REQ,
            MqttCommand.MQTTYPE_INTELLIGENT_LINKAGE,
            MqttCommand.MQTTYPE_USER_IPCAM_CORRECTION_INIT_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_MANUAL_CORRECTION_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_FACEAUTHEN_REG_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_FACEAUTHEN_DEL_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_FACE_PUSH_EN_REQ,
            MqttCommand.MQTTYPE_USER_IPCAM_SEARCH_SAMBA_LIST,
            MqttCommand.MQTTYPE_USER_IPCAM_ADD_SAMBA,
            MqttCommand.MQTTYPE_USER_IPCAM_SEARCH_SAMBA_DIRECTORY_LIST,
            MqttCommand.MQTTYPE_USER_IPCAM_CHANGE_SAMBA,
            MqttCommand.MQTTYPE_USER_IPCAM_DELETE_SAMBA,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_PATH,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_SWITCH,
            MqttCommand.MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_TIME,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_STORE_CONFIG,
            MqttCommand.MQTTYPE_USER_IPCAM_GET_SAVED_SAMBA,
            MqttCommand.MQTTYPE_USER_IPCAM_CLEAR_HISTORY_VIDEO,
            1003,
            1004,
            1005,
            2005
        )
        // Registers every list entry with MessageRouter in list order. The `!!` holds because
        // messageHandler was assigned at the top of this same call. Some literal ids sit among the
        // named MqttCommand constants. Of these, 66432, 66567, 131076, 0, 1 and 2003 are also
        // passed to WeakListenerManager by setters in this object, while 1003, 1004, 1005 and 2005
        // are used by no setter here.
        commands.forEach { command ->
            MessageRouter.registerListener(command, messageHandler!!)
        }

        // commands.size counts list entries, not distinct ids. 66432 is listed twice, so the
        // logged total is one more than the number of distinct ids, and registerListener is called
        // twice for that id.
        LogUtils.i(TAG, "统一处理器注册完成，共注册 ${commands.size} 个命令")
    }

    /**
     * Clears only the WeakListenerManager table that the setters fill. The MessageRouter
     * registrations made by init() are left in place. Since no setter has a matching remove call,
     * this or destroy() is the only way in this object to detach listeners once they are added.
     */
    fun clearAllListeners() {
        WeakListenerManager.clearAllListeners()
        LogUtils.i(TAG, "清除所有弱引用监听器")
    }

    /**
     * Tears down in a fixed order: setter listeners, then the MessageRouter registrations, then
     * LifecycleAwareMessageHandler, and only then the initialized flag. All steps share one try,
     * so an exception in any of them skips the remaining steps, including the flag reset. In that
     * case init() keeps returning early until a later destroy() completes.
     */
    fun destroy() {
        try {
            LogUtils.i(TAG, "开始销毁消息处理器...")

            // Goes through this object's own clearAllListeners(), so the same log line is written
            // whether teardown is full or only listener-level.
            clearAllListeners()
            MessageRouter.clearAllListeners()
            LifecycleAwareMessageHandler.destroy()

            // Reset comes last, so an init() that runs during teardown still sees true and returns
            // early instead of registering ids into tables that are being cleared. Once the flag
            // is false, the next init() recreates MessageHandler and registers the whole list
            // again.
            initialized.set(false)

            LogUtils.i(TAG, "消息处理器已完全销毁")
        } catch (e: Exception) {
            // The exception is logged by message only and not rethrown, so a caller cannot tell a
            // partial teardown from a complete one.
            LogUtils.e(TAG, "销毁消息处理器时出错: ${e.message}")
        }
    }

    /**
     * Despite the get prefix, nothing is sent to the device; the listener is only attached to
     * GET_VIDEO_ON_OFF_STATUS. As in every setter in this object, a null listener is skipped with
     * no log. Related ids go through other setters: SET_VIDEO_ON_OFF through
     * setCameraSwitchListener and the on/off schedule id through
     * setSetShuttingDownTimePeriodListener.
     */
    fun getCameraSwitchPlan(listener: CameraSwitchPlanListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_VIDEO_ON_OFF_STATUS,
                it
            )
        }
    }

    /**
     * Plain registration under NOTIFY_NETSTATUSCHANGE. Like the other get-prefixed methods, it
     * sends no request.
     */
    fun getDeviceNetChange(listener: CameraNetChangeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_NOTIFY_NETSTATUSCHANGE,
                it
            )
        }
    }

    /**
     * Read side of the GB28181 pair: this takes GET_GB28181_CONFIG with a GetGbtResultListener,
     * while setGbtDataListener takes SET_GB28181_CONFIG with a SetGbtResultListener. A caller that
     * reads and then writes the config needs both.
     */
    fun getGbtDataListener(listener: GetGbtResultListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_GB28181_CONFIG,
                it
            )
        }
    }

    /**
     * Attaches the listener to GET_MAP_POSITION only. No matching set id is registered anywhere in
     * this object.
     */
    fun getMapPositionListener(listener: GetMapPositionListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_MAP_POSITION,
                it
            )
        }
    }

    /**
     * Attaches the listener to GET_PTZ_ROTATION_INFO. It is separate from setPtzCalibrateListener,
     * which uses SET_PTZ_CALIBRATE.
     */
    fun getPtzRotationState(listener: GetPtzStateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_ROTATION_INFO,
                it
            )
        }
    }

    /**
     * Attaches the listener to GET_RECORD_MONTH_LIST. The listener receives whatever is delivered
     * for that id; no month or date is passed in here.
     */
    fun getSDCalendarMonth(listener: SDCalendarMonthListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_RECORD_MONTH_LIST,
                it
            )
        }
    }

    /**
     * Idempotent entry point, also run by the object's init block.
     * LifecycleAwareMessageHandler.init() runs before registerMessageHandlers(), so the lifecycle
     * side is ready before any id is registered with MessageRouter. The flag is claimed before
     * both calls, so if either one throws, the flag stays true and later init() calls do not
     * retry.
     */
    fun init() {
        // compareAndSet(false, true) tests and claims the flag in one atomic step. A separate get
        // followed by set would let two threads both see false and register the list twice.
        if (!initialized.compareAndSet(false, true)) {
            return
        }

        LifecycleAwareMessageHandler.init()
        registerMessageHandlers()
    }

    /**
     * Attaches the listener to the door-lock intercom type id DOORLOCK_SET_INTRTCOM_TYPE_REQ. The
     * method name lacks the set prefix, but it behaves like every other setter.
     */
    fun lockCommunicationSetListener(listener: LockCommunicationSetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_SET_INTRTCOM_TYPE_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to DOORLOCK_SET_TEMP_PWD_REQ. Deleting a user password has its own
     * listener type and id, registered through setDeleteLockUserPwdIdListener.
     */
    fun setAddLockTempPwdListener(listener: AddLockTempPwdListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_SET_TEMP_PWD_REQ,
                it
            )
        }
    }

    /**
     * Attaches one listener to both the single and the multi preset-add ids, so it can be called
     * for either form. The two registrations are independent; the null check alone guards both.
     */
    fun setAddPresetListener(listener: AddPresetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_PTZ_PRESET_POSITION_REQ,
                it
            )
            // Second registration for the multi form. Removing it would leave multi-preset add
            // responses without this listener.
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_MULTI_PTZ_PRESET_POSITION_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to ADD_SAMBA. It is one of several separate Samba setters; add,
     * change, delete, list, search and store settings each take their own id.
     */
    fun setAddSambaServiceListener(listener: AddSambaServiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_ADD_SAMBA,
                it
            )
        }
    }

    /**
     * Attaches the listener to ADD_433_CALL_DEVICE. The get and delete counterparts are
     * setGetSensorListener and setDeleteSensorListener, each with its own id.
     */
    fun setAddSensorListener(listener: AddSensorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_ADD_433_CALL_DEVICE,
                it
            )
        }
    }

    /**
     * The SetAlarmSoundListener goes under SET_SOUND_ALARM_VOLUME. Choosing which sound plays is a
     * separate id, handled by setWarningVoiceListener with SET_SELECTED_ALARM_SOUND.
     */
    fun setAlarmSoundListener(listener: SetAlarmSoundListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_VOLUME,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_ALGO_EFFECTIVE_STREAM_REQ, which also sits among the detection
     * ids in the init() list.
     */
    fun setAlgoEffectiveListener(listener: SetAlgoEffectiveListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_ALGO_EFFECTIVE_STREAM_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_AUTOTRACK_REQ. The person-track switch is a different id,
     * reached through setDetectionSwitchListener with HUMAN_TRACK.
     */
    fun setAutoTrackListener(listener: AutoTrackListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_AUTOTRACK_REQ,
                it
            )
        }
    }

    /**
     * Uses the literal id 66432, the same id as setGetPowerOldListener. A GetBatteryListener and a
     * GetPowerListener can therefore both be attached to one id.
     */
    fun setBatteryStatusListener(listener: GetBatteryListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66432,
                it
            )
        }
    }

    /**
     * Attaches the listener to GET_DEVICE_STATUS. Nothing is queried here; the listener waits for
     * whatever arrives under that id.
     */
    fun setCameraOnlineStatusListener(listener: GetCameraOnlineStatusListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_DEVICE_STATUS,
                it
            )
        }
    }

    /**
     * Write side of the camera on/off group. It takes SET_VIDEO_ON_OFF, while getCameraSwitchPlan
     * takes the status id.
     */
    fun setCameraSwitchListener(listener: CameraSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_VIDEO_ON_OFF,
                it
            )
        }
    }

    /**
     * Attaches the listener to the door-lock child lock id DOORLOCK_SET_CHILD_LOCK_REQ.
     */
    fun setChildModeSwitchListener(listener: SetChildModeSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_SET_CHILD_LOCK_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to CLEAR_HISTORY_VIDEO, which sits with the Samba ids at the end of
     * the init() list.
     */
    fun setClearHistoryVideoListener(listener: ClearHistoryVideoListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_CLEAR_HISTORY_VIDEO,
                it
            )
        }
    }

    /**
     * Single-target cruise write under SET_CRUISE_SCHEDULE_REQ. The multi form goes through
     * setCruiseSettingMultiListener, and the read uses the multi get id through
     * setGetCruiseSettingListener.
     */
    fun setCruiseSettingListener(listener: SetCruiseSettingListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_CRUISE_SCHEDULE_REQ,
                it
            )
        }
    }

    /**
     * Multi form of the cruise write under MULTI_SET_CRUISE_SCHEDULE_REQ. It is kept apart from
     * the single form, so a caller using both forms must register both listeners.
     */
    fun setCruiseSettingMultiListener(listener: SetCruiseSettingMultiListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_MULTI_SET_CRUISE_SCHEDULE_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_CUSTOMVOICE, which sits among the door-lock ids in the init()
     * list but is an IPCAM command.
     */
    fun setCustomVoiceListener(listener: SetCustomVoiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_CUSTOMVOICE,
                it
            )
        }
    }

    /**
     * Attaches the listener to FACEAUTHEN_DEL_REQ. Registration uses FACEAUTHEN_REG_REQ through
     * setSetFaceAuthListener.
     */
    fun setDeleteFaceIdsListener(listener: DeleteFaceIdsListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_FACEAUTHEN_DEL_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to DOORLOCK_DEL_USER_PWD_REQ, the counterpart of the
     * temporary-password add.
     */
    fun setDeleteLockUserPwdIdListener(listener: DeleteLockUserPwdIdListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_DEL_USER_PWD_REQ,
                it
            )
        }
    }

    /**
     * Single preset delete only. Unlike add, modify and move, the single and multi delete forms
     * use two separate setters with different listener types.
     */
    fun setDeletePresetListener(listener: DeletePresetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_DELETE_PTZ_PRESET_POSITION_REQ,
                it
            )
        }
    }

    /**
     * Multi preset delete under MULTI_DELETE_PTZ_PRESET_POSITION_REQ, with its own
     * DeletePresetMultiListener type.
     */
    fun setDeletePresetMultiListener(listener: DeletePresetMultiListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_MULTI_DELETE_PTZ_PRESET_POSITION_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to DELETE_SAMBA.
     */
    fun setDeleteSambaServiceListener(listener: DeleteSambaServiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_DELETE_SAMBA,
                it
            )
        }
    }

    /**
     * Attaches the listener to DEL_433_CALL_DEVICE.
     */
    fun setDeleteSensorListener(listener: DeleteSensorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_DEL_433_CALL_DEVICE,
                it
            )
        }
    }

    /**
     * Chooses the area command id from the detection type, then attaches the listener to that one
     * id. Only MOVE, HUMAN, CAR, PET and PACKAGE have an area id. For VOICE, CRY, BIRD,
     * HUMAN_TRACK, FACE or any other value, the when yields null and the call registers nothing,
     * with no log and no error.
     */
    fun setDetectionAreaListener(listener: SetDetectionAreaListener?, detectionTypeEnum: DetectionTypeEnum) {
        listener?.let {
            // Example: DetectionTypeEnum.CAR gives MQTTYPE_CAR_AREA, while DetectionTypeEnum.CRY
            // falls to else and gives null.
            val mqttId: Int? = when (detectionTypeEnum) {
                DetectionTypeEnum.MOVE -> MqttCommand.MQTTYPE_USER_IPCAM_SET_MOTION_AREA_REQ
                DetectionTypeEnum.HUMAN -> MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_MOTION_AREA_REQ
                DetectionTypeEnum.CAR -> MqttCommand.MQTTYPE_CAR_AREA
                DetectionTypeEnum.PET -> MqttCommand.MQTTYPE_USER_IPCAM_SET_PETS_DETECTAREA_REQ
                DetectionTypeEnum.PACKAGE -> MqttCommand.MQTTYPE_USER_IPCAM_SET_PARCEL_DETECTAREA_REQ
                else -> null
            }
            // This null check is the only filter for unsupported types. A new enum value needs its
            // own branch above, or its area listener is silently dropped.
            mqttId?.let { id ->
                WeakListenerManager.addWeakListener(id, it)
            }
        }
    }

    /**
     * Takes the newer DetectionTypeNewEnum. FACE_RECOGNITION maps to the literal 66567, which is
     * also in the init() list. FACE, FIRE and GESTURE map to named ids, and any other value gives
     * null and registers nothing.
     */
    fun setDetectionEventListener(listener: SetDetectionEventListener?, detectionTypeNewEnum: DetectionTypeNewEnum) {
        listener?.let {
            val mqttId: Int? = when (detectionTypeNewEnum) {
                DetectionTypeNewEnum.FACE_RECOGNITION -> 66567
                // Same id as the FACE branch of setDetectionSwitchListener, so a
                // SetDetectionEventListener and a SetDetectionSwitchListener can both sit under
                // SET_FACE_DET_REQ.
                DetectionTypeNewEnum.FACE -> MqttCommand.MQTTYPE_USER_IPCAM_SET_FACE_DET_REQ
                DetectionTypeNewEnum.FIRE -> MqttCommand.MQTTYPE_USER_IPCAM_SET_FIRE_DET_REQ
                DetectionTypeNewEnum.GESTURE -> MqttCommand.MQTTYPE_USER_IPCAM_SET_HANDPOSE_DET_REQ
                else -> null
            }
            // Same silent skip as the area method: an unmapped type adds no listener and reports
            // nothing.
            mqttId?.let { id ->
                WeakListenerManager.addWeakListener(id, it)
            }
        }
    }

    /**
     * Sensitivity id for each type. HUMAN_TRACK and FACE have no branch here, though
     * setDetectionSwitchListener handles them, so those types register nothing.
     */
    fun setDetectionSensitivityListener(listener: SetDetectionSensitivityListener?, detectionTypeEnum: DetectionTypeEnum) {
        listener?.let {
            val mqttId: Int? = when (detectionTypeEnum) {
                // MOVE uses SETMDSENSITIVE_REQ, and VOICE below uses SET_AUDIO_DETECTION_REQ.
                // setDetectionSwitchListener maps the same two types to the same ids, so switch
                // and sensitivity listeners for MOVE or VOICE share an id.
                DetectionTypeEnum.MOVE -> MqttCommand.MQTTYPE_USER_IPCAM_SETMDSENSITIVE_REQ
                DetectionTypeEnum.HUMAN -> MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_SENSITIVITY
                DetectionTypeEnum.CAR -> MqttCommand.MQTTYPE_CAR_SENSITIVITY
                DetectionTypeEnum.VOICE -> MqttCommand.MQTTYPE_USER_IPCAM_SET_AUDIO_DETECTION_REQ
                DetectionTypeEnum.PET -> MqttCommand.MQTTYPE_USER_IPCAM_SET_PETS_SENSITIVE_REQ
                DetectionTypeEnum.CRY -> MqttCommand.MQTTYPE_USER_IPCAM_SET_CRY_SENSITIVE_REQ
                DetectionTypeEnum.PACKAGE -> MqttCommand.MQTTYPE_USER_IPCAM_SET_PARCEL_SENSITIVE_REQ
                DetectionTypeEnum.BIRD -> MqttCommand.MQTTYPE_USER_IPCAM_SET_BIRD_SENSITIVE
                else -> null
            }
            // Example: DetectionTypeEnum.BIRD gives SET_BIRD_SENSITIVE, while
            // DetectionTypeEnum.FACE gives null and nothing is added.
            mqttId?.let { id ->
                WeakListenerManager.addWeakListener(id, it)
            }
        }
    }

    /**
     * Door-lock variant under DOORLOCK_DETECTSET_REQ. It takes no detection type, unlike
     * setDetectionSensitivityListener.
     */
    fun setDetectionSensitivityLock(listener: SetDetectionSensitivityLockListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_DETECTSET_REQ,
                it
            )
        }
    }

    /**
     * On/off id for each type. This is the widest of the three detection mappings: it covers every
     * DetectionTypeEnum value named in this object, so only values named nowhere here fall to
     * else.
     */
    fun setDetectionSwitchListener(listener: SetDetectionSwitchListener?, detectionTypeEnum: DetectionTypeEnum) {
        listener?.let {
            val mqttId: Int? = when (detectionTypeEnum) {
                DetectionTypeEnum.MOVE -> MqttCommand.MQTTYPE_USER_IPCAM_SETMDSENSITIVE_REQ
                DetectionTypeEnum.HUMAN -> MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_REQ
                DetectionTypeEnum.CAR -> MqttCommand.MQTTYPE_CAR_DETECTION
                DetectionTypeEnum.VOICE -> MqttCommand.MQTTYPE_USER_IPCAM_SET_AUDIO_DETECTION_REQ
                DetectionTypeEnum.PET -> MqttCommand.MQTTYPE_USER_IPCAM_SET_PETS_DETECTION_REQ
                DetectionTypeEnum.CRY -> MqttCommand.MQTTYPE_USER_IPCAM_SET_CRY_DETETION_REQ
                // SET_PERSON_TRACK is used by this branch alone among the setters.
                DetectionTypeEnum.HUMAN_TRACK -> MqttCommand.MQTTYPE_USER_IPCAM_SET_PERSON_TRACK
                DetectionTypeEnum.PACKAGE -> MqttCommand.MQTTYPE_USER_IPCAM_SET_PARCEL_DET_REQ
                DetectionTypeEnum.FACE -> MqttCommand.MQTTYPE_USER_IPCAM_SET_FACE_DET_REQ
                DetectionTypeEnum.BIRD -> MqttCommand.MQTTYPE_USER_IPCAM_SET_BIRD_DETECTION_REQ
                else -> null
            }
            // Example: DetectionTypeEnum.PET gives SET_PETS_DETECTION_REQ, and that id receives
            // the listener.
            mqttId?.let { id ->
                WeakListenerManager.addWeakListener(id, it)
            }
        }
    }

    /**
     * Uses the literal id 1, which also appears in the init() list. No named constant is used for
     * this registration.
     */
    fun setDeviceChangeListener(listener: DeviceChangeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                1,
                it
            )
        }
    }

    /**
     * Attaches the listener to DEVICE_SWITCH_P2P_TYPE, one of the device-side ids near the end of
     * the init() list.
     */
    fun setDeviceSolutionSwitchingListener(listener: DeviceSolutionSwitchingListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_DEVICE_SWITCH_P2P_TYPE,
                it
            )
        }
    }

    /**
     * Attaches the listener to FACE_PUSH_EN_REQ, apart from face registration and deletion.
     */
    fun setFacePushListener(listener: FacePushListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_FACE_PUSH_EN_REQ,
                it
            )
        }
    }

    /**
     * One listener goes under both FLIP_MIRROR and SET_LCD_ROTATION_REQ, so it can be called for
     * either id. The registrations are independent and are guarded only by the null check.
     */
    fun setFlipMirrorListener(listener: FlipMirrorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.FLIP_MIRROR,
                it
            )
            // Second registration, for the LCD rotation id. Without it, that id would have no
            // FlipMirrorListener.
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_LCD_ROTATION_REQ,
                it
            )
        }
    }

    /**
     * Write side of the GB28181 pair, under SET_GB28181_CONFIG. Its read counterpart is
     * getGbtDataListener.
     */
    fun setGbtDataListener(listener: SetGbtResultListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_GB28181_CONFIG,
                it
            )
        }
    }

    /**
     * Attaches the listener to GET_GETG4SIG. SIM card switching is a separate id, reached through
     * setSetCardSwitchListener.
     */
    fun setGet4GSignalListener(listener: Get4GSignalListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_GETG4SIG,
                it
            )
        }
    }

    /**
     * Cruise read, which uses the multi get id MULTI_GET_CRUISE_SCHEDULE_REQ. No single-form
     * cruise read is registered by this object.
     */
    fun setGetCruiseSettingListener(listener: GetCruiseSettingListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_MULTI_GET_CRUISE_SCHEDULE_REQ,
                it
            )
        }
    }

    /**
     * Attaches one listener to two literal ids, 0 and 2003. Both also appear in the init() list,
     * so either id can reach this listener.
     */
    fun setGetDeviceShareInfoListener(listener: GetDeviceShareInfoListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                0,
                it
            )
            // Second registration, for 2003. Each call adds a separate entry in
            // WeakListenerManager.
            WeakListenerManager.addWeakListener(
                2003,
                it
            )
        }
    }

    /**
     * Attaches the listener to DOORLOCK_GET_DEV_INFO_REQ, the one door-lock read among these
     * setters.
     */
    fun setGetLockDoorInfoListener(listener: GetLockDoorInfoListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_GET_DEV_INFO_REQ,
                it
            )
        }
    }

    /**
     * Shares the literal id 66432 with setBatteryStatusListener. Registering both puts two
     * listener types under one id.
     */
    fun setGetPowerOldListener(listener: GetPowerListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66432,
                it
            )
        }
    }

    /**
     * Single preset read under GET_PTZ_PRESET_POSITION_REQ. The multi read goes through
     * setGetPresetMultiListener.
     */
    fun setGetPresetListener(listener: GetPresetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_PRESET_POSITION_REQ,
                it
            )
        }
    }

    /**
     * Multi preset read under GET_MULTI_PTZ_PRESET_POSITION_REQ.
     */
    fun setGetPresetMultiListener(listener: GetPresetMultiListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_MULTI_PTZ_PRESET_POSITION_REQ,
                it
            )
        }
    }

    /**
     * Read side of the key-cover pair, under GET_PTZ_KEY_COVER_STATUS. The write goes through
     * setPrivacyMaskListener with PTZ_KEY_COVER_REQ.
     */
    fun setGetPrivacyMaskListener(listener: GetPrivacyMaskListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_KEY_COVER_STATUS,
                it
            )
        }
    }

    /**
     * Takes SEARCH_SAMBA_LIST. The similarly named setSearchSambaServiceListener takes the
     * different id SEARCH_SAMBA_DIRECTORY_LIST, so the two must not be swapped.
     */
    fun setGetSambaServiceListListener(listener: GetSambaServiceListListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SEARCH_SAMBA_LIST,
                it
            )
        }
    }

    /**
     * Attaches the listener to GET_SAVED_SAMBA, which is separate from both search ids.
     */
    fun setGetSambaServiceListener(listener: GetSambaServiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_SAVED_SAMBA,
                it
            )
        }
    }

    /**
     * Read of the Samba store settings, under GET_STORE_CONFIG. Path, switch and time are each
     * written through their own setter.
     */
    fun setGetSambaStoreConfigListener(listener: GetSambaStoreConfigListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_STORE_CONFIG,
                it
            )
        }
    }

    /**
     * Attaches the listener to GET_433_CALL_DEVICE.
     */
    fun setGetSensorListener(listener: GetSensorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_433_CALL_DEVICE,
                it
            )
        }
    }

    /**
     * Attaches the listener to SERVER_PUSH. It belongs to the video-call group, each of whose
     * setters takes a single id.
     */
    fun setGetServicePushStateListener(listener: GetServicePushStateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_SERVER_PUSH,
                it
            )
        }
    }

    /**
     * Attaches the listener to SERVER_UP_STATUS.
     */
    fun setGetServiceVideoCallStateListener(listener: GetServiceVideoCallStateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_SERVER_UP_STATUS,
                it
            )
        }
    }

    /**
     * Read side of the web live password pair, under GET_IPCAM_OPEN_WEB_VIDEO_PASSWARD. The write
     * goes through setSetWebLivePasswordListener.
     */
    fun setGetWebLivePasswordListener(listener: GetWebLivePasswordListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_GET_IPCAM_OPEN_WEB_VIDEO_PASSWARD,
                it
            )
        }
    }

    /**
     * Read side of the zoom value pair. setSetZoomValueListener handles SET_ZOOM_VALUE, and
     * setSetAutoFocusListener handles the separate variable zoom id.
     */
    fun setGetZoomValueListener(listener: GetZoomValueListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_ZOOM_VALUE,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_ALGOSTORE_INSTALL_REQ. Install progress is registered
     * separately through setIntelligentInstallProgressListener.
     */
    fun setIntelligentInstallListener(listener: IntelligentInstallListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_ALGOSTORE_INSTALL_REQ,
                it
            )
        }
    }

    /**
     * Uses the literal id 131076, which also appears in the init() list.
     */
    fun setIntelligentInstallProgressListener(listener: IntelligentInstallProgressListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                131076,
                it
            )
        }
    }

    /**
     * Attaches the listener to DOORLOCK_SET_KEEPALIVE_PACKET. The wake-up packet uses its own id
     * through setWakeUpLockDoorListener.
     */
    fun setKeepAliveLockDoorListener(listener: KeepAliveLockDoorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_SET_KEEPALIVE_PACKET,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_LED_STATUS_REQ.
     */
    fun setLedStatusListener(listener: LedStatusListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_LED_STATUS_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_FLOOD_LIGHT_SWITCH. The flood light schedule ids go through
     * setLightPatternTimeListener and setSetLightTimePeriodListener.
     */
    fun setLightPatternListener(listener: SetLightPatternListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SWITCH,
                it
            )
        }
    }

    /**
     * Takes SET_FLOOD_LIGHT_SCHEDULE. The EXT schedule id is registered by
     * setSetLightTimePeriodListener instead.
     */
    fun setLightPatternTimeListener(listener: SetLightPatternTimeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE,
                it
            )
        }
    }

    /**
     * Attaches the listener to DOORLOCK_RECORDER_MODE_REQ.
     */
    fun setLockDoorRecordModeListener(listener: LockDoorRecordModeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_RECORDER_MODE_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to DOORLOCK_SET_NIGHT_VISION_REQ.
     */
    fun setLockNightModelListener(listener: SetLockNightModelListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_SET_NIGHT_VISION_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to DOORLOCK_SET_OUT_REMINDER_REQ.
     */
    fun setLockOutDoorRemindListener(listener: SetLockOutDoorRemindListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_SET_OUT_REMINDER_REQ,
                it
            )
        }
    }

    /**
     * Takes DOORLOCK_SET_PUSH_CLASS_REQ. The subdivided push id belongs to
     * setSetLockPushTypeListener.
     */
    fun setLockPushSwitchListener(listener: SetLockPushSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_SET_PUSH_CLASS_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to DOORLOCK_SET_LCDSET_REQ. The IPCAM LCD display id is a different
     * command, handled by setSetLcdDisplayListener.
     */
    fun setLockScreenSettingsListener(listener: SetLockScreenSettingsListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_SET_LCDSET_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_LOW_BATTERY_STOP_RECORD_STATUS_REQ, separate from the 66432
     * battery id.
     */
    fun setLowBatteryStopRecordStatusListener(listener: LowBatteryStopRecordStatusListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_LOW_BATTERY_STOP_RECORD_STATUS_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_PUSH_ALARM_TYPE.
     */
    fun setMessagePushTypeListener(listener: SetMessagePushTypeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_PUSH_ALARM_TYPE,
                it
            )
        }
    }

    /**
     * One listener goes under both the single and the multi preset-change ids, matching what
     * setAddPresetListener does for add.
     */
    fun setModifyPresetListener(listener: ModifyPresetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_CHANGE_PTZ_PRESET_POSITION_REQ,
                it
            )
            // Registration for the multi change form. Without it, multi changes would not reach
            // this ModifyPresetListener.
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_MULTI_CHANGE_PTZ_PRESET_POSITION_REQ,
                it
            )
        }
    }

    /**
     * Takes CHANGE_SAMBA; the method name says modify, but the id it uses is the change command.
     */
    fun setModifySambaServiceListener(listener: ModifySambaServiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_CHANGE_SAMBA,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_CHANGE_SECURITY_PASSWORD. The on/off of the enhanced mode has
     * its own id, handled by setSecurityEnhancedSwitchListener.
     */
    fun setModifySecurityPasswordListener(listener: ModifySecurityPasswordListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_CHANGE_SECURITY_PASSWORD,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_DTECTTYPE.
     */
    fun setMotionTypeListener(listener: SetMotionTypeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_DTECTTYPE,
                it
            )
        }
    }

    /**
     * Takes the EXT message push schedule id. setMsgPushScheduleOldListener takes the plain id, so
     * the two listeners never share an id.
     */
    fun setMsgPushScheduleListener(listener: MsgPushScheduleListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_MSGPUSH_SCHEDULE_EXT_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_MSGPUSH_SCHEDULE_REQ, the non-EXT form.
     */
    fun setMsgPushScheduleOldListener(listener: MsgPushScheduleOldListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_MSGPUSH_SCHEDULE_REQ,
                it
            )
        }
    }

    /**
     * Uses SET_TIMEZONE_REQ, the same id as setTimeZoneListener. A SetNewTimeZoneListener and a
     * SetTimeZoneListener can therefore both sit under it.
     */
    fun setNewTimeZoneListener(listener: SetNewTimeZoneListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_TIMEZONE_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_POWER_SAVING_MODE.
     */
    fun setPowerMode(listener: SetPowerModeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_POWER_SAVING_MODE,
                it
            )
        }
    }

    /**
     * Write side of the key-cover pair, under PTZ_KEY_COVER_REQ.
     */
    fun setPrivacyMaskListener(listener: SetPrivacyMaskListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_PTZ_KEY_COVER_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_PTZ_CALIBRATE.
     */
    fun setPtzCalibrateListener(listener: PtzCalibrateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_PTZ_CALIBRATE,
                it
            )
        }
    }

    /**
     * Attaches the listener to QUERY_UPGRADE_REALITY_PROGRESS, apart from
     * setUpdateFirmwareListener, which takes REMOTE_UPGRADE_REQ.
     */
    fun setQueryLockUpgradeProgressListener(listener: QueryLockUpgradeProgressListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_QUERY_UPGRADE_REALITY_PROGRESS,
                it
            )
        }
    }

    /**
     * Attaches the listener to GET_VIDEOCALL_STATUS.
     */
    fun setQueryVideoCallStateListener(listener: QueryVideoCallStateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_VIDEOCALL_STATUS,
                it
            )
        }
    }

    /**
     * One listener goes under both the immediate reboot id and the fixed-time reboot id.
     */
    fun setRebootCameraListener(listener: RebootCameraListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_REBOOT_SYSTEM_REQ,
                it
            )
            // Second registration, for SET_DEVICE_FIXED_TIME_REBOOT. Without it, the fixed-time
            // reboot id would have no RebootCameraListener.
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_DEVICE_FIXED_TIME_REBOOT,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_VIDEO_STANDARD_RED.
     */
    fun setRecRedMarkListener(listener: SetRecRedMarkListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_VIDEO_STANDARD_RED,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_RECORD_STREAM_REQ.
     */
    fun setRecStreamListener(listener: RecStreamListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_RECORD_STREAM_REQ,
                it
            )
        }
    }

    /**
     * Takes the plain SET_RECORD_SCHEDULE_REQ. The EXT record schedule id belongs to
     * setSetVideoPlanTimePeriodListener.
     */
    fun setRecTimeListener(listener: RecTimeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_REC_TYPE.
     */
    fun setRecTypeListener(listener: SetRecTypeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_REC_TYPE,
                it
            )
        }
    }

    /**
     * One listener covers both relays, registered under SET_Relay1 and SET_Relay2.
     */
    fun setRelaySwitch(listener: SetRelayListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_Relay1,
                it
            )
            // Registration for the second relay id. Each relay id must be registered on its own.
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_Relay2,
                it
            )
        }
    }

    /**
     * Takes DEVICE_VIDEO_KEY_CALL_CANCELED. The key call up status id goes to
     * setVideoCallStateToStopIntercomListener instead.
     */
    fun setReportVideoCallStateListener(listener: ReportVideoCallStateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_DEVICE_VIDEO_KEY_CALL_CANCELED,
                it
            )
        }
    }

    /**
     * Attaches the listener to GET_SD_CAPACITY_REQ.
     */
    fun setSdCapacityListener(listener: GetSdCapacityListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_SD_CAPACITY_REQ,
                it
            )
        }
    }

    /**
     * Takes SDCARD_FORMAT_REQ. Format progress has its own id and setter,
     * setSdCardFormatProgressListener.
     */
    fun setSdCardFormatListener(listener: SdCardFormatListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SDCARD_FORMAT_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to GET_SDCARD_FORMAT_PROG.
     */
    fun setSdCardFormatProgressListener(listener: GetSdCardFormatProgressListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_SDCARD_FORMAT_PROG,
                it
            )
        }
    }

    /**
     * Takes SEARCH_SAMBA_DIRECTORY_LIST, not SEARCH_SAMBA_LIST; the latter goes through
     * setGetSambaServiceListListener.
     */
    fun setSearchSambaServiceListener(listener: SearchSambaServiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SEARCH_SAMBA_DIRECTORY_LIST,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_SECURITY_ENHANCED_SWITCH.
     */
    fun setSecurityEnhancedSwitchListener(listener: SecurityEnhancedSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_SECURITY_ENHANCED_SWITCH,
                it
            )
        }
    }

    /**
     * Takes the same listener type as setSetAiVoiceSettingListener but the id
     * SET_AI_VOICE_TYPE_REQ. The same object passed to both methods ends up under two ids.
     */
    fun setSetAiVoicePackageListener(listener: SetAiVoiceSettingListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_AI_VOICE_TYPE_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_AI_CHAT_CONFIG_REQ.
     */
    fun setSetAiVoiceSettingListener(listener: SetAiVoiceSettingListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_AI_CHAT_CONFIG_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_SOUND_ALARM_SCHEDULE.
     */
    fun setSetAlarmSoundPeriodListener(listener: SetAlarmSoundPeriodListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_SCHEDULE,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_ANTI_FLICKER_REQ.
     */
    fun setSetAntiFlickerValueListener(listener: SetAntiFlickerValueListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_ANTI_FLICKER_REQ,
                it
            )
        }
    }

    /**
     * Takes SET_VARIABLE_ZOOM_REQ, not one of the zoom value ids.
     */
    fun setSetAutoFocusListener(listener: SetAutoFocusListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_VARIABLE_ZOOM_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_SIM_CARD_SWITCH_REQ.
     */
    fun setSetCardSwitchListener(listener: SetCardSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_SIM_CARD_SWITCH_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to CLOUD_SETSTATUS.
     */
    fun setSetCloudSwitchListener(listener: SetCloudSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_CLOUD_SETSTATUS,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_TAMPER_ALARM_SWITCH.
     */
    fun setSetDismantleAlarmSwitchListener(listener: SetDismantleAlarmSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_TAMPER_ALARM_SWITCH,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_DOORBELL_ATTR.
     */
    fun setSetDoorbellAttrListener(listener: SetDoorbellAttrListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_DOORBELL_ATTR,
                it
            )
        }
    }

    /**
     * Takes FACEAUTHEN_REG_REQ. Deletion goes through setDeleteFaceIdsListener.
     */
    fun setSetFaceAuthListener(listener: SetFaceAuthListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_FACEAUTHEN_REG_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_FILL_LIGHT_MODE.
     */
    fun setSetFillLightModeListener(listener: SetFillLightModeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_FILL_LIGHT_MODE,
                it
            )
        }
    }

    /**
     * Takes the ALARM_LIGHT_SCHEDULE id. The strobe mode and switch ids go through their own
     * setters.
     */
    fun setSetFlashPlanTimePeriodListener(listener: SetFlashPlanTimePeriodListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SCHEDULE,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_MANUAL_CORRECTION_REQ. The correction init id goes through
     * setSetIntelligentCorrectionInitListener.
     */
    fun setSetIntelligentCorrectionHandListener(listener: SetIntelligentCorrectionHandListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_MANUAL_CORRECTION_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to CORRECTION_INIT_REQ.
     */
    fun setSetIntelligentCorrectionInitListener(listener: SetIntelligentCorrectionInitListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_CORRECTION_INIT_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to INTELLIGENT_LINKAGE.
     */
    fun setSetIntelligentLinkSwitchListener(listener: SetIntelligentLinkSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_INTELLIGENT_LINKAGE,
                it
            )
        }
    }

    /**
     * Attaches the listener to the IPCAM id LCD_DISPLAY_SETTING, separate from the door-lock LCD
     * id.
     */
    fun setSetLcdDisplayListener(listener: SetLcdDisplayListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_LCD_DISPLAY_SETTING,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_LIGHTING_BRIGHTING.
     */
    fun setSetLightBrightnessListener(listener: SetLightBrightnessListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_LIGHTING_BRIGHTING,
                it
            )
        }
    }

    /**
     * Takes SET_FLOOD_LIGHT_SCHEDULE_EXT, the EXT counterpart of the id used by
     * setLightPatternTimeListener.
     */
    fun setSetLightTimePeriodListener(listener: SetLightTimePeriodListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE_EXT,
                it
            )
        }
    }

    /**
     * Attaches the listener to DOORLOCK_SET_SUBDIVIDE_PUSH_REQ.
     */
    fun setSetLockPushTypeListener(listener: SetLockPushTypeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_SET_SUBDIVIDE_PUSH_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_MIFI_INFO_REQ.
     */
    fun setSetMifiListener(listener: SetMifiListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_MIFI_INFO_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_PIR_REQ.
     */
    fun setSetPirOnListener(listener: SetPirOnListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_PIR_REQ,
                it
            )
        }
    }

    /**
     * Registers a MovePresetListener under both the single and the multi preset-go ids. The method
     * name says set, but the ids are the go commands.
     */
    fun setSetPresetListener(listener: MovePresetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GO_PTZ_PRESET_POSITION_REQ,
                it
            )
            // Registration for the multi go form.
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_MULTI_GO_PTZ_PRESET_POSITION_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_QUICK_VOICE_REPLY.
     */
    fun setSetQuickReplyListener(listener: SetQuickReplyListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_QUICK_VOICE_REPLY,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_SAMBA_STORE_PATH.
     */
    fun setSetSambaStorePathListener(listener: SetSambaStorePathListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_PATH,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_SAMBA_STORE_SWITCH.
     */
    fun setSetSambaStoreSwitchListener(listener: SetSambaStoreSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_SWITCH,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_SAMBA_STORE_TIME.
     */
    fun setSetSambaStoreTimeListener(listener: SetSambaStoreTimeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_TIME,
                it
            )
        }
    }

    /**
     * Takes SET_DEVICE_VIDEO_ON_OFF_SCHEDULE, the schedule member of the camera on/off group.
     */
    fun setSetShuttingDownTimePeriodListener(listener: SetShuttingDownTimePeriodListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_DEVICE_VIDEO_ON_OFF_SCHEDULE,
                it
            )
        }
    }

    /**
     * Takes SET_BUZZER_STATUS_REQ, not a SOUND_ALARM id.
     */
    fun setSetSoundAlarmSwitchListener(listener: SetSoundAlarmSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_BUZZER_STATUS_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_SOUND_ALARM_TYPE.
     */
    fun setSetSoundAlarmTypeListener(listener: SetSoundAlarmTypeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_TYPE,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_ALARM_LIGHT_MODE.
     */
    fun setSetStrobeLightModeListener(listener: SetStrobeLightModeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_MODE,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_ALARM_LIGHT_SWITCH.
     */
    fun setSetStrobeLightSwitchListener(listener: SetStrobeLightSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SWITCH,
                it
            )
        }
    }

    /**
     * Takes the EXT record schedule id. The plain id goes through setRecTimeListener.
     */
    fun setSetVideoPlanTimePeriodListener(listener: SetVideoPlanTimePeriodListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_EXT_REQ,
                it
            )
        }
    }

    /**
     * Write side of the web live password pair, under SET_IPCAM_OPEN_WEB_VIDEO_PASSWARD.
     */
    fun setSetWebLivePasswordListener(listener: SetWebLivePasswordListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_SET_IPCAM_OPEN_WEB_VIDEO_PASSWARD,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_ZOOM_VALUE.
     */
    fun setSetZoomValueListener(listener: SetZoomValueListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_ZOOM_VALUE,
                it
            )
        }
    }

    /**
     * Shares SET_TIMEZONE_REQ with setNewTimeZoneListener.
     */
    fun setTimeZoneListener(listener: SetTimeZoneListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_TIMEZONE_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to REMOTE_UPGRADE_REQ.
     */
    fun setUpdateFirmwareListener(listener: UpdateFirmwareListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_REMOTE_UPGRADE_REQ,
                it
            )
        }
    }

    /**
     * Takes DEVICE_KEY_CALL_UP_STATUS.
     */
    fun setVideoCallStateToStopIntercomListener(listener: VideoCallStateToStopIntercomListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_DEVICE_KEY_CALL_UP_STATUS,
                it
            )
        }
    }

    /**
     * Attaches the listener to DOORLOCK_SET_WAKE_UP_PACKET.
     */
    fun setWakeUpLockDoorListener(listener: WakeUpLockDoorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_DOORLOCK_SET_WAKE_UP_PACKET,
                it
            )
        }
    }

    /**
     * Attaches the listener to OPENORCLOSE_YELLOWLIGHT.
     */
    fun setWarmLightListener(listener: SetWarmLightListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_OPENORCLOSE_YELLOWLIGHT,
                it
            )
        }
    }

    /**
     * Takes SET_SELECTED_ALARM_SOUND. Volume goes through setAlarmSoundListener.
     */
    fun setWarningVoiceListener(listener: SelectWarningVoiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_SELECTED_ALARM_SOUND,
                it
            )
        }
    }

    /**
     * Takes SET_HDR_REQ, though the listener type is named after WDR.
     */
    fun setWdrModeSwitch(listener: SetWdrModeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_HDR_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SET_WHITE_LIGHT_SWITCH.
     */
    fun setWhiteLightSwitch(listener: SetWhiteLightSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SET_WHITE_LIGHT_SWITCH,
                it
            )
        }
    }

    /**
     * Attaches the listener to GET_WIFI_INFO.
     */
    fun setWifiInfoListener(listener: GetWifiInfoListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_GET_WIFI_INFO,
                it
            )
        }
    }

    /**
     * Takes LISTWIFIAP_REQ. Joining a network uses SETWIFI_REQ through setWifiListener.
     */
    fun setWifiListListener(listener: GetWifiListListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_LISTWIFIAP_REQ,
                it
            )
        }
    }

    /**
     * Attaches the listener to SETWIFI_REQ.
     */
    fun setWifiListener(listener: SetWifiListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_IPCAM_SETWIFI_REQ,
                it
            )
        }
    }

    /**
     * Entry point for CGI response text. It logs the body at debug level, then routes it under the
     * fixed topic "cgi_response" with MqttClientType.DEVICE. The body is passed on unchanged; this
     * object does no parsing or id lookup. Any exception thrown while routing is caught and logged
     * by message only, so it never reaches the caller.
     */
    fun tranSettingResponseEvent(responseBody: String) {
        try {
            LogUtils.d(TAG, "处理CGI响应: $responseBody")
            handleMessage("cgi_response", responseBody, MqttClientType.DEVICE)
        } catch (e: Exception) {
            LogUtils.e(TAG, "处理CGI响应失败: ${e.message}")
        }
    }

}
