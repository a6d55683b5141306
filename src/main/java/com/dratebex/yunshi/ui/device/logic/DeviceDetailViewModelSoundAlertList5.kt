/*
 * Binds a DeviceDetailViewModel to onSoundAlertItemClick as a function value taking one
 * SoundAlertItem and returning Unit.
 */
package com.dratebex.yunshi.ui.device.logic

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to DeviceDetailViewModel.onSoundAlertItemClick
internal class DeviceDetailViewModelSoundAlertList5(deviceDetailViewModel: Any?) :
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
     * The arity 1 given to FunctionReferenceImpl matches this single SoundAlertItem parameter, and
     * the stored receiver is cast back here.
     */
    override fun invoke(p0: SoundAlertItem) {
        (receiver as DeviceDetailViewModel).onSoundAlertItemClick(p0)
    }
}
