/*
 * SettingCgiImpl is the single shared instance of the "CGI" setting strategy. It turns each
 * camera-setting request into a JSON command string and passes it to
 * SettingCgiHelper.sendDeviceSetCmd. Almost every method follows the same steps: it registers the
 * caller's listener with MessageListenerHandler, builds a request bean whose cmd is an MqttCommand
 * code, serializes it, logs it and sends it. Serialization uses Gson, CgiJsonSerializer, or a map
 * produced by toMap when a payload needs keys the bean lacks. doInitDeviceSetting stores the
 * device and copies its id into SettingCgiHelper.currentDeviceUid; this is the only device
 * identity this object gives the helper, because each send passes just the JSON text.
 */
package com.belvirex.androidmysdk.setting.impl

import com.belvirex.mqttlibrary.MqttCommand
import com.google.gson.Gson
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean
import com.belvirex.androidmysdk.setting.base.MessageListenerHandler
import com.belvirex.androidmysdk.setting.bean.alarmSound.PublicMqttAlarmSoundBean
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.GetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingListener
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.SetCruiseSettingMultiListener
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.PublicMsgPushScheduleBean
import com.belvirex.androidmysdk.setting.bean.ledStatus.LedStatusListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.LightScheduleBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.PublicMqttLightPatternTimeBean
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightBrightnessListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetLightPatternTimeListener
import com.belvirex.androidmysdk.setting.bean.lightPattern.SetWarmLightListener
import com.belvirex.androidmysdk.setting.bean.messagePush.PublicMqttMessagePushTypeBean
import com.belvirex.androidmysdk.setting.bean.messagePush.SetMessagePushTypeListener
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
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecRedMarkListener
import com.belvirex.androidmysdk.setting.bean.recStream.SetRecTypeListener
import com.belvirex.androidmysdk.setting.bean.setting.autoFocus.SetAutoFocusListener
import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordListener
import com.belvirex.androidmysdk.setting.bean.setting.safety.ModifySecurityPasswordReq
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightModeReq
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchListener
import com.belvirex.androidmysdk.setting.bean.setting.strobeLight.SetStrobeLightSwitchReq
import com.belvirex.androidmysdk.setting.bean.strategy.BaseSettingStrategy
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetFlashPlanTimePeriodReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetLightTimePeriodReq
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetVideoPlanTimePeriodReq
import com.belvirex.androidmysdk.setting.bean.warningVoice.CustomVoiceEnum
import com.belvirex.androidmysdk.setting.bean.warningVoice.SelectWarningVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceReq
import com.belvirex.androidmysdk.setting.bean.warningVoice.WarningVoiceEnum
import com.belvirex.androidmysdk.setting.help.SettingCgiHelper
import com.belvirex.androidmysdk.setting.help.CgiJsonSerializer
import com.belvirex.androidmysdk.util.toMap
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.service.device.CruiseSettingBean
import com.belvirex.service.device.FixedTimeRebootBean
import com.belvirex.service.device.ScheduleBean

/**
 * Description:
 * 针对CGI的实现类，实现CGI相关的接口
 */
object SettingCgiImpl : BaseSettingStrategy() {
    /**
     * Log tag shared by every LogUtils call in this object, so all CGI setting traffic can be
     * filtered together.
     */
    private const val TAG: String = "MYSDK-SETTING-SettingCgiImpl"
    /**
     * Holds the device passed to doInitDeviceSetting. It is null until that call, and each later
     * call overwrites it because this object is a singleton.
     */
    private var deviceInfo: MYDeviceInfo? = null

