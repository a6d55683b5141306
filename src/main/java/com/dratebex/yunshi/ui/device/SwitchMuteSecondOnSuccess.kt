/*
 * Sends isAudio to _notifyAudio through trySend, ignoring any failure result.
 */
package com.dratebex.yunshi.ui.device

fun DeviceBackPlayViewModel.switchMuteSecondOnSuccess() {
    _notifyAudio.trySend(isAudio)
}
