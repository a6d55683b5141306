package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.net.data.po.DeviceSharePo
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.net.requestFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class DeviceCallSettingViewModel @Inject constructor(
    internal val repository: NetRepository
) : DeviceBaseViewModel() {

    var state: DeviceCallSettingState by mutableStateOf(DeviceCallSettingState())

    override fun init(uid: String) {
        super.init(uid)
    }

    private fun getDeviceShareList() {
        // Both the response and error callbacks dismiss this loading dialog.
        showLoading()
        viewModelScope.launch {
            viewModelScope.launch {
                // Load the device's share list and refresh the state from it
                requestFlow(
                    {},
                    api = {
                        repository.getDeviceShareList(
                            deviceId = cameraDeviceModel?.deviceModel?.device_id.toString()
                        )
                    },
                    onResponse = {
                        dismissDialog()
                        updateShareUserList(it.data.orEmpty())
                    },
                    onError = { _, msg ->
                        dismissDialog()
                        showToast(msg.toString())
                    },
                )
            }
        }
    }

    /**
     * Reloads on every resume, so changes made elsewhere appear on return.
     */
    fun onResume() {
        getDeviceShareList()
    }

    /**更新共享用户列表*/
    internal fun updateShareUserList(list: List<DeviceSharePo>) {
        val shareList = list.map {
            SharedUserItem(it, ::onShareUserItemClick)
        }

        // find keeps the first entry for the current user, or null if the user is absent.
        val userItem = shareList.find {
            it.sharePo.shared_with_user_id == UserRepository.user.userId
        }
        val deviceShareUsers = shareList.toMutableStateList()
        // removeIf drops every entry for the current user, so the list holds only other sharers.
        deviceShareUsers.removeIf {
            it.sharePo.shared_with_user_id == UserRepository.user.userId
        }
        // Assigning a copied state replaces the observed value, which triggers recomposition.
        state = state.copy(
            defaultShareUser = userItem,
            deviceShareList = deviceShareUsers
        )
    }

    fun onShareUserItemClick(item: SharedUserItem) {
        state = state.copy(aimSharedUserItem = item)
    }

    fun onSaveSettingClick() {
        // A user must be selected first; otherwise no request is sent.
        if (null == state.aimSharedUserItem) {
            showToast(context.getString(R.string.select_call_user))
            return
        }
        KLog.i("点击了设置给该分享用户的呼叫设置")
        showLoading()
        viewModelScope.launch {

            requestFlow(
                {},
                api = {
                    repository.setNotifyUser(
                        deviceId = cameraDeviceModel?.deviceModel?.device_id.toString(),
                        userId = state.aimSharedUserItem!!.sharePo.shared_with_user_id.toString()
                    )
                },
                onResponse = {
                    dismissDialog()
                    showToast(context.getString(R.string.call_user_updated))
                    getDeviceShareList()
                },
                onError = { code, msg ->
                    dismissDialog()
                    showToast(msg.toString())
                    KLog.i("切换呼叫用户失败")
                    KLog.i("code= $code")
                    KLog.i("msg= $msg")
                },
            )
        }
    }

    fun onOkBtnClick() {
        // Only hides the dialog; the selection and lists stay as they are.
        state = state.copy(showCallSettingDialog = false)
    }
}
