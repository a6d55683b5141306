/*
 * Reports a playback failure by showing the error text with its code, then sending
 * PlayStatus.Error.
 */
package com.dratebex.yunshi.ui.device

class PlayOnErrorLambda(private val model: DeviceBackPlayViewModel,private val error: String,private val code: Int) {
    suspend operator fun invoke() {
        model.showToast("$error $code")
        model._notifyPlayStatusUpdate.send(PlayStatus.Error)
    }
}
