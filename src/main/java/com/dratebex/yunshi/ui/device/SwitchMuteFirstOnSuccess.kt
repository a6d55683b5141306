/*
 * Pushes the current isAudio flag to _notifyAudio without suspending.
 */
package com.dratebex.yunshi.ui.device

fun DeviceBackPlayViewModel.switchMuteFirstOnSuccess() {
    _notifyAudio.trySend(isAudio)
}
