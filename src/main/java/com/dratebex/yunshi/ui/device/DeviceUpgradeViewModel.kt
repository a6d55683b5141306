/*
 * Loads a camera's firmware version into Compose state and drives a device upgrade by polling its
 * status. init looks up the device by uid and, if found, requests the version info.
 * onUpgradeBtnClick asks the SDK to start the upgrade; on success it resets upgradeTime, sets
 * isUpgrade and starts the polling loop. The loop and the status callback share isUpgrade and
 * upgradeTime and both rewrite the same progress dialog. init must run first, because the later
 * calls dereference cameraDeviceModel with !!.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IDeviceUpdateInfoCallback
import com.pelvatix.library_core.callback.IDeviceUpdateStatusCallback
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.platform.bean.response.GetDeviceSoftInfoRes
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceUpgradeViewModel : BaseViewModel() {

    /**
     * Replaced as a whole through copy so Compose sees a new value; fields that requestDeviceSoft
     * does not set keep their defaults.
     */
    var state by mutableStateOf(DeviceUpgradeViewState())

    //设备uid
    var deviceUid = ""

    var cameraDeviceModel: CameraDeviceModel? = null

    fun init(uid: String) {
        deviceUid = uid
        cameraDeviceModel = DeviceProvider.getInstance().getCameraDeviceByUid(deviceUid)
        // Returns before any request is made, so a later upgrade click on this model would throw
        // at the !! dereference.
        if (cameraDeviceModel == null) {
            showToast("初始化设备错误")
            return
        }
        requestDeviceSoft()
    }

    /**
     * 获取设备的版本
     */
    private fun requestDeviceSoft() {
        val loadingMsg = context.getString(R.string.loading)
        showLoading(loadingMsg)
        ZtAppSdk.getInstance().upgradeManager.getDeviceSoft(
            cameraDeviceModel!!.cameraModel!!.uid,
            object : IDeviceUpdateInfoCallback {
                override fun onSuccess(info: GetDeviceSoftInfoRes?) {
                    dismissDialog()
                    info?.let {
                        // If info is null the state is left unchanged, although the loading dialog
                        // was already dismissed.
                        state = state.copy(
                            deviceVersion = it.version,
                            deviceUpgradeVersion = it.updateVersion,
                            deviceUpgradeStatus = it.updateStatus,
                            deviceHasNewVersion = it.isUpdate == 1
                        )
                    }
                }

                override fun onError(code: Int, message: String?) {
                    dismissDialog()
                    showToast(message ?: "获取设备信息失败")
                }

            })
    }

    /**
     * Only the timeout and final results pass showConfirmBtn as true. Confirming or cancelling
     * dismisses the dialog.
     */
    fun updateUpgradeDialog(content: String, showConfirmBtn: Boolean = false) {
        showDialog(
            title = "设备升级中，请勿操作设备",
            content = content,
            confirmBtnText = if (showConfirmBtn) {
                "确定"
            } else {
                ""
            },
            onConfirm = {
                dismissDialog()
            },
            onCancel = {
                dismissDialog()
            })
    }

    /**
     * 升级
     */
    fun onUpgradeBtnClick() {
        // An empty uid returns silently, with no toast and no SDK call.
        if (cameraDeviceModel!!.cameraModel!!.uid.isEmpty()) {
            return
        }
        ZtAppSdk.getInstance().upgradeManager.setDeviceUpdate(
            cameraDeviceModel!!.cameraModel!!.uid,
            object : IResultCallback {
                override fun onSuccess() {
                    // Reset before isUpgrade is set, so each new upgrade gets the full 120 polls.
                    upgradeTime = 0
                    //开始升级
                    updateUpgradeDialog("开始升级")
                    isUpgrade = true
                    startUpgradeTiming()
                }

                override fun onError(code: Int, message: String?) {
                    showToast(message ?: "设备升级失败")
                }
            })

    }

    /**
     * Keeps the polling loop running; the timeout branch or a final status in requestUpdateStatus
     * clears it.
     */
    var isUpgrade = false

    /**
     * 开始升级
     */
    fun startUpgradeTiming() {
        // Each pass switches to IO, sends one status request, counts it and blocks the thread for
        // one second. A final status that arrives during the sleep ends the loop on the next
        // check.
        viewModelScope.launch(Dispatchers.Default) {
            while (isUpgrade) {
                // With one poll per second, 120 polls give about two minutes before the timeout
                // dialog with its confirm button is shown.
                if (upgradeTime >= 120) {
                    //升级超时
                    updateUpgradeDialog("升级超时", true)
                    isUpgrade = false
                } else {
                    withContext(Dispatchers.IO) {
                        requestUpdateStatus()
                        upgradeTime++
                        Thread.sleep(1000)
                    }
                }
            }
        }
    }

    /**
     * Counts the status polls since the last successful upgrade start.
     */
    var upgradeTime: Int = 0

    private fun requestUpdateStatus() {
        ZtAppSdk.getInstance().upgradeManager.getDeviceUpdateStatus(
            cameraDeviceModel!!.cameraModel!!.uid,
            object : IDeviceUpdateStatusCallback {
                override fun onSuccess(status: Int) {
                    KLog.i("设备升级的状态：$status")
                    // Statuses 7, 4 and 2 only update the text and polling goes on. Statuses 3, 5
                    // and 6 are final: they show the confirm button and stop the loop. Any other
                    // code changes nothing.
                    when (status) {
                        7 -> {
                            //等待
                            updateUpgradeDialog("等待中")
                        }

                        4 -> {
                            //升级中
                            updateUpgradeDialog("升级中")
                        }

                        2 -> {
                            //下载完成
                            dismissDialog()
                            updateUpgradeDialog("下载完成")
                        }

                        3 -> {
                            //下载失败
                            dismissDialog()
                            updateUpgradeDialog("下载失败", true)
                            isUpgrade = false
                        }

                        5 -> {
                            //升级完成
                            dismissDialog()
                            updateUpgradeDialog("升级成功", true)
                            isUpgrade = false
                        }

                        6 -> {
                            //升级失败
                            dismissDialog()
                            updateUpgradeDialog("升级失败", true)
                            isUpgrade = false
                        }
                    }
                }

                // Errors are only logged, so polling continues and upgradeTime still moves toward
                // the timeout.
                override fun onError(code: Int, message: String?) {
                    KLog.i("升级状态错误：$code $message")
                }

            })
    }

}
