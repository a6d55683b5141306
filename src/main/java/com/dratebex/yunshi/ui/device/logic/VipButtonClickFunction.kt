/*
 * Wraps the view model's VIP button click as a no-argument function.
 */
package com.dratebex.yunshi.ui.device.logic

private class VipButtonClickFunction(private val viewModel: DeviceDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onVipButtonClick()
    }
}
