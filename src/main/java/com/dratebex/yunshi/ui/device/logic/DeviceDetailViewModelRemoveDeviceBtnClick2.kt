/*
 * No-argument callback that calls dismissDialog on the view model each time it runs.
 */
package com.dratebex.yunshi.ui.device.logic

internal class DeviceDetailViewModelRemoveDeviceBtnClick2(
    private val viewModel: DeviceDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.dismissDialog()
    }

}
