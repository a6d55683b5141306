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

/**
 * Single entry point for SDK setting listeners. Each setter files a caller's listener with
 * WeakListenerManager under one or more numeric command ids. MessageRouter hands every id listed
 * in registerMessageHandlers to one shared MessageHandler. Every setter ignores a null listener.
 * No method here removes a single listener: only clearAllListeners and destroy drop them.
 */
object MessageListenerHandler {

    private val TAG = LogConstant.getTAGName("MessageListenerHandler")
    /**
     * Guards init() so registration runs once. destroy() sets it back to false, so a later init()
     * registers again.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * A new instance is assigned on every registration pass, so after destroy() and init() this no
     * longer refers to the earlier handler.
     */
    var messageHandler: MessageHandler? = null

    /**
     * Runs on first access to the object, so setters work without an explicit init() call. It must
     * stay below TAG, initialized and messageHandler, because Kotlin runs object initializers in
     * source order. If it were moved above them, initialized would still be null when init() reads
     * it. A later "messageHandler = null" initializer would also wipe the handler that was just
     * registered.
     */
    init {
        init()
    }

    /**
     * Every inbound message, CGI responses included, goes through MessageRouter. type falls back
     * to DEVICE when the caller gives none.
     */
    private fun handleMessage(topic: String, message: String, type: MqttClientType = MqttClientType.DEVICE) {
        MessageRouter.routeMessage(topic, message, type)
    }

    /**
     * Registers the one handler under every command id in the list below. Each id used by a setter
     * in this object is also in this list. Ids 1003, 1004, 1005 and 2005 are listed without a
     * setter here. Keep the list and the setters in step when adding a command.
     */
    private fun registerMessageHandlers() {
        messageHandler = MessageHandler()

        // 注册所有消息处理器
        val commands = listOf(
            66432,
            66371,
            66511,
            66725,
            12433,
            66352,
            66402,
            66554,
            66390,
            66531,
            12435,
            66832,
            66825,
            66357,
            66440,
            66450,
            66452,
            66418,
            66354,
            66456,
            88326,
            88327,
            66340,
            66478,
            66404,
            66476,
            66467,
            66436,
            88009,
            66470,
            66338,
            66387,
            66479,
            66374,
            66537,
            66538,
            66539,
            66419,
            66541,
            66437,
            88010,
            88007,
            66836,
            66592,
            66593,
            66594,
            88066,
            88067,
            66567,
            66562,
            66586,
            66727,
            66433,
            66528,
            66435,
            66438,
            66434,
            66526,
            66400,
            66416,
            66417,
            66524,
            66486,
            66485,
            66489,
            66490,
            66548,
            66491,
            66547,
            66546,
            66550,
            66549,
            66552,
            66487,
            66551,
            66457,
            66458,
            66454,
            66406,
            66721,
            66726,
            66560,
            66472,
            66473,
            66559,
            66523,
            66522,
            66520,
            66519,
            66540,
            66516,
            66517,
            66521,
            66392,
            66561,
            66576,
            66448,
            66510,
            66515,
            66722,
            66495,
            66492,
            66493,
            66439,
            66441,
            66432,
            66421,
            66459,
            66532,
            66513,
            66514,
            66557,
            88032,
            66533,
            88033,
            88034,
            66579,
            66580,
            66582,
            66583,
            66577,
            66571,
            66466,
            66572,
            66578,
            66574,
            66581,
            66573,
            66570,
            66569,
            66585,
            66591,
            66536,
            MqttCommand.MQTTYPE_USER_SERVER_PUSH,
            MqttCommand.MQTTYPE_USER_SERVER_UP_STATUS,
            MqttCommand.MQTTYPE_DEVICE_KEY_CALL_UP_STATUS,
            12549,
            66534,
            88003,
            131076,
            66525,
            0,
            2003,
            1,
            66565,
            88008,
            66542,
            66543,
            66563,
            66564,
            69632,
            66497,
            66498,
            66499,
            66500,
            66501,
            66502,
            66504,
            66505,
            66507,
            66508,
            66509,
            1003,
            1004,
            1005,
            2005
        )
        // Every id is registered with the same handler instance created at the top of this
        // function. 66432 occurs twice in the list, so registerListener is called twice for it.
        commands.forEach { command ->
            MessageRouter.registerListener(command, messageHandler!!)
        }

        // The count is the list size, so 66432 is counted twice and the total is one more than the
        // number of distinct ids.
        LogUtils.i(TAG, "统一处理器注册完成，共注册 ${commands.size} 个命令")
    }

