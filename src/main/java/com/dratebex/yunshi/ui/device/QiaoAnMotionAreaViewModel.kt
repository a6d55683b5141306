/*
 * Keeps a grid of up to 25 motion-detection areas for one device as a bitmask in Compose state,
 * and loads and saves it. init must run first: it gets the setting service and device detail and
 * seeds the mask from the detail, or from the cloud when no detail came back. Without a service,
 * saveArea does nothing. saveArea sends the mask through the SDK listener while an 8-second
 * timeout job runs, and on a reply reloads the area from the cloud.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionAreaListener
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.androidmysdk.util.SettingUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class QiaoAnMotionAreaViewModel : DeviceBaseViewModel() {
    var state by mutableStateOf(QiaoAnMotionAreaState())
        private set

    private var settingService: MYSettingInterface? = null

    override fun init(uid: String) {
        super.init(uid)
        viewModelScope.launch {
            if (uid.isBlank()) {
                showToast(context.getString(R.string.device_parameters_missing))
                return@launch
            }
            showLoading()
            val settings = QiaoAnSettingSupport.load(uid)
            cameraDeviceModel = settings.cameraDeviceModel
            settingService = settings.settingService
            // 先用已加载的详情填充区域
            settings.deviceDetail
                ?.deviceSettingsInfo
                ?.properties
                ?.mdarea
                ?.let { applyAreaMask(it) }
            // The area from the detail is applied before this check, so the grid is filled even
            // when saving is impossible.
            if (settingService == null) {
                dismissDialog()
                showToast(settings.errorMessage ?: context.getString(R.string.setting_service_not_initialized))
                return@launch
            }
            // The cloud is fetched only when the detail is missing, since otherwise its area was
            // already applied.
            if (settings.deviceDetail == null) {
                refreshAreaFromCloud()
            }
            dismissDialog()
        }
    }

    fun toggleArea(index: Int) {
        // Index 3 gives bit 0x8, so calling twice restores the mask; the index is used as given.
        val bit = 1 shl index
        state = state.copy(areaMask = state.areaMask xor bit)
    }

    fun saveArea() {
        val service = settingService ?: return
        if (state.selectedCount <= 0) {
            showToast(context.getString(R.string.select_at_least_one_detection_area))
            return
        }
        val areaMask = state.areaMask
        val areaData = SettingUtils.getEnableArea32Data(areaMask)
        showLoading(context.getString(R.string.saving))
        val timeoutJob = startSettingTimeout()
        service.setDetectionArea(
            areaData.enableArea,
            areaData.reserved,
            DetectionTypeEnum.MOVE,
            object : SetDetectionAreaListener {
                override fun getResultData(result: Int) {
                    // If the timeout job already ended, its toast was shown and the dialog closed,
                    // so a late reply is dropped; cancelling stops that toast.
                    if (!timeoutJob.isActive) return
                    timeoutJob.cancel()
                    // The device answers with the area value it applied, or with a failure code.
                    if (result == areaMask) showToast(context.getString(R.string.motion_detection_area_updated))
                    // The refresh runs whatever the result, is capped at 3 seconds, and the dialog
                    // closes even when it times out.
                    viewModelScope.launch {
                        withTimeoutOrNull(3_000L) {
                            refreshAreaFromCloud()
                        }
                        dismissDialog()
                    }
                }
            },
        )
    }

    /**
     * Returns false and leaves state untouched when the request throws or gives no area; both
     * callers ignore the result.
     */
    private suspend fun refreshAreaFromCloud(): Boolean {
        val area = runCatching {
            MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceUid).deviceSettingsInfo?.properties?.mdarea
        }.onFailure {
            KLog.e(TAG, "load motion area failed: ${it.message}")
        }.getOrNull() ?: return false

        applyAreaMask(area)
        return true
    }

    private fun applyAreaMask(mask: Int) {
        state = state.copy(areaMask = normalizeAreaMask(mask))
    }

    /**
     * 返回值可能是 bit 掩码或分区个数。
     * - > 25：直接按 bit 掩码使用；
     * - <= 25：按个数转掩码（如 25 => 0x1FFFFFF）。
     */
    private fun normalizeAreaMask(value: Int): Int {
        // Zero or negative means every area. For example, 30 stays the mask 30, while 3 becomes (1
        // shl 3) - 1 = 7, the first three areas.
        if (value <= 0) return FULL_AREA_MASK
        return if (value > 25) value and FULL_AREA_MASK else countToAreaMask(value)
    }

    private fun countToAreaMask(count: Int): Int {
        // The clamp keeps the shift within 1 to 25 bits, so the mask never goes past
        // FULL_AREA_MASK.
        val bits = count.coerceIn(1, 25)
        return (1 shl bits) - 1
    }

    /**
     * The job ends after 8 seconds unless the listener cancels it, and its isActive flag also
     * marks that no reply has come yet.
     */
    private fun startSettingTimeout() = viewModelScope.launch {
        delay(8_000L)
        dismissDialog()
        showToast(context.getString(R.string.setting_timeout_retry))
    }

    companion object {
        private const val TAG = "QiaoAnMotionArea"
        /**
         * The low 25 bits are set, one per area.
         */
        private const val FULL_AREA_MASK = 0x1FFFFFF
    }
}
