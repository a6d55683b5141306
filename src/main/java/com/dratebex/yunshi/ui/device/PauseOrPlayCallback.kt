/*
 * Applies the result of a pause or play request to the view model: on success it sets the
 * pausePlay and isPlay flags according to flag and sends a play status, and on error it sends
 * Error.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.log.KLog
import kotlinx.coroutines.launch

internal class PauseOrPlayCallback(
    private val flag: Int,
    private val model: DeviceBackPlayViewModel,
) : IResultCallback {
    override fun onSuccess() {
        KLog.i("pauseOrPlay onSuccess")

        // Flag 1 marks a pause and any other value a resume; the status sent is the opposite
        // action, so Play follows a pause.
        when (flag) {
            1 -> {
                // 暂停成功
                model.pausePlay = true
                model.isPlay = false
                // The send is suspending and onSuccess is not, so it runs in a coroutine in
                // viewModelScope.
                model.viewModelScope.launch { model._notifyPlayStatusUpdate.send(PlayStatus.Play) }
            }

            else -> {
                model.isPlay = true
                model.pausePlay = false
                model.viewModelScope.launch { model._notifyPlayStatusUpdate.send(PlayStatus.Pause) }
            }
        }
    }

    override fun onError(code: Int, error: String) {
        model.viewModelScope.launch { model._notifyPlayStatusUpdate.send(PlayStatus.Error) }
        KLog.i("pauseOrPlay onError code = $code,error = $error")
    }
}
