/*
 * Drives a camera device's basic-function settings screen, keeping every displayed value in one
 * observable state object that only this view model replaces. init resolves device info and a
 * setting service, loads cloud properties, and then overwrites flip mirror and volume with values
 * read from the device SDK. Each user action sends a value through launchSetting or its own
 * coroutine, shows a loading dialog and waits up to eight seconds. On success it updates state
 * locally and often re-reads the cloud detail. SDK listener callbacks are turned into suspending
 * calls that resume once with a Boolean success flag.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.live.listener.GetVolumeListener
import com.belvirex.androidmysdk.live.listener.SetVolumeListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp
import com.belvirex.androidmysdk.setting.bean.setting.flipMirror.FlipMirrorListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.device.Properties
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class QiaoAnDeviceBaseFunctionViewModel : DeviceBaseViewModel() {

    /**
     * Replaced as a whole through copy on every change, so Compose observers get a new value each
     * time; the setter is private.
     */
    var state by mutableStateOf(QiaoAnDeviceBaseFunctionState())
        private set

    private val liveService: MYLiveServiceInterface = LiveServiceFactory.liveService
    /**
     * Null until init resolves device info; every action that needs it returns silently while it
     * is null.
     */
    private var settingService: MYSettingInterface? = null
    private var myDeviceInfo: MYDeviceInfo? = null
    /**
     * Mic level resent with every speaker-volume change; it stays 50 until a volume query reports
     * the device's value.
     */
    private var currentMicVolume = 50
    /**
     * Alarm push schedule grid, initially fullDayGrid and rebuilt whenever cloud properties
     * arrive; setAlarmMessagePush sends it together with the push flag.
     */
    private var alarmMessageSchedule: Array<IntArray> = QiaoAnScheduleConverter.fullDayGrid()

    override fun init(uid: String) {
        super.init(uid)
        viewModelScope.launch {
            // If the device info lookup or setting service creation throws, a toast is shown and
            // neither cloud nor SDK state is loaded.
            runCatching {
                val deviceInfo = getQiaoAnMyDeviceInfo(uid)
                myDeviceInfo = deviceInfo
                settingService = LiveServiceFactory.getSettingService(deviceInfo)
            }.onFailure {
                showToast(context.getString(R.string.device_parameters_missing))
                return@launch
            }

            // Cloud state is applied first, so the SDK reads that follow overwrite flip mirror and
            // volume with the device's own values.
            refreshCloudState()
            syncLatestStateFromSdk()
        }
    }

    /**
     * Schedule and alarm-period items open a picker or a page, while pattern, anti-flicker and
     * volume only show sheets; those values are sent later by onLightPatternSelected,
     * onAntiFlickerValueChange or onVolumeValueChange.
     */
    fun onItemClick(type: QiaoAnBaseFunctionType) {
        when (type) {
            QiaoAnBaseFunctionType.ScreenFlipping -> toggleScreenFlipping()
            QiaoAnBaseFunctionType.Hibernate -> toggleHibernate()
            QiaoAnBaseFunctionType.WhiteLight -> toggleWhiteLight()
            QiaoAnBaseFunctionType.NightVision -> toggleNightVision()
            QiaoAnBaseFunctionType.LightSchedule -> openLightSchedulePicker()
            QiaoAnBaseFunctionType.LightPattern -> state = state.copy(lightPatternSheetVisible = mutableStateOf(true))
            QiaoAnBaseFunctionType.AlarmMessagePush -> toggleAlarmMessagePush()
            QiaoAnBaseFunctionType.AlarmMessagePeriod -> openAlarmMessagePeriodPage()
            QiaoAnBaseFunctionType.AntiFlicker -> state = state.copy(showAntiFlickerSheet = mutableStateOf(true))
            QiaoAnBaseFunctionType.VolumeAdjust -> state = state.copy(showVolumeSheet = mutableStateOf(true))
        }
    }

    fun onAntiFlickerValueChange(value: Int) {
        val service = settingService ?: return
        // The sheet is hidden before sending, so it closes even if the call fails or times out.
        state = state.copy(showAntiFlickerSheet = mutableStateOf(false))
        launchSetting {
            AntiFlickerValueSetter(service, value)()
        }.onSuccess {
            state = state.copy(
                antiFlickerValue = value,
                antiFlickerText = value.antiFlickerText()
            )
            // The refresh runs in its own coroutine, so the success toast below is not held back
            // by the network request.
            viewModelScope.launch {
                refreshCloudState()
            }
            showToast(context.getString(R.string.anti_flicker_updated))
        }.onFailure {
            showToast(context.getString(R.string.anti_flicker_setting_failed))
        }
    }

    fun onVolumeValueChange(value: Int) {
        val deviceInfo = myDeviceInfo ?: return
        launchSetting {
            // The new speaker volume is sent with currentMicVolume, the mic value last read from
            // the device or 50 if none was read; the SDK failure message is dropped and becomes
            // false.
            suspendCancellableCoroutine { continuation ->
                liveService.setDeviceVolume(
                    deviceInfo,
                    value,
                    currentMicVolume,
                    object : SetVolumeListener {
                        override fun onSetVolumeSuccess() {
                            // isActive guards against resuming after the timeout in launchSetting
                            // has cancelled the wait, and against resuming twice.
                            if (continuation.isActive) continuation.resume(true)
                        }

                        override fun onSetVolumeFailure(msg: String) {
                            if (continuation.isActive) continuation.resume(false)
                        }
                    }
                )
            }
        }.onSuccess {
            // Volume is set locally only; unlike the other setters, no cloud refresh follows.
            state = state.copy(
                volume = value,
                volumeText = "$value%"
            )
            showToast(context.getString(R.string.device_sound_updated))
        }.onFailure {
            showToast(context.getString(R.string.device_sound_setting_failed))
        }
    }

    fun onLightPatternSelected(value: Int) {
        val service = settingService ?: return
        state = state.copy(lightPatternSheetVisible = mutableStateOf(false))
        launchSetting {
            LightPatternSetter(service, value)()
        }.onSuccess {
            // Night vision is marked on because applyCloudState treats floodlight values 0 to 2 as
            // enabled; only the value 3 sent by toggleNightVision turns it off.
            state = state.copy(
                nightVisionEnabled = true,
                lightPattern = value,
                lightPatternText = value.lightPatternText()
            )
            viewModelScope.launch {
                refreshCloudState()
            }
        }.onFailure {
            showToast(context.getString(R.string.night_vision_setting_failed))
        }
    }

    fun onLightScheduleTimeSelected(hour: Int, minute: Int) {
        // Two-step picker: target 0 means the start is being chosen, 1 the end. Example: picking
        // 20:00 at target 0 stores "20:00:00" as start and moves to target 1; picking 6:05 then
        // stores "06:05:00" as end, closes the picker and sends both times.
        val value = String.format("%02d:%02d:00", hour, minute)
        if (state.lightSchedulePickerTarget == 0) {
            state = state.copy(
                lightScheduleStart = value,
                lightSchedulePickerTarget = 1
            )
        } else {
            val start = state.lightScheduleStart
            state = state.copy(
                lightScheduleEnd = value,
                lightSchedulePickerTarget = null
            )
            setLightSchedule(start, value)
        }
    }

    fun closeLightSchedulePicker() {
        state = state.copy(lightSchedulePickerTarget = null)
    }

    internal suspend fun refreshCloudState() {
        // Any failure of the detail request becomes null, so applyCloudState keeps the previous
        // values for most fields.
        val detail = runCatching { MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceUid) }.getOrNull()
        applyCloudState(
            properties = detail?.deviceSettingsInfo?.properties,
            onlineStatus = detail?.deviceListInfo?.belvirexDeviceInfo?.isOnline
        )
    }

    private suspend fun syncLatestStateFromSdk() {
        // The two queries run one after another, each bounded by SETTING_TIMEOUT_MS. A timeout
        // counts as a failure, and one toast covers either failure.
        val flipMirrorSynced = withTimeoutOrNull(SETTING_TIMEOUT_MS) { queryFlipMirrorState() } ?: false
        val volumeSynced = withTimeoutOrNull(SETTING_TIMEOUT_MS) { queryDeviceVolumeState() } ?: false
        if (!flipMirrorSynced || !volumeSynced) {
            showToast(context.getString(R.string.device_state_sync_partially_failed))
        }
    }

    private fun applyCloudState(properties: Properties?, onlineStatus: String?) {
        // Out-of-range values become null and leave the current state unchanged: anti-flicker must
        // be 0 to 2 and volume 1 to 100, so a reported volume of 0 is ignored.
        val antiFlicker = normalizeAntiFlicker(properties?.powerfrequency)
        val volume = properties?.volume?.takeIf { it in 1..100 }
        // The grid is rebuilt only when properties exist; otherwise the last grid stays.
        properties?.let { alarmMessageSchedule = QiaoAnScheduleConverter.gridFromProperties(it, QiaoAnAlarmPeriodType.Message) }

        // Most fields fall back to the current state when the property is missing.
        // hibernateEnabled has no fallback, so a null or unknown online status sets it to false.
        // White light reads yellowlight first and uses floodlight == 1 only when yellowlight is
        // absent. A floodlight outside 0 to 2, such as 3, marks night vision off but keeps the
        // previous pattern and its text.
        state = state.copy(
            flipMirrorEnabled = properties?.flipmirror?.let { it == 1 } ?: state.flipMirrorEnabled,
            hibernateEnabled = isHibernateStatus(onlineStatus),
            whiteLightEnabled = properties?.yellowlight?.let { it == 1 }
                ?: properties?.floodlight?.let { it == 1 } ?: state.whiteLightEnabled,
            nightVisionEnabled = properties?.floodlight?.let { it in 0..2 } ?: state.nightVisionEnabled,
            lightPattern = properties?.floodlight?.takeIf { it in 0..2 } ?: state.lightPattern,
            lightPatternText = properties?.floodlight?.takeIf { it in 0..2 }?.lightPatternText() ?: state.lightPatternText,
            lightScheduleStart = properties?.light_schedule?.start_time?.takeIf { it.isNotBlank() } ?: state.lightScheduleStart,
            lightScheduleEnd = properties?.light_schedule?.stop_time?.takeIf { it.isNotBlank() } ?: state.lightScheduleEnd,
            lightScheduleText = properties?.light_schedule?.let {
                // A schedule that is present but lacks a start or stop time is shown as all day
                // rather than keeping the old text.
                formatScheduleText(it.start_time ?: "", it.stop_time ?: "")
            } ?: state.lightScheduleText,
            alarmMessagePushEnabled = properties.readAlarmMessagePushEnabled() ?: state.alarmMessagePushEnabled,
            alarmMessagePeriodText = properties?.let { QiaoAnScheduleConverter.describe(context, alarmMessageSchedule) }
                ?: state.alarmMessagePeriodText,
            antiFlickerValue = antiFlicker ?: state.antiFlickerValue,
            antiFlickerText = antiFlicker?.antiFlickerText() ?: state.antiFlickerText,
            volume = volume ?: state.volume,
            volumeText = volume?.let { "$it%" } ?: state.volumeText
        )
    }

    private fun formatScheduleText(start: String, end: String): String {
        // If either bound is blank the text is all day; otherwise it reads like "20:00:00 -
        // 06:00:00".
        return if (start.isBlank() || end.isBlank()) context.getString(R.string.all_day) else "$start - $end"
    }

    private fun Properties?.readAlarmMessagePushEnabled(): Boolean? {
        if (this == null) return null
        // Candidate names are tried in order by reflection on the properties class; a missing
        // field or a read error is skipped, and the first value that maps to a Boolean wins.
        val keys = listOf("msgPushEnable", "msgpush_enable", "msg_push_enable", "msgpushenable", "messagePushEnable", "alarmPushEnable", "alarm_push_enable", "pushEnable", "push_enable")
        for (key in keys) {
            // 依次按候选字段名反射读取推送开关，取第一个能识别的值。
            val value = runCatching {
                val field = javaClass.getDeclaredField(key)
                field.isAccessible = true
                // A number counts as on only when it equals 1, a string when it is "1", "true" or
                // "Y" ignoring case; any other type gives null and the next key is tried.
                when (val fieldValue = field.get(this)) {
                    is Number -> fieldValue.toInt() == 1
                    is Boolean -> fieldValue
                    is String -> fieldValue == "1" || fieldValue.equals("true", true) || fieldValue.equals("Y", true)
                    else -> null
                }
            }.getOrNull()
            if (value != null) return value
        }
        // Null lets applyCloudState keep the previous push flag.
        return null
    }

    private suspend fun queryFlipMirrorState(): Boolean {
        // Without a setting service this reports failure at once.
        val service = settingService ?: return false
        return suspendCancellableCoroutine { continuation ->
            service.getFlipMirror(object : FlipMirrorListener {
                override fun getResultData(enum: FlipMirrorEnum) {
                    // State is updated inside the callback, before the coroutine resumes.
                    state = state.copy(flipMirrorEnabled = enum == FlipMirrorEnum.OPEN)
                    if (continuation.isActive) continuation.resume(true)
                }
            })
        }
    }

    /**
     * On success it stores both monitor and mic levels and returns true. It prefers the setting
     * service's command and falls back to the live service when only device info is known. When
     * neither is available it returns false at once.
     */
    internal suspend fun queryDeviceVolumeState(): Boolean = suspendCancellableCoroutine { continuation ->
        val listener = object : GetVolumeListener {
            override fun onGetVolumeSuccess(monitor: Int, mic: Int) {
                currentMicVolume = mic
                state = state.copy(
                    volume = monitor,
                    volumeText = "$monitor%"
                )
                if (continuation.isActive) continuation.resume(true)
            }

            override fun onGetVolumeFailure(msg: String) {
                // The SDK's failure message is shown directly as the toast text.
                showToast(msg)
                if (continuation.isActive) continuation.resume(false)
            }
        }
        val service = settingService
        if (service != null) {
            service.commandGetDeviceVolume(listener)
        } else {
            val deviceInfo = myDeviceInfo
            if (deviceInfo == null) {
                continuation.resume(false)
            } else {
                liveService.getDeviceVolume(deviceInfo, listener)
            }
        }
    }

    private fun isHibernateStatus(status: String?): Boolean {
        // Matches "sleep" or "hibernate" ignoring case; null is treated as empty and so gives
        // false.
        return status.orEmpty().equals("sleep", true) || status.orEmpty().equals("hibernate", true)
    }

    private fun toggleScreenFlipping() {
        val service = settingService ?: return
        // The new value is the inverse of the shown state, and state changes only after the device
        // confirms it.
        val valueBool = !state.flipMirrorEnabled
        launchSetting {
            toggleScreenFlipping(service, valueBool)
        }.onSuccess {
            state = state.copy(flipMirrorEnabled = valueBool)
            showToast(context.getString(R.string.screen_flip_updated))
        }.onFailure {
            showToast(context.getString(R.string.screen_flip_setting_failed))
        }
    }

    private fun toggleHibernate() {
        val service = settingService ?: return
        val toggleHibernateOn = !state.hibernateEnabled
        launchSetting {
            service.setHibernateSuspend(toggleHibernateOn)
        }.onSuccess {
            state = state.copy(hibernateEnabled = toggleHibernateOn)
            showToast(
                context.getString(
                    if (toggleHibernateOn) R.string.device_hibernated else R.string.device_awake
                )
            )
        }.onFailure {
            showToast(context.getString(R.string.device_hibernation_setting_failed))
        }
    }

    private fun toggleWhiteLight() {
        val service = settingService ?: return
        val enabled = !state.whiteLightEnabled
        launchSetting {
            toggleWhiteLight(service, enabled)
        }.onSuccess {
            state = state.copy(whiteLightEnabled = enabled)
            showToast(
                context.getString(
                    if (enabled) R.string.white_light_enabled else R.string.white_light_disabled
                )
            )
        }.onFailure {
            showToast(context.getString(R.string.white_light_setting_failed))
        }
    }

    private fun toggleNightVision() {
        val service = settingService ?: return
        // Turning off sends 3, while turning on sends the last known pattern. For example, a
        // stored pattern of 2 sends 2, so enabling restores the previous mode.
        val value = if (state.nightVisionEnabled) 3 else state.lightPattern
        launchSetting {
            service.setNightVisionSuspend(value)
        }.onSuccess {
            state = state.copy(nightVisionEnabled = value != 3)
            showToast(
                context.getString(
                    if (value == 3) R.string.night_vision_disabled else R.string.night_vision_enabled
                )
            )
        }.onFailure {
            showToast(context.getString(R.string.night_vision_setting_failed))
        }
    }

    private fun openLightSchedulePicker() {
        // Target 0 opens the picker on the start time.
        state = state.copy(lightSchedulePickerTarget = 0)
    }

    private fun setLightSchedule(start: String, end: String) {
        val service = settingService ?: return
        launchSetting {
            service.setLightScheduleSuspend(start, end)
        }.onSuccess {
            // The text is updated at once from the sent values; the refresh that follows may
            // replace it with what the cloud reports.
            state = state.copy(lightScheduleText = formatScheduleText(start, end))
            viewModelScope.launch {
                refreshCloudState()
            }
        }.onFailure {
            showToast(context.getString(R.string.night_vision_schedule_setting_failed))
        }
    }

    /**
     * Shows the loading dialog, runs the operation on viewModelScope with an eight-second limit,
     * and returns callbacks that the caller attaches after this returns. On timeout only a retry
     * toast appears and neither callback runs.
     */
    private fun launchSetting(operation: suspend () -> Boolean): SettingCallbacks {
        showLoading(context.getString(R.string.setting_in_progress))
        val callbacks = SettingCallbacks()
        viewModelScope.launch {
            // 超时时结果为 null，只提示重试，不触发回调。
            val result = withTimeoutOrNull(SETTING_TIMEOUT_MS) {
                operation()
            }
            // The dialog is dismissed in all three outcomes, before any callback or toast.
            dismissDialog()
            when (result) {
                true -> callbacks.complete(true)
                false -> callbacks.complete(false)
                null -> showToast(context.getString(R.string.setting_timeout_retry))
            }
        }
        return callbacks
    }

    /**
     * Same flow as launchSetting but written inline, so the cloud refresh runs in the same
     * coroutine after the success toast.
     */
    private fun toggleAlarmMessagePush() {
        val service = settingService ?: return
        val enabled = !state.alarmMessagePushEnabled
        showLoading(context.getString(R.string.setting_in_progress))
        viewModelScope.launch {
            val result = withTimeoutOrNull(SETTING_TIMEOUT_MS) {
                setAlarmMessagePush(service, enabled)
            }
            dismissDialog()
            when {
                result == true -> {
                    state = state.copy(alarmMessagePushEnabled = enabled)
                    showToast(
                        context.getString(
                            if (enabled) R.string.alarm_message_push_enabled
                            else R.string.alarm_message_push_disabled
                        )
                    )
                    refreshCloudState()
                }
                result == false -> showToast(context.getString(R.string.alarm_message_push_setting_failed))
                else -> showToast(context.getString(R.string.setting_timeout_retry))
            }
        }
    }

    private fun openAlarmMessagePeriodPage() {
        // A blank uid is treated the same as a missing one.
        val uid = deviceUid.takeIf { it.isNotBlank() }
        if (uid == null) {
            showToast(context.getString(R.string.device_parameters_missing))
            return
        }
        QiaoAnAlarmPeriodActivity.start(context, uid, QiaoAnAlarmPeriodType.Message)
    }

    /**
     * Holds the result and the success and failure handlers. dispatch runs whenever either side
     * arrives, so a handler fires whether the result comes before or after it is attached.
     */
    private class SettingCallbacks {
        private var completed: Boolean? = null
        var success: (() -> Unit)? = null
        var failure: (() -> Unit)? = null

        fun complete(value: Boolean) {
            completed = value
            dispatch()
        }

        fun onSuccess(block: () -> Unit): SettingCallbacks {
            success = block
            dispatch()
            return this
        }

        fun onFailure(block: () -> Unit) {
            failure = block
            dispatch()
        }

        private fun dispatch() {
            when (completed) {
                // Each handler is cleared before it is invoked, so it fires at most once.
                true -> success?.also { success = null }?.invoke()
                false -> failure?.also { failure = null }?.invoke()
                null -> Unit
            }
        }
    }

    private fun normalizeAntiFlicker(value: Int?): Int? {
        // Null and values outside 0 to 2 give null, so the caller keeps its current value.
        return value?.takeIf { it in 0..2 }
    }

    private fun Int.antiFlickerText(): String {
        // 1 shows 50Hz, 2 shows 60Hz, and 0 or any other value shows the off label.
        return when (this) {
            1 -> "50Hz"
            2 -> "60Hz"
            else -> context.getString(R.string.ipc_basic_off)
        }
    }

    private fun Int.lightPatternText(): String {
        // 1 and 2 map to the two full-color modes; 0 and any other value show normal night vision.
        return when (this) {
            1 -> context.getString(R.string.scheduled_full_color)
            2 -> context.getString(R.string.intelligent_full_color)
            else -> context.getString(R.string.normal_night_vision)
        }
    }

    /**
     * Sends 1 or 0 together with the current schedule grid; a response status of 0 means success,
     * and any other status gives false.
     */
    internal suspend fun setAlarmMessagePush(service: MYSettingInterface, enabled: Boolean): Boolean =
        suspendCancellableCoroutine { continuation ->
            service.setPushPlanTimePeriod(
                if (enabled) 1 else 0,
                QiaoAnScheduleConverter.toScheduleBean(alarmMessageSchedule),
                object : MsgPushScheduleListener {
                    override fun getResultData(bean: MsgPushScheduleResp) {
                        if (continuation.isActive) continuation.resume(bean.status == 0)
                    }
                }
            )
        }

    private companion object {
        /**
         * Shared limit for every setting call and for each SDK state query made at startup.
         */
        const val SETTING_TIMEOUT_MS = 8000L
    }
}
