/*
 * Loads setting support for a device uid and seeds the detection view model. It fills the text
 * fields from current state, then applies device properties. It syncs from the SDK only when a
 * setting service was obtained.
 */
package com.dratebex.yunshi.ui.device

import com.dratebex.yunshi.R

internal class QiaoAnInitLoader(private val uid: String, private val viewModel: QiaoAnDeviceDetectionViewModel) {
    suspend fun execute() {
        // A blank uid returns before loading is shown, so no dialog needs dismissing.
        if (uid.isBlank()) {
            viewModel.showToast(viewModel.context.getString(R.string.device_parameters_missing))
            return
        }
        viewModel.showLoading()

        val setting = QiaoAnSettingSupport.load(uid)
        viewModel.setCameraDeviceModel(setting.cameraDeviceModel)
        viewModel.settingService = setting.settingService
        // Both schedule texts start as all day, and the other texts derive from values already in
        // state.
        viewModel.state = viewModel.state.copy(
            motionSensitivityText = viewModel.shortSensitivityText(viewModel.state.motionSensitivityValue),
            personSensitivityText = viewModel.shortSensitivityText(viewModel.state.personSensitivityValue),
            motionAreasText = viewModel.context.getString(R.string.motion_detection_regions, viewModel.state.motionAreaCount),
            soundSensitivityText = viewModel.shortSensitivityText(viewModel.state.soundSensitivityValue),
            motionScheduleText = viewModel.context.getString(R.string.all_day),
            soundScheduleText = viewModel.context.getString(R.string.all_day)
        )
        viewModel.applyDeviceProperties(setting.deviceDetail?.deviceSettingsInfo?.properties)

        // Without a setting service, load's error message is shown, or a generic string if there
        // is none, and the SDK sync is skipped.
        if (viewModel.settingService == null) {
            viewModel.dismissDialog()
            viewModel.showToast(setting.errorMessage ?: viewModel.context.getString(R.string.setting_service_not_initialized))
            return
        }

        viewModel.syncLatestStateFromSdk()
        viewModel.dismissDialog()
    }
}
