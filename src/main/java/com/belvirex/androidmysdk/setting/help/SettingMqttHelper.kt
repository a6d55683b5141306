/*
 * Builds JSON MQTT requests that read or change the settings of one device and publishes them to
 * the server set through setDeviceInfo. Most public methods follow the same steps. They register a
 * listener with MessageListenerHandler, build a request bean whose cmd selects the command, and
 * serialize it with CgiJsonSerializer or Gson. They then hand the text to publishMessage. A few
 * methods only register a listener and send nothing, and setDevNoRelays and reportVideoCallState
 * send without registering one. publishMessage resolves the server URI, may wake the device first,
 * then publishes, and every failure on that path goes through notifyPublishError. The three fields
 * set by setDeviceInfo are shared by all calls, and resolution can rewrite serverUri.
 */
package com.belvirex.androidmysdk.setting.help

import com.google.gson.Gson
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean2
import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.base.SettingErrorHandler
import com.belvirex.androidmysdk.setting.base.WeakListenerManager
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingReq
import com.belvirex.androidmysdk.setting.bean.alarmSound.PublicMqttAlarmSoundBean
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmTypeReq
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingsMultiReq
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingsReq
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
import com.belvirex.androidmysdk.setting.bean.doorbell.PublicSetPowerModeBean
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDismantleAlarmSwitchReq
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetDoorbellAttrReq
import com.belvirex.androidmysdk.setting.bean.doorbell.SetPowerModeListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyReq
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.AddLockTempPwdReq
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdListener
import com.belvirex.androidmysdk.setting.bean.doorlock.DeleteLockUserPwdIdReq
import com.belvirex.androidmysdk.setting.bean.doorlock.GetLockDoorInfoListener
import com.belvirex.androidmysdk.setting.bean.doorlock.KeepAliveLockDoorListener
import com.belvirex.androidmysdk.setting.bean.doorlock.KeepAliveLockDoorReq
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockCommunicationSetReq
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.LockDoorRecordModeReq
import com.belvirex.androidmysdk.setting.bean.doorlock.LockPwdSchedule
import com.belvirex.androidmysdk.setting.bean.doorlock.PublicLockSensitivityBean
import com.belvirex.androidmysdk.setting.bean.doorlock.QueryLockUpgradeProgressListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitch
import com.belvirex.androidmysdk.setting.bean.doorlock.SetChildModeSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetDetectionSensitivityLockListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockNightModelListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockNightModelReq
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockOutDoorRemindListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockOutDoorRemindReq
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushSwitchListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushSwitchReq
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushTypeListener
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockPushTypeReq
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingReq
import com.belvirex.androidmysdk.setting.bean.doorlock.SetLockScreenSettingsListener
import com.belvirex.androidmysdk.setting.bean.doorlock.WakeUpLockDoorListener
import com.belvirex.androidmysdk.setting.bean.face.DeleteFaceIdsListener
import com.belvirex.androidmysdk.setting.bean.face.DeleteFaceIdsReq
import com.belvirex.androidmysdk.setting.bean.face.FacePushListener
import com.belvirex.androidmysdk.setting.bean.face.FacePushReq
import com.belvirex.androidmysdk.setting.bean.face.PushFace
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthListener
import com.belvirex.androidmysdk.setting.bean.face.SetFaceAuthReq
import com.belvirex.androidmysdk.setting.bean.gbt.GbtDataBean
import com.belvirex.androidmysdk.setting.bean.gbt.GetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.gbt.SetGbtResultListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleOldListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.PublicMsgPushScheduleBean
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.PublicMsgPushScheduleOldBean
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallListener
import com.belvirex.androidmysdk.setting.bean.intelligent.IntelligentInstallReq
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.LightScheduleBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.PublicMqttLightPatternTimeBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetFillLightModeReq
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessReq
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWhiteLightSwitchListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetBatteryListener
import com.belvirex.androidmysdk.setting.bean.live.battery.GetPowerListener
import com.belvirex.androidmysdk.setting.bean.live.battery.LowBatteryStopRecordStatusListener
import com.belvirex.androidmysdk.setting.bean.live.date.PublicCalendarMonthBean
import com.belvirex.androidmysdk.setting.bean.live.date.SDCalendarMonthListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateListener
import com.belvirex.androidmysdk.setting.bean.live.ptz.PtzCalibrateListener
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener
import com.belvirex.androidmysdk.setting.bean.live.web.GetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordListener
import com.belvirex.androidmysdk.setting.bean.live.web.SetWebLivePasswordReq
import com.belvirex.androidmysdk.setting.bean.mapposition.GetMapPositionListener
import com.belvirex.androidmysdk.setting.bean.messagePush.PublicMqttMessagePushTypeBean
import com.belvirex.androidmysdk.setting.bean.messagePush.SetMessagePushTypeListener
import com.belvirex.androidmysdk.setting.bean.motionType.SetMotionTypeListener
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetReq
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiReq
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetReq
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetMultiListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetListener
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetReq
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetListener
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetReq
import com.belvirex.androidmysdk.setting.bean.pricacyMask.GetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.pricacyMask.SetPrivacyMaskListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraListener
import com.belvirex.androidmysdk.setting.bean.rebootCamera.TimingRestartBean
import com.belvirex.androidmysdk.setting.bean.recStream.RecStreamListener
import com.belvirex.androidmysdk.setting.bean.recStream.RecTimeListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecRedMarkListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTimeBean
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTypeListener
import com.belvirex.androidmysdk.setting.bean.samba.AddSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.AddSambaServiceReq
import com.belvirex.androidmysdk.setting.bean.samba.ClearHistoryVideoListener
import com.belvirex.androidmysdk.setting.bean.samba.DeleteSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.DeleteSambaServiceReq
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.GetSambaStoreConfigListener
import com.belvirex.androidmysdk.setting.bean.samba.ModifySambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.ModifySambaServiceReq
import com.belvirex.androidmysdk.setting.bean.samba.SearchSambaServiceListener
import com.belvirex.androidmysdk.setting.bean.samba.SearchSambaServiceReq
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStorePathReq
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreSwitchReq
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeListener
import com.belvirex.androidmysdk.setting.bean.samba.SetSambaStoreTimeReq
import com.belvirex.androidmysdk.setting.bean.sdCapacity.Get4GSignalListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.GetSdCapacityListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SetCardSwitchListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.GetSdCardFormatProgressListener
import com.belvirex.androidmysdk.setting.bean.sdCardFormat.SdCardFormatListener
import com.belvirex.androidmysdk.setting.bean.sensor.AddSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorListener
import com.belvirex.androidmysdk.setting.bean.sensor.DeleteSensorReq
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
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionHandReq
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionInitListener
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionInitReq
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentLinkSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMiFiReq
import com.belvirex.androidmysdk.setting.bean.setting.mifi.SetMifiListener
import com.belvirex.androidmysdk.setting.bean.setting.pir.SetPirOnListener
import com.belvirex.androidmysdk.setting.bean.setting.pir.SetPirOnReq
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordReq
import com.belvirex.androidmysdk.setting.bean.setting.safety.SecurityEnhancedSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.SecurityEnhancedSwitchReq
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeReq
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchReq
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueReq
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetShuttingDownTimePeriodReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodReq
import com.belvirex.androidmysdk.setting.bean.timeZone.SetNewTimeZoneListener
import com.belvirex.androidmysdk.setting.bean.timeZone.SetNewTimeZoneReq
import com.belvirex.androidmysdk.setting.bean.timeZone.SetTimeZoneListener
import com.belvirex.androidmysdk.setting.bean.updateFirmware.PublicMqttUpdateFirmwareBean
import com.belvirex.service.device.SubVersion
import com.belvirex.androidmysdk.setting.bean.updateFirmware.UpdateFirmwareListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServicePushStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.GetServiceVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateListener
import com.belvirex.androidmysdk.setting.bean.videoCall.ReportVideoCallStateReq
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayListener
import com.belvirex.androidmysdk.setting.bean.videoCall.SetLcdDisplayReq
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.CustomVoiceEnum
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceReq
import com.belvirex.androidmysdk.setting.bean.warningVoice.WarningVoiceEnum
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiListListener
import com.belvirex.androidmysdk.setting.bean.wifiSetting.PublicMqttSetWifiBean
import com.belvirex.androidmysdk.setting.bean.wifiSetting.SetWifiListener
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeListener
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingListener
import com.belvirex.androidmysdk.setting.globalListener.bean.GetCameraOnlineStatusListener
import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressListener
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.toMap
import com.belvirex.mqttlibrary.MqttBasicHelp
import com.belvirex.mqttlibrary.MqttCommand
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.service.device.AovParamBean
import com.belvirex.service.device.CommonScheduleBean
import com.belvirex.service.device.CruiseSettingBean
import com.belvirex.service.device.FixedTimeRebootBean
import com.belvirex.service.device.LiveSaveParamBean
import com.belvirex.service.device.ScheduleBean
import com.belvirex.service.device.SuperSaveParamBean

import org.json.JSONObject

/**
 * A Kotlin object, so one instance and one set of device fields serve every caller in the process.
 * Calls for different devices must go through setDeviceInfo in between, because each request reads
 * these fields when it runs. The fields are plain vars with no locking in this code.
 */
object SettingMqttHelper {

    /**
     * Log tag built from the class name, used by every log line here so the helper's output can be
     * filtered as one stream.
     */
    private val TAG = "MYSDK-MQTT-${SettingMqttHelper::class.simpleName}"
    /**
     * Device the requests are meant for. It is passed to the wake helper, and its mongoClusterId
     * is handed to MqttBasicHelp when the server URI is resolved. It may be null, and nothing here
     * checks it before use.
     */
    private var myDeviceInfo: MYDeviceInfo? = null
    /**
     * MQTT topic every message is published to. It is read at publish time, not at request time,
     * so a setDeviceInfo call made while a wake is pending changes the topic of the message that
     * follows it.
     */
    private var publishTopic: String? = null
    /**
     * Server URI last set by the caller or last aligned by resolvePublishServerUri. It can change
     * without setDeviceInfo being called, because a different non-blank resolved URI overwrites
     * it.
     */
    private var serverUri: String? = null

    /**
     * Replaces all three fields at once, and passing null clears a field. Call this before any
     * request. Without a usable server URI, publishMessage drops the message and reports an error
     * to the listeners registered under its cmd.
     */
    fun setDeviceInfo(
        myDeviceInfo: MYDeviceInfo?,
        publishTopic: String?,
        serverUri: String?
    ) {
        this.myDeviceInfo = myDeviceInfo
        this.publishTopic = publishTopic
        // Assigned as given even when null. A null here is not fatal on its own, because
        // resolvePublishServerUri may still obtain a URI from MqttBasicHelp.
        this.serverUri = serverUri
    }

    /**
     * 通知监听器发布错误
     */
    private fun notifyPublishError(
        cmd: Int,
        errorMessage: String,
        doorbell: Boolean? = false,
        isSet: Boolean = true
    ) {
        // The log carries the cmd and message text only. The chosen status code is not logged.
        LogUtils.e(TAG, "通知发布错误: cmd=$cmd, error=$errorMessage")

        // Listeners are looked up under the numeric cmd. When publishMessage could not parse a cmd
        // from malformed JSON, this is 0, so only listeners stored under 0 are reached.
        val listeners = WeakListenerManager.getValidListeners(cmd)
        // Each listener is handled inside its own try. An exception from one listener's handler is
        // logged, and the rest are still notified.
        listeners.forEach { listener ->
            try {
                val errorReq = -1
                val nullErrorCode = -101
                val nullErrorJson = -102
                val errorMqtt = -1

                // Picks the status handed to the listener. With isSet true and doorbell true it is
                // -101. With isSet true and doorbell false or null it is -1. With isSet false it
                // is -102 whatever doorbell is. Getter methods pass isSet false, so their failures
                // always arrive as -102.
                val errorCode = if (isSet){
                    if (doorbell == true){
                        nullErrorCode
                    }else{
                        errorReq
                    }
                }else{
                    nullErrorJson
                }

                // 创建错误消息JSON
                val errorResponse = JSONObject().apply {
                    put("cmd", cmd)
                    put("status", errorMqtt)
                    put("msg", errorMessage)
                }

                // 调用错误处理
                SettingErrorHandler.handleError(
                    cmd = cmd,
                    listener = listener,
                    status = errorCode,
                    errorMessage = errorMessage,
                    jsonObject = errorResponse
                )

                // 移除已处理的监听器
                WeakListenerManager.removeListener(cmd, listener)

            } catch (e: Exception) {
                // Failures while notifying are swallowed here so that one faulty listener cannot
                // stop the loop or surface to the caller of the request method.
                LogUtils.e(TAG, "通知监听器错误失败: ${e.message}")
            }
        }
    }

