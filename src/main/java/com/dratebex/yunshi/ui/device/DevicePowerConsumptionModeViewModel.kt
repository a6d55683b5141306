/*
 * Backs the low-power mode screen by keeping the device's battery mode and record thresholds in
 * Compose-observed state. init must run first: it looks up the camera by uid and records whether
 * the model supports record-threshold parameters. uploadParam reads the current values from the
 * device into state, and setBatteryModel pushes a new mode to the device. Every change replaces
 * state with a copy, so Compose readers see each update. setBatteryModel unwraps the device and
 * its cameraModel with !!, so it needs init to have found both.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel

/**
 * Description: 低功耗模式设置 ViewModel
 */
class DevicePowerConsumptionModeViewModel : BaseViewModel() {
    /**
     * Null until init runs, and still null if no device matches the uid.
     */
    var cameraDeviceModel: CameraDeviceModel? = null
    /**
     * Set once in init, and decides whether uploadParam asks for the two threshold parameters and
     * applies them.
     */
    var isSupportRecordParamEnable = false
    var state: ConsumptionModeState by mutableStateOf(ConsumptionModeState())
    var deviceUid = ""

    /**
     * The thresholds keep their defaults of 50 and 80 unless the device supports record parameters
     * and a fetch succeeds.
     */
    data class ConsumptionModeState(
        val inited: Boolean = false,
        val batteryModel: Int = 0,
        val isSupportRecordParamEnable: Boolean = false,
        var lowThreshold: Int = 50,
        var highThreshold: Int = 80
    )

    fun init(uid: String) {
        deviceUid = uid
        cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceUid)
        /**
         * This is false when the device or its cameraModel is missing, so unknown devices never
         * request thresholds.
         */
        isSupportRecordParamEnable =
            cameraDeviceModel?.cameraModel?.let { CameraModelHelp.isSupportRecordParamEnable(it) } ?: false
        if (cameraDeviceModel == null) {
            showToast(context.getString(R.string.device_initialization_failed))
        }
    }

    fun setBatteryModel(batteryModel: Int) {
        // Skips the request when the mode already matches. If state holds 1 and 1 is requested,
        // the method returns without showing loading.
        if (state.batteryModel == batteryModel) return;
        showLoading()
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel!!).setBatteryModel(
            cameraDeviceModel!!.cameraModel!!.ddnsHost,
            cameraDeviceModel!!.cameraModel!!.uid, batteryModel, object : IResultCallback {
                override fun onSuccess() {
                    // State changes only after the device confirms, so the screen never shows a
                    // mode the device rejected.
                    state = state.copy(batteryModel = batteryModel)
                    KLog.i("模式切换成功。")
                    dismissDialog()
                }

                // On failure state keeps the old mode, and the toast shows the error text followed
                // by the code.
                override fun onError(code: Int, error: String?) {
                    KLog.i(error + " " + code)
                    showToast(error + " " + code)
                    dismissDialog()
                }

            })
    }


    fun uploadParam() {
        // Returns quietly when init found no device, so nothing is fetched.
        if (cameraDeviceModel?.cameraModel == null) return
        var params = arrayOf("battery_model")
        // The request grows from one name to three names.
        if (isSupportRecordParamEnable) params += arrayOf("recordmode_low_threshold", "recordmode_high_threshold")
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel).getUploadParam(
            cameraDeviceModel!!.cameraModel!!.uid, params,

            object : IDeviceUploadParamCallback {
                // A failed fetch leaves inited false and all values at their defaults.
                override fun onError(code: Int, error: String) {
                    showToast(error + " " + code)
                }

                override fun onSuccess(deviceUploadParam: IpcTransmitForPostRes.DeviceUploadParam) {
                    // inited becomes true on any successful fetch, even when the threshold
                    // parameters are not applied.
                    state = state.copy(inited = true, batteryModel = deviceUploadParam.battery_model)
                    if (isSupportRecordParamEnable) {
                        state = state.copy(lowThreshold = deviceUploadParam.recordmode_low_threshold, highThreshold = deviceUploadParam.recordmode_high_threshold)
                    }
                }
            })

    }


}
