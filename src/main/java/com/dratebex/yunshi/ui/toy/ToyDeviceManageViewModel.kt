/*
 * Holds the state of a toy device management screen and runs three network flows through
 * NetRepository: loading basic info, fetching a QR code and unbinding. Each step replaces the
 * Compose-observed state with a copy, so the UI recomposes as the flow moves on. load must run
 * first, because the QR code and unbind calls return early while deviceId is blank. Loading
 * indicators, dialogs and toasts use inherited helpers.
 */
package com.dratebex.yunshi.ui.toy

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.net.data.po.isSuccessful
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class ToyDeviceManageViewModel @Inject constructor(
    private val repository: NetRepository
) : BaseViewModel() {

    /**
     * Backed by Compose snapshot state, so each reassignment notifies readers of state.
     */
    private var _state by mutableStateOf(ToyDeviceManageState())

    val state: ToyDeviceManageState get() = _state

    fun load(deviceId: String, name: String, online: Boolean, battery: String) {
        // Shows the caller's values at once with loading set, then overwrites the fields the
        // server returns. Building a fresh state drops any earlier version or QR fields.
        _state = ToyDeviceManageState(
            deviceId = deviceId,
            deviceName = name,
            online = online,
            battery = battery,
            loading = true
        )

        viewModelScope.launch {
            val basicInfo = runCatching {
                repository.getToyDeviceBasicInfo(deviceId)
            }.getOrNull()?.data
            // Discards the result if load was called for another device while this request ran, so
            // a slow reply cannot overwrite the newer device.
            if (_state.deviceId != deviceId) return@launch

            // Each field falls back to the value given to load. A blank name, a missing status or
            // a negative battery keeps that value. online_status counts as online only when it
            // equals 1, so 0 gives false.
            _state = _state.copy(
                deviceName = basicInfo?.device_name?.ifBlank { _state.deviceName } ?: _state.deviceName,
                online = basicInfo?.online_status?.let { it == 1 } ?: _state.online,
                battery = basicInfo?.power_percent?.takeIf { it >= 0 }?.toString() ?: _state.battery,
                version = basicInfo?.firmware_version ?: "",
                loading = false
            )
        }
    }

    fun loadNeteaseQrCode() {
        val deviceId = _state.deviceId
        // The qrLoading flag blocks a second request while one is still running.
        if (deviceId.isBlank() || _state.qrLoading) return

        _state = _state.copy(qrLoading = true, qrCodeUrl = null)
        showLoading(context.getString(R.string.toy_netease_qrcode_loading))

        viewModelScope.launch {
            // A thrown exception and a wait longer than 15 seconds both give null here, which
            // counts as failure below.
            val requestResult = withTimeoutOrNull(15_000L) {
                runCatching {
                    repository.getToyNeteaseQrCode(_state.deviceId)
                }.getOrNull()
            }
            val qrCode = requestResult?.data.orEmpty()

            _state = _state.copy(qrLoading = false)
            dismissDialog()

            when {
                requestResult == null -> {
                    showDialog(
                        content = context.getString(R.string.toy_netease_qrcode_failed)
                    )
                }

                requestResult.isSuccessful() && qrCode.isNotBlank() -> {
                    _state = _state.copy(qrCodeUrl = qrCode)
                }

                else -> {
                    showDialog(
                        content = requestResult.message.takeIf { it.isNotBlank() }
                            ?: context.getString(R.string.toy_netease_qrcode_failed)
                    )
                }
            }
        }
    }

    fun dismissNeteaseQrCode() {
        _state = _state.copy(qrCodeUrl = null)
    }

    /**
     * Only asks for confirmation. The request starts from onConfirm, which closes this dialog
     * first.
     */
    fun confirmUnbindToy() {
        val deviceId = _state.deviceId
        if (deviceId.isBlank() || _state.unbinding) return

        showDialog(
            title = context.getString(R.string.toy_unbind_title),
            content = context.getString(R.string.toy_unbind_confirm),
            confirmBtnText = context.getString(R.string.confirm),
            cancelBtnText = context.getString(R.string.cancel),
            onConfirm = {
                dismissDialog()
                unbindToy()
            },
            onCancel = {
                dismissDialog()
            }
        )
    }

    private fun unbindToy() {
        val deviceId = _state.deviceId
        // Checked again because state can change between showing the dialog and confirming it.
        if (deviceId.isBlank() || _state.unbinding) return

        _state = _state.copy(unbinding = true)
        showLoading(context.getString(R.string.toy_unbinding))

        viewModelScope.launch {
            val requestResult = withTimeoutOrNull(15_000L) {
                runCatching {
                    repository.unbindToy(_state.deviceId)
                }.getOrNull()
            }

            _state = _state.copy(unbinding = false)
            dismissDialog()

            // On success the screen is closed through onBackBtnClick. A null result (timeout or
            // exception) or an unsuccessful one shows a dialog instead.
            if (requestResult?.isSuccessful() == true) {
                showToast(context.getString(R.string.toy_unbind_success))
                onBackBtnClick()
            } else {
                showDialog(
                    content = requestResult?.message.takeIf { !it.isNullOrBlank() }
                        ?: context.getString(R.string.toy_unbind_failed)
                )
            }
        }
    }
}
