/*
 * Backs a device rename screen with a Compose state model whose callbacks send text edits and save
 * clicks back into this ViewModel. updateInfoState fills the field from the base class's camera
 * device model. updateDeviceName checks the name and device id, then sends the rename request; any
 * failed check only shows a toast.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.data.po.CommonResult
import com.dratebex.yunshi.net.data.po.ModifyDeviceNamePo
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.provider.DeviceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceNameEditViewModel @Inject constructor(
    private val repository: NetRepository
) : DeviceBaseViewModel() {

    /**
     * Each update replaces the whole model through copy, so Compose sees the change and
     * recomposes.
     */
    var state: DeviceNameEditModel by mutableStateOf(
        DeviceNameEditModel(
            onNameValueChanged = { this.onNameValueChanged(it) },
            onSaveBtnClick = { updateDeviceName() })
    )

    fun onNameValueChanged(name: TextFieldValue) {
        state = state.copy(nameValue = name)
    }

    /**
     * If cameraDeviceModel or its deviceModel is null, the field is cleared to empty text.
     */
    fun updateInfoState() {
        state = state.copy(
            nameValue = TextFieldValue(
                cameraDeviceModel?.deviceModel?.device_name ?: ""
            )
        )
    }

    fun updateDeviceName() {
        val name = state.nameValue.text
        if (name.isEmpty()) {
            showToast(context.getString(R.string.device_name_empty))
            return
        }
        // Names of 1 to 10 characters pass; an 11-character name gets a toast and no request.
        if (name.length > 10) {
            showToast(context.getString(R.string.device_name_too_long))
            return
        }

        val deviceId = cameraDeviceModel?.deviceModel?.device_id ?: ""
        if (deviceId.isEmpty()) {
            showToast(context.getString(R.string.device_id_empty))
            return
        }
        // The loading dialog shown here is dismissed in both the error block and the success
        // block.
        showLoading(context.getString(R.string.updating_device_name))

        viewModelScope.launch {
            val modifyDeviceNamePo = ModifyDeviceNamePo(device_id = deviceId, name)
            // On success, the local device name is set from the current state text rather than the
            // captured name, the field is rebuilt from it, and the device list is requested again.
            requestFlow({
                KLog.i("修改设备名称开始")
            }, errorBlock = { code, msg ->
                KLog.i("修改设备名称错误")
                KLog.i("code= $code")
                KLog.i("msg= $msg")
                dismissDialog()
                showToast(msg.toString())
            }, requestCall = {
                repository.modifyDeviceNameRequest(modifyDeviceNamePo)
            },
                successBlock = {
                    KLog.i("修改设备名称结果：$it")
                    dismissDialog()
                    showToast(context.getString(R.string.device_name_updated))
                    cameraDeviceModel?.deviceModel?.device_name = state.nameValue.text
                    state = state.copy(
                        nameValue = TextFieldValue(
                            cameraDeviceModel?.deviceModel?.device_name ?: ""
                        )
                    )
                    DeviceProvider.instance.requestDeviceList()

                }
            )
        }
    }
}
