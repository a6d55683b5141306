/*
 * Suspends until _notifyPlayStatusUpdate accepts PlayStatus.Error.
 */
package com.dratebex.yunshi.ui.device

internal suspend fun DeviceBackPlayViewModel.onErrorStatus() {
    _notifyPlayStatusUpdate.send(PlayStatus.Error)
}
