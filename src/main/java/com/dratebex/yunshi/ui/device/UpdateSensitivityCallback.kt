/*
 * Handles the device's reply after a detection sensitivity change: while the timeout job is still
 * active, it cancels that job, hands the resulting value to onSuccess, shows a toast, then
 * refreshes properties and closes the dialog.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class UpdateSensitivityCallback(
    private val timeoutJob: Job,
    private val viewModel: QiaoAnDeviceDetectionViewModel,
    private val value: Int,
    private val onSuccess: (Int) -> Unit
) : SetDetectionSensitivityListener {

    override fun getResultData(callbackResult: Int) {
        if (!timeoutJob.isActive) return

        timeoutJob.cancel()
        // When normalizeSensitivity gives null for the reported value, the requested value is used
        // instead.
        val normalized = viewModel.normalizeSensitivity(callbackResult) ?: value
        onSuccess(normalized)
        viewModel.showToast(viewModel.context.getString(R.string.detection_sensitivity_updated))
        viewModel.viewModelScope.launch {
            withTimeoutOrNull(3000) {
                viewModel.refreshDevicePropertiesSync()
            }
            // Reached after the refresh completes or after 3 s, whichever comes first.
            viewModel.dismissDialog()
        }
    }

}
