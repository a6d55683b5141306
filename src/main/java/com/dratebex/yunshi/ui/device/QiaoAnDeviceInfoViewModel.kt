/*
 * Builds the device-info screen state: a fixed list of labelled rows made from the cached camera
 * model, device info loaded through QiaoAnSettingSupport, and an SD card status string. init
 * collects device-list updates and calls refresh. refresh loads the device info, then
 * loadSdCardCapacity asks the setting service for capacity while a timeout job runs alongside it.
 * A request counter, shared by the timeout job and the listener callback, lets only the newest
 * query change the SD text. Row changes go through updateState, which rebuilds all rows from
 * whatever fields are set at that moment.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.dratebex.yunshi.R
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.bean.sdCapacity.GetSdCapacityListener
import com.belvirex.androidmysdk.setting.bean.sdCapacity.SDCapacityResp
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.service.device.DeviceInfo

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QiaoAnDeviceInfoViewModel : DeviceBaseViewModel() {

    var state by mutableStateOf(QiaoAnDeviceInfoState())
        private set

    private var qiaoAnDeviceInfo: DeviceInfo? = null
    private var myDeviceInfo: MYDeviceInfo? = null
    private var settingService: MYSettingInterface? = null
    private var sdCardRequestId: Int = 0
    private var sdCardTimeoutJob: Job? = null

    /**
     * The collector lives as long as viewModelScope and re-reads the camera model by uid on each
     * channel emission. The direct call below fills the rows at once rather than waiting for an
     * emission.
     */
    override fun init(uid: String) {
        super.init(uid)

        viewModelScope.launch {
            DeviceProvider.instance.deviceListChannel.collect {
                cameraDeviceModel = DeviceProvider.instance.getCameraDeviceByUid(uid)
                updateFromLocalCameraModel(cameraDeviceModel)
            }
        }

        updateFromLocalCameraModel(cameraDeviceModel)
        refresh()
    }

    /**
     * A blank uid only shows a toast, so no rows are built. The loading dialog is dismissed on
     * both load outcomes.
     */
    fun refresh() {
        val uid = deviceUid
        if (uid.isBlank()) {
            showToast(context.getString(R.string.device_parameters_missing))
            return
        }
        showLoading()

        viewModelScope.launch {
            val loadResult = QiaoAnSettingSupport.load(uid)
            // Keeps the earlier model when the load returns none, so a failed load does not clear
            // the name or bind time.
            cameraDeviceModel = loadResult.cameraDeviceModel ?: cameraDeviceModel
            qiaoAnDeviceInfo = loadResult.deviceInfo
            myDeviceInfo = loadResult.myDeviceInfo
            settingService = loadResult.settingService

            // When neither detail nor info came back, the rows are rebuilt from earlier data and
            // no SD query starts.
            if (loadResult.deviceDetail == null && loadResult.deviceInfo == null) {
                dismissDialog()
                showToast(context.getString(R.string.get_device_info_failed))
                updateState(sdCardText = state.sdCardText)
                return@launch
            }

            dismissDialog()
            updateState(sdCardText = state.sdCardText)
            loadSdCardCapacity()
        }
    }

    /**
     * The old timer is cancelled and the id is bumped before the early returns. A pending answer
     * from an older query is then dropped even when this call ends offline or without a service.
     */
    private fun loadSdCardCapacity() {
        sdCardTimeoutJob?.cancel()

        // Each query gets an id so that late answers of older queries are ignored
        val currentRequestId = ++sdCardRequestId

        if (!isDeviceOnline()) {
            updateState(sdCardText = context.getString(R.string.device_offline))
            return
        }

        val service = settingService
        if (service == null) {
            updateState(sdCardText = context.getString(R.string.no_sd_card_info))
            return
        }

        updateState(sdCardText = context.getString(R.string.reading))
        // The timer only switches the text to read_failed if it still equals the reading string
        // after the delay. For example, if request 3 is pending and a refresh starts request 4,
        // request 3's job sees 3 != 4 and does nothing.
        sdCardTimeoutJob = viewModelScope.launch {
            delay(SD_CARD_QUERY_TIMEOUT_MS)
            if (currentRequestId != sdCardRequestId) return@launch
            if (state.sdCardText == context.getString(R.string.reading)) {
                updateState(sdCardText = context.getString(R.string.read_failed))
            }
        }

        service.getSDCapacity(object : GetSdCapacityListener {
            override fun getResultData(resp: SDCapacityResp) {
                // Stale ids are ignored here. Cancelling the timer keeps it from overwriting a
                // fresh answer later.
                viewModelScope.launch {
                    if (currentRequestId != sdCardRequestId) return@launch
                    sdCardTimeoutJob?.cancel()
                    updateState(sdCardText = resp.toDisplayText())
                }
            }
        })
    }

    /**
     * Only a device_type of 100 rebuilds the rows on a list update; other types wait for refresh.
     */
    private fun updateFromLocalCameraModel(model: CameraDeviceModel?) {
        val desc = model?.deviceModel ?: return
        if (desc.device_type != 100) return
        updateState(sdCardText = state.sdCardText)
    }

    /**
     * The name prefers a non-blank device_name over nickName, and the id falls back to deviceUid.
     * Model and version prefer the loaded info and fall back to cameraModel when blank. Only the
     * firmware row passes true as its third argument.
     */
    private fun updateState(sdCardText: String) {
        val desc = cameraDeviceModel?.deviceModel
        val info = qiaoAnDeviceInfo?.belvirexDeviceInfo
        val cameraModel = cameraDeviceModel?.cameraModel
        val deviceName = desc?.device_name?.takeIf { it.isNotBlank() }
            ?: info?.nickName.orEmpty()
        val deviceId = desc?.device_id ?: deviceUid
        val deviceModel = info?.deviceModel.orEmpty().ifBlank { cameraModel?.model.orEmpty() }
        val version = qiaoAnDeviceInfo?.deviceVersion.orEmpty()
            .ifBlank { cameraModel?.version.orEmpty() }
        val bindTime = desc?.bindTime.orEmpty()
        val macAddress = qiaoAnDeviceInfo?.macAddress.orEmpty()
        val p2pRegion = info?.p2pRegion.orEmpty()

        state = state.copy(
            itemList = listOf(
                QiaoAnDeviceInfoItem(R.string.device_name, deviceName),
                QiaoAnDeviceInfoItem(R.string.device_id, deviceId),
                QiaoAnDeviceInfoItem(R.string.device_model, deviceModel),
                QiaoAnDeviceInfoItem(R.string.qiaoan_firmware_version, version, true),
                QiaoAnDeviceInfoItem(R.string.device_bind_time, bindTime),
                QiaoAnDeviceInfoItem(R.string.storage_status, sdCardText),
                QiaoAnDeviceInfoItem(R.string.device_mac_address, macAddress),
                QiaoAnDeviceInfoItem(R.string.device_p2p_region, p2pRegion)
            ),
            sdCardText = sdCardText
        )
    }

    /**
     * "Y" or "N" decides after trimming, ignoring case, so " y " counts as online. A null or blank
     * value falls back to ddnsStatus == 1, and any other text counts as offline.
     */
    private fun isDeviceOnline(): Boolean {
        val onlineText = qiaoAnDeviceInfo?.belvirexDeviceInfo?.isOnline?.trim()
        return when {
            onlineText.equals("Y", ignoreCase = true) -> true
            onlineText.equals("N", ignoreCase = true) -> false
            onlineText.isNullOrBlank() -> cameraDeviceModel?.cameraModel?.ddnsStatus == 1
            else -> false
        }
    }

    /**
     * A positive total shows total and free. A total of -1 with free 2 or 20 shows the error text,
     * any other -1 shows the format prompt, and -2 shows formatting. Zero and other values show no
     * info.
     */
    private fun SDCapacityResp.toDisplayText(): String {
        return when {
            sdcard_total > 0 -> context.getString(R.string.sd_card_capacity, sdcard_total, sdcard_free)
            sdcard_total == -1 && (sdcard_free == 2 || sdcard_free == 20) -> context.getString(R.string.sd_card_error)
            sdcard_total == -1 -> context.getString(R.string.format_sd_card)
            sdcard_total == -2 -> context.getString(R.string.formatting_sd_card)
            else -> context.getString(R.string.no_sd_card_info)
        }
    }

    override fun onCleared() {
        sdCardTimeoutJob?.cancel()
        super.onCleared()
    }

    companion object {
        /**
         * The wait before a still-reading SD status becomes read_failed.
         */
        private const val SD_CARD_QUERY_TIMEOUT_MS = 8_000L
    }
}
