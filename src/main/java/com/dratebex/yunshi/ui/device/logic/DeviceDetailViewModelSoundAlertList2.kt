/*
 * Wraps a DeviceDetailViewModel as a (SoundAlertItem) -> Unit value that forwards each item to
 * onSoundAlertItemClick.
 */
package com.dratebex.yunshi.ui.device.logic

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to DeviceDetailViewModel.onSoundAlertItemClick
internal class DeviceDetailViewModelSoundAlertList2(deviceDetailViewModel: Any?) :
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
     * The receiver arrives as Any?, so anything but a DeviceDetailViewModel makes this cast throw
     * at call time.
     */
    override fun invoke(p0: SoundAlertItem) {
        (receiver as DeviceDetailViewModel).onSoundAlertItemClick(p0)
    }
}
