/*
 * No-argument callback that calls the view model's removeDevice each time it runs.
 */
package com.dratebex.yunshi.ui.device.logic

internal class DeviceDetailViewModelRemoveDeviceBtnClick1(
    private val viewModel: DeviceDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.removeDevice()
    }

}
