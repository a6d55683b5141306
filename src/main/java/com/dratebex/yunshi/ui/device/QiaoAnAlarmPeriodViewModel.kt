/*
 * Loads and saves one device's alarm time-period grid, either the message-push schedule or the
 * alarm-sound schedule. init must run first: it stores the uid and type, loads the setting context
 * in a coroutine, converts the device properties into the grid and signals the UI. The UI reads
 * and replaces the grid through getSchedule and setSchedule. saveSchedule sends the current grid
 * through the service that init captured and waits up to eight seconds for the SDK callback.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleListener
import com.belvirex.androidmysdk.setting.bean.home.msgSchedule.MsgPushScheduleResp
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodListener
import com.belvirex.androidmysdk.setting.bean.timePeriodPlan.SetAlarmSoundPeriodResp
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.device.ScheduleBean
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class QiaoAnAlarmPeriodViewModel : BaseViewViewModel() {

    /**
     * Stays null until init's coroutine loads it, and saveSchedule refuses to run while it is
     * null.
     */
    private var settingService: MYSettingInterface? = null
    private var deviceUid = ""
    private var periodType = QiaoAnAlarmPeriodType.Message
    /**
     * Replaced wholesale by setSchedule and by init once properties load; saveSchedule converts
     * whichever grid is current when it is called.
     */
    private var schedule: Array<IntArray> = QiaoAnScheduleConverter.fullDayGrid()

    // Conflated: only the latest "refresh UI" signal matters
    private val _updateUIChannel = Channel<Boolean>(Channel.CONFLATED)
    val updateUIChannel: Flow<Boolean> = _updateUIChannel.receiveAsFlow()

    fun getSchedule(): Array<IntArray> = schedule

    fun setSchedule(value: Array<IntArray>) {
        schedule = value
    }

    fun init(uid: String, type: QiaoAnAlarmPeriodType) {
        deviceUid = uid
        periodType = type
        // A blank uid returns before loading, so settingService stays null and every later save
        // only shows the not-initialized toast.
        if (uid.isBlank()) {
            showToast(context.getString(R.string.device_parameters_missing))
            return
        }

        viewModelScope.launch {
            val settingContext = QiaoAnSettingSupport.load(uid)
            // When the loaded context has no properties, the device detail is requested directly.
            // A thrown error shows its message and ends the coroutine before the service or grid
            // changes. A null result still reaches the converter.
            val properties = settingContext.deviceDetail?.deviceSettingsInfo?.properties
                ?: runCatching { MyOpenSdkProvider.requestQiaoAnDeviceDetail(uid).deviceSettingsInfo?.properties }.getOrElse {
                    showToast(it.message ?: context.getString(R.string.setting_service_not_initialized))
                    return@launch
                }
            settingService = settingContext.settingService
            setSchedule(QiaoAnScheduleConverter.gridFromProperties(properties, type))
            // The grid reaches the UI even when settingService is null, so loaded periods show
            // while saves fail with a toast.
            _updateUIChannel.send(true)

            if (settingService == null) {
                showToast(settingContext.errorMessage ?: context.getString(R.string.setting_service_not_initialized))
            }
        }
    }

    fun saveSchedule() {
        val service = settingService
        if (service == null) {
            showToast(context.getString(R.string.setting_service_not_initialized))
            return
        }
        val scheduleBean = QiaoAnScheduleConverter.toScheduleBean(schedule)
        viewModelScope.launch {
            // Yields null after 8000 ms and cancels the pending callback wait; the else branch
            // reports this as a timeout.
            val saved = withTimeoutOrNull(8_000) {
                when (periodType) {
                    QiaoAnAlarmPeriodType.Message -> saveMessageSchedule(service, scheduleBean)
                    QiaoAnAlarmPeriodType.Sound -> saveSoundSchedule(service, scheduleBean)
                }
            }
            when {
                saved == true -> {
                    showToast(context.getString(R.string.alarm_schedule_saved))
                    // Only a confirmed success sends the back event.
                    _onBackEvent.send(true)
                }
                saved == false -> showToast(context.getString(R.string.alarm_schedule_save_failed))
                else -> showToast(context.getString(R.string.save_timeout_retry))
            }
        }
    }

    private suspend fun saveMessageSchedule(
        service: MYSettingInterface,
        scheduleBean: ScheduleBean
    ): Boolean = suspendCancellableCoroutine { continuation ->
        service.setPushPlanTimePeriod(1, scheduleBean, object : MsgPushScheduleListener {
            override fun getResultData(bean: MsgPushScheduleResp) {
                // Status 0 maps to true. The isActive check skips resuming once the timeout has
                // cancelled the wait.
                if (continuation.isActive) continuation.resume(bean.status == 0)
            }
        })
    }

    private suspend fun saveSoundSchedule(
        service: MYSettingInterface,
        scheduleBean: ScheduleBean
    ): Boolean = suspendCancellableCoroutine { continuation ->
        service.setAlarmSoundPeriod(scheduleBean, object : SetAlarmSoundPeriodListener {
            override fun getResultData(bean: SetAlarmSoundPeriodResp?) {
                // A null response yields false, since a null status never equals 0.
                if (continuation.isActive) continuation.resume(bean?.status == 0)
            }
        })
    }
}
