/*
 * No-argument callback that calls the view model's onRebootDeviceClick each time it runs.
 */
package com.dratebex.yunshi.ui.device.logic

internal class DeviceDetailViewModelDeviceDetailState6(
    private val viewModel: DeviceDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onRebootDeviceClick()
    }

}