    /**
     * Common send path for every request. Defaults mean wake the device, take the cmd from the
     * JSON, report wake failures as -1, treat the request as a setter, and pass lingDisconnect as
     * true to the wake helper. Callers override only the flags they need. For example, getters
     * pass isSet = false so that any failure becomes -102.
     */
    private fun publishMessage(
        msg: String,
        wakeUpDevice: Boolean = true,
        cmd: Int? = null,
        doorbellSet: Boolean? = false,
        isSet: Boolean = true,
        lingDisconnect: Boolean = true
    ) {
        // Resolves the URI before anything else. A blank result stops the send before the device
        // is woken.
        val targetServerUri = resolvePublishServerUri()
        // isNullOrBlank catches null and also empty or whitespace-only results, so a resolver that
        // returns "" stops the send here.
        if (targetServerUri.isNullOrBlank()) {
            LogUtils.e(TAG, "serverUri 不能为空！")
            // Listeners are told about a missing URI under the explicit cmd, or else the cmd read
            // from the JSON. doorbellSet is not passed on here, so the code can only be -1 or
            // -102.
            val errorCmd = cmd ?: try {
                JSONObject(msg).optInt("cmd", 0)
            } catch (e: Exception) {
                LogUtils.e(TAG, "解析消息cmd失败: ${e.message}")
                0
            }
            // This error is reported before publishMessage returns, so listeners must already be
            // registered. That is why every public method registers its listener before calling
            // publishMessage.
            notifyPublishError(errorCmd, "serverUri不能为空", isSet = isSet)
            return
        }

        // An explicit cmd argument wins. Otherwise the cmd is read from the JSON text. For
        // example, a msg of {"cmd":66432} gives 66432, a msg without a cmd key gives 0 through
        // optInt's default, and text that is not a JSON object throws, which is logged and turned
        // into 0. No public method here passes cmd, so the JSON value is always the one used.
        val safeCmd = cmd ?: try {
            JSONObject(msg).optInt("cmd", 0)
        } catch (e: Exception) {
            LogUtils.e(TAG, "解析消息cmd失败: ${e.message}")
            0
        }

        // With wakeUpDevice false the device is not woken and the message goes straight to the
        // broker. The online-status query and the door-lock keepalive, wake-up and device-info
        // calls use this path, so a wake failure can never be reported for them.
        if (!wakeUpDevice) {
            publishMessageWithCallback(
                msg = msg,
                cmd = safeCmd,
                isSet = isSet,
                serverUri = targetServerUri
            )
            // Return keeps the no-wake path from also falling into the wake path below, which
            // would send the message twice.
            return
        }

        // 使用唤醒服务发布
        SettingWakeUpHelp.wakeUpDevice(
            myDeviceInfo,
            publishTopic,
            targetServerUri,
            lingDisconnect,
            object : AppCallback {
                // Runs once the wake helper decides, possibly on another thread and after a delay.
                // Only then is the message published, with the URI captured before the wake and
                // the topic read at that later moment.
                override fun callback(wake: Boolean) {
                    if (wake) {
                        publishMessageWithCallback(
                            msg = msg,
                            cmd = safeCmd,
                            isSet = isSet,
                            serverUri = targetServerUri
                        )
                    } else {
                        // Wake failure is the only path that forwards doorbellSet, so it is the
                        // only path where a setter can report -101.
                        notifyPublishError(
                            cmd = safeCmd,
                            errorMessage = "设备唤醒失败",
                            doorbell = doorbellSet,
                            isSet = isSet
                        )
                    }
                }
            }
        )
    }

    // 抽取公共的发布逻辑
    private fun publishMessageWithCallback(msg: String,cmd: Int,isSet: Boolean = true, serverUri: String) {
        // Publishes through the shared MQTT helper using the URI passed in and the current
        // publishTopic field, which may be null if setDeviceInfo never supplied one.
        MqttBasicHelp.publishMessage(
            msg,
            publishTopic,
            serverUri,
            object : AppMqttCallback {
                // A successful publish reports nothing and leaves the listeners registered. Any
                // reply from the device has to reach them some other way.
                override fun onSuccess() {
                    // 发布成功无需处理
                }

                // doorbell is not passed here, so a broker-side publish failure reports -1 for
                // setters and -102 for getters. When the throwable or its message is null, the
                // text falls back to the unknown-error wording.
                override fun onFailure(throwable: Throwable?) {
                    // 发布失败，通知对应的监听器
                    notifyPublishError(
                        cmd = cmd,
                        errorMessage = "发布消息失败: ${throwable?.message ?: "未知错误"}",
                        isSet = isSet,
                    )
                }
            }
        )
    }

    /**
     * 解析实际发布使用的serverUri，若与当前不同则更新
     */
    private fun resolvePublishServerUri(): String? {
        // Asks MqttBasicHelp which URI is active, passing the stored URI and the device's cluster
        // id. When myDeviceInfo is null, the cluster id argument is null.
        val resolvedUri = MqttBasicHelp.resolveActiveServerUri(serverUri, myDeviceInfo?.mongoClusterId)
        // The field is overwritten only by a non-blank resolved value that differs from it. For
        // example, stored "a" and resolved "b" leaves "b" in the field for later calls, while a
        // null or blank result keeps "a".
        if (!resolvedUri.isNullOrBlank() && resolvedUri != serverUri) {
            LogUtils.i(TAG, "发布域名对齐: $serverUri -> $resolvedUri")
            serverUri = resolvedUri
        }
        // A null resolution falls back to the stored URI. A blank but non-null resolution is
        // returned as is, not replaced, so publishMessage treats it as missing even when the
        // stored URI is set.
        return resolvedUri ?: serverUri
    }


    /**
     * 获取设备在线状态
     *
     * **CMD 66525**
     *
     * @param listener 在线状态回调（可空）
     */
    fun getCameraOnlineStatus(listener: GetCameraOnlineStatusListener? = null) {
        // The listener may be null; whatever MessageListenerHandler does with null replaces the
        // earlier listener for this query.
        MessageListenerHandler.setCameraOnlineStatusListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_DEVICE_STATUS
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取设备在线状态, cmd = ${req.cmd}")
        // Sent without waking the device. A status query should not itself bring the device
        // online. A failure here always reports -102 because isSet is false.
        publishMessage(msg, wakeUpDevice = false,isSet = false)
    }

