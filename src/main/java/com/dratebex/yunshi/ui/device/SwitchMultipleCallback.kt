/*
 * Applies the result of a playback speed change: on success it stores the speed in the view model
 * and then sends Play and the new speed to the UI channels; on error it sends Error.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.log.KLog
import kotlinx.coroutines.launch

internal class SwitchMultipleCallback(
    private val speed: String,
    private val model: DeviceBackPlayViewModel,
) : IResultCallback {
    override fun onSuccess() {
        KLog.i("switchMultiple onSuccess current speed = $speed")
        model.currentSpeed = speed
        // Both sends run in one coroutine, so Play is always sent before the speed.
        model.viewModelScope.launch {
            model._notifyPlayStatusUpdate.send(PlayStatus.Play)
            model._notifyPlaySpeed.send(model.currentSpeed)
        }
    }

    override fun onError(code: Int, error: String) {
        model.viewModelScope.launch { model._notifyPlayStatusUpdate.send(PlayStatus.Error) }
        KLog.i("switchMultiple onError code = $code, error = $error")
    }
}
