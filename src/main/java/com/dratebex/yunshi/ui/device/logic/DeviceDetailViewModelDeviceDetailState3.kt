/*
 * No-argument callback that calls the view model's onRemoveDeviceBtnClick each time it runs.
 */
package com.dratebex.yunshi.ui.device.logic

internal class DeviceDetailViewModelDeviceDetailState3(
    private val viewModel: DeviceDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onRemoveDeviceBtnClick()
    }

}
