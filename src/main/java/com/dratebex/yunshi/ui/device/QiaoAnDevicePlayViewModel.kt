/*
 * Resolves a QiaoAn camera by uid into the data a playback screen needs and publishes it through
 * flows. Each load call launches one coroutine on viewModelScope that looks up the camera model,
 * requests the device detail and falls back to a plain info request. It then converts the result
 * to an MYDeviceInfo and emits a PlaybackInfo. If the camera model or the device info is missing,
 * it emits a localized message on errorChannel and stops instead. Because the error flow has no
 * replay, an error emitted while nothing collects is lost.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.ui.base.BaseViewViewModel
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.util.DeviceUtils
import com.belvirex.service.device.DeviceInfo
import com.belvirex.service.device.DeviceInfoDetail
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class QiaoAnDevicePlayViewModel : BaseViewViewModel() {

    data class PlaybackInfo(
        val cameraDeviceModel: CameraDeviceModel,
        val deviceDetail: DeviceInfoDetail?,
        val deviceInfo: DeviceInfo,
        val myDeviceInfo: MYDeviceInfo
    )

    /**
     * replay = 1 lets a screen that starts collecting after load has finished still receive the
     * latest PlaybackInfo.
     */
    private val _playbackInfoChannel = MutableSharedFlow<PlaybackInfo>(replay = 1)
    val playbackInfoChannel: SharedFlow<PlaybackInfo> = _playbackInfoChannel.asSharedFlow()

    private val _errorChannel = MutableSharedFlow<String>()
    val errorChannel: SharedFlow<String> = _errorChannel.asSharedFlow()

    fun load(deviceUid: String) {
        viewModelScope.launch {
            val cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceUid)
            if (cameraDeviceModel == null) {
                _errorChannel.emit(context.getString(R.string.qiaoan_device_not_found))
                return@launch
            }

            // Any exception from the detail request becomes null, so a failed detail request falls
            // through to the plain info request below instead of ending load.
            val deviceDetail = runCatching {
                MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceUid)
            }.getOrNull()

            // Fall back to the plain device info request when the detail carries none
            val deviceInfo = deviceDetail?.deviceListInfo
                ?: MyOpenSdkProvider.requestQiaoAnDeviceInfo(deviceUid)

            if (deviceInfo == null) {
                _errorChannel.emit(context.getString(R.string.qiaoan_device_info_unavailable))
                return@launch
            }

            // Converts from the detail when there is one and otherwise from deviceInfo, so
            // myDeviceInfo is never null past this point.
            val myDeviceInfo = deviceDetail?.let(DeviceUtils::tranMYDeviceInfo)
                ?: DeviceUtils.tranMYDeviceInfo(deviceInfo)
            // Runs before the emit, so anything it changes is already in place when collectors
            // receive the PlaybackInfo.
            QiaoAnSettingSupport.normalizeDeviceInfo(myDeviceInfo, cameraDeviceModel, deviceInfo)
            _playbackInfoChannel.emit(
                PlaybackInfo(
                    cameraDeviceModel = cameraDeviceModel,
                    deviceDetail = deviceDetail,
                    deviceInfo = deviceInfo,
                    myDeviceInfo = myDeviceInfo,
                )
            )
        }
    }
}
