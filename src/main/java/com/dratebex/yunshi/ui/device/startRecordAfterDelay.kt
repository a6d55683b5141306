/*
 * Starts a manual recording after a fixed pause, using the view model's quality flag and record
 * path.
 */
package com.dratebex.yunshi.ui.device

import com.pelvatix.library_core.ZtAppSdk

internal fun startRecordAfterDelay(
    viewModel: DevicePlayViewModel,
) {
    /* 延时一段时间，再录像 */
    Thread.sleep(500)
    ZtAppSdk.getInstance().getDeviceControlManager(viewModel.cameraModel).run {
        val isHighQuality = viewModel.isHighQuality
        val manualVideoRecordPath = viewModel.manualVideoRecordPath
        startRecord(isHighQuality, manualVideoRecordPath, DevicePlayViewModelStartRecordCallback(viewModel))
    }
}
