/*
 * No-argument callback that calls gotoDeviceInfoActivity on the view model each time it runs.
 */
package com.dratebex.yunshi.ui.device.logic

internal class DeviceDetailViewModelDeviceDetailState7(
    private val viewModel: DeviceDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.gotoDeviceInfoActivity()
    }

}
