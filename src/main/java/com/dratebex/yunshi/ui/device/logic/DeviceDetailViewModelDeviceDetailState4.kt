/*
 * No-argument callback that calls switchCameraAiEnable on the view model each time it runs.
 */
package com.dratebex.yunshi.ui.device.logic

internal class DeviceDetailViewModelDeviceDetailState4(
    private val viewModel: DeviceDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.switchCameraAiEnable()
    }

}
