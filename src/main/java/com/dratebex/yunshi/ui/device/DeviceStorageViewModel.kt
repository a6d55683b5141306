/*
 * Backs a device storage settings screen. It looks up a camera by uid, fetches its custom
 * parameters, and turns the SD card status and recording mode codes into text on a fixed list of
 * three items. Item clicks go through onItemClick, which either raises the record mode editor flag
 * in state or opens a confirm dialog that leads to card formatting. Both changes go through the
 * SDK device control manager, and its callbacks show toasts. State is replaced with copies rather
 * than changed in place, and init must run first because later calls use cameraModel with !!.
 */
package com.dratebex.yunshi.ui.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.ZtAppSdk
import com.pelvatix.library_core.callback.IResultCallback
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.ui.device.logic.CustomStatusModel
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceStorageViewModel(
) : BaseViewModel() {

    /**
     * Live source items whose text is filled in by updateStorageStatus. Each item routes its click
     * back to onItemClick with its own operation type.
     */
    val settingsItemList = mutableStateListOf<StorageSettingsOperateItem>(
        StorageSettingsOperateItem(
            R.string.storage_status,
            StorageOperateType.StorageStatus,
            ::onItemClick,
            IndicatorMode.Show
        ),
        StorageSettingsOperateItem(
            R.string.record_mode,
            StorageOperateType.RecordMode,
            ::onItemClick,
            IndicatorMode.OperateAndTip
        ),
        StorageSettingsOperateItem(R.string.format_card, StorageOperateType.FormatCard, ::onItemClick, IndicatorMode.Click)
    )

    // Snapshot copies of the items so that state observers see a new list
    private fun updateSettingsItemList(): List<StorageSettingsOperateItem> = mutableStateListOf<StorageSettingsOperateItem>().apply {
        settingsItemList.forEach {
            add(it.copy())
        }
    }

    /**
     * Starts with copies of the items before any status text is set, and with the record mode
     * editor hidden.
     */
    var state by mutableStateOf(DeviceStoragePageState(updateSettingsItemList(), mutableStateOf(false)))

    /**
     * Stays null until init finds the device. onRecordModeItemClick and startFormatCard
     * dereference it with !!, so they throw if init did not find one.
     */
    private var cameraModel: GetDeviceListRes.CameraModel? = null

    var customStatus: CustomStatusModel? = null

    /**
     * A PublishSubject only delivers statuses emitted after a subscriber attaches, so a late
     * subscriber misses any earlier load.
     */
    private val customStatusUpdate: PublishSubject<CustomStatusModel> = PublishSubject.create()


    /**
     * When no device matches the uid, this logs and returns, and no parameters are requested.
     */
    fun init(deviceUid: String) {
        cameraModel = DeviceProvider.getInstance().getDeviceByUid(deviceUid)
        if (cameraModel == null) {
            KLog.i("cameraModel == null")
            return
        }
        // On success the status is cached, emitted and rendered. On error it is only logged, so
        // the items keep their empty text.
        DeviceProvider.getInstance().requestCustomParams(
            cameraModel!!,
            cameraModel!!.uid,
            onSuccess = { customStatus ->
                this.customStatus = customStatus
                customStatusUpdate.onNext(customStatus!!)
                updateStorageStatus()
            },
            onError = { code, msg ->
                KLog.i("requestCustomParams error: $code $msg")
            }
        )
    }

    /**
     * Writes text into the live items, then hands state a fresh list of copies so the change
     * reaches state observers.
     */
    private fun updateStorageStatus() {
        if (customStatus == null) return
        settingsItemList.forEach {
            when (it.opType) {
                StorageOperateType.StorageStatus -> {
                    // Status codes 0 to 4 each map to a message, for example 4 gives
                    // storage_card_full. Any other code, such as -1 or 5, shows "-/-".
                    it.text = if (customStatus!!.sdStorageStatus == 0) {
                        getContext().getString(R.string.no_storage_card)
                    } else if (customStatus!!.sdStorageStatus == 1) {
                        getContext().getString(R.string.storage_card_normal)
                    } else if (customStatus!!.sdStorageStatus == 2) {
                        getContext().getString(R.string.storage_card_abnormal)
                    } else if (customStatus!!.sdStorageStatus == 3) {
                        getContext().getString(R.string.storage_card_formatting)
                    } else if (customStatus!!.sdStorageStatus == 4) {
                        getContext().getString(R.string.storage_card_full)
                    } else {
                        "-/-"
                    }
                }

                StorageOperateType.RecordMode -> {
                    // Mode codes 1 to 3 map to none, event or continuous recording. Code 0 or any
                    // other value shows "-/-".
                    it.text = if (customStatus!!.sdStorageMode == 1) {
                        getContext().getString(R.string.no_recording)
                    } else if (customStatus!!.sdStorageMode == 2) {
                        getContext().getString(R.string.event_recording)
                    } else if (customStatus!!.sdStorageMode == 3) {
                        getContext().getString(R.string.continuous_recording)
                    } else {
                        "-/-"
                    }
                }

                // These types have no status text to show.
                StorageOperateType.FormatCard -> {}
                StorageOperateType.Null -> {}
            }
        }
        state = state.copy(updateSettingsItemList())
    }


    fun onItemClick(item: StorageOperateType) {
        when (item) {
            StorageOperateType.StorageStatus -> {}

            StorageOperateType.RecordMode -> {
                // A new MutableState is created, so the copied state differs from the old one even
                // when the flag was already true.
                state = state.copy(showEditRecordMode = mutableStateOf(true))
            }

            StorageOperateType.FormatCard -> {
                onFormatCardBtnClick()
            }

            StorageOperateType.Null -> {}
        }
    }

    fun onRecordModeItemClick(mode: Int) {
        // The editor closes before the request is sent, whatever the outcome.
        state = state.copy(showEditRecordMode = mutableStateOf(false))

        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
            .setCameraSdStorageMode(
                cameraModel!!.ddnsHost,
                cameraModel!!.uid,
                mode,
                object : IResultCallback {
                    override fun onSuccess() {
                        showToast(getContext().getString(R.string.setting_success))
                        // The local mode changes only after the device accepts it, and the list is
                        // then rebuilt. Nothing changes locally if customStatus is not loaded yet.
                        customStatus?.sdStorageMode = mode
                        updateStorageStatus()
                    }

                    override fun onError(errorCode: Int, errorMessage: String?) {
                        // Falls back to the generic retry text when the SDK gives no message.
                        showToast(errorMessage ?: getContext().getString(R.string.setting_error_retry))
                    }
                })
    }

    /**
     * Formatting starts only from the confirm button. Cancel just closes the dialog.
     */
    private fun onFormatCardBtnClick() {
        showDialog(
            getContext().getString(R.string.warning),
            getContext().getString(R.string.format_storage_card_confirm),
            getContext().getString(R.string.confirm),
            getContext().getString(R.string.cancel),
            onConfirm = {
                dismissDialog()
                startFormatCard()
            },
            onCancel = {
                dismissDialog()
            }
        )
    }

    private fun startFormatCard() {
        // Both callbacks call dismissDialog before showing their toast. A successful format does
        // not reload the storage status.
        showLoading(getContext().getString(R.string.formatting_storage_card))
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
            .setCameraSdFormat(cameraModel!!.ddnsHost, cameraModel!!.uid, object : IResultCallback {
                override fun onSuccess() {
                    dismissDialog()
                    // The toast is posted on the Main dispatcher through viewModelScope, while the
                    // record mode callbacks call showToast directly.
                    viewModelScope.launch(Dispatchers.Main) {
                        showToast(getContext().getString(R.string.format_storage_card_success))
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    dismissDialog()
                    viewModelScope.launch(Dispatchers.Main) {
                        showToast(
                            errorMessage ?: getContext().getString(R.string.format_storage_card_failed_retry)
                        )
                    }
                }
            })
    }

}