    /**
     * Drops only the listeners held by WeakListenerManager. Router registrations and the
     * initialized flag stay as they are, so setters can be called again at once without init().
     */
    fun clearAllListeners() {
        WeakListenerManager.clearAllListeners()
        LogUtils.i(TAG, "清除所有弱引用监听器")
    }

    /**
     * Tears down in this order: caller listeners, then router registrations, then the lifecycle
     * handler, and only then the flag. An exception in any step is logged and swallowed, and the
     * steps after it are skipped. That includes the flag reset, so init() keeps returning early
     * until a destroy() call completes.
     */
    fun destroy() {
        try {
            LogUtils.i(TAG, "开始销毁消息处理器...")

            clearAllListeners()
            MessageRouter.clearAllListeners()
            LifecycleAwareMessageHandler.destroy()

            // Reached only when every step above succeeded, so the next init() call registers
            // again. The object's init block does not run a second time, so after destroy()
            // callers must call init() themselves.
            initialized.set(false)

            LogUtils.i(TAG, "消息处理器已完全销毁")
        } catch (e: Exception) {
            LogUtils.e(TAG, "销毁消息处理器时出错: ${e.message}")
        }
    }

    /**
     * Like the set… methods, this only files the listener under 66725, despite the get prefix.
     */
    fun getCameraSwitchPlan(listener: CameraSwitchPlanListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66725,
                it
            )
        }
    }

    fun getDeviceNetChange(listener: CameraNetChangeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                12433,
                it
            )
        }
    }

    fun getGbtDataListener(listener: GetGbtResultListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66825,
                it
            )
        }
    }

    fun getMapPositionListener(listener: GetMapPositionListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                12435,
                it
            )
        }
    }

    fun getPtzRotationState(listener: GetPtzStateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66560,
                it
            )
        }
    }

    fun getSDCalendarMonth(listener: SDCalendarMonthListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66726,
                it
            )
        }
    }

    /**
     * compareAndSet lets exactly one caller through when several threads race. Every later call
     * returns at once until destroy() resets the flag.
     */
    fun init() {
        if (!initialized.compareAndSet(false, true)) {
            return
        }

        // The flag is already true at this point. If either call below throws, later init() calls
        // return early without registering until destroy() resets it.
        LifecycleAwareMessageHandler.init()
        registerMessageHandlers()
    }

    fun lockCommunicationSetListener(listener: LockCommunicationSetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66572,
                it
            )
        }
    }

    fun setAddLockTempPwdListener(listener: AddLockTempPwdListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66569,
                it
            )
        }
    }

    /**
     * The same listener is filed under both 66485 and 66547, so replies to either command reach
     * it.
     */
    fun setAddPresetListener(listener: AddPresetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66485,
                it
            )
            WeakListenerManager.addWeakListener(
                66547,
                it
            )
        }
    }

    fun setAddSambaServiceListener(listener: AddSambaServiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66498,
                it
            )
        }
    }

    fun setAddSensorListener(listener: AddSensorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66492,
                it
            )
        }
    }

    fun setAlarmSoundListener(listener: SetAlarmSoundListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66528,
                it
            )
        }
    }

    fun setAlgoEffectiveListener(listener: SetAlgoEffectiveListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66836,
                it
            )
        }
    }

    fun setAutoTrackListener(listener: AutoTrackListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66402,
                it
            )
        }
    }

    /**
     * Uses id 66432, the same id as setGetPowerOldListener, so listeners from both setters sit
     * under one command.
     */
    fun setBatteryStatusListener(listener: GetBatteryListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66432,
                it
            )
        }
    }

    fun setCameraOnlineStatusListener(listener: GetCameraOnlineStatusListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66525,
                it
            )
        }
    }

    fun setCameraSwitchListener(listener: CameraSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66721,
                it
            )
        }
    }

    fun setChildModeSwitchListener(listener: SetChildModeSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66580,
                it
            )
        }
    }

    fun setClearHistoryVideoListener(listener: ClearHistoryVideoListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66509,
                it
            )
        }
    }

    fun setCruiseSettingListener(listener: SetCruiseSettingListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66487,
                it
            )
        }
    }

    fun setCruiseSettingMultiListener(listener: SetCruiseSettingMultiListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66551,
                it
            )
        }
    }

    fun setCustomVoiceListener(listener: SetCustomVoiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66466,
                it
            )
        }
    }

    fun setDeleteFaceIdsListener(listener: DeleteFaceIdsListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66564,
                it
            )
        }
    }

    fun setDeleteLockUserPwdIdListener(listener: DeleteLockUserPwdIdListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66570,
                it
            )
        }
    }

    fun setDeletePresetListener(listener: DeletePresetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66490,
                it
            )
        }
    }

    fun setDeletePresetMultiListener(listener: DeletePresetMultiListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66548,
                it
            )
        }
    }

    fun setDeleteSambaServiceListener(listener: DeleteSambaServiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66501,
                it
            )
        }
    }

    fun setDeleteSensorListener(listener: DeleteSensorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66493,
                it
            )
        }
    }

    /**
     * Maps the detection type to its area command id. Only MOVE, HUMAN, CAR, PET and PACKAGE have
     * an id. Any other type yields null, and the listener is then not registered, with no log or
     * error.
     */
    fun setDetectionAreaListener(listener: SetDetectionAreaListener?, detectionTypeEnum: DetectionTypeEnum) {
        listener?.let {
            val mqttId: Int? = when (detectionTypeEnum) {
                DetectionTypeEnum.MOVE -> 66387
                DetectionTypeEnum.HUMAN -> 66470
                DetectionTypeEnum.CAR -> 88007
                DetectionTypeEnum.PET -> 66539
                DetectionTypeEnum.PACKAGE -> 66594
                else -> null
            }
            mqttId?.let { id ->
                WeakListenerManager.addWeakListener(id, it)
            }
        }
    }

    /**
     * Only FACE_RECOGNITION, FACE, FIRE and GESTURE have an id; any other type leaves the listener
     * unregistered. FACE maps to 66562, the same id FACE gets in setDetectionSwitchListener.
     */
    fun setDetectionEventListener(listener: SetDetectionEventListener?, detectionTypeNewEnum: DetectionTypeNewEnum) {
        listener?.let {
            val mqttId: Int? = when (detectionTypeNewEnum) {
                DetectionTypeNewEnum.FACE_RECOGNITION -> 66567
                DetectionTypeNewEnum.FACE -> 66562
                DetectionTypeNewEnum.FIRE -> 66586
                DetectionTypeNewEnum.GESTURE -> 66727
                else -> null
            }
            mqttId?.let { id ->
                WeakListenerManager.addWeakListener(id, it)
            }
        }
    }

    /**
     * Only MOVE, HUMAN, CAR, VOICE, PET, CRY, PACKAGE and BIRD have an id; any other type leaves
     * the listener unregistered. MOVE (66338) and VOICE (66374) use the same ids as in
     * setDetectionSwitchListener. A sensitivity listener and a switch listener for those types
     * therefore share one command.
     */
    fun setDetectionSensitivityListener(listener: SetDetectionSensitivityListener?, detectionTypeEnum: DetectionTypeEnum) {
        listener?.let {
            val mqttId: Int? = when (detectionTypeEnum) {
                DetectionTypeEnum.MOVE -> 66338
                DetectionTypeEnum.HUMAN -> 88009
                DetectionTypeEnum.CAR -> 88010
                DetectionTypeEnum.VOICE -> 66374
                DetectionTypeEnum.PET -> 66538
                DetectionTypeEnum.CRY -> 66541
                DetectionTypeEnum.PACKAGE -> 66593
                DetectionTypeEnum.BIRD -> 88067
                else -> null
            }
            mqttId?.let { id ->
                WeakListenerManager.addWeakListener(id, it)
            }
        }
    }

    fun setDetectionSensitivityLock(listener: SetDetectionSensitivityLockListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66579,
                it
            )
        }
    }

    /**
     * Only MOVE, HUMAN, CAR, VOICE, PET, CRY, HUMAN_TRACK, PACKAGE, FACE and BIRD have an id; any
     * other type leaves the listener unregistered. MOVE and VOICE share ids with
     * setDetectionSensitivityListener, and FACE shares 66562 with setDetectionEventListener.
     */
    fun setDetectionSwitchListener(listener: SetDetectionSwitchListener?, detectionTypeEnum: DetectionTypeEnum) {
        listener?.let {
            val mqttId: Int? = when (detectionTypeEnum) {
                DetectionTypeEnum.MOVE -> 66338
                DetectionTypeEnum.HUMAN -> 66436
                DetectionTypeEnum.CAR -> 66437
                DetectionTypeEnum.VOICE -> 66374
                DetectionTypeEnum.PET -> 66537
                DetectionTypeEnum.CRY -> 66419
                DetectionTypeEnum.HUMAN_TRACK -> 66479
                DetectionTypeEnum.PACKAGE -> 66592
                DetectionTypeEnum.FACE -> 66562
                DetectionTypeEnum.BIRD -> 88066
                else -> null
            }
            mqttId?.let { id ->
                WeakListenerManager.addWeakListener(id, it)
            }
        }
    }

    fun setDeviceChangeListener(listener: DeviceChangeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                1,
                it
            )
        }
    }

    fun setDeviceSolutionSwitchingListener(listener: DeviceSolutionSwitchingListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                88003,
                it
            )
        }
    }

    fun setFacePushListener(listener: FacePushListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                69632,
                it
            )
        }
    }

    /**
     * The same listener is filed under both 66352 and 66554, so replies to either command reach
     * it.
     */
    fun setFlipMirrorListener(listener: FlipMirrorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66352,
                it
            )
            WeakListenerManager.addWeakListener(
                66554,
                it
            )
        }
    }

    fun setGbtDataListener(listener: SetGbtResultListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66832,
                it
            )
        }
    }

    fun setGet4GSignalListener(listener: Get4GSignalListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66448,
                it
            )
        }
    }

    fun setGetCruiseSettingListener(listener: GetCruiseSettingListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66552,
                it
            )
        }
    }

    /**
     * The same listener is filed under both 0 and 2003, so messages with either id reach it.
     */
    fun setGetDeviceShareInfoListener(listener: GetDeviceShareInfoListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                0,
                it
            )
            WeakListenerManager.addWeakListener(
                2003,
                it
            )
        }
    }

    fun setGetLockDoorInfoListener(listener: GetLockDoorInfoListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66577,
                it
            )
        }
    }

    /**
     * Same id, 66432, as setBatteryStatusListener.
     */
    fun setGetPowerOldListener(listener: GetPowerListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66432,
                it
            )
        }
    }

    fun setGetPresetListener(listener: GetPresetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66486,
                it
            )
        }
    }

    fun setGetPresetMultiListener(listener: GetPresetMultiListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66546,
                it
            )
        }
    }

    fun setGetPrivacyMaskListener(listener: GetPrivacyMaskListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66458,
                it
            )
        }
    }

    fun setGetSambaServiceListListener(listener: GetSambaServiceListListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66497,
                it
            )
        }
    }

    fun setGetSambaServiceListener(listener: GetSambaServiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66508,
                it
            )
        }
    }

    fun setGetSambaStoreConfigListener(listener: GetSambaStoreConfigListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66507,
                it
            )
        }
    }

    fun setGetSensorListener(listener: GetSensorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66495,
                it
            )
        }
    }

    fun setGetServicePushStateListener(listener: GetServicePushStateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_SERVER_PUSH,
                it
            )
        }
    }

    fun setGetServiceVideoCallStateListener(listener: GetServiceVideoCallStateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_USER_SERVER_UP_STATUS,
                it
            )
        }
    }

    fun setGetWebLivePasswordListener(listener: GetWebLivePasswordListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66439,
                it
            )
        }
    }

    fun setGetZoomValueListener(listener: GetZoomValueListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                88034,
                it
            )
        }
    }

    fun setIntelligentInstallListener(listener: IntelligentInstallListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66565,
                it
            )
        }
    }

    fun setIntelligentInstallProgressListener(listener: IntelligentInstallProgressListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                131076,
                it
            )
        }
    }

    fun setKeepAliveLockDoorListener(listener: KeepAliveLockDoorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66583,
                it
            )
        }
    }

    fun setLedStatusListener(listener: LedStatusListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66390,
                it
            )
        }
    }

    fun setLightPatternListener(listener: SetLightPatternListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66435,
                it
            )
        }
    }

    fun setLightPatternTimeListener(listener: SetLightPatternTimeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66438,
                it
            )
        }
    }

    fun setLockDoorRecordModeListener(listener: LockDoorRecordModeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66578,
                it
            )
        }
    }

    fun setLockNightModelListener(listener: SetLockNightModelListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66581,
                it
            )
        }
    }

    fun setLockOutDoorRemindListener(listener: SetLockOutDoorRemindListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66571,
                it
            )
        }
    }

    fun setLockPushSwitchListener(listener: SetLockPushSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66574,
                it
            )
        }
    }

    fun setLockScreenSettingsListener(listener: SetLockScreenSettingsListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66573,
                it
            )
        }
    }

    fun setLowBatteryStopRecordStatusListener(listener: LowBatteryStopRecordStatusListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66531,
                it
            )
        }
    }

    fun setMessagePushTypeListener(listener: SetMessagePushTypeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66526,
                it
            )
        }
    }

    /**
     * The same listener is filed under both 66489 and 66549, so replies to either command reach
     * it.
     */
    fun setModifyPresetListener(listener: ModifyPresetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66489,
                it
            )
            WeakListenerManager.addWeakListener(
                66549,
                it
            )
        }
    }

    fun setModifySambaServiceListener(listener: ModifySambaServiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66500,
                it
            )
        }
    }

    fun setModifySecurityPasswordListener(listener: ModifySecurityPasswordListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66517,
                it
            )
        }
    }

    fun setMotionTypeListener(listener: SetMotionTypeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66467,
                it
            )
        }
    }

    fun setMsgPushScheduleListener(listener: MsgPushScheduleListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66454,
                it
            )
        }
    }

    fun setMsgPushScheduleOldListener(listener: MsgPushScheduleOldListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66406,
                it
            )
        }
    }

    /**
     * Uses 66357, the same id as setTimeZoneListener, so listeners from both setters share one
     * command.
     */
    fun setNewTimeZoneListener(listener: SetNewTimeZoneListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66357,
                it
            )
        }
    }

    fun setPowerMode(listener: SetPowerModeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66523,
                it
            )
        }
    }

    fun setPrivacyMaskListener(listener: SetPrivacyMaskListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66457,
                it
            )
        }
    }

    fun setPtzCalibrateListener(listener: PtzCalibrateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66559,
                it
            )
        }
    }

    fun setQueryLockUpgradeProgressListener(listener: QueryLockUpgradeProgressListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66585,
                it
            )
        }
    }

    fun setQueryVideoCallStateListener(listener: QueryVideoCallStateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66536,
                it
            )
        }
    }

    /**
     * The same listener is filed under both 66371 and 66511, so replies to either command reach
     * it.
     */
    fun setRebootCameraListener(listener: RebootCameraListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66371,
                it
            )
            WeakListenerManager.addWeakListener(
                66511,
                it
            )
        }
    }

    fun setRecRedMarkListener(listener: SetRecRedMarkListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66476,
                it
            )
        }
    }

    fun setRecStreamListener(listener: RecStreamListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66340,
                it
            )
        }
    }

    fun setRecTimeListener(listener: RecTimeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66404,
                it
            )
        }
    }

    fun setRecTypeListener(listener: SetRecTypeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66478,
                it
            )
        }
    }

    /**
     * The same listener is filed under both 66472 and 66473, so replies to either command reach
     * it.
     */
    fun setRelaySwitch(listener: SetRelayListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66472,
                it
            )
            WeakListenerManager.addWeakListener(
                66473,
                it
            )
        }
    }

    fun setReportVideoCallStateListener(listener: ReportVideoCallStateListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                12549,
                it
            )
        }
    }

    fun setSdCapacityListener(listener: GetSdCapacityListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66418,
                it
            )
        }
    }

    fun setSdCardFormatListener(listener: SdCardFormatListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66354,
                it
            )
        }
    }

    fun setSdCardFormatProgressListener(listener: GetSdCardFormatProgressListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66456,
                it
            )
        }
    }

    fun setSearchSambaServiceListener(listener: SearchSambaServiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66499,
                it
            )
        }
    }

    fun setSecurityEnhancedSwitchListener(listener: SecurityEnhancedSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66516,
                it
            )
        }
    }

    /**
     * Takes the same listener type as setSetAiVoiceSettingListener but files it under 88327
     * instead of 88326.
     */
    fun setSetAiVoicePackageListener(listener: SetAiVoiceSettingListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                88327,
                it
            )
        }
    }

    fun setSetAiVoiceSettingListener(listener: SetAiVoiceSettingListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                88326,
                it
            )
        }
    }

    fun setSetAlarmSoundPeriodListener(listener: SetAlarmSoundPeriodListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66510,
                it
            )
        }
    }

    fun setSetAntiFlickerValueListener(listener: SetAntiFlickerValueListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66557,
                it
            )
        }
    }

    fun setSetAutoFocusListener(listener: SetAutoFocusListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66459,
                it
            )
        }
    }

    fun setSetCardSwitchListener(listener: SetCardSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66576,
                it
            )
        }
    }

    fun setSetCloudSwitchListener(listener: SetCloudSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66440,
                it
            )
        }
    }

    fun setSetDismantleAlarmSwitchListener(listener: SetDismantleAlarmSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66519,
                it
            )
        }
    }

    fun setSetDoorbellAttrListener(listener: SetDoorbellAttrListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66520,
                it
            )
        }
    }

    fun setSetFaceAuthListener(listener: SetFaceAuthListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66563,
                it
            )
        }
    }

    fun setSetFillLightModeListener(listener: SetFillLightModeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                88032,
                it
            )
        }
    }

    fun setSetFlashPlanTimePeriodListener(listener: SetFlashPlanTimePeriodListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66515,
                it
            )
        }
    }

    fun setSetIntelligentCorrectionHandListener(listener: SetIntelligentCorrectionHandListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66543,
                it
            )
        }
    }

    fun setSetIntelligentCorrectionInitListener(listener: SetIntelligentCorrectionInitListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66542,
                it
            )
        }
    }

    fun setSetIntelligentLinkSwitchListener(listener: SetIntelligentLinkSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                88008,
                it
            )
        }
    }

    fun setSetLcdDisplayListener(listener: SetLcdDisplayListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66534,
                it
            )
        }
    }

    fun setSetLightBrightnessListener(listener: SetLightBrightnessListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66532,
                it
            )
        }
    }

    fun setSetLightTimePeriodListener(listener: SetLightTimePeriodListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66452,
                it
            )
        }
    }

    fun setSetLockPushTypeListener(listener: SetLockPushTypeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66591,
                it
            )
        }
    }

    fun setSetMifiListener(listener: SetMifiListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66561,
                it
            )
        }
    }

    fun setSetPirOnListener(listener: SetPirOnListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66421,
                it
            )
        }
    }

    /**
     * Takes a MovePresetListener and files it under both 66491 and 66550, so replies to either
     * command reach it.
     */
    fun setSetPresetListener(listener: MovePresetListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66491,
                it
            )
            WeakListenerManager.addWeakListener(
                66550,
                it
            )
        }
    }

    fun setSetQuickReplyListener(listener: SetQuickReplyListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66522,
                it
            )
        }
    }

    fun setSetSambaStorePathListener(listener: SetSambaStorePathListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66502,
                it
            )
        }
    }

    fun setSetSambaStoreSwitchListener(listener: SetSambaStoreSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66504,
                it
            )
        }
    }

    fun setSetSambaStoreTimeListener(listener: SetSambaStoreTimeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66505,
                it
            )
        }
    }

    fun setSetShuttingDownTimePeriodListener(listener: SetShuttingDownTimePeriodListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66722,
                it
            )
        }
    }

    fun setSetSoundAlarmSwitchListener(listener: SetSoundAlarmSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66392,
                it
            )
        }
    }

    fun setSetSoundAlarmTypeListener(listener: SetSoundAlarmTypeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66521,
                it
            )
        }
    }

    fun setSetStrobeLightModeListener(listener: SetStrobeLightModeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66514,
                it
            )
        }
    }

    fun setSetStrobeLightSwitchListener(listener: SetStrobeLightSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66513,
                it
            )
        }
    }

    fun setSetVideoPlanTimePeriodListener(listener: SetVideoPlanTimePeriodListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66450,
                it
            )
        }
    }

    fun setSetWebLivePasswordListener(listener: SetWebLivePasswordListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66441,
                it
            )
        }
    }

    fun setSetZoomValueListener(listener: SetZoomValueListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                88033,
                it
            )
        }
    }

    /**
     * Same id, 66357, as setNewTimeZoneListener.
     */
    fun setTimeZoneListener(listener: SetTimeZoneListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66357,
                it
            )
        }
    }

    fun setUpdateFirmwareListener(listener: UpdateFirmwareListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66400,
                it
            )
        }
    }

    fun setVideoCallStateToStopIntercomListener(listener: VideoCallStateToStopIntercomListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                MqttCommand.MQTTYPE_DEVICE_KEY_CALL_UP_STATUS,
                it
            )
        }
    }

    fun setWakeUpLockDoorListener(listener: WakeUpLockDoorListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66582,
                it
            )
        }
    }

    fun setWarmLightListener(listener: SetWarmLightListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66434,
                it
            )
        }
    }

    fun setWarningVoiceListener(listener: SelectWarningVoiceListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66433,
                it
            )
        }
    }

    fun setWdrModeSwitch(listener: SetWdrModeListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66540,
                it
            )
        }
    }

    fun setWhiteLightSwitch(listener: SetWhiteLightSwitchListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66533,
                it
            )
        }
    }

    fun setWifiInfoListener(listener: GetWifiInfoListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66524,
                it
            )
        }
    }

    fun setWifiListListener(listener: GetWifiListListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66416,
                it
            )
        }
    }

    fun setWifiListener(listener: SetWifiListener?) {
        listener?.let {
            WeakListenerManager.addWeakListener(
                66417,
                it
            )
        }
    }

    /**
     * Passes a CGI response body through the same router as the MQTT messages, under topic
     * "cgi_response" with type DEVICE. Any exception from logging or routing is logged and
     * swallowed, so the caller gets no sign of failure.
     */
    fun tranSettingResponseEvent(responseBody: String) {
        try {
            // The whole response body is written to the debug log.
            LogUtils.d(TAG, "处理CGI响应: $responseBody")
            handleMessage("cgi_response", responseBody, MqttClientType.DEVICE)
        } catch (e: Exception) {
            LogUtils.e(TAG, "处理CGI响应失败: ${e.message}")
        }
    }

}
