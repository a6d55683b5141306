/*
 * Adapts a DeviceDetailViewModel into a (SoundAlertItem) -> Unit callback that hands each item to
 * onSoundAlertItemClick.
 */
package com.dratebex.yunshi.ui.device.logic

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to DeviceDetailViewModel.onSoundAlertItemClick
internal class DeviceDetailViewModelSoundAlertList8(deviceDetailViewModel: Any?) :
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
     * Each call casts the stored receiver again; a receiver that is not a DeviceDetailViewModel
     * throws here, not earlier.
     */
    override fun invoke(p0: SoundAlertItem) {
        (receiver as DeviceDetailViewModel).onSoundAlertItemClick(p0)
    }
}