    /**
     * 添加预置点
     */
    override fun addPresetPoint(motIndex: Int?, name: String, listener: AddPresetListener?) {
        // The listener is registered before the command is sent, so a reply that arrives quickly
        // already has a handler. The motIndex argument does not reach the request.
        MessageListenerHandler.setAddPresetListener(listener)
        // The request carries only the command code and the preset name.
        val bean = AddPresetReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PTZ_PRESET_POSITION_REQ
            this.name = name
        }
        // Serialized with a fresh Gson instance. The full JSON is logged on the next line.
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"新增云台预置位 cgi ,msg = $msg")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 删除指定预置位
     */
    override fun deletePresetModel(coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetListener?) {
        // Registers the reply handler first, then sends every coordinate in the list in a single
        // ptz_coordinate array. An empty list is sent as an empty array and is not rejected here.
        MessageListenerHandler.setDeletePresetListener(listener)
        val bean = DeletePresetReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_DELETE_PTZ_PRESET_POSITION_REQ
            ptz_coordinate = coordinateIDList
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"删除预置点 cgi ,msg = $msg")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * for 多球机 | 删除指定预置位
     */
    override fun deletePresetModelMulti(motIndex: Int, coordinateIDList: List<PtzCoordinateBean>, listener: DeletePresetMultiListener?) {
        // Multi-ball variant. It differs from deletePresetModel in the MULTI command code and in
        // the added motIndex field, which selects the ball.
        val bean = DeletePresetMultiReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_MULTI_DELETE_PTZ_PRESET_POSITION_REQ
            this.motIndex = motIndex
            ptz_coordinate = coordinateIDList
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG, "删除多球机预置点, cmd = ${bean.cmd}")
        // Here the listener is registered after serialization but still before the send, which is
        // the order that matters.
        MessageListenerHandler.setDeletePresetMultiListener(listener)
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * Both fields change together, so the stored device and the helper's current uid always refer
     * to the same device after this call.
     */
    override fun doInitDeviceSetting(deviceInfo: MYDeviceInfo) {
        this.deviceInfo = deviceInfo
        SettingCgiHelper.currentDeviceUid = deviceInfo.deviceId
    }

    /**
     *
     * 查看自动巡航状态、巡航定点设置
     */
    override fun getCruiseSettings(listener: GetCruiseSettingListener?) {
        MessageListenerHandler.setGetCruiseSettingListener(listener)
        // The query is built on the MULTI cruise-schedule command, and its reply handler is the
        // single-ball GetCruiseSettingListener. The bean holds nothing but cmd.
        val msg: String = CgiJsonSerializer.toJson(PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_MULTI_GET_CRUISE_SCHEDULE_REQ
        })
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 查看已配置预置位数据
     */
    override fun getPresetData(listener: GetPresetListener?) {
        // Read-only query: the request body is just the command code.
        MessageListenerHandler.setGetPresetListener(listener)
        val bean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_PRESET_POSITION_REQ
        }
        val msg = CgiJsonSerializer.toJson(bean)
        LogUtils.i(TAG,"获取云台预置位 cgi ,msg = $msg")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * for 多球机 获取预置位
     */
    override fun getPresetDataMulti(listener: GetPresetMultiListener?) {
        // Multi-ball preset query. Like getPresetData, it carries only the command, but under the
        // MULTI code and with its own listener slot.
        val bean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_MULTI_PTZ_PRESET_POSITION_REQ
        }
        val msg = CgiJsonSerializer.toJson(bean)
        LogUtils.i(TAG, "获取云台预置位, cmd = ${bean.cmd}")
        MessageListenerHandler.setGetPresetMultiListener(listener)
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 获取隐私遮蔽状态
     *
     */
    override fun getPrivacyMaskStatus(listener: GetPrivacyMaskListener?) {
        // Builds its own Gson for this one serialization. The request body holds only the
        // key-cover status command.
        val gson = Gson()
        val publicMqttBean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GET_PTZ_KEY_COVER_STATUS
        }
        val msg = gson.toJson(publicMqttBean)
        MessageListenerHandler.setGetPrivacyMaskListener(listener)
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * Identifies this strategy as "CGI" to callers that work through BaseSettingStrategy.
     */
    override fun getStrategyName(): String = "CGI"

    /**
     * 修改指定预置位
     */
    override fun modifyPresetModel(coordinateID: Int, name: String, motIndex: Int?, listener: ModifyPresetListener?) {
        // Sends the preset's coordinateID and its new name. The motIndex argument is not copied
        // into the request.
        MessageListenerHandler.setModifyPresetListener(listener)
        val bean = ModifyPresetReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_CHANGE_PTZ_PRESET_POSITION_REQ
            this.coordinateID = coordinateID
            this.name = name
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"修改云台预置点 cgi ,msg = $msg")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 移动到指定预置位
     *
     */
    override fun movePresetModel(coordinateID: Int, motIndex: Int?, listener: MovePresetListener?) {
        // The reply handler is registered through setSetPresetListener, the slot that this move
        // command uses.
        MessageListenerHandler.setSetPresetListener(listener)
        // Only coordinateID travels with the command. The device moves to the preset with that id.
        val bean = MovePresetReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_GO_PTZ_PRESET_POSITION_REQ
            this.coordinateID = coordinateID
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"转动到指定云台预置点 cgi ,msg = $msg")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }


    /**
     *  重启设备
     *
     */
    override fun rebootCameraSystem(timeRebootBean: FixedTimeRebootBean?, listener: RebootCameraListener?) {
        // One listener serves both branches below, so the caller gets a reply through the same
        // handler for an immediate or a scheduled reboot.
        MessageListenerHandler.setRebootCameraListener(listener)
        // A null timeRebootBean means reboot now. A non-null one switches to the fixed-time reboot
        // command and embeds the schedule as fixed_time_reboot_setting.
        val msg = if (timeRebootBean == null) {
            val bean = PublicMqttBean().apply {
                cmd = MqttCommand.MQTTYPE_USER_IPCAM_REBOOT_SYSTEM_REQ
            }
            LogUtils.i(TAG, "重启设备, cmd = ${bean.cmd}")
            // The immediate case serializes with CgiJsonSerializer. The timed case uses Gson,
            // because TimingRestartBean carries the nested schedule.
            CgiJsonSerializer.toJson(bean)
        } else {
            val bean = TimingRestartBean().apply {
                cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_DEVICE_FIXED_TIME_REBOOT
                fixed_time_reboot_setting = timeRebootBean
            }
            LogUtils.i(TAG, "定时重启设备, cmd = ${bean.cmd}")
            Gson().toJson(bean)
        }
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 选择警戒声音提示
     *
     */
    override fun selectAlarmSound(warningVoiceEnum: WarningVoiceEnum?, voiceId: Int?, listener: SelectWarningVoiceListener?) {
        // Registers the warning-voice listener before the request is sent.
        MessageListenerHandler.setWarningVoiceListener(listener)
        val bean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SELECTED_ALARM_SOUND
            // The enum takes precedence: if both warningVoiceEnum and voiceId are given, only
            // warningVoiceEnum.code is sent. If both are null, value keeps whatever PublicMqttBean
            // starts with, and the command is still sent.
            if (warningVoiceEnum != null) {
                value = warningVoiceEnum.code
            } else if (voiceId != null) {
                value = voiceId
            }
        }
        val msg = CgiJsonSerializer.toJson(bean)
        LogUtils.i(TAG,"选择警戒声音, cgi = ${bean.cmd}")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置报警声音时间段
     *
     */
    override fun setAlarmSoundPeriod(scheduleBean: ScheduleBean, listener: SetAlarmSoundPeriodListener?) {
        // SetAlarmSoundPeriodReq takes the schedule through its constructor. Only cmd is filled in
        // afterward.
        MessageListenerHandler.setSetAlarmSoundPeriodListener(listener)
        val bean = SetAlarmSoundPeriodReq(scheduleBean).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_SCHEDULE
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"设置报警声音时间段, cmd = ${bean.cmd}")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置自动对焦开关
     *
     */
    override fun setAutoFocus(value: Int, listener: SetAutoFocusListener?) {
        // The value is passed through unchanged as the auto-focus switch, under the variable-zoom
        // command code.
        MessageListenerHandler.setSetAutoFocusListener(listener)
        val bean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_VARIABLE_ZOOM_REQ
            this.value = value
        }
        val msg = CgiJsonSerializer.toJson(bean)
        LogUtils.i(TAG,"设置自动对焦开关, cmd = ${bean.cmd}")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * Same register, build and send sequence as the other switch setters. No log line is written
     * for this request.
     */
    override fun setAutoTrack(autoTrack: Int, listener: AutoTrackListener?) {
        MessageListenerHandler.setAutoTrackListener(listener)
        val bean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_AUTOTRACK_REQ
            value = autoTrack
        }
        val msg: String = CgiJsonSerializer.toJson(bean)
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置自动巡航状态、巡航定点设置
     *
     */
    override fun setCruiseSettings(ball1: CruiseSettingBean?, listener: SetCruiseSettingListener?) {
        // A null ball1 returns at once, before the listener is registered, so nothing is sent and
        // the listener is never stored or called.
        if (ball1 == null) {
            return
        }
        // PublicMqttBean has no cruise field, so the bean is turned into a mutable map with toMap.
        // The map then gets cmd overwritten and cruise_setting added, and Gson writes the nested
        // CruiseSettingBean as a JSON object.
        val map: MutableMap<String, Any?> = toMap(PublicMqttBean()).apply {
            put("cmd", MqttCommand.MQTTYPE_USER_IPCAM_SET_CRUISE_SCHEDULE_REQ)
            put("cruise_setting", ball1)
        }
        val msg: String = Gson().toJson(map)
        // Registered after the early-return check, so only a request that is actually sent leaves
        // a listener behind.
        MessageListenerHandler.setCruiseSettingListener(listener)
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * for 多球机 | 巡航设置
     */
    override fun setCruiseSettingsMulti(
        ball1: CruiseSettingBean?,
        ball2: CruiseSettingBean?,
        listener: SetCruiseSettingMultiListener?
    ) {
        // As in setCruiseSettings, a null ball1 stops the call before any listener is registered.
        // A null ball2 does not stop it.
        if (ball1 == null) {
            return
        }
        val map: MutableMap<String, Any?> = toMap(PublicMqttBean()).apply {
            put("cmd", MqttCommand.MQTTYPE_USER_IPCAM_MULTI_SET_CRUISE_SCHEDULE_REQ)
            // cruise_setting is always a two-element list in ball order. For example, passing
            // ball1 = A and ball2 = null builds [A, null], and Gson then serializes that list.
            put("cruise_setting", arrayListOf(ball1, ball2))
        }
        val msg: String = Gson().toJson(map)
        MessageListenerHandler.setCruiseSettingMultiListener(listener)
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 添加或删除自定义语音
     */
    override fun setCustomVoice(voiceId: Int, downloadUrl: String?, customVoiceEnum: CustomVoiceEnum, listener: SetCustomVoiceListener?) {
        // voice_id and url are copied as given. downloadUrl may be null, as it can be for a
        // delete.
        val bean = SetCustomVoiceReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_CUSTOMVOICE
            voice_id = voiceId
            url = downloadUrl
            // ADD maps to "set" and DELETE maps to "del". Any other enum value leaves action at
            // the request's initial value.
            if (customVoiceEnum == CustomVoiceEnum.ADD) {
                action = "set"
            } else if (customVoiceEnum == CustomVoiceEnum.DELETE) {
                action = "del"
            }
        }
        val msg = Gson().toJson(bean)
        MessageListenerHandler.setCustomVoiceListener(listener)
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置侦测灵敏度
     *
     */
    override fun setDetectionSensitivity(value: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSensitivityListener?) {
        // 0 marks "no command chosen". It gates the send below, so only HUMAN, CAR and VOICE
        // produce a request.
        var cgi = 0
        when(detectionTypeEnum) {
            DetectionTypeEnum.HUMAN -> {
                LogUtils.i(TAG, "设置人形侦测灵敏度, value = $value")
                cgi = MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_SENSITIVITY//设置人形检测灵敏度
            }
            DetectionTypeEnum.CAR -> {
                LogUtils.i(TAG, "设置车型侦测灵敏度, value = $value")
                cgi = MqttCommand.MQTTYPE_CAR_SENSITIVITY//设置车型检测灵敏度
            }
            // VOICE reuses the audio-detection command that setDetectionSwitch also sends for
            // VOICE. The two requests look the same apart from the value they carry.
            DetectionTypeEnum.VOICE -> {
                LogUtils.i(TAG, "设置声音侦测灵敏度, value = $value")
                cgi = MqttCommand.MQTTYPE_USER_IPCAM_SET_AUDIO_DETECTION_REQ//设置声音检测的灵敏度
            }
            else -> {

            }
        }
        // For any other detection type, nothing is registered and nothing is sent, so the listener
        // receives no callback from this call.
        if (cgi != 0) {
            val bean = PublicMqttBean().apply {
                this.cmd = cgi
                this.value = value
            }
            // The detection type is registered together with the listener, and only when a request
            // goes out.
            MessageListenerHandler.setDetectionSensitivityListener(listener, detectionTypeEnum)
            val msg = Gson().toJson(bean)
            SettingCgiHelper.sendDeviceSetCmd(msg)
        }
    }

    /**
     * 设置侦测开关
     *
     */
    override fun setDetectionSwitch(value: Int, detectionTypeEnum: DetectionTypeEnum, listener: SetDetectionSwitchListener?) {
        // value is filled in first, and cmd is set by the type-specific branch below.
        val bean = PublicMqttBean().apply {
            this.value = value
        }
        // Seven types each map to their own command code. Any other type leaves cmd unset.
        when(detectionTypeEnum) {
            DetectionTypeEnum.HUMAN -> {
                bean.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_HUMAN_DETECTION_REQ//设置人形检测开关
                LogUtils.i(TAG, "设置人形侦测开关, cmd = 66436")
            }
            DetectionTypeEnum.CAR -> {
                bean.cmd = MqttCommand.MQTTYPE_CAR_DETECTION//设置车型检测开关
                LogUtils.i(TAG, "设置车型侦测开关, cmd = 66437")
            }
            DetectionTypeEnum.VOICE -> {
                bean.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_AUDIO_DETECTION_REQ//设置声音检测的开关
                LogUtils.i(TAG, "设置声音侦测开关, cmd = 66374")
            }
            DetectionTypeEnum.HUMAN_TRACK -> {
                bean.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PERSON_TRACK//设置人形追踪开关
                LogUtils.i(TAG, "设置人形追踪开关, cmd = 66479")
            }
            DetectionTypeEnum.PACKAGE -> {
                bean.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PARCEL_DET_REQ//设置包裹侦测开关
                LogUtils.i(TAG, "设置包裹侦测开关, cmd = 66592")
            }
            DetectionTypeEnum.FACE -> {
                bean.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FACE_DET_REQ//设置人脸检测
                LogUtils.i(TAG, "设置人脸检测开关, cmd = 66562")
            }
            DetectionTypeEnum.BIRD -> {
                bean.cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_BIRD_DETECTION_REQ//设置鸟类检测
                LogUtils.i(TAG, "设置鸟类检测开关, cmd = 88066")
            }
            else -> {

            }
        }
        // The send is skipped when cmd still holds 0, which means no branch above matched. In that
        // case the listener is not registered either.
        if (bean.cmd != 0) {
            val msg = CgiJsonSerializer.toJson(bean)
            MessageListenerHandler.setDetectionSwitchListener(listener, detectionTypeEnum)
            SettingCgiHelper.sendDeviceSetCmd(msg)
        }
    }

    /**
     * 设置爆闪灯时间段
     *
     */
    override fun setFlashPlanTimePeriod(scheduleBean: ScheduleBean, listener: SetFlashPlanTimePeriodListener?) {
        // The flash-plan schedule goes into the request's constructor, and the alarm-light
        // schedule command is set afterward.
        MessageListenerHandler.setSetFlashPlanTimePeriodListener(listener)
        val bean = SetFlashPlanTimePeriodReq(scheduleBean).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SCHEDULE
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"设置爆闪灯时间段, cmd = ${bean.cmd}")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置指示灯状态
     *
     */
    override fun setLedStatus(ledStatus: Int, listener: LedStatusListener?) {
        // Sends ledStatus unchanged as the value of the LED status command.
        MessageListenerHandler.setLedStatusListener(listener)
        val bean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_LED_STATUS_REQ
            value = ledStatus
        }
        val msg = CgiJsonSerializer.toJson(bean)
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    override fun setLightBrightness(lightingMode: Int, lightingLevel: Int, lighting_index: Int, listener: SetLightBrightnessListener?) {
        TODO("Not yet implemented")
    }

    /**
     * for 定时全彩模式
     * | 66438 | 设置定时全彩模式  | 灯光时间计划(开始时间-结束时间) |
     */
    override fun setLightModeSchedule(lightScheduleBean: LightScheduleBean, listener: SetLightPatternTimeListener?) {
        // The light schedule is sent as the light_schedule field, under the flood-light schedule
        // command. The full JSON is logged.
        MessageListenerHandler.setLightPatternTimeListener(listener)
        val bean = PublicMqttLightPatternTimeBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE
            light_schedule = lightScheduleBean
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG, "设置定时全彩模式-灯光时间计划(开始时间-结束时间) cgi , msg = $msg")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置夜视模式  66435 设置夜视模式
     *
     */
    override fun setLightPattern(lightValue: Int, listener: SetLightPatternListener?) {
        // lightValue becomes the value of the flood-light switch command. The device reads that
        // value as the light mode.
        MessageListenerHandler.setLightPatternListener(listener)
        val bean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SWITCH
            value = lightValue
        }
        val msg = CgiJsonSerializer.toJson(bean)
        LogUtils.i(TAG,"设置灯光模式, cgi")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置灯光打开计划时间段
     *
     */
    override fun setLightTimePeriod(scheduleBean: ScheduleBean, listener: SetLightTimePeriodListener?) {
        // Same schedule-request pattern as setFlashPlanTimePeriod, but with SetLightTimePeriodReq
        // and the extended flood-light schedule command.
        MessageListenerHandler.setSetLightTimePeriodListener(listener)
        val bean = SetLightTimePeriodReq(scheduleBean).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_FLOOD_LIGHT_SCHEDULE_EXT
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"设置灯光打开计划时间段, cmd = ${bean.cmd}")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置隐私遮蔽模式和时间计划
     *
     */
    override fun setPrivacyMask(mode: Int, scheduleBean: ScheduleBean?, listener: SetPrivacyMaskListener?) {
        // The listener is registered before the map is built, and the map is sent a few lines
        // later.
        MessageListenerHandler.setPrivacyMaskListener(listener)
        val bean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_PTZ_KEY_COVER_REQ
        }
        // toMap turns the base bean into a mutable map so the two privacy-mask keys can be added,
        // since PublicMqttBean has no fields for them.
        val map = toMap(bean).apply {
            put("ptz_hide_mode", mode)
            // A null scheduleBean is replaced with an empty ScheduleBean(), so the
            // ptz_hide_schedule key is always present in the JSON.
            put("ptz_hide_schedule", if (scheduleBean == null) ScheduleBean() else scheduleBean)
        }
        val msg = Gson().toJson(map)
        // The command code is read back out of the map for the log, because the code after toMap
        // works with the map and not the bean.
        LogUtils.i(TAG,"设置隐私遮蔽 cgi, cmd = ${map["cmd"]}")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置推送消息类型
     *
     */
    override fun setPushAlarmType(value: Int, listener: SetMessagePushTypeListener?) {
        MessageListenerHandler.setMessagePushTypeListener(listener)
        // A dedicated bean carries the push_alarm_type field, which PublicMqttBean lacks.
        val bean = PublicMqttMessagePushTypeBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_PUSH_ALARM_TYPE
            push_alarm_type = value
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"设置推送消息类型 cgi ,msg = $msg")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置新报警推送开关和时间段
     *
     */
    override fun setPushPlanTimePeriod(msgPushEnable: Int, scheduleBean: ScheduleBean, listener: MsgPushScheduleListener?) {
        MessageListenerHandler.setMsgPushScheduleListener(listener)
        // The enable flag and the schedule travel together in one request, so both parts change in
        // a single command.
        val bean = PublicMsgPushScheduleBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_MSGPUSH_SCHEDULE_EXT_REQ
            msgpush_enable = msgPushEnable
            newmsg_push_schedule = scheduleBean
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"设置新报警推送开关和时间段, cmd = ${bean.cmd}")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置录像类型
     *
     */
    override fun setRecordType(value: Int, listener: SetRecTypeListener?) {
        // The value goes straight into the record-type command. The listener is registered after
        // serialization and before the send.
        val bean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_REC_TYPE
            this.value = value
        }
        val msg = CgiJsonSerializer.toJson(bean)
        LogUtils.i(TAG,"设置录像类型, cmd = ${bean.cmd}")
        MessageListenerHandler.setRecTypeListener(listener)
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     *  修改安防密码
     *
     */
    override fun setSecurityEnhancePwd(password: String, listener: ModifySecurityPasswordListener?) {
        // The password is placed in security_password. Unlike most methods here, this one writes
        // no log line, and the serialized JSON contains the password.
        val bean = ModifySecurityPasswordReq().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_CHANGE_SECURITY_PASSWORD
            security_password = password
        }
        val msg = Gson().toJson(bean)
        MessageListenerHandler.setModifySecurityPasswordListener(listener)
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * {"cmd":66528,"listening_test":1,"alarm_volume":2}
     *
     */
    override fun setSelectAlarmSoundValue(alarmVolume: Int, listeningTest: Int, listener: SetAlarmSoundListener?) {
        // Per the KDoc sample, alarm_volume and listening_test are sent as separate top-level
        // fields next to cmd.
        MessageListenerHandler.setAlarmSoundListener(listener)
        val bean = PublicMqttAlarmSoundBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_SOUND_ALARM_VOLUME
            alarm_volume = alarmVolume
            listening_test = listeningTest
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"设置警戒声音量大小 cgi, cmd = ${bean.cmd}")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置爆闪灯模式
     *
     */
    override fun setStrobeLightMode(mode: Int, listener: SetStrobeLightModeListener?) {
        // The mode goes through SetStrobeLightModeReq's constructor, and the alarm-light mode
        // command is assigned afterward.
        MessageListenerHandler.setSetStrobeLightModeListener(listener)
        val bean = SetStrobeLightModeReq(mode).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_MODE
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"设置爆闪灯模式, cmd = ${bean.cmd}")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置爆闪灯报警开关
     *
     */
    override fun setStrobeLightSwitch(i: Int, listener: SetStrobeLightSwitchListener?) {
        // The switch value is passed to SetStrobeLightSwitchReq's constructor. The command code is
        // set afterward.
        MessageListenerHandler.setSetStrobeLightSwitchListener(listener)
        val bean = SetStrobeLightSwitchReq(i).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_ALARM_LIGHT_SWITCH
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"设置爆闪灯报警开关, cmd = ${bean.cmd}")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置录像计划时间段
     */
    override fun setVideoPlanTimePeriod(recordType: Int, scheduleBean: ScheduleBean, listener: SetVideoPlanTimePeriodListener?) {
        // Both recordType and the schedule go through the constructor, so one request sets both
        // the record type and the schedule.
        MessageListenerHandler.setSetVideoPlanTimePeriodListener(listener)
        val bean = SetVideoPlanTimePeriodReq(recordType, scheduleBean).apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_RECORD_SCHEDULE_EXT_REQ
        }
        val msg = Gson().toJson(bean)
        LogUtils.i(TAG,"设置新录像计划时间段, cmd = ${bean.cmd}")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置录像标记红色（报警）录像
     *
     */
    override fun setVideoRedMark(value: Int, listener: SetRecRedMarkListener?) {
        // The value is sent as the on/off setting for red-marked (alarm) recordings.
        MessageListenerHandler.setRecRedMarkListener(listener)
        val bean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_SET_VIDEO_STANDARD_RED
            this.value = value
        }
        val msg = CgiJsonSerializer.toJson(bean)
        LogUtils.i(TAG,"录像标红开关设置, cgi")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }

    /**
     * 设置暖光灯
     *
     */
    override fun setWarmLight(lightControl: Int, listener: SetWarmLightListener?) {
        // lightControl becomes the value of the yellow-light open/close command. The full JSON is
        // logged.
        MessageListenerHandler.setWarmLightListener(listener)
        val bean = PublicMqttBean().apply {
            cmd = MqttCommand.MQTTYPE_USER_IPCAM_OPENORCLOSE_YELLOWLIGHT
            value = lightControl
        }
        val msg = CgiJsonSerializer.toJson(bean)
        LogUtils.i(TAG,"设置暖光灯 cgi ,msg = $msg")
        SettingCgiHelper.sendDeviceSetCmd(msg)
    }
}
