/*
 * No-argument callback that calls gotoAIHelpActivity on the view model each time it runs.
 */
package com.dratebex.yunshi.ui.device.logic

internal class DeviceDetailViewModelDeviceDetailState5(
    private val viewModel: DeviceDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.gotoAIHelpActivity()
    }

}
