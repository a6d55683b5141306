/*
 * Drives a device's alarm-sound settings screen, holding everything it shows in one Compose state
 * object that is replaced by copy on each change. init loads the setting context and device
 * properties, then fetches the voice-packet list from PublicService. The user's picks and volume
 * changes go through the MYSettingInterface. Every device call is paired with an 8-second job: a
 * callback is applied only while that job is still active. setLifecycleOwner must run before any
 * voice-packet query, or the query returns without doing anything.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundListener
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetAlarmSoundResp
import com.belvirex.androidmysdk.setting.bean.warningVoice.CustomVoiceEnum
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceListener
import com.belvirex.androidmysdk.setting.bean.warningVoice.SetCustomVoiceResp
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.PublicService
import com.belvirex.service.device.Properties
import com.belvirex.service.device.QueryVoicePacketListener
import com.belvirex.service.device.VoicePacketInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class QiaoAnAlarmSoundViewModel : DeviceBaseViewModel() {

    /**
     * Filled in by init; while it is null, voice-packet queries stop early.
     */
    private var myDeviceInfo: MYDeviceInfo? = null

    /**
     * Each update assigns a new copy, so Compose sees the change and recomposes.
     */
    var state by mutableStateOf(QiaoAnAlarmSoundState())
        private set

    private var settingService: MYSettingInterface? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * This job is both the 8-second timeout of the current query and the marker that its callback
     * may still apply.
     */
    private var voicePacketQueryJob: Job? = null
    /**
     * Incremented on each query so that callbacks from older queries can tell they are stale.
     */
    private var voicePacketQueryId = 0

    /**
     * If this is not called before init, the query in init returns at once and no voice options
     * are loaded.
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    override fun init(uid: String) {
        super.init(uid)
        viewModelScope.launch {
            if (uid.isBlank()) {
                showToast(context.getString(R.string.device_parameters_missing))
                return@launch
            }

            showLoading()
            // Suspends until the setting service, device info and device detail have been
            // gathered; any of them may be null.
            val settingContext = QiaoAnSettingSupport.load(uid)
            cameraDeviceModel = settingContext.cameraDeviceModel
            settingService = settingContext.settingService
            myDeviceInfo = settingContext.myDeviceInfo
            state = state.copy(
                warningVoicePeriodText = context.getString(R.string.all_day),
            )
            // Voice options are not loaded yet here, so the voice label stays empty until the
            // packet query matches the code again.
            applyDeviceProperties(settingContext.deviceDetail?.deviceSettingsInfo?.properties)

            // When the detail is missing, properties are fetched once more, capped at 3 seconds;
            // if that times out, state keeps its defaults.
            if (settingContext.deviceDetail == null) {
                withTimeoutOrNull(3000) {
                    refreshDevicePropertiesSync()
                }
            }

            dismissDialog()

            if (settingService == null) {
                showToast(settingContext.errorMessage ?: context.getString(R.string.setting_service_not_initialized))
            }

            // A background query: with showSheet false, neither failure nor timeout shows a toast.
            queryVoicePackets(showSheet = false)
        }
    }

    fun showWarningVoiceSheet() {
        queryVoicePackets(showSheet = true)
    }

    private fun queryVoicePackets(showSheet: Boolean) {
        val owner = lifecycleOwner ?: return
        val deviceInfo = myDeviceInfo ?: run {
            if (showSheet) {
                showToast(context.getString(R.string.device_parameters_missing))
            }
            return
        }
        // Cancelling the previous timeout stops its toast, and the old job's isActive turns false,
        // so its late callback is ignored.
        voicePacketQueryJob?.cancel()
        // For example, the init query gets id 1 and a tap then gets id 2; when query 1 answers, 1
        // != 2 and its result is dropped.
        val currentQueryId = ++voicePacketQueryId
        showLoading()
        voicePacketQueryJob = viewModelScope.launch {
            // If no callback arrives within 8 seconds, the job finishes, isActive becomes false
            // and any later callback is ignored.
            delay(8000)
            dismissDialog()
            KLog.e(
                TAG,
                "查询语音包超时: deviceId=${deviceInfo.deviceId}",
            )
            if (showSheet) {
                showToast(context.getString(R.string.query_voice_packets_failed))
            }
        }
        PublicService.deviceInfoService.queryVoicePacket(
            owner,
            deviceInfo.deviceId,
            deviceInfo.deviceModel,
            // Version number is built from the digits of the version string
            deviceInfo.deviceVersion.orEmpty().filter { it.isDigit() }.toIntOrNull() ?: 0,
            object : QueryVoicePacketListener {
                override fun onSuccess(list: MutableList<VoicePacketInfo>?) {
                    // Ignore results of superseded or timed-out queries
                    if (currentQueryId != voicePacketQueryId || voicePacketQueryJob?.isActive != true) {
                        return
                    }
                    // Cancelling the timeout stops its failure toast from firing after this
                    // success.
                    voicePacketQueryJob?.cancel()
                    // Items whose voicePacketId is not an integer are dropped; the label falls
                    // back from alias to name to the raw id.
                    val options = list.orEmpty().mapNotNull { item ->
                        item.voicePacketId?.toIntOrNull()?.let { voiceId ->
                            QiaoAnWarningVoiceItem(
                                voiceId = voiceId,
                                label = item.alias?.takeIf { it.isNotBlank() }
                                    ?: item.name?.takeIf { it.isNotBlank() }
                                    ?: item.voicePacketId.orEmpty(),
                                downloadUrl = item.downloadUrl.orEmpty(),
                            )
                        }
                    }
                    // Matches the code already read from the device properties; with no match, the
                    // shown text is empty.
                    val selected = options.firstOrNull { it.voiceId == state.warningVoiceCode }
                    state = state.copy(
                        warningVoiceOptions = options,
                        warningVoiceText = selected?.label.orEmpty(),
                        showWarningVoiceSheet = mutableStateOf(showSheet && options.isNotEmpty()),
                    )
                    KLog.i(
                        TAG,
                        "语音包匹配: deviceId=${deviceInfo.deviceId}, selected=${state.warningVoiceCode}, count=${options.size}, label=${state.warningVoiceText}",
                    )
                    dismissDialog()
                    if (showSheet && options.isEmpty()) {
                        showToast(context.getString(R.string.no_voice_packets))
                    }
                }

                override fun onFailure(code: String, message: String) {
                    if (currentQueryId != voicePacketQueryId || voicePacketQueryJob?.isActive != true) {
                        return
                    }
                    voicePacketQueryJob?.cancel()
                    dismissDialog()
                    KLog.e(TAG, "查询自定义语音失败: code=$code, message=$message")
                    if (showSheet) {
                        showToast(context.getString(R.string.query_voice_packets_failed))
                    }
                }
            },
        )
    }

    fun showWarningVolumeSheet() {
        state = state.copy(showWarningVolumeSheet = mutableStateOf(true))
    }

    /**
     * deviceUid comes from the base class, which init fills in.
     */
    fun openWarningVoicePeriodPage() {
        val deviceUid = deviceUid.takeIf(String::isNotBlank) ?: run {
            showToast(context.getString(R.string.device_parameters_missing))
            return
        }
        QiaoAnAlarmPeriodActivity.start(
            context = context,
            deviceId = deviceUid,
            type = QiaoAnAlarmPeriodType.Sound,
        )
    }

    fun selectWarningVoice(item: QiaoAnWarningVoiceItem) {
        // With no setting service, this returns with no toast and no loading dialog.
        val service = settingService ?: return
        showLoading(context.getString(R.string.setting_in_progress))
        val timeoutJob = startSettingTimeout()
        service.setCustomVoice(
            item.voiceId,
            item.downloadUrl,
            CustomVoiceEnum.ADD,
            object : SetCustomVoiceListener {
                override fun getResultData(bean: SetCustomVoiceResp) {
                    // A reply after the 8-second timeout is ignored, so state does not change even
                    // though the timeout toast was already shown.
                    if (!timeoutJob.isActive) return
                    timeoutJob.cancel()
                    KLog.i(TAG, "设置自定义警戒声音回调: voiceId=${item.voiceId}, result=$bean")
                    state = state.copy(
                        warningVoiceCode = item.voiceId,
                        warningVoiceText = item.label,
                        showWarningVoiceSheet = mutableStateOf(false),
                    )
                    showToast(context.getString(R.string.warning_sound_updated))
                    // The loading dialog stays up while the properties are re-read (capped at 3
                    // seconds), so the refreshed volume and period reach state before it is
                    // dismissed.
                    viewModelScope.launch {
                        withTimeoutOrNull(3000) {
                            refreshDevicePropertiesSync()
                        }
                        dismissDialog()
                    }
                }
            },
        )
    }

    fun updateWarningVoiceVolume(value: Int) {
        updateWarningVoiceVolume(value, listeningTest = 0, closeSheet = true)
    }

    fun previewWarningVoiceVolume(value: Int) {
        updateWarningVoiceVolume(value, listeningTest = 1, closeSheet = false)
    }

    /**
     * listeningTest 1 is a preview that keeps the sheet open; 0 saves the value and closes the
     * sheet.
     */
    private fun updateWarningVoiceVolume(
        value: Int,
        listeningTest: Int,
        closeSheet: Boolean,
    ) {
        val service = settingService ?: return
        showLoading(context.getString(R.string.setting_in_progress))
        val timeoutJob = startSettingTimeout()
        service.setSelectAlarmSoundValue(
            value,
            listeningTest,
            object : SetAlarmSoundListener {
                override fun getResultData(setAlarmSoundResp: SetAlarmSoundResp) {
                    if (!timeoutJob.isActive) return
                    timeoutJob.cancel()
                    KLog.i(
                        TAG,
                        "警戒声音量回调: volume=${setAlarmSoundResp.alarm_volume}, listeningTest=$listeningTest",
                    )
                    // State takes the volume the device reported back, not the requested value; a
                    // reported 70 shows as "70%".
                    state = state.copy(
                        warningVoiceVolume = setAlarmSoundResp.alarm_volume,
                        warningVoiceVolumeText = "${setAlarmSoundResp.alarm_volume}%",
                        showWarningVolumeSheet = mutableStateOf(!closeSheet),
                    )
                    showToast(
                        context.getString(
                            if (listeningTest == 1) {
                                R.string.preview_warning_sound_started
                            } else {
                                R.string.warning_sound_volume_updated
                            },
                        ),
                    )
                    dismissDialog()
                }
            },
        )
    }

    /**
     * Returns false when the uid is blank, the request throws or no properties come back, and true
     * once they are applied; the callers here ignore the result.
     */
    private suspend fun refreshDevicePropertiesSync(): Boolean {
        val deviceUid = deviceUid.takeIf(String::isNotBlank) ?: return false
        val properties = runCatching {
            MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceUid)
                .deviceSettingsInfo
                ?.properties
        }.getOrElse { throwable ->
            KLog.e(TAG, "load device properties failed: ${throwable.message}")
            null
        } ?: return false

        applyDeviceProperties(properties)
        return true
    }

    private fun applyDeviceProperties(properties: Properties?) {
        val source = properties ?: return
        // The selection is read through its string form; for example 3 becomes 3, while a null or
        // non-numeric value keeps the current code.
        val warningVoiceCode = source.alarmsoundselect?.toString()?.toIntOrNull()
            ?: state.warningVoiceCode
        // The label can only be found once voice options have been loaded; before that it stays
        // empty.
        val matchedWarningVoice = state.warningVoiceOptions.firstOrNull { it.voiceId == warningVoiceCode }
        val warningVoiceVolume = source.alarm_volume
        state = state.copy(
            warningVoiceCode = warningVoiceCode,
            warningVoiceText = matchedWarningVoice?.label.orEmpty(),
            warningVoiceVolume = warningVoiceVolume ?: state.warningVoiceVolume,
            warningVoiceVolumeText = warningVoiceVolume?.let { "$it%" } ?: state.warningVoiceVolumeText,
            warningVoicePeriodText = QiaoAnScheduleConverter.describe(
                context = context,
                grid = QiaoAnScheduleConverter.gridFromProperties(source, QiaoAnAlarmPeriodType.Sound),
            ),
        )
    }

    /**
     * Callers cancel this job when a callback arrives; otherwise after 8 seconds it closes the
     * dialog and shows a retry toast.
     */
    private fun startSettingTimeout(): Job = viewModelScope.launch {
        delay(8000)
        dismissDialog()
        showToast(context.getString(R.string.setting_timeout_retry))
    }

    companion object {
        private const val TAG = "QiaoAnAlarmSound"
    }
}
