/*
 * Wraps onSoundAlertItemClick of a given DeviceDetailViewModel as a one-argument function value
 * over SoundAlertItem.
 */
package com.dratebex.yunshi.ui.device.logic

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to DeviceDetailViewModel.onSoundAlertItemClick
internal class DeviceDetailViewModelSoundAlertList9(deviceDetailViewModel: Any?) :
    FunctionReferenceImpl(
        1,
        deviceDetailViewModel,
        DeviceDetailViewModel::class.java,
        "onSoundAlertItemClick",
        "onSoundAlertItemClick(Lcom/dratebex/yunshi/ui/device/logic/SoundAlertItem;)V",
        0,
    ),
    (SoundAlertItem) -> Unit {

    /**
     * No result is produced: the item goes to the view model, and Unit is returned to match the
     * function type.
     */
    override fun invoke(p0: SoundAlertItem) {
        (receiver as DeviceDetailViewModel).onSoundAlertItemClick(p0)
    }
}