    /**
     * 获取设备电量以及充电状态
     *
     * **CMD 66432**
     *
     * @param listener 电量回调
     */
    fun getBattery(listener: GetBatteryListener?) {
        // Registered through the battery-status setter. getPowers sends the same cmd 66432 but
        // registers a different listener, so the two calls are distinguished only by the listener
        // slot they fill.
        MessageListenerHandler.setBatteryStatusListener(listener)

        val req = PublicMqttBean().apply {
            // The cmd is written as the literal 66432 rather than an MqttCommand constant.
            // getPowers uses the same literal.
            cmd = 66432
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取电池电量以及充电状态, cmd = ${req.cmd}")
        // lingDisconnect false is passed through to the wake helper unchanged, unlike getPowers
        // which keeps the default true. What the flag changes is decided inside SettingWakeUpHelp.
        publishMessage(msg, isSet = false, lingDisconnect = false)
    }

    /**
     * 获取设备电量
     *
     * **CMD 66432**
     *
     * @param listener 电量回调
     */
    fun getPowers(listener: GetPowerListener?) {
        // Fills the older power listener slot for the same cmd 66432 that getBattery uses.
        MessageListenerHandler.setGetPowerOldListener(listener)

        val req = PublicMqttBean().apply {
            cmd = 66432
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取设备电量, cmd = ${req.cmd}")
        // Wakes the device with the default lingDisconnect of true. As a getter, every failure
        // reports -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 获取设备储存卡容量信息以及SD卡状态
     *
     * **CMD 66418**
     *
     * @param listener 回调监听
     */
    fun getSDCapacity(listener: GetSdCapacityListener?) {
        // The listener for capacity and card state is registered before the request, so a
        // missing-URI error reported synchronously can still find it.
        MessageListenerHandler.setSdCapacityListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_SD_CAPACITY_REQ
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取SD卡容量信息、SD卡状态, cmd = ${req.cmd}")
        // A read-only query, so isSet is false and failures reach the listener as -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 格式化SD卡
     *
     * **CMD 66354**
     *
     * @param listener 回调监听
     */
    fun sendSDCardFormat(listener: SdCardFormatListener?) {
        // Formatting is a setter-style request. With default flags, a missing URI, a wake failure
        // or a publish failure all report -1.
        MessageListenerHandler.setSdCardFormatListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SDCARD_FORMAT_REQ
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "SD卡格式化, cmd = ${req.cmd}")
        // Only the cmd is sent. The request carries no card index or confirmation field.
        publishMessage(msg)
    }

    /**
     * 获取sd卡格式化进度
     *
     * **CMD 66456**
     *
     * @param listener 回调监听
     */
    fun getSDCardFormatProgress(listener: GetSdCardFormatProgressListener?) {
        // Progress is polled with a separate request, so callers repeat this call. Each call
        // re-registers the listener.
        MessageListenerHandler.setSdCardFormatProgressListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_SDCARD_FORMAT_PROG
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取sd卡格式化进度, cmd = ${req.cmd}")
        // isSet false makes every failure of the progress poll arrive as -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 重启设备或定时重启设备
     *
     * @param timeRebootBean 定时重启设置（传空为重启设备）  重启设备 **CMD 66371** 、定时重启设备  **CMD 66511**
     * @param listener 回调监听
     */
    fun rebootCameraSystem(timeRebootBean: FixedTimeRebootBean? = null, listener: RebootCameraListener?) {
        // One listener serves both the immediate reboot and the timed reboot branches.
        MessageListenerHandler.setRebootCameraListener(listener)

        // A null timeRebootBean selects the immediate reboot with cmd 66371 and a bare
        // PublicMqttBean. A non-null one selects cmd 66511 and embeds the bean under
        // fixed_time_reboot_setting.
        val msg = if (timeRebootBean == null){
            // 重启
            val req = PublicMqttBean().apply {
                cmd = MqttCommand.MQTTYPE_USER_IPCAM_REBOOT_SYSTEM_REQ
            }
            val json = CgiJsonSerializer.toJson(req)
            LogUtils.i(TAG, "重启设备, cmd = ${req.cmd}")
            json
        }else{
            // 定时重启
            val req = TimingRestartBean().apply {
                cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_DEVICE_FIXED_TIME_REBOOT
                fixed_time_reboot_setting = timeRebootBean
            }
            // The timed branch serializes with Gson because the request has a nested bean. The
            // immediate branch uses CgiJsonSerializer on the bare bean.
            val json = Gson().toJson(req)
            LogUtils.i(TAG, "定时重启设备, cmd = ${req.cmd}")
            json
        }
        // Both branches are setters with default flags, so failures report -1.
        publishMessage(msg)
    }

    /**
     * 获取设备端的WiFi列表
     *
     * **CMD 66416**
     *
     * @param listener 回调监听
     */
    fun getWifiList(listener: GetWifiListListener?) {
        // Registered before publishing so that a synchronous missing-URI failure can reach it.
        MessageListenerHandler.setWifiListListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_LISTWIFIAP_REQ
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取设备端的WiFi列表, cmd = ${req.cmd}")
        // The list query is a getter, so failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 变更设备端的WiFi热点
     *
     * **CMD 66417**
     *
     * @param enctype WiFi加密类型
     * @param ssid WiFi热点名称
     * @param password WiFi热点密码
     * @param listener 回调监听
     */
    fun setWifiWithSSID(enctype: Int, ssid: String, password: String, listener: SetWifiListener?) {
        // The listener slot for the Wi-Fi change is registered first, as for every sending method
        // here.
        MessageListenerHandler.setWifiListener(listener)

        val req = PublicMqttSetWifiBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SETWIFI_REQ
            this.enctype = enctype
            this.ssid = ssid
            this.password = password
        }

        // The SSID and password go into the JSON body as given. The log line below prints only the
        // cmd, so neither value reaches the log.
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "变更设备端的WiFi热点, cmd = ${req.cmd}")
        // A setter with default flags, so every failure reports -1.
        publishMessage(msg)
    }

    /**
     * 检测设备端的WiFi信号强度信息
     *
     * **CMD 66524**
     *
     * @param listener 回调监听
     */
    fun getWifiInfo(listener: GetWifiInfoListener?) {
        // Signal strength is read with a bare cmd. The request carries no parameters.
        MessageListenerHandler.setWifiInfoListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_WIFI_INFO
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "检测设备端的WiFi信号强度信息, cmd = ${req.cmd}")
        // As a getter it wakes the device but reports failures as -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 获取Web直播动态密码
     *
     * **CMD 66439**
     *
     * @param value 请求携带的值
     * @param listener 回调监听
     */
    fun getWebLivePassword(value: Int, listener: GetWebLivePasswordListener?) {
        // The caller's value is copied into the bean's value field and sent with the request. What
        // the device does with it is not decided here.
        MessageListenerHandler.setGetWebLivePasswordListener(listener)

        val req = PublicMqttBean().apply {
            this.value = value
            cmd = MqttCommand.MQTTYPE_USER_GET_IPCAM_OPEN_WEB_VIDEO_PASSWARD
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取web直播动态密码, cmd = ${req.cmd}")
        // Although the request carries a value, it is sent as a getter, so failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 设置设备TUTK采用非强转模式
     *
     * **CMD 66587**
     */
    fun setDevNoRelays() {
        // No listener is registered. A publish failure for this cmd can only reach listeners some
        // other code stored under the same cmd. PublicCalendarMonthBean is used with only cmd set,
        // and month is left as the bean initialises it.
        val req = PublicCalendarMonthBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_SET_DEV_NO_RELAYS
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "mqtt设置设备TUTK采用非强转模式, cmd = ${req.cmd}")
        // Sent as a setter with a device wake and default flags.
        publishMessage(msg)
    }

    /**
     * 设置Web直播密码
     *
     * **CMD 66441**
     *
     * @param password 需要更改的密码
     * @param listener 回调监听
     */
    fun setWebLivePassword(password: String, listener: SetWebLivePasswordListener?) {
        // The password goes into the request through the constructor, and only the cmd is logged.
        MessageListenerHandler.setSetWebLivePasswordListener(listener)

        val req = SetWebLivePasswordReq(password = password).apply {
            cmd = MqttCommand.MQTTYPE_USER_SET_IPCAM_OPEN_WEB_VIDEO_PASSWARD
        }

        // Gson is used here instead of CgiJsonSerializer because the bean is a subclass carrying
        // the extra password field.
        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置web直播密码, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 获取云台预置位数据
     *
     * **CMD 66486**  云台预置位
     * **CMD 66546**  多球机预置位
     *
     * @param multiBall 用于标记多球机云台和普通云台
     * @param listener 回调监听1：普通预置位使用
     * @param listenerMulti 回调监听2： 多球机预置位使用
     */
    fun getPresetData(multiBall: Boolean = false, listener: GetPresetListener? = null, listenerMulti: GetPresetMultiListener? = null) {
        // One bean serves both variants. Only cmd differs, and the listener slot is chosen by the
        // same flag.
        val req = PublicMqttBean()
        // multiBall true registers listenerMulti and sends 66546. false registers listener and
        // sends 66486. The listener for the branch not taken is ignored even if it is non-null.
        if (multiBall) {
            // 多球机
            MessageListenerHandler.setGetPresetMultiListener(listenerMulti)
            req.apply {
                cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_MULTI_PTZ_PRESET_POSITION_REQ
            }
        } else {
            // 普通预置位
            MessageListenerHandler.setGetPresetListener(listener)
            req.apply {
                cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_PRESET_POSITION_REQ
            }
        }


        // Serialized after the branch has set the cmd, so the JSON always carries the chosen
        // command.
        val json = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取云台预置位, cmd = ${req.cmd}")
        publishMessage(json,isSet = false)
    }

    /**
     * 设置云台预置位置
     *
     * **CMD 66485**  新增云台预置位
     * **CMD 66547**  新增多云台预置位
     *
     * @param motIndex 为空或0时为普通云台，否则为多云台的索引
     * @param name 要添加的预置位名称
     * @param listener 回调监听
     */
    fun addPresetPoint(motIndex: Int? = 0, name: String, listener: AddPresetListener?) {
        // The same AddPresetListener slot is used for the single and the multi pan-tilt form.
        MessageListenerHandler.setAddPresetListener(listener)

        val req = AddPresetReq().apply {
            this.name = name
        }
        // A null or 0 motIndex selects the single form (66485) with no mot_index field set. Any
        // other value, including a negative one, selects the multi form (66547). For example,
        // motIndex 2 sends cmd 66547 with mot_index 2.
        if (motIndex == null || motIndex == 0){
            // 单云台预置位
            req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PTZ_PRESET_POSITION_REQ
            // The single-branch log writes the number as literal text, while the multi branch logs
            // the cmd field.
            LogUtils.i(TAG, "新增云台预置位, cmd = 66485")
        }else{
            // 多云台预置位
            req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_MULTI_PTZ_PRESET_POSITION_REQ
            req.mot_index = motIndex
            LogUtils.i(TAG, "新增多云台预置位, cmd = ${req.cmd} motIndex = $motIndex")
        }

        // Gson serializes the runtime AddPresetReq, so name and, in the multi branch, mot_index
        // appear in the JSON.
        val msg = Gson().toJson(req)

        publishMessage(msg)
    }

    /**
     * 转动到指定云台预置点
     *
     * **CMD 66491**  转动到指定云台预置点
     * **CMD 66550**  转动到指定多球机预置点
     *
     * @param coordinateID 预置点的id
     * @param motIndex 为空或0时为普通云台，否则为多球机的索引
     * @param listener 回调监听
     */
    fun movePresetModel(coordinateID: Int, motIndex: Int?, listener: MovePresetListener?) {
        // The move request registers through setSetPresetListener, the slot named for setting a
        // preset, not one named for moving.
        MessageListenerHandler.setSetPresetListener(listener)

        val req = MovePresetReq()
        // A null or 0 motIndex sends 66491 without a motIndex field. Any other value sends 66550
        // and stores the index. For example, motIndex 1 with coordinateID 4 sends 66550, motIndex
        // 1, coordinateID 4.
        if (motIndex == null || motIndex == 0){
            // 转动到指定云台预置点
            req.apply {
                cmd = MqttCommand.MQTTYPE_USER_IPCAM_GO_PTZ_PRESET_POSITION_REQ
            }
        }else{
            // 转动到指定多球机预置点
            req.apply {
                cmd = MqttCommand.MQTTYPE_USER_IPCAM_MULTI_GO_PTZ_PRESET_POSITION_REQ
                this.motIndex = motIndex
            }
        }
        // coordinateID is set after the branch, so both variants carry it.
        req.coordinateID = coordinateID

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "转动到指定云台预置点, cmd = ${req.cmd} ,motIndex = $motIndex" )
        // Sent as a getter (isSet false), so any failure of the move reports -102 rather than -1.
        publishMessage(msg, isSet = false)
    }


    /**
     * 修改云台预置位
     *
     * **CMD 66489**  修改云台预置位
     * **CMD 66549**  修改多球机预置位
     *
     * @param coordinateID 预置点的id
     * @param name 预置位的名称
     * @param motIndex 为空或0时为普通云台，否则为多球机的索引
     * @param listener 回调监听
     */
    fun modifyPresetModel(coordinateID: Int, name: String, motIndex: Int? = 0, listener: ModifyPresetListener?) {
        // Registered before the branch, so both the single and multi modify requests share one
        // listener.
        MessageListenerHandler.setModifyPresetListener(listener)

        val req = ModifyPresetReq()
        // Null or 0 gives 66489 with no mot_index. Any other value gives 66549 and sets mot_index,
        // the same rule as addPresetPoint.
        if (motIndex == null || motIndex == 0){
            // 修改云台预置位
            req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_CHANGE_PTZ_PRESET_POSITION_REQ
        }else{
            // 修改多球机预置位
            req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_MULTI_CHANGE_PTZ_PRESET_POSITION_REQ
            req.mot_index = motIndex
        }
        // Id and name are set after the branch and so apply to both variants.
        req.coordinateID = coordinateID
        req.name = name

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "修改云台预置点, cmd = ${req.cmd}, motIndex = $motIndex")
        publishMessage(msg)
    }

    /**
     * 删除多球机预置点
     *
     * **CMD 66548**
     *
     * @param motIndex 多球机的索引
     * @param coordinateIDList 预置点id列表
     * @param listener 回调监听
     */
    fun deletePresetModelMulti(motIndex: Int, coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetMultiListener?) {
        // The index and the caller's list go into the bean as given; the list is not copied or
        // checked for emptiness here.
        MessageListenerHandler.setDeletePresetMultiListener(listener)

        val req = DeletePresetMultiReq().apply {
            this.cmd = MqttCommand.MQTTYPE_USER_IPCAM_MULTI_DELETE_PTZ_PRESET_POSITION_REQ
            this.motIndex = motIndex
            // An empty list is still sent, as a delete request with no coordinates.
            this.ptz_coordinate = coordinateIDList
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "删除多球机预置点, cmd = ${req.cmd}")
        publishMessage(msg)

    }

    /**
     * 删除云台预置点
     *
     * **CMD 66490**
     *
     * @param coordinateIDList 预置点id列表
     * @param listener 回调监听
     */
    fun deletePresetModel(coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetListener?) {
        // The single pan-tilt delete has no index field; only the coordinate list and cmd 66490
        // are sent.
        MessageListenerHandler.setDeletePresetListener(listener)

        val req = DeletePresetReq().apply {
            this.cmd = MqttCommand.MQTTYPE_USER_IPCAM_DELETE_PTZ_PRESET_POSITION_REQ
            // The caller's list is assigned directly, so it is serialized as it stands when Gson
            // runs just below.
            this.ptz_coordinate = coordinateIDList
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "删除预置点, cmd = ${req.cmd}")
        publishMessage(msg)

    }

    /**
     * 云台校准
     *
     * **CMD 66559**
     *
     * @param listener 回调监听
     */
    fun ptzCalibrate(listener: PtzCalibrateListener?) {
        // Calibration carries only the cmd and is sent as a setter with a device wake.
        MessageListenerHandler.setPtzCalibrateListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PTZ_CALIBRATE
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "云台校准, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 巡航设置
     *
     * **CMD 66487**  单球机巡航设置
     * **CMD 66551**  多球机巡航设置
     *
     * @param ball1 球机1的巡航设置
     * @param ball2 球机2的巡航设置  若传空则是单球机的巡航设置 否则为多球机巡航设置
     * @param listener1 单球机巡航设置监听
     * @param listener2 多球机巡航设置监听
     */
    fun setCruiseSettings(ball1: CruiseSettingBean?, ball2: CruiseSettingBean?, listener1: SetCruiseSettingListener? = null, listener2: SetCruiseSettingMultiListener? = null) {
        // With a null ball1 the method returns before registering either listener, so the caller
        // gets no callback at all.
        if(ball1 == null){
            return
        }
        // Only non-null listeners are registered. Passing null leaves whatever listener an earlier
        // call stored in that slot.
        if(listener1 != null){
            MessageListenerHandler.setCruiseSettingListener(listener1)
        }
        if(listener2 != null){
            MessageListenerHandler.setCruiseSettingMultiListener(listener2)
        }
        // A null ball2 selects the single cruise request (66487) built from ball1 alone. A
        // non-null ball2 selects the multi request (66551) carrying both, in the order ball1 then
        // ball2.
        if (ball2 == null){
            // 单球机巡航设置
            val req = CruiseSettingsReq(ball1)
            // The cmd is set after construction because the request constructor takes only the
            // schedule.
            req.apply {
                cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_CRUISE_SCHEDULE_REQ
            }
            val msg = Gson().toJson(req)
            LogUtils.i(TAG, "设置巡航设置, cmd = ${req.cmd}}")
            publishMessage(msg)
        }else{
            // 多球机
            val req = CruiseSettingsMultiReq(arrayListOf(ball1, ball2))
            // Both schedules go in as a two-element list, so the multi request always carries
            // exactly two entries.
            req.apply {
                cmd = MqttCommand.MQTTYPE_USER_IPCAM_MULTI_SET_CRUISE_SCHEDULE_REQ
            }
            val msg = Gson().toJson(req)
            LogUtils.i(TAG, "设置多球机巡航设置, cmd = ${req.cmd}}")
            publishMessage(msg)
        }

    }

    /**
     * 获取巡航设置
     *
     * **CMD 66552**
     *
     * @param listener 回调监听
     */
    fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        // Reading uses the multi-device cmd 66552 for every device; there is no single-device
        // branch here.
        MessageListenerHandler.setGetCruiseSettingListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_MULTI_GET_CRUISE_SCHEDULE_REQ
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取巡航设置, cmd = ${req.cmd}")
        // A getter, so failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 设备方案切换消息监听
     *
     * @param listener 回调监听
     */
    fun deviceSolutionSwitching(listener: DeviceSolutionSwitchingListener?) {
        // Only registers a listener for messages about the device switching solution. No request
        // is published, so no error path can fire for it.
        MessageListenerHandler.setDeviceSolutionSwitchingListener(listener)
        LogUtils.d(TAG, "设备方案切换消息(星乔和tutk切换)")
    }

    /**
     * 设备网络变化监听
     *
     * @param listener 回调监听
     */
    fun getDeviceNetChange(listener: CameraNetChangeListener?){
        // Like the solution listener, this call only hands the listener to MessageListenerHandler
        // and sends nothing.
        MessageListenerHandler.getDeviceNetChange(listener)
    }

    /**
     * 算法安装或升级
     *
     * **CMD 66565**
     *
     * @param algorithmId 算法id
     * @param algorithmVersion 算法版本
     * @param packageFlash 闪存包路径
     * @param packageRam 运行内存包路径
     * @param packageMd5 包文件的md5
     * @param downloadUrl 下载的链接
     * @param buzSn 设备的sn
     * @param userId 用户id
     * @param listener 回调监听
     */
    fun intelligentInstall(algorithmId: Int, algorithmVersion: Int, packageFlash: String,
                                  packageRam: String, packageMd5: String, downloadUrl: String,
                                  buzSn: String, userId: String, listener: IntelligentInstallListener?) {
        // All eight arguments go into the request unchanged. No field is checked for blankness
        // before sending.
        MessageListenerHandler.setIntelligentInstallListener(listener)

        val req = IntelligentInstallReq(
            algorithm_id = algorithmId,
            algorithm_version = algorithmVersion,
            package_flash = packageFlash,
            package_ram = packageRam,
            package_md5 = packageMd5,
            download_url = downloadUrl,
            buz_sn = buzSn,
            user_id = userId
        )
        // cmd 66565 is applied after construction, so it is added to the bean built from the named
        // arguments.
        req.apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_ALGOSTORE_INSTALL_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "算法安装/升级, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 算法安装进度
     */
    fun intelligentInstallProgress(listener: IntelligentInstallProgressListener?) {
        // Registration only. Progress messages arrive through the handler, and no request is sent
        // here.
        MessageListenerHandler.setIntelligentInstallProgressListener(listener)
        LogUtils.d(TAG, "算法安装进度")
    }

    /**
     * 升级设备固件
     *
     * **CMD 66400**
     *
     * @param urlPath 固件包路径
     * @param version 固件包版本号
     * @param md5 固件包的md5
     * @param sha256 固件包的sha256
     * @param subVersion 子版本信息
     * @param listener 回调监听
     */
    fun updateFirmwareVersion(urlPath: String, version: String, md5: String, sha256: String?
                                     , subVersion: SubVersion?, listener: UpdateFirmwareListener?) {
        // The listener is set before the bean is built, so an error reported during publishing can
        // reach it.
        MessageListenerHandler.setUpdateFirmwareListener(listener)

        val req = PublicMqttUpdateFirmwareBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_REMOTE_UPGRADE_REQ
            this.version = version
            this.url_path = urlPath
            this.md5 = md5
            this.sha256 = sha256
            // subVersion is assigned only when non-null, so the bean keeps its own initial value
            // otherwise. sha256 is assigned even when null.
            if (subVersion != null){
                this.subVersion = subVersion
            }
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "升级设备固件, cmd = ${req.cmd}")
        // A setter with default flags, so a wake or publish failure reports -1.
        publishMessage(msg)
    }

    /**
     * 门锁新增临时密码
     *
     * **CMD 66569**
     *
     * @param pwdType 密码生成方式
     * @param passwd 密码
     * @param buzSn 设备的sn
     * @param lockPwdSchedule 密码访问时间计划
     * @param listener 回调监听
     */
    fun addLockTempPwd(pwdType: Int, passwd: String, buzSn: String, lockPwdSchedule: LockPwdSchedule
                              , listener: AddLockTempPwdListener?) {
        // The schedule bean is embedded as pwd_schedule and serialized with the rest by Gson.
        MessageListenerHandler.setAddLockTempPwdListener(listener)

        val req = AddLockTempPwdReq(
            pwd_type = pwdType,
            passwd = passwd,
            buz_sn = buzSn,
            pwd_schedule = lockPwdSchedule
        ).apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_SET_TEMP_PWD_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁新增临时密码, cmd = ${req.cmd}")
        // Sent with a device wake and setter flags, so failures report -1.
        publishMessage(msg)
    }

    /**
     * 门锁删除用户密码
     *
     * **CMD 66570**
     *
     * @param pwdNum 删除的密码ID的个数
     * @param pwdIds 删除的密码ID列表
     * @param userId 用户ID
     * @param buzType 业务类型
     * @param listener 回调监听
     */
    fun deleteLockUserPwdId(pwdNum: Int, pwdIds: IntArray, userId: Long
                                   , buzType: Int, listener: DeleteLockUserPwdIdListener?) {
        // pwdNum is sent as the caller gives it and is not derived from pwdIds.size, unlike
        // deleteFaceId, which computes the count.
        MessageListenerHandler.setDeleteLockUserPwdIdListener(listener)

        val req = DeleteLockUserPwdIdReq(
            pwd_num = pwdNum,
            pwd_ids = pwdIds,
            lock_user_id = userId,
            buz_type = buzType,
        ).apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_DEL_USER_PWD_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁删除用户密码, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 搜索samba服务列表
     *
     * **CMD 66497**
     *
     * @param listener 回调监听
     */
    fun getSambaServiceList(listener: GetSambaServiceListListener?) {
        // The search request carries only the cmd; the device fills in the found services.
        MessageListenerHandler.setGetSambaServiceListListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SEARCH_SAMBA_LIST
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "搜索局域网内samba服务列表, cmd = ${req.cmd}")
        // A getter, so failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 搜索指定的samba服务文件目录
     *
     * **CMD 66499**
     *
     * @param sambaName samba名称
     * @param node SMB URL
     * @param listener 回调监听
     */
    fun searchSambaService(sambaName: String, node: String, listener: SearchSambaServiceListener?) {
        // Both the share name and the URL node travel in the body.
        MessageListenerHandler.setSearchSambaServiceListener(listener)

        val req = SearchSambaServiceReq(samba_name = sambaName, node = node).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SEARCH_SAMBA_DIRECTORY_LIST
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "搜索指定samba服务文件目录, cmd = ${req.cmd}")
        // Sent as a setter (isSet true) even though it lists a directory, so failures report -1.
        publishMessage(msg)
    }

    /**
     * 添加指定的samba服务
     *
     * **CMD 66498**
     *
     * @param sambaName samba名称
     * @param sambaUserName samba用户名称
     * @param sambaUserPasswd samba用户密码
     * @param sambaIp samba ip地址
     * @param listener 回调监听
     */
    fun addSambaService(sambaName: String, sambaUserName: String
                               , sambaUserPasswd: String, sambaIp: String, listener: AddSambaServiceListener?) {
        // Credentials go into the JSON body as given, and the log below prints only the cmd.
        MessageListenerHandler.setAddSambaServiceListener(listener)
        val req = AddSambaServiceReq(
            samba_name = sambaName,
            samba_user_name = sambaUserName,
            samba_user_passwd = sambaUserPasswd,
            samba_ip = sambaIp
        ).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_ADD_SAMBA
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "添加指定samba服务, cmd = ${req.cmd}")
        // Default flags: wake, setter, failures -1.
        publishMessage(msg)
    }

    /**
     * 修改添加的samba服务
     *
     * **CMD 66500**
     *
     * @param sambaName samba名称
     * @param sambaUserName samba用户名称
     * @param sambaUserPasswd samba用户密码
     * @param listener 回调监听
     */
    fun modifySambaService(sambaName: String, sambaUserName: String
                                  , sambaUserPasswd: String, listener: ModifySambaServiceListener?) {
        // Identifies the share by name and replaces its user name and password. No IP field is
        // sent, unlike addSambaService.
        MessageListenerHandler.setModifySambaServiceListener(listener)
        val req = ModifySambaServiceReq(
            samba_name = sambaName,
            samba_user_name = sambaUserName,
            samba_user_passwd = sambaUserPasswd
        ).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_CHANGE_SAMBA
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "修改添加的samba服务, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 删除指定的samba服务
     *
     * **CMD 66501**
     *
     * @param sambaName samba名称
     * @param listener 回调监听
     *
     */
    fun deleteSambaService(sambaName: String, listener: DeleteSambaServiceListener?) {
        // Only the share name identifies what to delete.
        MessageListenerHandler.setDeleteSambaServiceListener(listener)
        val req = DeleteSambaServiceReq(samba_name = sambaName).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_DELETE_SAMBA
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "删除指定的samba服务, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 获取samba存储配置
     *
     * **CMD 66507**
     *
     * @param listener 回调监听
     */
    fun getSambaStoreConfig(listener: GetSambaStoreConfigListener?) {
        // Reads the storage configuration with a bare cmd.
        MessageListenerHandler.setGetSambaStoreConfigListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_STORE_CONFIG
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取samba存储配置, cmd = ${req.cmd}")
        // A getter, so failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 获取已添加的samba
     *
     * **CMD 66508**
     *
     * @param listener 回调监听
     */
    fun getSambaService(listener: GetSambaServiceListener?) {
        // Lists the shares already saved on the device with a bare cmd.
        MessageListenerHandler.setGetSambaServiceListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_SAVED_SAMBA
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取已添加的samba, cmd = ${req.cmd}")
        // A getter; failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 设置samba存储设备录像路径
     *
     * **CMD 66502**
     *
     * @param node SMB URL
     * @param deleteOldFile 是否删除旧文件
     * @param listener 回调监听
     */
    fun setSambaStorePath(node: String, deleteOldFile: Int, listener: SetSambaStorePathListener?) {
        // deleteOldFile is an Int passed straight into the request; no range is enforced here.
        MessageListenerHandler.setSetSambaStorePathListener(listener)
        val req = SetSambaStorePathReq(node = node, deleteOldFile = deleteOldFile).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_PATH
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置samba存储设备录像路径, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置samba视频存储开关
     *
     * **CMD 66504**
     *
     * @param storeSwitch 存储开关
     * @param listener 回调监听
     */
    fun setSambaStoreSwitch(storeSwitch: Int, listener: SetSambaStoreSwitchListener?) {
        // The switch value is sent unchanged as store_switch.
        MessageListenerHandler.setSetSambaStoreSwitchListener(listener)
        val req = SetSambaStoreSwitchReq(store_switch = storeSwitch).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_SWITCH
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置samba视频存储开关, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 设置samba视频存储时长
     *
     * **CMD 66505**
     *
     * @param storeTime 存储时长
     * @param listener 回调监听
     */
    fun setSambaStoreTime(storeTime: Int, listener: SetSambaStoreTimeListener?) {
        // storeTime is sent as given; the unit and limits are not set in this code.
        MessageListenerHandler.setSetSambaStoreTimeListener(listener)
        val req = SetSambaStoreTimeReq(store_time = storeTime).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SAMBA_STORE_TIME
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置samba视频存储时长, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 清空历史视频
     *
     * **CMD 66509**
     *
     * @param listener 回调监听
     */
    fun clearHistoryVideo(listener: ClearHistoryVideoListener?) {
        // Clearing history carries only the cmd and is sent as a setter with a wake.
        MessageListenerHandler.setClearHistoryVideoListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_CLEAR_HISTORY_VIDEO
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "清空历史视频, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 选择、新增或删除自定义语音
     *
     * **CMD 66466**
     *
     * @param voiceId 语音ID
     * @param downloadUrl 下载链接
     * @param customVoiceEnum 操作类型：新增或删除
     * @param listener 回调监听
     */
    fun setCustomVoice(voiceId: Int, downloadUrl: String?, customVoiceEnum: CustomVoiceEnum, listener: SetCustomVoiceListener?) {
        // voice_id and url are set for both actions, so a delete also sends the download URL,
        // which may be null.
        MessageListenerHandler.setCustomVoiceListener(listener)
        val req = SetCustomVoiceReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_CUSTOMVOICE
            this.voice_id = voiceId
            this.url = downloadUrl
        }

        // ADD sets action "set" and DELETE sets "del". Any other enum value leaves action as the
        // bean initialises it and logs nothing.
        if (customVoiceEnum == CustomVoiceEnum.ADD){
            // 选择或新增语音
            req.action = "set"
            LogUtils.i(TAG, "选择或新增自定义语音, cmd = ${req.cmd}")
        }else if (customVoiceEnum == CustomVoiceEnum.DELETE){
            // 删除语音
            req.action = "del"
            LogUtils.i(TAG, "删除自定义语音, cmd = ${req.cmd}")
        }

        val msg = Gson().toJson(req)
        // A setter with default flags, so failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置指示灯（LED）开关
     *
     * **CMD 66390**
     *
     * @param ledStatus 指示灯状态
     * @param listener 回调监听
     */
    fun setLedStatus(ledStatus: Int, listener: LedStatusListener?) {
        // The LED state is carried in the generic value field of PublicMqttBean.
        MessageListenerHandler.setLedStatusListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_LED_STATUS_REQ
            this.value = ledStatus
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置指示灯（LED）开关, cmd = ${req.cmd}")
        // doorbellSet true means a failed wake reports -101 instead of -1. Missing-URI and publish
        // failures still report -1.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置sim卡切换
     *
     * **CMD 66576**
     */
    fun setCardSwitch(listener: SetCardSwitchListener?) {
        // The SIM switch request carries no card index, only the cmd.
        MessageListenerHandler.setSetCardSwitchListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SIM_CARD_SWITCH_REQ
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置sim卡切换, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 获取gb28181
     *
     * **CMD 66825**
     *
     * @param listener 回调监听
     */
    fun getGbtData(listener: GetGbtResultListener?) {
        // Registration goes through a method named getGbtDataListener on the handler, which stores
        // the listener for this query.
        MessageListenerHandler.getGbtDataListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_GB28181_CONFIG
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取GB28181, cmd = ${req.cmd}")
        // A getter, so failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 设置gb28181
     *
     * **CMD 66832**
     *
     * @param bean gb28181数据结构
     * @param listener 回调监听
     */
    fun setGbtData(bean: GbtDataBean, listener: SetGbtResultListener?) {
        // The caller's bean is changed in place: its cmd is overwritten with 66832 and it stays
        // that way after the call.
        MessageListenerHandler.setGbtDataListener(listener)

        bean.apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_GB28181_CONFIG
        }

        val msg = Gson().toJson(bean)
        LogUtils.i(TAG, "设置GB28181, cmd = ${bean.cmd}")
        // Serialized with Gson from the caller's bean, so every field the caller filled in is
        // sent.
        publishMessage(msg)
    }

    /**
     * 获取设备经纬度
     *
     * **CMD 12435**
     *
     * @param listener 回调监听
     */
    fun getMapPosition(listener: GetMapPositionListener?) {
        // Position is read with a bare cmd 12435.
        MessageListenerHandler.getMapPositionListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_MAP_POSITION
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取设备经纬度, cmd = ${req.cmd}")
        // Sent with default flags, so isSet is true and failures report -1 even though this reads
        // data.
        publishMessage(msg)
    }

    /**
     * 设置门铃属性
     *
     * **CMD 66520**
     *
     * @param listener 回调监听
     */
    fun setDoorbellRingAttr(volume: Int, type: Int, listener: SetDoorbellAttrListener?) {
        // Volume and ringtone type go in through named constructor arguments.
        MessageListenerHandler.setSetDoorbellAttrListener(listener)
        // The variable is typed as PublicMqttBean, but Gson's toJson uses the object's runtime
        // class, so the ringtone fields are still serialized.
        val req: PublicMqttBean = SetDoorbellAttrReq(
            ringtone_volume = volume,
            ringtone_type = type
        ).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_DOORBELL_ATTR
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置门铃属性, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 选择警戒声音
     *
     * **CMD 66433**
     *
     * @param warningVoiceEnum 预定的报警声音
     * @param voiceId 选择的警戒声音
     * @param listener 回调监听
     */
    fun selectAlarmSound(warningVoiceEnum: WarningVoiceEnum? = null, voiceId: Int? = null, listener: SelectWarningVoiceListener?) {
        // The listener is registered before the value is chosen, so it is in place even if neither
        // argument is given.
        MessageListenerHandler.setWarningVoiceListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SELECTED_ALARM_SOUND
        }
        // A non-null enum wins and sends its code, and voiceId is used only when the enum is null.
        // With both null, value is not assigned and the request goes out with whatever
        // PublicMqttBean starts with.
        if (warningVoiceEnum != null){
            req.value = warningVoiceEnum.code
        }else if (voiceId != null){
            req.value = voiceId
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "选择警戒声音, cmd = ${req.cmd}")
        // doorbellSet true makes a wake failure report -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 强拆报警开关
     *
     * **CMD 66519**
     *
     * @param dismantleAlarmSwitch 强拆告警开关
     * @param listener 回调监听
     */
    fun setDismantleAlarmSwitch(dismantleAlarmSwitch: Int, listener: SetDismantleAlarmSwitchListener?) {
        // The switch goes into the tamper_alarm_switch field of the request.
        MessageListenerHandler.setSetDismantleAlarmSwitchListener(listener)
        val req: PublicMqttBean = SetDismantleAlarmSwitchReq(
            tamper_alarm_switch = dismantleAlarmSwitch
        ).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_TAMPER_ALARM_SWITCH
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置强拆报警开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 人脸推送设置
     *
     * **CMD 69632**
     *
     * @param pushAll 是否全部推送
     * @param faceIds 推送的人脸列表
     * @param listener 回调监听
     */
    fun facePushSetting(pushAll: Int, faceIds: MutableList<PushFace>, listener: FacePushListener?) {
        // pushAll and the face list go in as given. The list is the caller's mutable list,
        // serialized as it stands when Gson runs.
        MessageListenerHandler.setFacePushListener(listener)

        val req = FacePushReq(
            push_all = pushAll,
            push_en = faceIds
        ).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FACE_PUSH_EN_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "人脸推送设置, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 删除人脸id
     *
     * **CMD 66564**
     *
     * @param faceIds 需要删除的人脸id
     * @param listener 回调监听
     */
    fun deleteFaceId(faceIds: List<Int>, listener: DeleteFaceIdsListener?) {
        // face_num is computed from the list, so it always matches the ids sent. An empty list
        // sends face_num 0.
        MessageListenerHandler.setDeleteFaceIdsListener(listener)

        val req = DeleteFaceIdsReq(
            face_id = faceIds,
            face_num = faceIds.size
        ).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FACEAUTHEN_DEL_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "删除人脸id, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置人脸
     *
     * **CMD 66563**
     *
     * @param facePicRam 人脸图片内存路径
     * @param facePicMd5 人脸图片的md5
     * @param faceUrl 人脸图片URL
     * @param buzSn 设备的sn
     * @param userId 用户ID
     * @param listener 回调监听
     */
    fun setFaceAuth(facePicRam: String, facePicMd5: String, faceUrl: String, buzSn: String, userId: String, listener: SetFaceAuthListener?) {
        // All five strings go into the request unchanged. Only the cmd is logged.
        MessageListenerHandler.setSetFaceAuthListener(listener)

        val req = SetFaceAuthReq(
            face_pic_ram = facePicRam,
            face_pic_md5 = facePicMd5,
            download_url = faceUrl,
            buz_sn = buzSn,
            user_id = userId
        ).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FACEAUTHEN_REG_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置人脸, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 添加433传感器
     *
     * **CMD 66492**
     *
     * @param listener 回调监听
     */
    fun addSensor(listener: AddSensorListener?) {
        // Adding a sensor sends only the cmd, with no sensor identifier.
        MessageListenerHandler.setAddSensorListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_ADD_433_CALL_DEVICE
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "增加433传感器, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 删除433传感器
     *
     * **CMD 66493**
     *
     * @param deleteSensorList 需要删除的传感器列表
     * @param listener 回调监听
     */
    fun deleteSensor(deleteSensorList: List<Sensor433Bean>, listener: DeleteSensorListener?) {
        // The list of sensors to remove is sent as deletelist.
        MessageListenerHandler.setDeleteSensorListener(listener)
        val req = DeleteSensorReq(
            deletelist = deleteSensorList
        )
        // cmd 66493 is set after construction because the constructor takes only the list.
        req.apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_DEL_433_CALL_DEVICE
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "删除433传感器, cmd = ${req.cmd}")
        publishMessage(msg)
    }

    /**
     * 获取433传感器
     *
     * **CMD 66495**
     *
     * @param listener 回调监听
     */
    fun getSensor(listener: GetSensorListener?) {
        // Reads the sensor list with a bare cmd.
        MessageListenerHandler.setGetSensorListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_433_CALL_DEVICE
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取433传感器, cmd = ${req.cmd}")
        // A getter; failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 查询门锁升级进度
     *
     * **CMD 66585**
     *
     * @param listener 回调监听
     */
    fun queryLockUpgradeProgress(listener: QueryLockUpgradeProgressListener?) {
        // Upgrade progress is polled; each call re-registers the listener and sends a new query.
        MessageListenerHandler.setQueryLockUpgradeProgressListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_QUERY_UPGRADE_REALITY_PROGRESS
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "查询门锁升级进度, cmd = ${req.cmd}")
        // A getter that still wakes the device; failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 门锁保活
     *
     * **CMD 66583**
     *
     * @param keepAliveDuration 保活时长
     * @param listener 回调监听
     */
    fun keepAliveLockDoor(keepAliveDuration: Int, listener: KeepAliveLockDoorListener?) {
        // keepAliveDuration is sent as lock_keepalive_duration without range checks.
        MessageListenerHandler.setKeepAliveLockDoorListener(listener)
        val req: PublicMqttBean = KeepAliveLockDoorReq(
            lock_keepalive_duration = keepAliveDuration
        ).apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_SET_KEEPALIVE_PACKET
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁保活, cmd = ${req.cmd}")
        // No wake and getter flags, so the message goes straight to the broker and any failure
        // reports -102.
        publishMessage(msg, wakeUpDevice = false, isSet = false)
    }

    /**
     * 唤醒门锁
     *
     * **CMD 66582**
     *
     * @param listener 回调监听
     */
    fun wakeUpLockDoor(listener: WakeUpLockDoorListener?) {
        // Waking the lock is itself a request, so it is not preceded by a wake through
        // SettingWakeUpHelp.
        MessageListenerHandler.setWakeUpLockDoorListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_SET_WAKE_UP_PACKET
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "唤醒门锁, cmd = ${req.cmd}")
        // Sent without a wake, with getter flags; failures report -102.
        publishMessage(msg, wakeUpDevice = false, isSet = false)
    }

    /**
     * 获取门锁设备信息
     *
     * **CMD 66577**
     *
     * @param listener 回调监听
     */
    fun getLockDoorDeviceInfo(listener: GetLockDoorInfoListener?) {
        // Lock device info is read without waking through the wake helper.
        MessageListenerHandler.setGetLockDoorInfoListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_GET_DEV_INFO_REQ
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取门锁设备信息, cmd = ${req.cmd}")
        // wakeUpDevice false and isSet false, the same flags as the other lock keepalive and wake
        // calls.
        publishMessage(msg, wakeUpDevice = false, isSet = false)
    }

    /**
     * 门锁通信设置
     *
     * **CMD 66572**
     *
     * @param communication 通信方式
     * @param listener 回调监听
     */
    fun lockCommunicationSet(communication: Int, listener: LockCommunicationSetListener?) {
        // The handler method used here is named lockCommunicationSetListener, without a set
        // prefix.
        MessageListenerHandler.lockCommunicationSetListener(listener)
        val req: PublicMqttBean = LockCommunicationSetReq(communication).apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_SET_INTRTCOM_TYPE_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁通信设置, cmd = ${req.cmd}")
        // A setter with a wake; failures report -1.
        publishMessage(msg)
    }

    /**
     * 获取服务器下发的一键呼叫状态来停止对讲
     *
     * @param listener 回调监听
     */
    fun getVideoCallStateToStopIntercom(listener: VideoCallStateToStopIntercomListener?) {
        // Registration only: the state comes from the server, so nothing is published.
        MessageListenerHandler.setVideoCallStateToStopIntercomListener(listener)
        LogUtils.d(TAG, "获取服务器下发的一键呼叫状态来停止对讲")
    }

    /**
     * 查询带屏设备的通话状态（服务器下发）
     *
     * @param listener 回调监听
     */
    fun getServicePushState(listener: GetServicePushStateListener?) {
        // Registers for server-pushed call state. The log prints the constant the handler is
        // expected to match, but no message is sent.
        MessageListenerHandler.setGetServicePushStateListener(listener)
        LogUtils.d(TAG, "查询带屏设备的通话状态, cmd = ${MqttCommand.MQTTYPE_USER_SERVER_PUSH}")
    }

    /**
     * 查询带屏设备的通话状态
     *
     * **CMD 66536**
     *
     * @param listener 回调监听
     */
    fun queryVideoCallState(listener: QueryVideoCallStateListener?) {
        // The active query for call status, unlike the two listener-only methods beside it.
        MessageListenerHandler.setQueryVideoCallStateListener(listener)
        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_VIDEOCALL_STATUS
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "查询带屏设备的通话状态, cmd = ${req.cmd}")
        // A getter; failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 上报带屏设备的通话状态
     *
     * **CMD 12549**
     *
     * @param callStatus 通话状态
     */
    fun reportVideoCallState(callStatus: Int) {
        // No listener is registered. A failed publish reaches only listeners that other code
        // stored under cmd 12549.
        val req = ReportVideoCallStateReq().apply {
            this.call_status = callStatus
            cmd = MqttCommand.MQTTYPE_DEVICE_VIDEO_KEY_CALL_CANCELED
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "上报带屏设备的通话状态, cmd = ${req.cmd}")
        // Sent with default flags, so the device is woken first.
        publishMessage(msg)
    }

    /**
     * 获取服务器下发的视频呼叫状态
     *
     * @param listener 回调监听
     */
    fun getServiceVideoCallState(listener: GetServiceVideoCallStateListener?) {
        // Registration only. The log prints the constant for server status uploads, and nothing is
        // published.
        MessageListenerHandler.setGetServiceVideoCallStateListener(listener)
        LogUtils.d(TAG, "获取服务器下发的视频呼叫状态, cmd = ${MqttCommand.MQTTYPE_USER_SERVER_UP_STATUS}")
    }

    /**
     * 设置LCD屏幕
     *
     * **CMD 66534**
     *
     * @param lcdDisplayType 屏幕唤醒时显示类型
     * @param lcdAutoLock 自动锁屏设置
     * @param lcdWallpaperId lcd壁纸id
     * @param lcdWallpaperUrl lcd壁纸链接
     * @param lcdWallpaperType lcd壁纸类型
     * @param listener 回调监听
     */
    fun setLcdDisplay(lcdDisplayType: Int, lcdAutoLock: Int, lcdWallpaperId: String, lcdWallpaperUrl: String,
                      lcdWallpaperType: Int, listener: SetLcdDisplayListener?) {
        // The five values are passed positionally to SetLcdDisplayReq, so their order here must
        // match its constructor.
        MessageListenerHandler.setSetLcdDisplayListener(listener)
        val req: PublicMqttBean = SetLcdDisplayReq(
            lcdDisplayType,
            lcdAutoLock,
            lcdWallpaperId,
            lcdWallpaperUrl,
            lcdWallpaperType
        ).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_LCD_DISPLAY_SETTING
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置LCD屏幕, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 获取4G信号
     *
     * **CMD 66448**
     *
     * @param listener 回调监听
     */
    fun get4GSignal(listener: Get4GSignalListener?) {
        // Reads the 4G signal with a bare cmd.
        MessageListenerHandler.setGet4GSignalListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_GETG4SIG
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取4G信号, cmd = ${req.cmd}")
        // A getter; failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 获取隐私遮蔽状态
     *
     * **CMD 66458**
     *
     * @param listener 回调监听
     */
    fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener?) {
        // Registered before building the request, as with the other getters.
        MessageListenerHandler.setGetPrivacyMaskListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_KEY_COVER_STATUS
        }
        // Serialized with Gson rather than CgiJsonSerializer, and the log below prints the whole
        // message, not just the cmd.
        val msg = Gson().toJson(req)

        LogUtils.i(TAG, "获取隐私遮蔽状态, msg = $msg")
        publishMessage(msg, isSet = false)
    }

    /**
     * 设置隐私遮蔽
     *
     * **CMD 66457**
     *
     * @param mode  遮蔽模式
     * @param scheduleBean 计划时间
     * @param listener 回调监听
     */
    fun setPrivacyMask(mode: Int, scheduleBean: ScheduleBean?, listener: SetPrivacyMaskListener?) {
        // The listener is set before the map is built, so a synchronous publish error can reach
        // it.
        MessageListenerHandler.setPrivacyMaskListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_PTZ_KEY_COVER_REQ
        }
        // The bean is turned into a mutable map so that fields PublicMqttBean does not declare can
        // be added before serializing.
        val requestMap = req.toMap()
        requestMap["ptz_hide_mode"] = mode
        // A null schedule is replaced by a fresh ScheduleBean() so that the ptz_hide_schedule key
        // is always present in the message.
        if (scheduleBean == null){
            // 未传入计划时使用默认计划
            requestMap["ptz_hide_schedule"] = ScheduleBean()
        }else{
            requestMap["ptz_hide_schedule"] = scheduleBean
        }

        // Gson serializes the map, including the cmd taken from the bean and the two added keys.
        val msg = Gson().toJson(requestMap)

        LogUtils.i(TAG, "设置隐私遮蔽, cmd = ${requestMap["cmd"]}")
        publishMessage(msg)
    }

    /**
     * 查询云台状态
     *
     * **CMD 66560**
     *
     * @param listener 回调监听
     */
    fun getPtzRotationState(listener: GetPtzStateListener?) {
        // The handler method is named getPtzRotationState, but it stores the listener for this
        // query.
        MessageListenerHandler.getPtzRotationState(listener)

        // Reuses PublicCalendarMonthBean with only cmd set; month is left as the bean initialises
        // it.
        val req = PublicCalendarMonthBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_ROTATION_INFO
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "查询云台状态, cmd = ${req.cmd}")
        // A getter; failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 查询设备卡回放日历数据
     *
     * **CMD 66726**
     *
     * @param month 要查询回放数据的月份
     * @param listener 回调监听
     */
    fun getSDCalendarMonth(month: String, listener: SDCalendarMonthListener?) {
        // The listener for calendar data is stored through getSDCalendarMonth on the handler.
        MessageListenerHandler.getSDCalendarMonth(listener)

        val req = PublicCalendarMonthBean().apply {
            // month is sent as the caller's string; its format is not checked here.
            this.month = month
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_RECORD_MONTH_LIST
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "查询设备卡回放日历数据, cmd = ${req.cmd}")
        // A getter; failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 获取摄像头开关计划
     *
     * **CMD 66725**
     *
     * @param listener 回调监听
     */
    fun getCameraSwitchPlan(listener: CameraSwitchPlanListener?) {
        // Reads the camera on/off plan with a bare cmd.
        MessageListenerHandler.getCameraSwitchPlan(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_VIDEO_ON_OFF_STATUS
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "获取摄像头开关计划, cmd = ${req.cmd}")
        // A getter; failures report -102.
        publishMessage(msg, isSet = false)
    }

    /**
     * 获取变焦值
     *
     * **CMD 88034**
     *
     * @param listener 回调监听
     */
    fun getZoomValue(listener: GetZoomValueListener?) {
        // GetZoomValueReq is typed as PublicMqttBean, and Gson still writes its runtime fields.
        MessageListenerHandler.setGetZoomValueListener(listener)

        val req: PublicMqttBean = GetZoomValueReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_ZOOM_VALUE
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "获取变焦值, cmd = ${req.cmd}")
        // Sent with default flags, so isSet is true and a failure reports -1 although this reads a
        // value.
        publishMessage(msg)
    }

    /**
     * 设置变焦值
     *
     * **CMD 88033**
     *
     * @param zoomValue 变焦值
     * @param listener 回调监听
     */
    fun setZoomValue(zoomValue: Int, listener: SetZoomValueListener?) {
        // The zoom value goes in through the constructor.
        MessageListenerHandler.setSetZoomValueListener(listener)

        val req: PublicMqttBean = SetZoomValueReq(zoomValue).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_ZOOM_VALUE
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置变焦值, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置音色选择
     *
     * **CMD 88327**
     *
     * @param url 音色包链接
     * @param listener 回调监听
     */
    fun setAiVoicePackage(url: String, listener: SetAiVoiceSettingListener?) {
        // Uses the voice setting request with only url named, and registers through its own
        // package listener slot.
        MessageListenerHandler.setSetAiVoicePackageListener(listener)

        val req: PublicMqttBean = SetAiVoiceSettingReq(url = url).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_AI_VOICE_TYPE_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置音色选择, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置AI语音特性配置
     *
     * **CMD 88326**
     *
     * @param aiChatEnable AI对话开关
     * @param wakeSensitivity 唤醒灵敏度
     * @param replyVolume 回复音量
     * @param subtitleEnable 字幕开关
     * @param listener 回调监听
     */
    fun setAiVoiceSetting(aiChatEnable: Int? = null, wakeSensitivity: Int? = null, replyVolume: Int? = null,
                          subtitleEnable: Int? = null, listener: SetAiVoiceSettingListener?) {
        // Every setting may be null. Gson() built with defaults leaves null fields out of the
        // JSON, so a setting passed as null is absent from the message, provided the request keeps
        // it null.
        MessageListenerHandler.setSetAiVoiceSettingListener(listener)

        val req: PublicMqttBean = SetAiVoiceSettingReq(aiChatEnable, wakeSensitivity, replyVolume, subtitleEnable).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_AI_CHAT_CONFIG_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置AI语音特性配置, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置报警声音时间段
     *
     * **CMD 66510**
     *
     * @param scheduleBean 计划时间
     * @param listener 回调监听
     */
    fun setAlarmSoundPeriod(scheduleBean: ScheduleBean, listener: SetAlarmSoundPeriodListener?) {
        // The schedule goes in through the constructor and is serialized nested by Gson.
        MessageListenerHandler.setSetAlarmSoundPeriodListener(listener)

        val req: PublicMqttBean = SetAlarmSoundPeriodReq(scheduleBean).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_SCHEDULE
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置报警声音时间段, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置设备算法生效哪个通道
     *
     * **CMD 66836**
     *
     * @param value 通道值
     * @param listener 回调监听
     */
    fun setAlgoEffectiveStream(value: Int, listener: SetAlgoEffectiveListener?) {
        // The channel choice is carried in the generic value field.
        MessageListenerHandler.setAlgoEffectiveListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_ALGO_EFFECTIVE_STREAM_REQ
            this.value = value
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置设备算法生效哪个通道, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置抗闪烁开关
     *
     * **CMD 66557**
     *
     * @param value 开关值
     * @param listener 回调监听
     */
    fun setAntiFlickerValue(value: Int, listener: SetAntiFlickerValueListener?) {
        // The on/off value travels in value with cmd 66557.
        MessageListenerHandler.setSetAntiFlickerValueListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_ANTI_FLICKER_REQ
            this.value = value
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置抗闪烁开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置自动对焦开关
     *
     * **CMD 66459**
     *
     * @param value 开关值
     * @param listener 回调监听
     */
    fun setAutoFocus(value: Int, listener: SetAutoFocusListener?) {
        // The constant used is MQTTYPE_USER_IPCAM_SET_VARIABLE_ZOOM_REQ, which the KDoc gives as
        // 66459.
        MessageListenerHandler.setSetAutoFocusListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_VARIABLE_ZOOM_REQ
            this.value = value
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置自动对焦开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 自动追踪开关
     *
     * **CMD 66402**
     *
     * @param autoTrack 开关值
     * @param listener 回调监听
     */
    fun setAutoTrack(autoTrack: Int, listener: AutoTrackListener?) {
        // The tracking switch is carried in value.
        MessageListenerHandler.setAutoTrackListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_AUTOTRACK_REQ
            this.value = autoTrack
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "自动追踪开关, cmd = ${req.cmd}")
        // doorbellSet true: a wake failure reports -101, other failures -1.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置摄像头开关
     *
     * **CMD 66721**
     *
     * @param cameraSwitch 开关值
     * @param listener 回调监听
     */
    fun setCameraSwitch(cameraSwitch: Int, listener: CameraSwitchListener?) {
        // The camera switch value is carried in value with cmd 66721.
        MessageListenerHandler.setCameraSwitchListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_VIDEO_ON_OFF
            this.value = cameraSwitch
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置摄像头开关, cmd = ${req.cmd}")
        // doorbellSet true, so a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置门锁童锁模式
     *
     * **CMD 66580**
     *
     * @param childModeSwitch 童锁开关
     * @param listener 回调监听
     */
    fun setChildModeSwitch(childModeSwitch: Int, listener: SetChildModeSwitchListener?) {
        // The child lock value goes in through the request constructor.
        MessageListenerHandler.setChildModeSwitchListener(listener)

        val req: PublicMqttBean = SetChildModeSwitch(childModeSwitch).apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_SET_CHILD_LOCK_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置门锁童锁模式, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置云存储开关
     *
     * **CMD 66440**
     *
     * @param value 开关值
     * @param listener 回调监听
     */
    fun setCloudSwitch(value: Int, listener: SetCloudSwitchListener?) {
        // The cloud switch value is carried in value.
        MessageListenerHandler.setSetCloudSwitchListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_CLOUD_SETSTATUS
            this.value = value
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置云存储开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置侦测类型
     *
     * **CMD 66467**
     *
     * @param motionType 侦测类型
     * @param listener 回调监听
     */
    fun setDetectType(motionType: Int, listener: SetMotionTypeListener?) {
        // The detection type number is sent as given in value.
        MessageListenerHandler.setMotionTypeListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_DTECTTYPE
            this.value = motionType
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置侦测类型, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置侦测区域
     *
     * @param enableArea 启用的区域
     * @param reserved 保留位
     * @param detectionTypeEnum 侦测类型
     * @param listener 回调监听
     */
    fun setDetectionArea(enableArea: ByteArray?, reserved: ByteArray?, detectionTypeEnum: DetectionTypeEnum,
                         listener: SetDetectionAreaListener?) {
        // Either array being null returns before the listener is registered, so the caller gets no
        // callback.
        if (enableArea == null || reserved == null) {
            return
        }
        // The listener is stored together with the detection type, which lets the handler keep one
        // area listener per type.
        MessageListenerHandler.setDetectionAreaListener(listener, detectionTypeEnum)

        // A fresh bean; its value is built from the two arrays, and its cmd is set by the type
        // below.
        val req = PublicMqttBean()
        // 保留位与区域位拼接成二进制串后转为整数
        req.value = CommonUtil.binaryToInt((reserved + enableArea).joinToString("") {
            // Reserved bytes come first, then the area bytes, each written as "1" only when the
            // byte equals 1 and "0" otherwise. For example, reserved [0,0] and area [1,0,1] give
            // "00101", and a byte of 2 or -1 also becomes "0".
            if (it.toInt() == 1) "1" else "0"
        })
        // The type picks the cmd: MOVE 66387, HUMAN 66470, CAR 88007, PET 66539, PACKAGE 66594.
        when (detectionTypeEnum) {
            DetectionTypeEnum.MOVE -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_MOTION_AREA_REQ
                LogUtils.i(TAG, "设置移动侦测区域, cmd = 66387")
            }
            DetectionTypeEnum.HUMAN -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_MOTION_AREA_REQ
                LogUtils.i(TAG, "设置人形侦测区域, cmd = 66470")
            }
            DetectionTypeEnum.CAR -> {
                req.cmd = MqttCommand.MQTTYPE_CAR_AREA
                LogUtils.i(TAG, "设置车型侦测区域, cmd = 88007")
            }
            // VOICE, CRY, HUMAN_TRACK, FACE and BIRD assign no cmd and log nothing. The request is
            // still serialized and published with the computed value.
            DetectionTypeEnum.VOICE,
            DetectionTypeEnum.CRY,
            DetectionTypeEnum.HUMAN_TRACK,
            DetectionTypeEnum.FACE,
            DetectionTypeEnum.BIRD -> {
            }
            DetectionTypeEnum.PET -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PETS_DETECTAREA_REQ
                LogUtils.i(TAG, "设置宠物侦测区域, cmd = 66539")
            }
            DetectionTypeEnum.PACKAGE -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PARCEL_DETECTAREA_REQ
                LogUtils.i(TAG, "设置包裹侦测区域, cmd = 66594")
            }
        }

        val msg = Gson().toJson(req)
        // doorbellSet true: a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置侦测事件
     *
     * @param detectionTypeBean 侦测事件数据
     * @param detectionTypeNewEnum 侦测事件类型
     * @param listener 回调监听
     */
    fun setDetectionEvent(detectionTypeBean: DetectionTypeBean, detectionTypeNewEnum: DetectionTypeNewEnum,
                          listener: SetDetectionEventListener?) {
        // The listener is stored per event type, as with the detection area.
        MessageListenerHandler.setDetectionEventListener(listener, detectionTypeNewEnum)

        // The type picks the cmd written into the caller's bean, which keeps it after the call:
        // FACE_RECOGNITION 66567, FACE 66562, FIRE 66586, GESTURE 66727.
        when (detectionTypeNewEnum) {
            DetectionTypeNewEnum.FACE_RECOGNITION -> {
                // The face recognition cmd is the literal 66567, while the other branches use
                // MqttCommand constants.
                detectionTypeBean.cmd = 66567
                LogUtils.i(TAG, "设置人脸识别事件, cmd = 66567")
            }
            DetectionTypeNewEnum.FACE -> {
                detectionTypeBean.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FACE_DET_REQ
                LogUtils.i(TAG, "设置人脸侦测事件, cmd = 66562")
            }
            DetectionTypeNewEnum.FIRE -> {
                detectionTypeBean.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FIRE_DET_REQ
                LogUtils.i(TAG, "设置烟火侦测事件, cmd = 66586")
            }
            DetectionTypeNewEnum.GESTURE -> {
                detectionTypeBean.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_HANDPOSE_DET_REQ
                LogUtils.i(TAG, "设置手势呼叫事件, cmd = 66727")
            }
        }

        // The caller's bean is serialized whole, so all event fields it carries go out with the
        // chosen cmd.
        val msg = Gson().toJson(detectionTypeBean)
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置侦测灵敏度
     *
     * @param value 灵敏度
     * @param detectionTypeEnum 侦测类型
     * @param listener 回调监听
     */
    fun setDetectionSensitivity(value: Int, detectionTypeEnum: DetectionTypeEnum,
                                listener: SetDetectionSensitivityListener?) {
        // The listener is stored per detection type.
        MessageListenerHandler.setDetectionSensitivityListener(listener, detectionTypeEnum)

        val req = PublicMqttBean()
        req.value = value
        // The type picks the cmd, and value carries the sensitivity. MOVE uses 66338 and VOICE
        // uses 66374, the same constants setDetectionSwitch uses for those types, so equal values
        // give identical messages from both methods.
        when (detectionTypeEnum) {
            DetectionTypeEnum.MOVE -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SETMDSENSITIVE_REQ
                LogUtils.i(TAG, "设置移动侦测灵敏度, cmd = 66338")
            }
            DetectionTypeEnum.HUMAN -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_SENSITIVITY
                LogUtils.i(TAG, "设置人形侦测灵敏度, cmd = 88009")
            }
            DetectionTypeEnum.CAR -> {
                req.cmd = MqttCommand.MQTTYPE_CAR_SENSITIVITY
                LogUtils.i(TAG, "设置车型侦测灵敏度, cmd = 88010")
            }
            DetectionTypeEnum.VOICE -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_AUDIO_DETECTION_REQ
                LogUtils.i(TAG, "设置声音侦测灵敏度, cmd = 66374")
            }
            DetectionTypeEnum.PET -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PETS_SENSITIVE_REQ
                LogUtils.i(TAG, "设置宠物侦测灵敏度, cmd = 66538")
            }
            DetectionTypeEnum.CRY -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_CRY_SENSITIVE_REQ
                LogUtils.i(TAG, "设置哭声侦测灵敏度, cmd = 66541")
            }
            // HUMAN_TRACK and FACE assign no cmd and log nothing, but the request is still
            // published with the value set.
            DetectionTypeEnum.HUMAN_TRACK,
            DetectionTypeEnum.FACE -> {
            }
            DetectionTypeEnum.PACKAGE -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PARCEL_SENSITIVE_REQ
                LogUtils.i(TAG, "设置包裹侦测灵敏度, cmd = 66593")
            }
            DetectionTypeEnum.BIRD -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_BIRD_SENSITIVE
                LogUtils.i(TAG, "设置鸟类检测灵敏度, cmd = 88067")
            }
        }

        val msg = Gson().toJson(req)
        // doorbellSet true: a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置门锁侦测灵敏度
     *
     * **CMD 66579**
     *
     * @param sensitivity 灵敏度
     * @param duration 侦测时长
     * @param listener 回调监听
     */
    fun setDetectionSensitivityLock(sensitivity: Int, duration: Int, listener: SetDetectionSensitivityLockListener?) {
        // The lock variant carries a duration as well as a sensitivity in its own bean.
        MessageListenerHandler.setDetectionSensitivityLock(listener)

        val req = PublicLockSensitivityBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_DETECTSET_REQ
            detect_sensitivity = sensitivity
            detect_duration = duration
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置门锁侦测灵敏度, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置侦测开关
     *
     * @param value 开关值
     * @param detectionTypeEnum 侦测类型
     * @param listener 回调监听
     */
    fun setDetectionSwitch(value: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSwitchListener?) {
        // The listener is stored per detection type.
        MessageListenerHandler.setDetectionSwitchListener(listener, detectionTypeEnum)

        val req = PublicMqttBean()
        req.value = value
        // All ten types set a cmd here, unlike the area and sensitivity methods. For example,
        // HUMAN with value 1 sends cmd 66436 and value 1.
        when (detectionTypeEnum) {
            // MOVE reuses the motion sensitivity constant (66338), so a switch call and a
            // sensitivity call with the same value send the same JSON and differ only in which
            // listener is stored.
            DetectionTypeEnum.MOVE -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SETMDSENSITIVE_REQ
                LogUtils.i(TAG, "设置移动侦测开关, cmd = 66338")
            }
            DetectionTypeEnum.HUMAN -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_REQ
                LogUtils.i(TAG, "设置人形侦测开关, cmd = 66436")
            }
            DetectionTypeEnum.CAR -> {
                req.cmd = MqttCommand.MQTTYPE_CAR_DETECTION
                LogUtils.i(TAG, "设置车型侦测开关, cmd = 66437")
            }
            DetectionTypeEnum.VOICE -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_AUDIO_DETECTION_REQ
                LogUtils.i(TAG, "设置声音侦测开关, cmd = 66374")
            }
            DetectionTypeEnum.PET -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PETS_DETECTION_REQ
                LogUtils.i(TAG, "设置宠物侦测开关, cmd = 66537")
            }
            DetectionTypeEnum.CRY -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_CRY_DETETION_REQ
                LogUtils.i(TAG, "设置哭声侦测开关, cmd = 66419")
            }
            DetectionTypeEnum.HUMAN_TRACK -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PERSON_TRACK
                LogUtils.i(TAG, "设置人形追踪开关, cmd = 66479")
            }
            DetectionTypeEnum.PACKAGE -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PARCEL_DET_REQ
                LogUtils.i(TAG, "设置包裹侦测开关, cmd = 66592")
            }
            DetectionTypeEnum.FACE -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FACE_DET_REQ
                LogUtils.i(TAG, "设置人脸侦测开关, cmd = 66562")
            }
            DetectionTypeEnum.BIRD -> {
                req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_BIRD_DETECTION_REQ
                LogUtils.i(TAG, "设置鸟类检测开关, cmd = 88066")
            }
        }

        val msg = Gson().toJson(req)
        // doorbellSet true: a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置补光模式
     *
     * **CMD 88032**
     *
     * @param model 补光模式
     * @param scheduleBean 计划时间
     * @param listener 回调监听
     */
    fun setFillLightMode(model: Int, scheduleBean: ScheduleBean?, listener: SetFillLightModeListener?) {
        // A null schedule is passed into SetFillLightModeReq as is. Whether it is sent depends on
        // that class and on Gson's default of leaving nulls out.
        MessageListenerHandler.setSetFillLightModeListener(listener)

        val req: PublicMqttBean = SetFillLightModeReq(model, scheduleBean).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FILL_LIGHT_MODE
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置补光模式, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置爆闪灯时间段
     *
     * **CMD 66515**
     *
     * @param scheduleBean 计划时间
     * @param listener 回调监听
     */
    fun setFlashPlanTimePeriod(scheduleBean: ScheduleBean, listener: SetFlashPlanTimePeriodListener?) {
        // The strobe schedule is required (non-null) and sent nested with cmd 66515.
        MessageListenerHandler.setSetFlashPlanTimePeriodListener(listener)

        val req: PublicMqttBean = SetFlashPlanTimePeriodReq(scheduleBean).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SCHEDULE
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置爆闪灯时间段, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置图像翻转
     *
     * **CMD 66554**  lcd设备
     * **CMD 66352**  普通设备
     *
     * @param flipMirrorEnum 翻转类型
     * @param lcd 是否lcd设备
     * @param listener 回调监听
     */
    fun setFlipMirror(flipMirrorEnum: FlipMirrorEnum, lcd: Boolean?, listener: FlipMirrorListener? = null) {
        // The listener may be null by default and is still passed to the handler.
        MessageListenerHandler.setFlipMirrorListener(listener)

        val req = PublicMqttBean()
        // Only lcd == true selects the LCD rotation cmd 66554. Both false and null select the
        // FLIP_MIRROR constant, which the KDoc gives as 66352.
        if (lcd == true) {
            req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_LCD_ROTATION_REQ
        } else {
            req.cmd = MqttCommand.FLIP_MIRROR
        }
        // The enum's code is sent in value for either device kind.
        req.value = flipMirrorEnum.code

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置图像翻转, cmd = ${req.cmd} ,是否lcd ${lcd == true}")
        // doorbellSet true: a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置手动矫正
     *
     * **CMD 66543**
     *
     * @param listener 回调监听
     */
    fun setIntelligentCorrectionHand(gunNumber: Int, wacX: Int, wacY: Int, listener: SetIntelligentCorrectionHandListener?) {
        // Gun number and the two coordinates go positionally into the request.
        MessageListenerHandler.setSetIntelligentCorrectionHandListener(listener)

        val req: PublicMqttBean = SetIntelligentCorrectionHandReq(gunNumber, wacX, wacY).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_MANUAL_CORRECTION_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置手动矫正, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 智能联动矫正初始化
     *
     * **CMD 66542**
     *
     * @param listener 回调监听
     */
    fun setIntelligentCorrectionInit(manCorrection: Int, ptzReset: Int, listener: SetIntelligentCorrectionInitListener?) {
        // ptzReset goes through the constructor, while manCorrection is placed in the inherited
        // value field.
        MessageListenerHandler.setSetIntelligentCorrectionInitListener(listener)

        val req: PublicMqttBean = SetIntelligentCorrectionInitReq(ptzReset).apply {
            // value is assigned inside apply after construction, so it overrides any value the
            // constructor set.
            value = manCorrection
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_CORRECTION_INIT_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "智能联动矫正初始化, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置智能联动开关
     *
     * **CMD 88008**
     *
     * @param value 开关值
     * @param listener 回调监听
     */
    fun setIntelligentLinkageSwitch(value: Int, listener: SetIntelligentLinkSwitchListener?) {
        // The linkage switch is carried in value with cmd 88008.
        MessageListenerHandler.setSetIntelligentLinkSwitchListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_INTELLIGENT_LINKAGE
            this.value = value
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置智能联动开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置灯光亮度
     *
     * **CMD 66532**
     *
     * @param listener 回调监听
     */
    fun setLightBrightness(lightingMode: Int, lightingLevel: Int, lightingIndex: Int, listener: SetLightBrightnessListener?) {
        // Mode, level and index are passed positionally, so their order must match
        // SetLightBrightnessReq.
        MessageListenerHandler.setSetLightBrightnessListener(listener)

        val req: PublicMqttBean = SetLightBrightnessReq(lightingMode, lightingLevel, lightingIndex).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_LIGHTING_BRIGHTING
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置灯光亮度, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置灯光模式计划
     *
     * **CMD 66438**
     *
     * @param lightScheduleBean 灯光计划
     * @param listener 回调监听
     */
    fun setLightModeSchedule(lightScheduleBean: LightScheduleBean, listener: SetLightPatternTimeListener?) {
        // The light schedule is embedded as light_schedule and serialized by Gson.
        MessageListenerHandler.setLightPatternTimeListener(listener)

        val req = PublicMqttLightPatternTimeBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE
            light_schedule = lightScheduleBean
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置灯光模式计划, cmd = ${req.cmd}")
        // doorbellSet true: a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置灯光模式
     *
     * **CMD 66435**
     *
     * @param lightValue 灯光模式
     * @param listener 回调监听
     */
    fun setLightPattern(lightValue: Int, listener: SetLightPatternListener?) {
        // The light mode is carried in value with cmd 66435.
        MessageListenerHandler.setLightPatternListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SWITCH
            this.value = lightValue
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置灯光模式, cmd = ${req.cmd}")
        // doorbellSet true: a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置灯光打开计划时间段
     *
     * **CMD 66452**
     *
     * @param scheduleBean 计划时间
     * @param listener 回调监听
     */
    fun setLightTimePeriod(scheduleBean: ScheduleBean, listener: SetLightTimePeriodListener?) {
        // This schedule uses the extended flood light cmd, which differs from the constant used by
        // setLightModeSchedule.
        MessageListenerHandler.setSetLightTimePeriodListener(listener)

        val req: PublicMqttBean = SetLightTimePeriodReq(scheduleBean).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE_EXT
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置灯光打开计划时间段, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 门锁录像模式
     *
     * **CMD 66578**
     *
     * @param listener 回调监听
     */
    fun setLockDoorRecordMode(recordType: Int, recordDuration: Int, listener: LockDoorRecordModeListener?) {
        // Record type and duration go in positionally.
        MessageListenerHandler.setLockDoorRecordModeListener(listener)

        val req: PublicMqttBean = LockDoorRecordModeReq(recordType, recordDuration).apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_RECORDER_MODE_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁录像模式, cmd = ${req.cmd}")
        // A setter with a wake through the helper; failures report -1.
        publishMessage(msg)
    }

    /**
     * 门锁夜视模式设置
     *
     * **CMD 66581**
     *
     * @param listener 回调监听
     */
    fun setLockNightModel(mode: Int, strategy: Int, listener: SetLockNightModelListener?) {
        // Mode and strategy go in positionally.
        MessageListenerHandler.setLockNightModelListener(listener)

        val req: PublicMqttBean = SetLockNightModelReq(mode, strategy).apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_SET_NIGHT_VISION_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁夜视模式设置, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置门锁出门提醒留言
     *
     * **CMD 66571**
     *
     * @param listener 回调监听
     */
    fun setLockOutDoorRemind(reminderForGoout: Int, voiceId: Int, downloadUrl: String, listener: SetLockOutDoorRemindListener?) {
        // All four fields are set on a bean built with no constructor arguments.
        MessageListenerHandler.setLockOutDoorRemindListener(listener)

        val req = SetLockOutDoorRemindReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_SET_OUT_REMINDER_REQ
            dl_reminder_for_goout = reminderForGoout
            url = downloadUrl
            // action is always "set" here; this method never sends a delete.
            action = "set"
            dl_voice_id = voiceId
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置门锁出门提醒留言, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 门锁开关
     *
     * **CMD 66574**
     *
     * @param listener 回调监听
     */
    fun setLockPushSwitch(remindSwitch: Int, alarmSwitch: Int, openDoorSwitch: Int, listener: SetLockPushSwitchListener?) {
        // Three switches go positionally into one request, so all three are sent together.
        MessageListenerHandler.setLockPushSwitchListener(listener)

        val req: PublicMqttBean = SetLockPushSwitchReq(remindSwitch, alarmSwitch, openDoorSwitch).apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_SET_PUSH_CLASS_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 门锁细分推送设置
     *
     * **CMD 66591**
     *
     * @param listener 回调监听
     */
    fun setLockPushTypeSwitch(pushValue: Int, listener: SetLockPushTypeListener?) {
        // The push value goes in through the constructor with cmd 66591.
        MessageListenerHandler.setSetLockPushTypeListener(listener)

        val req: PublicMqttBean = SetLockPushTypeReq(pushValue).apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_SET_SUBDIVIDE_PUSH_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁细分推送设置, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 门锁屏幕设置
     *
     * **CMD 66573**
     *
     * @param listener 回调监听
     */
    fun setLockScreenSettings(bright: Int, brightDuration: Int, listener: SetLockScreenSettingsListener?) {
        // Brightness and its duration go in positionally.
        MessageListenerHandler.setLockScreenSettingsListener(listener)

        val req: PublicMqttBean = SetLockScreenSettingReq(bright, brightDuration).apply {
            cmd = MqttCommand.MQTTYPE_USER_DOORLOCK_SET_LCDSET_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "门锁屏幕设置, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置超级省电停止录像通知开关
     *
     * **CMD 66531**
     *
     * @param listener 回调监听
     */
    fun setLowBatteryStopRecordStatus(status: Int, listener: LowBatteryStopRecordStatusListener?) {
        // The status is carried in value.
        MessageListenerHandler.setLowBatteryStopRecordStatusListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_LOW_BATTERY_STOP_RECORD_STATUS_REQ
            this.value = status
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置超级省电停止录像通知开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置MiFi设备
     *
     * **CMD 66561**
     *
     * @param listener 回调监听
     */
    fun setMiFi(mifiSwitch: Int, ssid: String, pwd: String, listener: SetMifiListener?) {
        // The SSID and password go into the body, and only the cmd is logged.
        MessageListenerHandler.setSetMifiListener(listener)

        val req: PublicMqttBean = SetMiFiReq(mifiSwitch, ssid, pwd).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_MIFI_INFO_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置MiFi设备, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置报警推送开关和时间段(老设备使用)
     *
     * **CMD 66406**
     *
     * @param listener 回调监听
     */
    fun setMsgPushSchedule(msgPushEnable: Int, scheduleBean: CommonScheduleBean, listener: MsgPushScheduleOldListener?) {
        // The older schedule type CommonScheduleBean is embedded as msg_push_schedule.
        MessageListenerHandler.setMsgPushScheduleOldListener(listener)

        val req = PublicMsgPushScheduleOldBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_MSGPUSH_SCHEDULE_REQ
            msgpush_enable = msgPushEnable
            msg_push_schedule = scheduleBean
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置报警推送开关和时间段(老设备使用), cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 新设置时区
     *
     * **CMD 66357**
     *
     * @param listener 回调监听
     */
    fun setNewTimeZone(gmt: String, timeZoneId: String, startTime: String, endTime: String, isOnSummerTime: Int,
                       listener: SetNewTimeZoneListener?) {
        // Uses the same cmd constant as setTimeZone but a PublicMqttBean2-based request with five
        // fields, where setTimeZone sends one string.
        MessageListenerHandler.setNewTimeZoneListener(listener)

        val req: PublicMqttBean2 = SetNewTimeZoneReq(gmt, timeZoneId, startTime, endTime, isOnSummerTime).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_TIMEZONE_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "新设置时区, cmd = ${req.cmd}")
        // doorbellSet true: a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置pir
     *
     * **CMD 66421**
     *
     * @param listener 回调监听
     */
    fun setPirOn(pirOn: Int, pirStrength: Int, listener: SetPirOnListener?) {
        // The switch and strength go in positionally.
        MessageListenerHandler.setSetPirOnListener(listener)

        val req: PublicMqttBean = SetPirOnReq(pirOn, pirStrength).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PIR_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置pir, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置电源模式
     *
     * **CMD 66523**
     *
     * @param listener 回调监听
     */
    fun setPowerMode(powerMode: Int, aovParamBean: AovParamBean?, superSaveParamBean: SuperSaveParamBean?,
                     liveSaveParamBean: LiveSaveParamBean?, listener: SetPowerModeListener?) {
        // The handler method is named setPowerMode, the same as the request method here.
        MessageListenerHandler.setPowerMode(listener)

        val req = PublicSetPowerModeBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_POWER_SAVING_MODE
            power_saving_mode = powerMode
            // The three parameter beans may be null and are assigned as given. Gson's default of
            // leaving nulls out means only the non-null ones appear in the JSON.
            aovParam = aovParamBean
            superSaveParam = superSaveParamBean
            liveSaveParam = liveSaveParamBean
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置电源模式, cmd = ${req.cmd}")
        // doorbellSet true: a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置推送消息类型
     *
     * **CMD 66526**
     *
     * @param listener 回调监听
     */
    fun setPushAlarmType(value: Int, listener: SetMessagePushTypeListener?) {
        // The push type is sent in push_alarm_type, not in value.
        MessageListenerHandler.setMessagePushTypeListener(listener)

        val req = PublicMqttMessagePushTypeBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PUSH_ALARM_TYPE
            push_alarm_type = value
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置推送消息类型, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置新报警推送开关和时间段
     *
     * **CMD 66454**
     *
     * @param listener 回调监听
     */
    fun setPushPlanTimePeriod(msgPushEnable: Int, scheduleBean: ScheduleBean, listener: MsgPushScheduleListener?) {
        // The newer schedule type ScheduleBean is embedded as newmsg_push_schedule, alongside the
        // enable flag.
        MessageListenerHandler.setMsgPushScheduleListener(listener)

        val req = PublicMsgPushScheduleBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_MSGPUSH_SCHEDULE_EXT_REQ
            msgpush_enable = msgPushEnable
            newmsg_push_schedule = scheduleBean
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置新报警推送开关和时间段, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置语音快捷回复
     *
     * **CMD 66522**
     *
     * @param listener 回调监听
     */
    fun setQuickReplyState(voiceReply: Int, listener: SetQuickReplyListener?) {
        // The reply setting goes in through the constructor.
        MessageListenerHandler.setSetQuickReplyListener(listener)

        val req: PublicMqttBean = SetQuickReplyReq(voiceReply).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_QUICK_VOICE_REPLY
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置语音快捷回复, cmd = ${req.cmd}")
        // lingDisconnect false is passed to the wake helper, as in getBattery.
        publishMessage(msg, lingDisconnect = false)
    }

    /**
     * 设置录像时间计划
     *
     * **CMD 66404**
     *
     * @param listener 回调监听
     */
    fun setRecParameterExt(setRecTimeBean: SetRecTimeBean, listener: RecTimeListener?) {
        // The caller's bean becomes the request itself.
        MessageListenerHandler.setRecTimeListener(listener)

        // The cmd is written into the caller's bean, which keeps it after the call.
        setRecTimeBean.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_REQ

        val msg = Gson().toJson(setRecTimeBean)
        LogUtils.i(TAG, "设置录像时间计划, cmd = ${setRecTimeBean.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置录像码流(清晰度)
     *
     * **CMD 66340**
     *
     * @param listener 回调监听
     */
    fun setRecStream(videoMode: Int, listener: RecStreamListener?) {
        // The video mode is carried in value.
        MessageListenerHandler.setRecStreamListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_RECORD_STREAM_REQ
            this.value = videoMode
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置录像码流(清晰度), cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置录像类型
     *
     * **CMD 66478**
     *
     * @param listener 回调监听
     */
    fun setRecordType(value: Int, listener: SetRecTypeListener?) {
        // The record type is carried in value.
        MessageListenerHandler.setRecTypeListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_REC_TYPE
            this.value = value
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置录像类型, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置继电器开关
     *
     * **CMD 66472 / 66473 / 66474**  继电器1 / 2 / 3
     *
     * @param listener 回调监听
     */
    fun setRelaySwitch(value: Int, relayNo: Int, listener: SetRelayListener?) {
        // The listener is registered before relayNo is checked.
        MessageListenerHandler.setRelaySwitch(listener)

        val req = PublicMqttBean()
        // relayNo 1, 2 and 3 each pick their own cmd. Any other number assigns no cmd, and the
        // request is still published with the value.
        when (relayNo) {
            1 -> req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_Relay1
            2 -> req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_Relay2
            3 -> req.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_HELP_MSGPUSH_SWITCH
        }
        req.value = value

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置继电器开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 修改安全密码
     *
     * **CMD 66517**
     *
     * @param listener 回调监听
     */
    fun setSecurityEnhancePwd(password: String, listener: ModifySecurityPasswordListener?) {
        // The new password is placed in security_password, and only the cmd is logged.
        MessageListenerHandler.setModifySecurityPasswordListener(listener)

        val req = ModifySecurityPasswordReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_CHANGE_SECURITY_PASSWORD
            security_password = password
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "修改安全密码, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置安全增强开关
     *
     * **CMD 66516**
     *
     * @param listener 回调监听
     */
    fun setSecurityEnhanceSwitch(securityEnhancedSwitch: Int, listener: SecurityEnhancedSwitchListener?) {
        // The switch goes into security_enhanced_switch.
        MessageListenerHandler.setSecurityEnhancedSwitchListener(listener)

        val req = SecurityEnhancedSwitchReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SECURITY_ENHANCED_SWITCH
            security_enhanced_switch = securityEnhancedSwitch
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置安全增强开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置警戒声音量大小
     *
     * **CMD 66528**
     *
     * @param listener 回调监听
     */
    fun setSelectAlarmSoundValue(alarmVolume: Int, listeningTest: Int, listener: SetAlarmSoundListener?) {
        // The volume and the listening-test flag travel together in one request.
        MessageListenerHandler.setAlarmSoundListener(listener)

        val req = PublicMqttAlarmSoundBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_VOLUME
            alarm_volume = alarmVolume
            listening_test = listeningTest
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置警戒声音量大小, cmd = ${req.cmd}")
        // doorbellSet true: a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置特定时间段关机和多时间段
     *
     * **CMD 66722**
     *
     * @param listener 回调监听
     */
    fun setShuttingDownTimePeriod(shutdownEnable: Int, scheduleBean: ScheduleBean, listener: SetShuttingDownTimePeriodListener?) {
        // The enable flag and the schedule go in positionally with cmd 66722.
        MessageListenerHandler.setSetShuttingDownTimePeriodListener(listener)

        val req: PublicMqttBean = SetShuttingDownTimePeriodReq(shutdownEnable, scheduleBean).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_DEVICE_VIDEO_ON_OFF_SCHEDULE
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置特定时间段关机和多时间段, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置声音报警开关
     *
     * **CMD 66392**
     *
     * @param listener 回调监听
     */
    fun setSoundAlarmSwitch(value: Int, listener: SetSoundAlarmSwitchListener?) {
        // The buzzer switch is carried in value.
        MessageListenerHandler.setSetSoundAlarmSwitchListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_BUZZER_STATUS_REQ
            this.value = value
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置声音报警开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置声音报警类型
     *
     * **CMD 66521**
     *
     * @param listener 回调监听
     */
    fun setSoundAlarmType(soundAlarmType: Int, listener: SetSoundAlarmTypeListener?) {
        // The alarm type goes in through the constructor.
        MessageListenerHandler.setSetSoundAlarmTypeListener(listener)

        val req: PublicMqttBean = SetSoundAlarmTypeReq(soundAlarmType).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_TYPE
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置声音报警类型, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置爆闪灯模式
     *
     * **CMD 66514**
     *
     * @param listener 回调监听
     */
    fun setStrobeLightMode(mode: Int, listener: SetStrobeLightModeListener?) {
        // The strobe mode goes in through the constructor with cmd 66514.
        MessageListenerHandler.setSetStrobeLightModeListener(listener)

        val req: PublicMqttBean = SetStrobeLightModeReq(mode).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_MODE
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置爆闪灯模式, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置爆闪灯报警开关
     *
     * **CMD 66513**
     *
     * @param listener 回调监听
     */
    fun setStrobeLightSwitch(strobeLightSwitch: Int, listener: SetStrobeLightSwitchListener?) {
        // The strobe switch goes in through the constructor with cmd 66513.
        MessageListenerHandler.setSetStrobeLightSwitchListener(listener)

        val req: PublicMqttBean = SetStrobeLightSwitchReq(strobeLightSwitch).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SWITCH
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置爆闪灯报警开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置时区
     *
     * **CMD 66357**
     *
     * @param listener 回调监听
     */
    fun setTimeZone(timeZoneValue: String, listener: SetTimeZoneListener?) {
        // Shares the timezone cmd with setNewTimeZone but sends a single string value.
        MessageListenerHandler.setTimeZoneListener(listener)

        val req = PublicMqttBean2().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_TIMEZONE_REQ
            // value here is the String field of PublicMqttBean2, so the time zone text is sent as
            // given.
            value = timeZoneValue
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置时区, cmd = ${req.cmd}")
        // doorbellSet true: a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置新录像计划时间段
     *
     * **CMD 66450**
     *
     * @param listener 回调监听
     */
    fun setVideoPlanTimePeriod(recordType: Int, scheduleBean: ScheduleBean, listener: SetVideoPlanTimePeriodListener?) {
        // Record type and schedule go in positionally with the extended record schedule cmd.
        MessageListenerHandler.setSetVideoPlanTimePeriodListener(listener)

        val req: PublicMqttBean = SetVideoPlanTimePeriodReq(recordType, scheduleBean).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_EXT_REQ
        }

        val msg = Gson().toJson(req)
        LogUtils.i(TAG, "设置新录像计划时间段, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 录像标红开关设置
     *
     * **CMD 66476**
     *
     * @param listener 回调监听
     */
    fun setVideoRedMark(value: Int, listener: SetRecRedMarkListener?) {
        // The red-mark switch is carried in value.
        MessageListenerHandler.setRecRedMarkListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_VIDEO_STANDARD_RED
            this.value = value
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "录像标红开关设置, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置暖光灯
     *
     * **CMD 66434**
     *
     * @param listener 回调监听
     */
    fun setWarmLight(lightControl: Int, listener: SetWarmLightListener?) {
        // The warm light control value is carried in value.
        MessageListenerHandler.setWarmLightListener(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_OPENORCLOSE_YELLOWLIGHT
            this.value = lightControl
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置暖光灯, cmd = ${req.cmd}")
        // doorbellSet true: a failed wake reports -101.
        publishMessage(msg, doorbellSet = true)
    }

    /**
     * 设置宽动态开关
     *
     * **CMD 66540**
     *
     * @param listener 回调监听
     */
    fun setWdrModeSwitch(wdrMode: Int, listener: SetWdrModeListener?) {
        // The handler method is named setWdrModeSwitch, the same as this request method.
        MessageListenerHandler.setWdrModeSwitch(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_HDR_REQ
            this.value = wdrMode
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置宽动态开关, cmd = ${req.cmd}")
        // A setter; failures report -1.
        publishMessage(msg)
    }

    /**
     * 设置白光灯开关
     *
     * **CMD 66533**
     *
     * @param listener 回调监听
     */
    fun setWhiteLightSwitch(value: Int, listener: SetWhiteLightSwitchListener?) {
        // The white light switch is carried in value with cmd 66533.
        MessageListenerHandler.setWhiteLightSwitch(listener)

        val req = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_WHITE_LIGHT_SWITCH
            this.value = value
        }

        val msg = CgiJsonSerializer.toJson(req)
        LogUtils.i(TAG, "设置白光灯开关, cmd = ${req.cmd}")
        // A setter with a wake; a missing URI, a failed wake or a failed publish all report -1.
        publishMessage(msg)
    }

}
