/*
 * Single-argument callback that hands every AutomaticScreenRestItem unchanged to onRestItemClick
 * on the held view model.
 */
package com.dratebex.yunshi.ui.device.logic

internal class DeviceDetailViewModelAutomaticScreenRestItemList5(
    private val viewModel: DeviceDetailViewModel,
) : (AutomaticScreenRestItem) -> Unit {

    override fun invoke(item: AutomaticScreenRestItem) {
        viewModel.onRestItemClick(item)
    }

}
