/*
 * Callback that passes each SoundAlertItem it receives unchanged to the view model's
 * onSoundAlertItemClick.
 */
package com.dratebex.yunshi.ui.device.logic

internal class DeviceDetailViewModelSoundAlertList1(
    private val viewModel: DeviceDetailViewModel,
) : (SoundAlertItem) -> Unit {

    override fun invoke(item: SoundAlertItem) {
        viewModel.onSoundAlertItemClick(item)
    }

}
