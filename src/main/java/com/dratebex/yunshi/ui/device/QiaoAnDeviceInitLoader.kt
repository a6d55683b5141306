/*
 * Initialises the view model for one uid by loading setup, storing its device model, info and
 * service, and applying cloud state. A blank uid, or a missing service or device info, ends early
 * with a toast. Otherwise it selects the all-day option and syncs state from the SDK.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R

internal class QiaoAnDeviceInitLoader(
    private val uid: String,
    private val model: QiaoAnDeviceBaseFunctionViewModel
) {
    suspend operator fun invoke() {
        if (uid.isBlank()) {
            model.showToast(model.context.getString(R.string.device_parameters_missing))
            return
        }
        model.showLoading()

        val setup = QiaoAnSettingSupport.load(uid)
        model.setCameraDeviceModel(setup.cameraDeviceModel)
        model.myDeviceInfo = setup.myDeviceInfo
        model.settingService = setup.settingService
        model.applyCloudState(
            deviceSetting = setup.deviceDetail?.deviceSettingsInfo?.properties,
            isOnline = setup.deviceInfo?.belvirexDeviceInfo?.isOnline
        )

        // Cloud state is applied before this check, so it is shown even when the check fails.
        if (model.settingService == null || model.myDeviceInfo == null) {
            model.dismissDialog()
            model.showToast(setup.errorMessage ?: model.context.getString(R.string.setting_service_not_initialized))
            return
        }

        model.setState(
            model.state.copy(
                selectedClearSired = model.context.getString(R.string.all_day)
            )
        )
        model.syncLatestStateFromSdk()
        model.dismissDialog()
    }
}
