/*
 * Drives the detection settings screen for one device. After init resolves the settings service
 * (waiting at most 2 s), it reads the motion switch through an SDK callback and the other settings
 * through a device-detail request, and merges both into the Compose-observed state. Taps arrive
 * through onItemClick, which flips a switch, raises a sensitivity sheet whose choice returns
 * through an on…Change method, or opens another screen. Each write shows a loading dialog and
 * starts an 8 s timeout job. Its listener cancels that job, closes the dialog and changes state
 * only when the device confirms: the requested value echoed back, or a zero status for the push
 * schedule.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.GetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.device.Properties
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class QiaoAnDeviceDetectionViewModel : DeviceBaseViewModel() {

    /**
     * Replaced as a whole through copy on each change, so Compose sees a new object; writes happen
     * both in coroutines and inside SDK listener callbacks.
     */
    var state by mutableStateOf(QiaoAnDeviceDetectionState())
        private set

    /**
     * Null until the lookup in init finishes, and stays null if that lookup times out; while null,
     * every write method returns at once with no dialog or toast.
     */
    private var settingService: MYSettingInterface? = null
    /**
     * Holds the message-push schedule, a full-day grid until properties load;
     * toggleAlarmNotification sends it along with the switch value, so the switch is written
     * together with the period last read from the device.
     */
    private var alarmNotificationSchedule = QiaoAnScheduleConverter.fullDayGrid()

    override fun init(uid: String) {
        super.init(uid)
        // The sync runs even when the service lookup fails, so properties can still load; the
        // motion query then reports false and the partial-failure toast appears.
        viewModelScope.launch {
            settingService = withTimeoutOrNull(2000) {
                SdkInitManger.getService(uid, MYSettingInterface::class.java)
            }
            if (settingService == null) {
                KLog.e(TAG, "设置服务不可用")
            }
            syncLatestStateFromSdk()
        }
    }

    companion object {
        private const val TAG = "QiaoAnDetection"
    }

    /**
     * Sensitivity items only raise a sheet flag; the chosen value is written later by the matching
     * on…Change method. Motion uses the generic switch call, while sound goes through
     * toggleSoundDetection because its on/off state is carried by the sensitivity value.
     */
    fun onItemClick(type: QiaoAnDetectionOperateType) {
        when (type) {
            QiaoAnDetectionOperateType.MotionDetection -> toggleDetection(DetectionTypeEnum.MOVE)
            // 人形侦测相关项点击无动作。
            QiaoAnDetectionOperateType.PersonDetection -> Unit
            QiaoAnDetectionOperateType.PersonSensitivity -> Unit
            QiaoAnDetectionOperateType.MotionSensitivity -> {
                // Each flag change wraps a fresh mutableStateOf in the copied state rather than
                // mutating the existing holder.
                state = state.copy(showMotionSensitivitySheet = mutableStateOf(true))
            }

            QiaoAnDetectionOperateType.MotionArea -> openMotionAreaPage()
            QiaoAnDetectionOperateType.SoundDetection -> toggleSoundDetection()
            QiaoAnDetectionOperateType.SoundAlarmPeriod -> openAlarmPeriod(QiaoAnAlarmPeriodType.Sound)
            QiaoAnDetectionOperateType.SoundSensitivity -> {
                state = state.copy(showSoundSensitivitySheet = mutableStateOf(true))
            }

            QiaoAnDetectionOperateType.AlarmNotification -> toggleAlarmNotification()
            QiaoAnDetectionOperateType.AlarmNotificationPeriod -> openAlarmPeriod(QiaoAnAlarmPeriodType.Message)
            QiaoAnDetectionOperateType.WarningVoice -> openWarningVoicePage()
        }
    }

    /**
     * The sheet is closed before the write starts; the new value and its label reach state only
     * after the device echoes it, so a failed or timed-out write leaves the old value shown.
     */
    fun onMotionSensitivityChange(value: Int) {
        state = state.copy(showMotionSensitivitySheet = mutableStateOf(false))
        updateSensitivity(value, DetectionTypeEnum.MOVE) {
            state = state.copy(
                motionSensitivityValue = it,
                motionSensitivityText = shortSensitivityText(it)
            )
        }
    }

    fun onSoundSensitivityChange(value: Int) {
        state = state.copy(showSoundSensitivitySheet = mutableStateOf(false))
        updateSensitivity(value, DetectionTypeEnum.VOICE) {
            state = state.copy(
                soundSensitivityValue = it,
                soundSensitivityText = shortSensitivityText(it)
            )
        }
    }

    fun onPersonSensitivityChange(value: Int) {
        state = state.copy(showPersonSensitivitySheet = mutableStateOf(false))
        updateSensitivity(value, DetectionTypeEnum.HUMAN) {
            state = state.copy(
                personSensitivityValue = it,
                personSensitivityText = shortSensitivityText(it)
            )
        }
    }

    /**
     * The two steps run one after the other, each capped at 8 s, so a full sync can take about 16
     * s; a timeout counts as failure, and a single toast covers one or both failures.
     */
    private suspend fun syncLatestStateFromSdk() {
        val motionSynced = withTimeoutOrNull(8000) {
            queryMotionDetectionState()
        } ?: run {
            KLog.e(TAG, "同步移动侦测状态失败: timeout")
            false
        }

        val propertiesSynced = withTimeoutOrNull(8000) {
            refreshDevicePropertiesSync()
        } ?: run {
            KLog.e(TAG, "同步侦测属性失败: timeout")
            false
        }

        KLog.i(TAG, "乔安侦测状态同步结果: motion=$motionSynced, propertiesSynced=$propertiesSynced")
        if (!motionSynced || !propertiesSynced) {
            showToast(context.getString(R.string.device_state_sync_partially_failed))
        }
    }

    /**
     * Bridges the callback into a suspend call. A result of 1 means enabled and any other value
     * disabled. The listener has no error path, so a silent device is ended only by the caller's
     * timeout, and the isActive check avoids resuming a coroutine that the timeout has already
     * cancelled.
     */
    private suspend fun queryMotionDetectionState(): Boolean {
        val service = settingService ?: run {
            KLog.e(TAG, "同步移动侦测状态失败: settingService=null")
            return false
        }

        return suspendCancellableCoroutine { cont ->
            service.commandGetDetectionSwitch(
                DetectionTypeEnum.MOVE,
                object : GetDetectionSwitchListener {
                    override fun onResult(result: Int) {
                        val enabled = result == 1
                        KLog.i(
                            TAG,
                            "乔安移动侦测状态同步回调: result=$result, enabled=$enabled"
                        )
                        state = state.copy(motionDetectionEnabled = enabled)
                        if (cont.isActive) {
                            cont.resume(true)
                        }
                    }
                }
            )
        }
    }

    /**
     * Suspending form that reports whether properties were applied. A blank uid returns false
     * without a request. An exception from the request is logged and handled like missing
     * properties, and the toast appears only when showError is true.
     */
    internal suspend fun refreshDevicePropertiesSync(showError: Boolean = false): Boolean {
        val uid = deviceUid
        if (uid.isBlank()) return false

        val properties = runCatching {
            MyOpenSdkProvider.requestQiaoAnDeviceDetail(uid).deviceSettingsInfo?.properties
        }.getOrElse {
            KLog.e(TAG, "load device properties failed: ${it.message}")
            null
        }

        if (properties == null) {
            KLog.e(TAG, "乔安侦测属性同步失败: properties=null")
            if (showError) {
                showToast(context.getString(R.string.get_device_settings_failed))
            }
            return false
        }

        KLog.i(TAG, "乔安侦测属性同步成功: $properties")
        applyDeviceProperties(properties)
        return true
    }

    /**
     * Fire-and-forget form for the page: it returns nothing to the caller, and on failure it logs
     * and shows a toast only when showError is true; a blank uid returns without doing anything.
     */
    fun refreshDeviceProperties(showError: Boolean = false) {
        val uid = deviceUid
        if (uid.isBlank()) return
        viewModelScope.launch {
            val properties = runCatching {
                MyOpenSdkProvider.requestQiaoAnDeviceDetail(uid).deviceSettingsInfo?.properties
            }.getOrElse {
                KLog.e(TAG, "load device properties failed: ${it.message}")
                null
            }
            if (properties != null) {
                KLog.i(TAG, "乔安侦测页面刷新属性成功: $properties")
                applyDeviceProperties(properties)
            } else if (showError) {
                KLog.e(TAG, "乔安侦测页面刷新属性失败: properties=null")
                showToast(context.getString(R.string.get_device_settings_failed))
            }
        }
    }

    /**
     * Each field is taken from properties only when it holds a usable value; otherwise the current
     * state is kept. Example: mdsensitivity 5 fails normalization, so the motion value and label
     * stay as they were. audiosensitive 0 turns sound detection off but leaves the sound
     * sensitivity unchanged, while audiosensitive 3 turns it on and sets the label to high.
     */
    private fun applyDeviceProperties(properties: Properties?) {
        properties ?: return
        val motionSensitivity = properties.mdsensitivity.normalizeSensitivity()
        val soundSensitivity = properties.audiosensitive.normalizeSensitivity()
        // A null or non-positive mdarea keeps the previous count. Values up to 25 are used as the
        // count itself, so 3 gives 3 regions. Larger values count set bits, so 96 (bits 5 and 6)
        // gives 2.
        val motionAreaCount = properties.mdarea.normalizeAreaCount() ?: state.motionAreaCount
        val soundSchedule = QiaoAnScheduleConverter.gridFromProperties(
            properties,
            QiaoAnAlarmPeriodType.Sound
        )
        val alarmSchedule = QiaoAnScheduleConverter.gridFromProperties(
            properties,
            QiaoAnAlarmPeriodType.Message
        )
        // Kept for toggleAlarmNotification. The push switch is read by readIntProperty under three
        // alternative field names, and it is on only when the value is exactly 1; if none of the
        // names yields a number, the current switch state is kept.
        alarmNotificationSchedule = alarmSchedule
        state = state.copy(
            motionSensitivityValue = motionSensitivity ?: state.motionSensitivityValue,
            motionSensitivityText = motionSensitivity?.let { shortSensitivityText(it) }
                ?: state.motionSensitivityText,
            motionAreaCount = motionAreaCount,
            motionAreaText = context.getString(R.string.motion_detection_regions, motionAreaCount),
            soundDetectionEnabled = properties.audiosensitive?.let { it > 0 }
                ?: state.soundDetectionEnabled,
            soundSensitivityValue = soundSensitivity ?: state.soundSensitivityValue,
            soundSensitivityText = soundSensitivity?.let { shortSensitivityText(it) }
                ?: state.soundSensitivityText,
            soundAlarmPeriodText = QiaoAnScheduleConverter.describe(context, soundSchedule),
            alarmNotificationPeriodText = QiaoAnScheduleConverter.describe(context, alarmSchedule),
            alarmNotificationEnabled = readIntProperty(
                properties,
                "msg_push_enable",
                "msgPushEnable",
                "msgpush_enable"
            )?.let { it == 1 } ?: state.alarmNotificationEnabled
        )
    }

    /**
     * Tries each name in order and returns the first field that exists and holds a Number, as an
     * Int. A missing field, a null or a non-number is skipped, and null is returned when every
     * name fails. getDeclaredField only looks at fields declared on the runtime class itself, not
     * on its superclasses.
     */
    private fun readIntProperty(properties: Properties, vararg names: String): Int? {
        return names.firstNotNullOfOrNull { fieldName ->
            runCatching {
                val field = properties.javaClass.getDeclaredField(fieldName)
                field.isAccessible = true
                (field.get(properties) as? Number)?.toInt()
            }.getOrNull()
        }
    }

    /**
     * Unless a listener cancels the returned job first, after 8 s it closes the dialog and asks
     * the user to retry. A callback that arrives after this still updates state.
     */
    private fun startSettingTimeout() = viewModelScope.launch {
        delay(8000)
        dismissDialog()
        showToast(context.getString(R.string.setting_timeout_retry))
    }

    private fun toggleDetection(detectionType: DetectionTypeEnum) {
        val service = settingService ?: return
        // The target is the opposite of what state currently shows: 0 turns the detection off and
        // 1 turns it on.
        val target = when (detectionType) {
            DetectionTypeEnum.VOICE -> if (state.soundDetectionEnabled) 0 else 1
            DetectionTypeEnum.HUMAN -> if (state.personDetectionEnabled) 0 else 1
            else -> if (state.motionDetectionEnabled) 0 else 1
        }
        KLog.i(TAG, "设置${detectionType.name}侦测开关: target=$target")
        showLoading(context.getString(R.string.setting_in_progress))
        val job = startSettingTimeout()
        // Captured before the call so the listener applies the requested value, not whatever state
        // holds when the reply arrives.
        val enabled = target != 0
        service.setDetectionSwitch(
            target,
            detectionType,
            object : SetDetectionSwitchListener {
                // The device answers with the value it applied, or with a failure code.
                override fun getResultData(value: Int) = if (value == target) onSuccess() else onFailure()

                fun onSuccess() {
                    // Cancelling first keeps the timeout toast from appearing after a confirmed
                    // change.
                    job.cancel()
                    dismissDialog()
                    state = when (detectionType) {
                        DetectionTypeEnum.VOICE -> state.copy(soundDetectionEnabled = enabled)
                        DetectionTypeEnum.HUMAN -> state.copy(personDetectionEnabled = enabled)
                        else -> state.copy(motionDetectionEnabled = enabled)
                    }
                }

                fun onFailure() {
                    job.cancel()
                    dismissDialog()
                }
            }
        )
    }

    /**
     * Sound detection has no separate switch here. Turning it on writes the last known
     * sensitivity, or 2 when that is not 1–3, and turning it off writes 0. Example: with detection
     * off and sensitivity 3, it writes 3, and an echo of 3 marks detection on; the sensitivity
     * value itself is not changed.
     */
    private fun toggleSoundDetection() {
        val service = settingService ?: return
        val target = if (state.soundDetectionEnabled) {
            0
        } else {
            state.soundSensitivityValue.normalizeSensitivity() ?: 2
        }
        KLog.i(TAG, "设置声音侦测: audiosensitive=$target")
        showLoading(context.getString(R.string.setting_in_progress))
        val job = startSettingTimeout()
        service.setDetectionSensitivity(
            target,
            DetectionTypeEnum.VOICE,
            object : SetDetectionSensitivityListener {
                override fun getResultData(value: Int) = if (value == target) onSuccess() else onFailure()

                fun onSuccess() {
                    job.cancel()
                    dismissDialog()
                    state = state.copy(soundDetectionEnabled = target != 0)
                }

                fun onFailure() {
                    job.cancel()
                    dismissDialog()
                }
            }
        )
    }

    /**
     * Shared write path for the three sensitivity sheets. The callback receives the requested
     * value once the device echoes it; any other reply only closes the dialog.
     */
    private fun updateSensitivity(
        value: Int,
        detectionType: DetectionTypeEnum,
        onSuccess: (Int) -> Unit
    ) {
        val service = settingService ?: return
        showLoading(context.getString(R.string.setting_in_progress))
        val job = startSettingTimeout()
        service.setDetectionSensitivity(
            value,
            detectionType,
            object : SetDetectionSensitivityListener {
                override fun getResultData(result: Int) = if (result == value) onSuccess() else onFailure()

                fun onSuccess() {
                    job.cancel()
                    dismissDialog()
                    onSuccess.invoke(value)
                }

                fun onFailure() {
                    job.cancel()
                    dismissDialog()
                }
            }
        )
    }

    /**
     * Only 1, 2 and 3 pass; null, 0 and any other value become null, which callers treat as "keep
     * the previous value".
     */
    private fun Int?.normalizeSensitivity(): Int? {
        return when (this) {
            1, 2, 3 -> this
            else -> null
        }
    }

    // 大于 25 时按区域位图（低 25 位）统计区域数量
    private fun Int?.normalizeAreaCount(): Int? {
        if (this == null || this <= 0) return null
        return if (this <= 25) this else Integer.bitCount(this and 0x01FF_FFFF)
    }

    private fun openWarningVoicePage() {
        // The "device" extra carries the uid, and FLAG_ACTIVITY_NEW_TASK lets startActivity work
        // even when context is not an Activity; the motion-area page below is opened the same way.
        val intent = Intent(context, QiaoAnAlarmSoundActivity::class.java).apply {
            putExtra("device", deviceUid)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    private fun openAlarmNotificationPage() {
        val intent = Intent(context, QiaoAnDeviceMessageActivity::class.java).apply {
            putExtra("device", deviceUid)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    private fun openAlarmPeriod(type: QiaoAnAlarmPeriodType) {
        // The type tells the period screen which schedule to edit: sound alarms or message pushes.
        QiaoAnAlarmPeriodActivity.start(context, deviceUid, type)
    }

    /**
     * Writes the push switch together with the stored schedule grid. Unlike the detection writes,
     * success here is a zero status in the reply, not an echo of the requested value.
     */
    private fun toggleAlarmNotification() {
        val service = settingService ?: return
        val target = if (state.alarmNotificationEnabled) 0 else 1
        showLoading(context.getString(R.string.setting_in_progress))
        val job = startSettingTimeout()
        val enabled = target != 0
        service.setPushPlanTimePeriod(
            target,
            QiaoAnScheduleConverter.toScheduleBean(alarmNotificationSchedule),
            object : MsgPushScheduleListener {
                override fun getResultData(bean: MsgPushScheduleResp) = if (bean.status == 0) onSuccess() else onFailure()

                fun onSuccess() {
                    job.cancel()
                    dismissDialog()
                    state = state.copy(alarmNotificationEnabled = enabled)
                }

                fun onFailure() {
                    job.cancel()
                    dismissDialog()
                }
            }
        )
    }

    private fun openMotionAreaPage() {
        val intent = Intent(context, QiaoAnMotionAreaActivity::class.java).apply {
            putExtra("device", deviceUid)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 1 maps to low and 3 to high; every other value, including 2, maps to medium.
     */
    private fun shortSensitivityText(value: Int): String {
        return when (value) {
            1 -> context.getString(R.string.low)
            3 -> context.getString(R.string.high)
            else -> context.getString(R.string.medium)
        }
    }
}
