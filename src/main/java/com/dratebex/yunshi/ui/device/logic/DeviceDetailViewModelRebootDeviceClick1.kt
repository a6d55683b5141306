/*
 * No-argument callback that calls the view model's rebootDevice each time it runs.
 */
package com.dratebex.yunshi.ui.device.logic

internal class DeviceDetailViewModelRebootDeviceClick1(
    private val viewModel: DeviceDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.rebootDevice()
    }

}
