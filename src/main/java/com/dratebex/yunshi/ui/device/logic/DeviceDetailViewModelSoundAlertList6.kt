/*
 * Exposes onSoundAlertItemClick of a DeviceDetailViewModel as a (SoundAlertItem) -> Unit, so each
 * call forwards its item unchanged.
 */
package com.dratebex.yunshi.ui.device.logic

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to DeviceDetailViewModel.onSoundAlertItemClick
internal class DeviceDetailViewModelSoundAlertList6(deviceDetailViewModel: Any?) :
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
     * The receiver is typed Any? by the constructor; only a DeviceDetailViewModel passes this cast
     * without throwing.
     */
    override fun invoke(p0: SoundAlertItem) {
        (receiver as DeviceDetailViewModel).onSoundAlertItemClick(p0)
    }
}
