/*
 * Shows whether the device currently held by BleConnectProvider can be provisioned, and decides
 * how to continue. getDeviceInfo asks whether the device is warehoused and then calls
 * getDeviceCameraModel, which loads the camera model, fills deviceInfo and calls
 * requestDeviceOnlineInfo to check whether the device already answers. onNextBtnClick then does
 * one of two things: a type 1 device is bound to the backend at once, and any other device is
 * handed to ScanWifiActivity. Every step reads and writes the shared BleConnectProvider singleton.
 * The camera model must therefore be stored there before the online check dereferences it.
 */
package com.dratebex.yunshi.ui.config

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IDeviceIsWarehousingModelCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.platform.bean.response.GetDeviceIsWarehousingStatusRes
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.data.bo.BindDevice
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.provider.BleConnectProvider
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.ui.scanwifi.ScanWifiActivity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class ScannedDeviceInfoViewModel @Inject constructor(
    private val repository: NetRepository
) : BaseViewModel() {

    /**
     * Compose state read by the UI. Each update replaces it with a copy, so fields that a step
     * does not touch keep their earlier values.
     */
    var deviceInfo by mutableStateOf(DeviceInfo())

    fun getDeviceInfo() {
        // The SDK answers asynchronously. Toasts from these callbacks are posted to
        // Dispatchers.Main, whatever thread the SDK calls back on.
        BleConnectProvider.getInstance().getDeviceIsWarehousing(object :
            IDeviceIsWarehousingModelCallback {
            override fun onSuccess(model: GetDeviceIsWarehousingStatusRes.DeviceIsWarehousingModel?) {
                if (model != null) {
                    // A device that is not warehoused stops the flow here. isWarehousing is not
                    // set to true, so onNextBtnClick keeps refusing to continue.
                    if (!model.flag) {
                        viewModelScope.launch(Dispatchers.Main) {
                            showToast(context.getString(R.string.device_not_warehoused))
                        }
                        return
                    }
                    // This is set before the camera-model request. The warehousing check in
                    // onNextBtnClick then passes even if that later request fails.
                    deviceInfo = deviceInfo.copy(isWarehousing = true)
                    getDeviceCameraModel(model)
                } else {
                    // A successful callback with a null model is treated the same as a failure.
                    viewModelScope.launch(Dispatchers.Main) {
                        showToast(context.getString(R.string.get_device_info_failed))
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                viewModelScope.launch(Dispatchers.Main) {
                    showToast(msg ?: context.getString(R.string.get_device_info_failed))
                }
            }

        })
    }

    /**
     * Loads the camera model for the current deviceUid and picks an image for the model name
     * reported by the warehousing check. It then fills every deviceInfo field at once and marks
     * infoCompleted and enable as true.
     */
    fun getDeviceCameraModel(model: GetDeviceIsWarehousingStatusRes.DeviceIsWarehousingModel) {
        val uid = BleConnectProvider.getInstance().deviceUid
        DeviceProvider.getInstance().requestCameraModelInfo(
            uid,
            { cameraModel ->
                if (cameraModel != null) {
                    // The model is stored globally first, because requestDeviceOnlineInfo reads
                    // cameraModel back from the provider and dereferences it with !!.
                    BleConnectProvider.getInstance().cameraModel = cameraModel
                    val imageRecord = BleConnectProvider.getInstance().imageList
                        .firstOrNull { it.name == model.modelName }
                    // The image record is the one whose name equals the model name. Without a
                    // match, or when its path does not start with "http", the default URL is used.
                    // For example, a path of "/img/a.png" falls back to defaultImageUrl.
                    var modelImageUrl = imageRecord?.path ?: BleConnectProvider.getInstance().defaultImageUrl

                    if (!modelImageUrl.startsWith("http")) modelImageUrl =
                        BleConnectProvider.getInstance().defaultImageUrl
                    deviceInfo = deviceInfo.copy(
                        deviceModel = model.modelName,
                        deviceType = cameraModel.cameraType,
                        deviceUid = BleConnectProvider.getInstance().deviceUid,
                        isWarehousing = model.flag,
                        infoCompleted = true, enable = true,
                        imageUrl = modelImageUrl
                    )
                    // The online check runs only after the camera model is stored. A null camera
                    // model skips both the deviceInfo update and this check, and shows no message.
                    requestDeviceOnlineInfo()
                }
            },
            { _: Int, _: String ->
                viewModelScope.launch(Dispatchers.Main) {
                    // The failure code and message are ignored, so only a generic toast is shown.
                    showToast(context.getString(R.string.get_device_info_failed))
                }
            }
        )
    }

    fun requestDeviceOnlineInfo(){
        // Uses a volume query only as a reachability probe, with the host and uid of the stored
        // camera model.
        ZtAppSdk.getInstance().getDeviceControlManager(BleConnectProvider.getInstance().cameraModel)
            .getCameraVolume(BleConnectProvider.getInstance().cameraModel!!.ddnsHost,BleConnectProvider.getInstance().cameraModel!!.uid, object : IResultCallback{
                override fun onSuccess() {
                    // The device answered, so it is already online
                    if (deviceInfo.deviceType != 1){
                        // Type 1 devices get no warning, so onNextBtnClick can still bind them
                        // directly.
                        showDeviceIsOnlineDialog()
                    }
                }

                // Errors are not reported. A device that does not answer counts as not yet online,
                // and the page stays usable.
                override fun onError(code: Int, error: String) {
                }

            })
    }

    fun showDeviceIsOnlineDialog(){
        // Confirming closes the dialog and leaves this page, so an online device cannot go on to
        // provisioning from here.
        showDialog(context.getString(R.string.tips),context.getString(R.string.device_already_online_cannot_provision),context.getString(R.string.confirm), onConfirm = { dismissDialog(); onBackBtnClick() })
    }


    /**
     * The warehousing flag comes from getDeviceInfo. deviceType is 0 or unset until
     * getDeviceCameraModel fills it in.
     */
    fun onNextBtnClick(){
        if (!deviceInfo.isWarehousing){
            showToast(context.getString(R.string.device_not_warehoused))
            return
        }
        if (deviceInfo.deviceType == 1){
            bindDevice()
        }else{
            val intent = Intent(context,ScanWifiActivity::class.java)
            // This flag lets startActivity work even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // This page closes as soon as the Wi-Fi scan screen is started.
            onBackBtnClick()
        }

    }

    /**
     * Shows a loading dialog and posts a BindDevice request through requestFlow. On failure it
     * disconnects Bluetooth. On success it refreshes the device list, clears the provider's device
     * state and leaves the page.
     */
    private fun bindDevice(){
        showDialog(showLoading = true, loadingText = context.getString(R.string.binding_device))
        // The fourth argument is the camera type. It is 1 here, the same value that routed
        // onNextBtnClick to this method.
        val device =  BindDevice(BleConnectProvider.getInstance().deviceUid,"","",1)
        viewModelScope.launch {
            requestFlow({ KLog.i("绑定设备开始") }, null, {
                KLog.i("绑定设备执行")
                repository.bindDevice(device)
            }, { code, msg ->
                KLog.i("绑定设备错误")
                KLog.i("code= $code")
                KLog.i("msg= $msg")
                dismissDialog()
                showToast(msg.toString())
                // A failed bind drops the Bluetooth link, so a retry must reconnect from the
                // start.
                BleConnectProvider.getInstance().disConnectBluetooth()
            }, { it ->
                KLog.i("绑定设备结果：$it")
                showToast(context.getString(R.string.device_bind_success))
                dismissDialog()
                DeviceProvider.getInstance().requestDeviceList()
                // Clearing cameraModel and deviceUid in the shared provider stops the next flow
                // from reusing this device.
                BleConnectProvider.getInstance().cameraModel = null
                BleConnectProvider.getInstance().deviceUid = ""
                onBackBtnClick()
            })
            }

    }

    override fun onCleared() {
        super.onCleared()
    }
}
