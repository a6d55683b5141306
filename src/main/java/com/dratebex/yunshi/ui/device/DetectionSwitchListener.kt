/*
 * Applies the reply to a detection-switch change by storing the target value for the matching
 * detection type and showing a toast. For any type other than MOVE, it then re-reads device
 * properties before closing the dialog. It acts only while its timeout job is active.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class DetectionSwitchListener(
    private val timeoutJob: Job,
    private val detectionType: DetectionTypeEnum,
    private val next: Boolean,
    private val viewModel: QiaoAnDeviceDetectionViewModel
) : SetDetectionSwitchListener {
    override fun getResultData(callBack: Int) {
        // A reply that arrives after the timeout job has finished is ignored, and cancelling the
        // job keeps its timeout handling from also running.
        if (!timeoutJob.isActive) return
        timeoutJob.cancel()
        // callBack is only logged, and state takes next whatever its value.
        KLog.i("QiaoAnDetection", "设置${detectionType.name}侦测开关回调: callback=$callBack, target=${if (next) 1 else 0}")
        when (detectionType) {
            DetectionTypeEnum.MOVE -> {
                viewModel.state = viewModel.state.copy(isMotionDetectionEnabled = next)
                viewModel.showToast(viewModel.context.getString(if (next) R.string.motion_detection_enabled else R.string.motion_detection_disabled))
                // MOVE closes the dialog at once, while other types close it after the refresh
                // below.
                viewModel.dismissDialog()
            }
            DetectionTypeEnum.HUMAN -> {
                viewModel.state = viewModel.state.copy(isPersonDetectionEnabled = next)
                viewModel.showToast(viewModel.context.getString(if (next) R.string.person_detection_enabled else R.string.person_detection_disabled))
            }
            DetectionTypeEnum.VOICE -> {
                viewModel.state = viewModel.state.copy(isSoundDetectionEnabled = next)
                viewModel.showToast(viewModel.context.getString(if (next) R.string.sound_detection_enabled else R.string.sound_detection_disabled))
            }
            else -> {
                viewModel.state = viewModel.state.copy(isMotionDetectionEnabled = next)
                viewModel.showToast(viewModel.context.getString(if (next) R.string.motion_detection_enabled else R.string.motion_detection_disabled))
            }
        }
        if (detectionType != DetectionTypeEnum.MOVE) {
            viewModel.viewModelScope.launch {
                // After a 600 ms pause the refresh is capped at 3000 ms, so synced is null on
                // timeout and the log reports false.
                delay(600)
                val synced = withTimeoutOrNull(3000) {
                    viewModel.refreshDevicePropertiesSync()
                }
                KLog.i("QiaoAnDetection", "校验${detectionType.name}侦测开关结果: propertiesSynced=${synced == true}")
                viewModel.dismissDialog()
            }
        }
    }
}
