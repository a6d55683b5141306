/*
 * Toasts the error, then sends Error on the play-status channel, suspending until the send is
 * accepted.
 */
package com.dratebex.yunshi.ui.device

internal suspend fun DeviceBackPlayViewModel.playErrorNotify(error: String) {
    showToast(error)
    _notifyPlayStatusUpdate.send(PlayStatus.Error)
}
