/*
 * No-argument callback that calls the view model's onBackBtnClick each time it runs.
 */
package com.dratebex.yunshi.ui.device.logic

internal class DeviceDetailViewModelDeviceDetailState2(
    private val viewModel: DeviceDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onBackBtnClick()
    }

}
