/*
 * Loads and edits a camera's motion detection, person detection, tracking, alert interval and
 * sound-and-light alarm settings through the ZtAppSdk device control manager, and exposes them as
 * rows for a Compose screen. init resolves the device, builds the rows and fetches the status
 * once; that status object is the shared source that both row groups are rebuilt from. Toggle
 * clicks send the negated flag and flip the local field only after the device confirms. Picker
 * rows only raise a dialog flag in state, and the matching value-change method lowers it and sends
 * the chosen value. init must succeed before any other call, because the device is force-unwrapped
 * everywhere.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IMotionAndPersonDetectStatusCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.callback.ISoundAlertsConfigCallback
import com.pelvatix.library_core.manager.deviceControl.model.MotionAndPersonDetectStatusModel
import com.pelvatix.library_core.manager.deviceControl.model.SoundAlertsConfigModel
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceMoveDetectionViewModel : BaseViewModel() {

    /**
     * Stays null until init finds the device; later calls use !! on it, so they throw if init was
     * never run or found nothing.
     */
    private var cameraModel: GetDeviceListRes.CameraModel? = null
    /**
     * Null until the first status request succeeds, and also after a success that delivered null.
     * Successful writes patch its fields in place instead of fetching again, so it mirrors the
     * device only as far as those writes went.
     */
    var motionAndPersonDetectStatus: MotionAndPersonDetectStatusModel? = null

    /**
     * Working rows that are mutated in place (checked, text, show); the screen only sees them
     * through the copies placed in state.
     */
    val settingsItemList = mutableStateListOf<MoveDetectionSettingsOperateItem>()

    /**
     * Three fixed rows for the sound-and-light section; unlike settingsItemList, they exist from
     * construction and do not depend on the device type.
     */
    var voiceAndLightSettings: SnapshotStateList<MoveDetectionSettingsOperateItem> = mutableStateListOf(
        MoveDetectionSettingsOperateItem(R.string.sound_and_light_alarm, true, MoveDetectionOperateType.SoundAndLightAlarmEnable, ::onItemClick, IndicatorMode.Check),
        MoveDetectionSettingsOperateItem(R.string.sound_and_light_alarm_mode, false, MoveDetectionOperateType.SoundAndLightAlarmMode, ::onItemClick, IndicatorMode.OperateAndTip),
        MoveDetectionSettingsOperateItem(R.string.alarm_effective_time, false, MoveDetectionOperateType.AlarmEffectiveTime, ::onItemClick, IndicatorMode.OperateAndTip),
    )

    /**
     * Must stay declared after both lists, since building it reads them. At construction
     * settingsItemList is still empty, so itemList starts empty until the first status update
     * publishes the rows.
     */
    var state by mutableStateOf(MoveDetectionPageState(updateSettingsItemList(), updateSoundAndLightItemList()))

    /**
     * Builds a new snapshot list of copy() instances, so later in-place edits to the working rows
     * do not reach the list already stored in state.
     */
    fun updateSettingsItemList(): MutableList<MoveDetectionSettingsOperateItem> {
        val cloneList = mutableStateListOf<MoveDetectionSettingsOperateItem>()
        settingsItemList.forEach {
            cloneList.add(it.copy())
        }
        return cloneList
    }

    /**
     * Same copy step as updateSettingsItemList, applied to the sound-and-light rows.
     */
    fun updateSoundAndLightItemList(): MutableList<MoveDetectionSettingsOperateItem> {
        val cloneList = mutableStateListOf<MoveDetectionSettingsOperateItem>()
        voiceAndLightSettings.forEach {
            cloneList.add(it.copy())
        }
        return cloneList
    }

    /**
     * If no device matches the uid, it only logs and returns: the rows stay empty and no request
     * is sent. Each call appends rows, so a second call would duplicate them.
     */
    fun init(deviceUid: String) {
        this.cameraModel = DeviceProvider.instance.getDeviceByUid(deviceUid)
        if (cameraModel == null) {
            KLog.i("cameraModel == null")
            return
        }
        // Low-power devices get no motion detection or motion sensitivity rows, so the list has
        // four rows instead of six.
        if (!CameraModelHelp.isLowPowerConsumption(cameraModel!!)) {
            settingsItemList.add(MoveDetectionSettingsOperateItem(R.string.motion_detection, true, MoveDetectionOperateType.MoveDetection, ::onItemClick, IndicatorMode.Check))
            settingsItemList.add(MoveDetectionSettingsOperateItem(R.string.move_detection_sensitivity, false, MoveDetectionOperateType.MoveDetectionSensitivity, ::onItemClick, IndicatorMode.OperateAndTip))
        }
        settingsItemList.add(MoveDetectionSettingsOperateItem(R.string.person_detection, true, MoveDetectionOperateType.PersonDetection, ::onItemClick, IndicatorMode.Check))
        settingsItemList.add(MoveDetectionSettingsOperateItem(R.string.person_detection_sensitivity, false, MoveDetectionOperateType.PersonDetectionSensitivity, ::onItemClick, IndicatorMode.OperateAndTip))
        settingsItemList.add(MoveDetectionSettingsOperateItem(R.string.person_tracking, true, MoveDetectionOperateType.PersonTracking, ::onItemClick, IndicatorMode.Check))
        settingsItemList.add(MoveDetectionSettingsOperateItem(R.string.alarm_interval, true, MoveDetectionOperateType.AlarmInterval, ::onItemClick, IndicatorMode.OperateAndTip))

        // Runs only after the rows exist, because the success path writes into them.
        requestBasicFunctionsStatus()
    }

    /**
     * Shows the loading dialog, then fills both row groups from a single status response. On error
     * the rows keep their defaults, and the message falls back to a generic retry text.
     */
    private fun requestBasicFunctionsStatus() {
        showLoading()
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getMotionAndPersonDetectStatus(
            cameraModel!!.uid,
            object : IMotionAndPersonDetectStatusCallback {
                override fun onSuccess(status: MotionAndPersonDetectStatusModel?) {
                    dismissDialog()
                    motionAndPersonDetectStatus = status
                    updateMotionAndPersonStatus()
                    updateSoundAndLightStatus()
                }

                override fun onError(code: Int, error: String?) {
                    dismissDialog()
                    showToast(error ?: context.getString(R.string.setting_error_retry))
                }
            }
        )
    }

    /**
     * Rewrites every row in settingsItemList from the status codes, then publishes a copy. A
     * missing status makes every == test false, so all toggles read off and all texts take their
     * else branch.
     */
    fun updateMotionAndPersonStatus() {
        settingsItemList.forEach {
            when (it.opType) {
                MoveDetectionOperateType.MoveDetection -> {
                    // The flag is on only when it equals 1. The same value also shows or hides the
                    // motion sensitivity row, so that row is hidden while detection is off.
                    it.checked = motionAndPersonDetectStatus?.motionDetect == 1
                    settingsItemList.find { item -> item.opType == MoveDetectionOperateType.MoveDetectionSensitivity }?.show = it.checked
                }

                MoveDetectionOperateType.MoveDetectionSensitivity -> {
                    // Five device levels fold into three labels: 1 and 2 read low, 3 reads medium,
                    // 4 and 5 read high. Anything else, including null, reads low.
                    it.text = when {
                        motionAndPersonDetectStatus?.motionSensitivity == 1 -> context.getString(R.string.low_sensitivity)
                        motionAndPersonDetectStatus?.motionSensitivity == 2 -> context.getString(R.string.low_sensitivity)
                        motionAndPersonDetectStatus?.motionSensitivity == 3 -> context.getString(R.string.medium_sensitivity)
                        motionAndPersonDetectStatus?.motionSensitivity == 4 -> context.getString(R.string.high_sensitivity)
                        motionAndPersonDetectStatus?.motionSensitivity == 5 -> context.getString(R.string.high_sensitivity)
                        else -> context.getString(R.string.low_sensitivity)
                    }
                }

                MoveDetectionOperateType.PersonDetection -> {
                    it.checked = motionAndPersonDetectStatus?.personDetect == 1
                    settingsItemList.find { item -> item.opType == MoveDetectionOperateType.PersonDetectionSensitivity }?.show = it.checked
                }

                MoveDetectionOperateType.PersonDetectionSensitivity -> {
                    // Only 1, 3 and 5 are mapped here. A stored 2 or 4 therefore reads low, not
                    // low or high as on the motion row.
                    it.text = when {
                        motionAndPersonDetectStatus?.personDetectSensitivity == 1 -> context.getString(R.string.low_sensitivity)
                        motionAndPersonDetectStatus?.personDetectSensitivity == 3 -> context.getString(R.string.medium_sensitivity)
                        motionAndPersonDetectStatus?.personDetectSensitivity == 5 -> context.getString(R.string.high_sensitivity)
                        else -> context.getString(R.string.low_sensitivity)
                    }
                }

                MoveDetectionOperateType.PersonTracking -> {
                    it.checked = motionAndPersonDetectStatus?.motionTrack == 1
                }

                MoveDetectionOperateType.AlarmInterval -> {
                    // For example, alertsInterval 3 shows three minutes. An unmapped value such as
                    // 2, or a null status, shows one minute.
                    it.text = when {
                        motionAndPersonDetectStatus?.alertsInterval == 1 -> context.getString(R.string.one_minute)
                        motionAndPersonDetectStatus?.alertsInterval == 3 -> context.getString(R.string.three_minutes)
                        motionAndPersonDetectStatus?.alertsInterval == 5 -> context.getString(R.string.five_minutes)
                        else -> context.getString(R.string.one_minute)
                    }
                }

                else -> {}
            }
        }
        // Publishing replaces only itemList and keeps the dialog flags and the sound-and-light
        // rows already in state.
        state = state.copy(itemList = updateSettingsItemList())
    }

    /**
     * Fetches the sound alert config and sets the effective-time row to all day or custom period,
     * then republishes the sound-and-light rows. Nothing else in this class calls it.
     */
    fun uploadSoundAlertsConfigModel() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel!!).getSoundAlertsConfig(
            cameraModel!!.uid,
            object : ISoundAlertsConfigCallback {
                override fun onSuccess(soundAlertsConfigModel: SoundAlertsConfigModel?) {
                    val effectiveTime =
                        soundAlertsConfigModel?.sound_alerts_config?.sound_alerts_time
                    if (effectiveTime != null) {
                        // All day only when every time slot is enabled
                        var isAll = 1
                        // For example, [[1,1],[1,0]] ends with isAll 0 and shows custom period. An
                        // empty outer array leaves isAll at 1 and shows all day. A null time table
                        // skips the whole update.
                        for (day in effectiveTime) {
                            for (item in day) {
                                isAll = if (item == 1) {
                                    isAll and 1
                                } else {
                                    0
                                }
                            }
                        }
                        voiceAndLightSettings.find { it.opType == MoveDetectionOperateType.AlarmEffectiveTime }?.apply {
                            text = if (isAll == 1) {
                                context.getString(R.string.all_day)
                            } else {
                                context.getString(R.string.custom_period)
                            }
                        }
                        state = state.copy(soundAndLightItem = updateSoundAndLightItemList())
                    }
                }

                override fun onError(code: Int, error: String?) {
                    // The toast is posted on the main dispatcher through viewModelScope and reads
                    // as the error text followed by the code.
                    viewModelScope.launch(Dispatchers.Main) {
                        showToast("$error $code")
                    }
                }
            }
        )
    }

    /**
     * Rewrites the sound-and-light rows from the status and publishes a copy. The enable flag,
     * when 1, shows both the mode row and the effective-time row; otherwise both are hidden.
     */
    fun updateSoundAndLightStatus() {
        voiceAndLightSettings.forEach {
            when (it.opType) {
                MoveDetectionOperateType.SoundAndLightAlarmEnable -> {
                    it.checked = motionAndPersonDetectStatus?.soundLightAlertsEnable == 1
                    voiceAndLightSettings.find { item -> item.opType == MoveDetectionOperateType.SoundAndLightAlarmMode }?.show =
                        it.checked
                    voiceAndLightSettings.find { item -> item.opType == MoveDetectionOperateType.AlarmEffectiveTime }?.show =
                        it.checked
                }

                MoveDetectionOperateType.SoundAndLightAlarmMode -> {
                    it.text = when {
                        // Mode 0 and any unmapped value read sound and light, 1 reads light alarm,
                        // and 2 reads sound alarm.
                        motionAndPersonDetectStatus?.soundLightAlertsMode == 0 -> context.getString(R.string.sound_and_light)
                        motionAndPersonDetectStatus?.soundLightAlertsMode == 1 -> context.getString(R.string.light_alarm)
                        motionAndPersonDetectStatus?.soundLightAlertsMode == 2 -> context.getString(R.string.sound_alarm)
                        else -> context.getString(R.string.sound_and_light)
                    }
                }

                else -> {}
            }
        }
        state = state.copy(soundAndLightItem = updateSoundAndLightItemList())
    }

    /**
     * Only the effective-time row works without a loaded status, because it just opens another
     * screen. Every other click first needs the status, and the force-unwraps below rely on this
     * guard.
     */
    fun onItemClick(opType: MoveDetectionOperateType) {
        if (motionAndPersonDetectStatus == null && opType != MoveDetectionOperateType.AlarmEffectiveTime) {
            showToast(context.getString(R.string.setting_error_retry))
            return
        }
        when (opType) {
            MoveDetectionOperateType.MoveDetection -> {
                showLoading()
                // Sends true unless the flag is currently 1, so 0 sends true. Only on success is
                // the local field flipped, with 0 becoming 1 and anything else becoming 0.
                ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraMotionDetect(
                    cameraModel!!.ddnsHost,
                    cameraModel!!.uid,
                    motionAndPersonDetectStatus!!.motionDetect != 1,
                    object : IResultCallback {
                        override fun onSuccess() {
                            dismissDialog()
                            motionAndPersonDetectStatus!!.motionDetect =
                                if (motionAndPersonDetectStatus!!.motionDetect == 0) 1 else 0
                            updateMotionAndPersonStatus()
                        }

                        override fun onError(code: Int, error: String?) {
                            dismissDialog()
                            showToast(error ?: context.getString(R.string.setting_error_retry))
                        }
                    })
            }

            MoveDetectionOperateType.MoveDetectionSensitivity -> {
                // A new mutableStateOf(true) is placed in state, which the screen reads as the
                // request to open the motion sensitivity picker; no device call happens here.
                state = state.copy(showMoveDetectionSensitive = mutableStateOf(true))
            }

            MoveDetectionOperateType.PersonDetection -> {
                showLoading()
                // Uses the same send-negated, flip-on-success pattern as motion detection, applied
                // to personDetect.
                ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchPersonDetect(
                    cameraModel!!.ddnsHost,
                    cameraModel!!.uid,
                    motionAndPersonDetectStatus!!.personDetect != 1,
                    object : IResultCallback {
                        override fun onSuccess() {
                            dismissDialog()
                            motionAndPersonDetectStatus!!.personDetect =
                                if (motionAndPersonDetectStatus!!.personDetect == 0) 1 else 0
                            updateMotionAndPersonStatus()
                        }

                        override fun onError(code: Int, error: String?) {
                            dismissDialog()
                            showToast(error ?: context.getString(R.string.setting_error_retry))
                        }
                    })
            }

            MoveDetectionOperateType.PersonDetectionSensitivity -> {
                state = state.copy(showPersonDetectionSensitive = mutableStateOf(true))
            }

            MoveDetectionOperateType.PersonTracking -> {
                showLoading()
                // Tracking writes motionTrack and refreshes through updateMotionAndPersonStatus,
                // the same as the detection toggles.
                ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraMotionTrack(
                    cameraModel!!.ddnsHost,
                    cameraModel!!.uid,
                    motionAndPersonDetectStatus!!.motionTrack != 1,
                    object : IResultCallback {
                        override fun onSuccess() {
                            dismissDialog()
                            motionAndPersonDetectStatus!!.motionTrack =
                                if (motionAndPersonDetectStatus!!.motionTrack == 0) 1 else 0
                            updateMotionAndPersonStatus()
                        }

                        override fun onError(code: Int, error: String?) {
                            dismissDialog()
                            showToast(error ?: context.getString(R.string.setting_error_retry))
                        }
                    })
            }

            MoveDetectionOperateType.AlarmInterval -> {
                state = state.copy(showAlarmInterval = mutableStateOf(true))
            }

            MoveDetectionOperateType.SoundAndLightAlarmEnable -> {
                showLoading()
                // On success it refreshes the sound-and-light rows rather than the settings rows,
                // which also shows or hides the mode and effective-time rows.
                ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraSoundLightAlertsEnable(
                    cameraModel!!.ddnsHost,
                    cameraModel!!.uid,
                    motionAndPersonDetectStatus!!.soundLightAlertsEnable != 1,
                    object : IResultCallback {
                        override fun onSuccess() {
                            dismissDialog()
                            motionAndPersonDetectStatus!!.soundLightAlertsEnable =
                                if (motionAndPersonDetectStatus!!.soundLightAlertsEnable == 0) 1 else 0
                            updateSoundAndLightStatus()
                        }

                        override fun onError(code: Int, error: String?) {
                            dismissDialog()
                            showToast(error ?: context.getString(R.string.setting_error_retry))
                        }
                    })
            }

            MoveDetectionOperateType.SoundAndLightAlarmMode -> {
                state = state.copy(showSoundAndLightMode = mutableStateOf(true))
            }

            MoveDetectionOperateType.AlarmEffectiveTime -> {
                gotoAlarmPeriodActivity()
            }

            else -> {}
        }
    }

    /**
     * Passes the device uid under the "device" extra. The new-task flag lets the activity start
     * from a context that is not an Activity. It needs init to have found a device, even though
     * the click guard lets this row through without a status.
     */
    fun gotoAlarmPeriodActivity() {
        val intent = Intent(context, AlarmPeriodActivity::class.java)
        intent.putExtra("device", cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Closes the picker before the request and shows no loading dialog. On success it stores the
     * value and refreshes, so sending 3 makes the row read medium; on failure the local value and
     * its text stay as they were.
     */
    fun onMoveDetectionValueChange(value: Int) {
        state = state.copy(showMoveDetectionSensitive = mutableStateOf(false))
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraMotionSensitivity(
            cameraModel!!.ddnsHost,
            cameraModel!!.uid,
            value,
            object : IResultCallback {
                override fun onSuccess() {
                    showToast(context.getString(R.string.setting_success))
                    // The status is force-unwrapped here; this method assumes the status already
                    // loaded, as it does when reached through the picker opened by onItemClick.
                    motionAndPersonDetectStatus!!.motionSensitivity = value
                    updateMotionAndPersonStatus()
                }

                override fun onError(code: Int, error: String?) {
                    showToast(error ?: context.getString(R.string.setting_error_retry))
                }
            })
    }

    /**
     * Same flow as onMoveDetectionValueChange, for personDetectSensitivity. Sending 5 makes the
     * row read high after success.
     */
    fun onPersonDetectionSensitiveChange(value: Int) {
        state = state.copy(showPersonDetectionSensitive = mutableStateOf(false))
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraPersonDetectSensitivity(
            cameraModel!!.ddnsHost,
            cameraModel!!.uid,
            value,
            object : IResultCallback {
                override fun onSuccess() {
                    showToast(context.getString(R.string.setting_success))
                    motionAndPersonDetectStatus!!.personDetectSensitivity = value
                    updateMotionAndPersonStatus()
                }

                override fun onError(code: Int, error: String?) {
                    showToast(error ?: context.getString(R.string.setting_error_retry))
                }
            })
    }

    /**
     * Closes the interval picker and sends the value. On success sending 5 shows five minutes,
     * while a value outside 1, 3 and 5 shows one minute.
     */
    fun onAlarmIntervalValueChange(value: Int) {
        state = state.copy(showAlarmInterval = mutableStateOf(false))
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraAlertsInterval(
            cameraModel!!.ddnsHost,
            cameraModel!!.uid,
            value,
            object : IResultCallback {
                override fun onSuccess() {
                    showToast(context.getString(R.string.setting_success))
                    motionAndPersonDetectStatus!!.alertsInterval = value
                    updateMotionAndPersonStatus()
                }

                override fun onError(code: Int, error: String?) {
                    dismissDialog()
                    showToast(error ?: context.getString(R.string.setting_error_retry))
                }
            })
    }

    /**
     * Closes the mode picker and sends the value. On success the local mode is updated and the
     * sound-and-light rows redraw, so sending 2 makes the row read sound alarm.
     */
    fun onSoundAndLightValueChange(value: Int) {
        state = state.copy(showSoundAndLightMode = mutableStateOf(false))
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraSoundLightAlertsMode(
            cameraModel!!.ddnsHost,
            cameraModel!!.uid,
            value,
            object : IResultCallback {
                override fun onSuccess() {
                    showToast(context.getString(R.string.setting_success))
                    motionAndPersonDetectStatus!!.soundLightAlertsMode = value
                    updateSoundAndLightStatus()
                }

                override fun onError(code: Int, error: String?) {
                    dismissDialog()
                    showToast(error ?: context.getString(R.string.setting_error_retry))
                }
            })
    }
}
