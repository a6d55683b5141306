/*
 * Handles the device's reply after a sound-detection sensitivity is set: while the timeout job is
 * still active, it cancels that job, writes the result into the view model state, shows a toast,
 * then re-reads device properties and closes the dialog.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSensitivityListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class ToggleSoundDetectionCallback(
    private val timeoutJob: Job,
    private val targetSensitivity: Int,
    private val viewModel: QiaoAnDeviceDetectionViewModel
) : SetDetectionSensitivityListener {

    override fun getResultData(callbackResult: Int) {
        // A reply that arrives after the timeout job has ended is ignored.
        if (!timeoutJob.isActive) return

        timeoutJob.cancel()
        // A positive target means enabled: for example, 0 turns detection off and 3 turns it on at
        // sensitivity 3.
        val enabledTarget = targetSensitivity > 0
        viewModel.state = viewModel.state.copy(
            isSoundEnabled = enabledTarget,
            soundSensitivityValue = if (enabledTarget) {
                targetSensitivity
            } else {
                // Turning detection off keeps the previous sensitivity value and text.
                viewModel.state.soundSensitivityValue
            },
            soundSensitivityText = if (enabledTarget) {
                viewModel.shortSensitivityText(targetSensitivity)
            } else {
                viewModel.state.soundSensitivityText
            }
        )
        KLog.i(
            "QiaoAnDetection",
            "设置声音侦测成功: callback=$callbackResult, audiosensitive=$targetSensitivity"
        )
        viewModel.showToast(
            viewModel.context.getString(
                if (enabledTarget) R.string.sound_detection_enabled else R.string.sound_detection_disabled
            )
        )
        viewModel.viewModelScope.launch {
            delay(600)
            // The re-read starts 600 ms after success and is capped at 3 s; a timeout yields null,
            // which is logged as false.
            val synced = withTimeoutOrNull(3000L) {
                viewModel.refreshDevicePropertiesSync()
            }
            KLog.i("QiaoAnDetection", "校验声音侦测结果: propertiesSynced=${synced == true}")
            // The dialog closes whether the re-read finished or timed out.
            viewModel.dismissDialog()
        }
    }

}
