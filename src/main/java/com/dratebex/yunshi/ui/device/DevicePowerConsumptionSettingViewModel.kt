/*
 * Backs the power-consumption settings screen by reading the device's battery mode, dormancy
 * timeout, PIR switch and, when supported, record thresholds into Compose state. init must run
 * first to resolve the device by uid and to note whether it supports record parameters.
 * uploadParam fetches only for low-power models. The two goto methods open child screens and pass
 * the device uid under the "device" extra. All of them unwrap cameraModel with !!, so a device
 * found without a model fails there.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes
import com.pelvatix.library_core.utils.CameraModelHelp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel

/**
 * Description: 功耗设置
 */
class DevicePowerConsumptionSettingViewModel : BaseViewModel() {



    /**
     * Null until init runs, or when the uid matches no device.
     */
    var cameraDeviceModel: CameraDeviceModel? = null
    var isSupportRecordParamEnable = false
    var deviceUid = ""
    /**
     * Replaced whole through copy, so each assignment notifies Compose readers.
     */
    var state: PowerConsumptionSettingState by mutableStateOf(PowerConsumptionSettingState())

    /**
     * Every value defaults to 0, so until a fetch succeeds the screen sees zero thresholds and
     * timeout, and inited is false.
     */
    data class PowerConsumptionSettingState(
        val inited: Boolean = false,
        val batteryModel: Int = 0,
        val lowThreshold: Int = 0,
        val highThreshold: Int = 0,
        val devTimeout: Int = 0,
        val pirEnable: Int = 0,
    )
    fun init(uid: String) {
        deviceUid = uid
        cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceUid)
        // Unlike a plain null check, this throws if a device is found but its cameraModel is null.
        isSupportRecordParamEnable = cameraDeviceModel?.let { CameraModelHelp.isSupportRecordParamEnable(it.cameraModel!!) } ?: false
        if (cameraDeviceModel == null) {
            showToast(context.getString(R.string.device_initialization_failed))
        }
    }


    fun uploadParam() {
        if (cameraDeviceModel == null) return
        // Models that are not low-power are never queried, so their state stays at defaults with
        // inited false.
        if(!CameraModelHelp.isLowPowerConsumption(cameraDeviceModel!!.cameraModel!!)) return;
        // The base request has three names, and five when thresholds are supported.
        var params = arrayOf("battery_model", "dev_dormancy_timeout", "pir")
        if (isSupportRecordParamEnable) params += arrayOf("recordmode_low_threshold", "recordmode_high_threshold")
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel).getUploadParam(
            cameraDeviceModel!!.cameraModel!!.uid, params,

            object : IDeviceUploadParamCallback {
                override fun onError(code: Int, error: String) {
                    showToast(error + " " + code)
                }

                override fun onSuccess(deviceUploadParam: IpcTransmitForPostRes.DeviceUploadParam) {
                    // A missing pir block maps to 0, the same as a disabled PIR.
                    state = state.copy(inited = true, batteryModel = deviceUploadParam.battery_model, devTimeout = deviceUploadParam.dev_dormancy_timeout, pirEnable = deviceUploadParam.pir?.pir_enable ?: 0)
                    if (isSupportRecordParamEnable) {
                        // This second copy applies the thresholds only for supporting models.
                        // Otherwise they stay 0.
                        state = state.copy(lowThreshold = deviceUploadParam.recordmode_low_threshold, highThreshold = deviceUploadParam.recordmode_high_threshold)
                    }
                }
            })

    }

    fun gotoPowerConsumptionModeSetting() {
        val intent = Intent(context, DevicePowerConsumptionModeActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * This mirrors gotoPowerConsumptionModeSetting but opens the motion screen with the same
     * "device" extra.
     */
    fun gotoDevicePowerMotionSetting() {
        val intent = Intent(context, DevicePowerMotionActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

}
