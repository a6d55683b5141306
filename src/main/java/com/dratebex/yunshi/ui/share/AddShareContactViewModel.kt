package com.dratebex.yunshi.ui.share

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.mmkv.config.OtherConfig
import com.dratebex.yunshi.net.data.bo.AddShareUserBo
import com.dratebex.yunshi.net.data.bo.ModifyShareUserBo
import com.dratebex.yunshi.net.data.po.DeviceSharePo
import com.dratebex.yunshi.net.data.po.isSuccessful
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.ui.device.DeviceBaseViewModel
import com.dratebex.yunshi.util.isValidPhone
import com.belvirex.service.PublicService
import com.belvirex.service.share.DeviceShareListener
import com.belvirex.service.share.ShareOperation
import com.belvirex.service.share.SharePermissions
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@HiltViewModel
class AddShareContactViewModel @Inject constructor(
    private val repository: NetRepository,
) : DeviceBaseViewModel() {
    /**
     * The preset names are resolved once, when the ViewModel is built, so a later locale change is
     * not reflected while it lives.
     */
    var state by mutableStateOf(
        AddShareContactViewState(
            onPhoneValueChanged = ::onPhoneValueChanged,
            onRemarkValueChanged = ::onRemarkValueChanged,
            onPreNameClick = ::onPreNameClick,
            preNames = listOf(
                context.getString(R.string.share_name_husband),
                context.getString(R.string.share_name_wife),
                context.getString(R.string.share_name_son),
                context.getString(R.string.share_name_daughter),
                context.getString(R.string.share_name_father),
                context.getString(R.string.share_name_mother),
                context.getString(R.string.share_name_grandfather),
                context.getString(R.string.share_name_grandmother),
                context.getString(R.string.share_name_maternal_grandfather),
                context.getString(R.string.share_name_maternal_grandmother),
                context.getString(R.string.share_name_older_brother),
                context.getString(R.string.share_name_older_sister),
                context.getString(R.string.share_name_younger_brother),
                context.getString(R.string.share_name_younger_sister),
            ),
            onNameFocusChanged = ::onNameFocusChanged,
        )
    )

    fun onPhoneValueChanged(value: TextFieldValue) {
        state = state.copy(
            phoneValue = value
        )
    }

    fun onRemarkValueChanged(value: TextFieldValue) {
        state = state.copy(
            remarkValue = value
        )
    }

    fun onPreNameClick(name: String) {
        // Replaces the whole remark. A TextFieldValue built from a plain string puts the cursor at
        // position 0.
        state = state.copy(
            remarkValue = TextFieldValue(name)
        )
    }

    fun onNameFocusChanged(isFocused: Boolean) {
        // Only gaining focus hides the guide. Losing focus never brings it back.
        if (isFocused) {
            state = state.copy(
                showGuide = false
            )
        }
    }

    /**
     * init(uid) runs first so showGuide is set before any prefill.
     */
    fun init(uid: String, shareUserString: String) {
        init(uid)

        if (shareUserString.isBlank()) {
            return
        }
        // A blank string means add mode. Otherwise the JSON must decode to a DeviceSharePo, or
        // decodeFromString throws. The decoded item switches the screen into modify mode.
        val po = Json.decodeFromString<DeviceSharePo>(shareUserString)
        state = state.copy(
            phoneValue = TextFieldValue(po.phone_number),
            remarkValue = TextFieldValue(po.remark),
            modifySharedUserItem = po,
        )
    }

    override fun init(uid: String) {
        super.init(uid)

        // The guide stays hidden once this uid is recorded in guidedDeviceId.
        state = state.copy(
            showGuide = !OtherConfig.instance.guidedDeviceId.contains(uid),
        )
    }
    fun onSubmitBtnClick() {
        if (!isValidPhone(state.phoneValue.text)) {
            val string = context.getString(R.string.enter_valid_phone_number)
            showToast(string)
            return
        }
        if (state.remarkValue.text.isEmpty()) {
            val string = context.getString(R.string.enter_remark)
            showToast(string)
            return
        }
        // length counts UTF-16 units, so six characters pass and a seventh is rejected.
        if (state.remarkValue.text.length > 6) {
            val string = context.getString(R.string.remark_too_long)
            showToast(string)
            return
        }

        val bo = AddShareUserBo(
            device_id = cameraDeviceModel?.deviceModel?.device_id.toString(),
            phone_number = state.phoneValue.text,
            accounts = "",
            remark = state.remarkValue.text,
        )
        // Every failure path below calls dismissDialog. The success path dismisses it through
        // onAddUserSuccess.
        showLoading()
        viewModelScope.launch {
            viewModelScope.launch {
                requestFlow(
                    onStart = {},
                    request = {
                        repository.addShareUser(bo)
                    },
                    onFailure = { code, msg ->
                        dismissDialog()
                        showToast(msg.toString())
                        KLog.i("获取分享列表失败")
                        KLog.i("code= $code")
                        KLog.i("msg= $msg")
                    },
                    onSuccess = {
                        if (isQiaoAnDevice()) {
                            // The screen closes only when this sync finishes, not on the server
                            // reply alone.
                            syncQiaoAnShareAndFinish(
                                phone = state.phoneValue.text,
                                operation = ShareOperation.OWNER_ADD_SHARE,
                                successMessage = it.message,
                            )
                        } else {
                            showToast(it.message)
                            onAddUserSuccess()
                        }
                    }
                )
            }
        }
    }

    fun doModifyShareUser() {
        if (state.modifySharedUserItem == null) {
            return
        }

        if (!isValidPhone(state.phoneValue.text)) {
            val string = context.getString(R.string.enter_valid_phone_number)
            showToast(string)
            return
        }
        if (state.remarkValue.text.isEmpty()) {
            val string = context.getString(R.string.enter_remark)
            showToast(string)
            return
        }
        if (state.remarkValue.text.length > 6) {
            val string = context.getString(R.string.remark_too_long)
            showToast(string)
            return
        }

        // The early return at the top ensures modifySharedUserItem is non-null here.
        val bo = ModifyShareUserBo(
            share_id = state.modifySharedUserItem!!.share_id.toString(),
            accounts = "",
            remark = state.remarkValue.text,
        )

        showLoading()
        viewModelScope.launch {
            viewModelScope.launch {
                requestFlow(
                    onStart = {},
                    request = {
                        repository.modifyShareUser(bo)
                    },
                    onFailure = { code, msg ->
                        dismissDialog()
                        showToast(msg.toString())
                        KLog.i("修改分享用户失败")
                        KLog.i("code= $code")
                        KLog.i("msg= $msg")
                    },
                    onSuccess = {
                        if (isQiaoAnDevice()) {
                            syncQiaoAnShareAndFinish(
                                phone = state.phoneValue.text,
                                operation = ShareOperation.OWNER_MODIFY_SHARE,
                                successMessage = it.message,
                            )
                        } else {
                            showToast(it.message)
                            onAddUserSuccess()
                        }
                    }
                )
            }
        }
    }

    /**
     * The signal goes out before leaving, so listeners see the change while this screen is
     * closing.
     */
    fun onAddUserSuccess() {
        EventProvider.instance.sendOnAddShareUserSignal()
        dismissDialog()
        onBackBtnClick()
    }

    private fun isQiaoAnDevice(): Boolean {
        // Only device_type 100 takes the extra virtual-number and share-service step after the
        // server call.
        return cameraDeviceModel?.deviceModel?.device_type == 100
    }

    private fun syncQiaoAnShareAndFinish(
        phone: String,
        operation: ShareOperation,
        successMessage: String,
    ) {
        // Runs after the server-side share already succeeded. If any step here fails, the toast is
        // shown but the screen stays open, and that server record is not rolled back.
        viewModelScope.launch {
            // Exceptions thrown by getVirtualNumber land in onFailure below. Without this wrapper
            // they would escape the coroutine and leave the loading dialog showing.
            runCatching {
                DeviceProvider.instance.getVirtualNumber(phone)
            }.onSuccess {
                if (!it.isSuccessful) {
                    dismissDialog()
                    showToast(it.message.ifBlank { context.getString(R.string.get_virtual_number_failed) })
                    return@launch
                }

                // A null data field becomes "" and is treated the same as a blank number.
                val virtualNumber = it.data.orEmpty().trim()
                if (virtualNumber.isBlank()) {
                    dismissDialog()
                    showToast(context.getString(R.string.get_virtual_number_failed))
                    return@launch
                }

                // The share service receives the virtual number, not the phone number the user
                // typed.
                PublicService.getShareService().deviceShare(
                    null,
                    deviceUid,
                    virtualNumber,
                    buildAllQiaoAnSharePermissionJson(),
                    operation,
                    object : DeviceShareListener {
                        override fun onSuccess() {
                            showToast(successMessage)
                            onAddUserSuccess()
                        }

                        // A blank message falls back to a text that includes the failure code, so
                        // the toast always has something to show.
                        override fun onFailure(code: String, message: String) {
                            dismissDialog()
                            val finalMessage = message.ifBlank {
                                context.getString(R.string.qiaoan_share_failed, code)
                            }
                            showToast(finalMessage)
                        }
                    }
                )
            }.onFailure {
                dismissDialog()
                showToast(it.message ?: context.getString(R.string.get_virtual_number_failed))
            }
        }
    }

    private fun buildAllQiaoAnSharePermissionJson(): String {
        // Grants every SharePermissions entry: a JSON array of their codes, in declaration order.
        return Json.encodeToString(SharePermissions.entries.map { it.code })
    }
}
