/*
 * Holds the PIR motion-detection settings for one camera and sends changes to the device through
 * the SDK's device control manager. init must run first, because every other method dereferences
 * cameraDeviceModel with !! and throws if that lookup found nothing. uploadParam reads the "pir"
 * parameter group into state. switchPir and devicePir each send one setting and copy the new value
 * into state only when the device reports success. Every change replaces the whole state object so
 * Compose observers recompose.
 */
package com.dratebex.yunshi.ui.device

import android.content.Intent
import androidx.compose.runtime.MutableState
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

class DevicePowerMotionViewModel: BaseViewModel() {

    /**
     * pir holds the enable flag as read from the device, pairDistance holds the sensitivity, and
     * inited turns true only after a successful uploadParam. showEditDistance is itself a
     * MutableState, unlike the other plain fields.
     */
    data class MotionModeState(
        val inited: Boolean = false,
        val pir: Int = 0,
        val pairDistance: Int = 0,
        var showEditDistance: MutableState<Boolean> = mutableStateOf(false),
        var pirTime: String = "")

    var state by mutableStateOf(MotionModeState())

    var deviceUid = ""
    var cameraDeviceModel: CameraDeviceModel? = null
    fun init(uid: String) {
        deviceUid = uid
        cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceUid)
        // On a failed lookup deviceUid stays set, the model stays null, and only a toast is shown.
        if (cameraDeviceModel == null)
        {
            showToast(context.getString(R.string.device_initialization_failed))
        }
    }

    /**
     * model is the current pir value: 1 sends disable (0), and any other value sends enable (1),
     * so a current 0 sends true.
     */
    fun switchPir(model: Int) {
        // The loading dialog opened here is dismissed in both callbacks.
        showLoading()
        val newModel = when(model){
            1 -> 0
            else -> 1
        }
        ZtAppSdk.getInstance().getDeviceControlManager(
            cameraDeviceModel!!.cameraModel!!).switchCameraPirEnable( cameraDeviceModel!!.cameraModel!!.ddnsHost,
            cameraDeviceModel!!.cameraModel!!.uid,
            CameraModelHelp.isSupportPirIntervalEnable(cameraDeviceModel!!.cameraModel!!),
            newModel==1, object : IResultCallback {
                override fun onSuccess() {
                    // State changes only after the device confirms, so a failed request leaves the
                    // toggle as it was.
                    state = state.copy(pir = newModel)
                    KLog.i("模式切换成功。")
                    dismissDialog()
                }

                override fun onError(code: Int, errorMsg: String?) {
                    KLog.i(errorMsg + " " + code)
                    showToast(errorMsg + " " + code)
                    dismissDialog()
                }
            })
    }

    fun uploadParam() {
        val ss = arrayOf("pir")
        ZtAppSdk.getInstance().getDeviceControlManager(cameraDeviceModel!!.cameraModel).getUploadParam(
            cameraDeviceModel!!.cameraModel!!.uid,
            ss,
            object : IDeviceUploadParamCallback {
                override fun onSuccess(deviceUploadParam: IpcTransmitForPostRes.DeviceUploadParam) {
                    var pirTime = ""
                    // Only the first schedule entry is shown; a null or empty scheme leaves
                    // pirTime as "".
                    if (deviceUploadParam.pir != null && deviceUploadParam.pir.pir_deployed_scheme!=null&&deviceUploadParam.pir.pir_deployed_scheme.isNotEmpty())
                    {
                        val defence = deviceUploadParam.pir.pir_deployed_scheme[0]
                        val deploy_week: String = formatDefenseWeek(context, defence.week)
                        // Blank parts are dropped before joining, so a start of "08:00", an end of
                        // "18:00" and a blank week text give "08:00~18:00" with no trailing space.
                        pirTime = listOf(defence.time_start + "~" + defence.time_end, deploy_week).filter { it.isNotBlank() }.joinToString(" ")
                    }

                    // If pir is null, both pir and pairDistance fall back to 0, yet inited still
                    // becomes true.
                    state = state.copy(inited = true ,
                        pir = if (deviceUploadParam.pir != null) deviceUploadParam.pir.pir_enable else 0,
                        pairDistance = if (deviceUploadParam.pir != null) deviceUploadParam.pir.pir_sensitivity else 0,
                        pirTime = pirTime)
                }

                override fun onError(code: Int, error: String) {
                    // No loading was shown for this request, so there is none to dismiss, and
                    // inited stays false.
                    showToast(error + " " + code)
                }
            })
    }

    fun gotoLowPowerDeployActivity() {
        val intent = Intent(context, DevicePowerDeployActivity::class.java)
        intent.putExtra("device", cameraDeviceModel!!.cameraModel!!.uid)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun showDevicePirDialog()
    {
        // A fresh MutableState is placed in a new copy rather than setting the old one.
        state = state.copy (showEditDistance = mutableStateOf(true))
    }

    fun devicePir(sensitivity: Int)
    {
        // The edit dialog closes before the request, so it stays closed even if the request fails.
        state = state.copy (showEditDistance = mutableStateOf(false))
        showLoading()
        ZtAppSdk.getInstance().getDeviceControlManager(
            cameraDeviceModel!!.cameraModel!!).setCameraPirSensitivity(
            cameraDeviceModel!!.cameraModel!!.ddnsHost,
            cameraDeviceModel!!.cameraModel!!.uid,
            CameraModelHelp.isSupportPirIntervalEnable(cameraDeviceModel!!.cameraModel!!),
            sensitivity,object : IResultCallback {
                override fun onSuccess() {
                    // pairDistance takes the requested sensitivity only after the device accepts
                    // it.
                    state = state.copy(pairDistance = sensitivity)
                    dismissDialog()
                }

                override fun onError(code: Int, errorMsg: String?) {
                    KLog.i(errorMsg + " " + code)
                    showToast(errorMsg + " " + code)
                    dismissDialog()
                }
            })
    }
}
