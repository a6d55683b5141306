/*
 * Result callback for a snapshot: on success it hands off to the capture-success routine on the
 * Default dispatcher, and on failure it shows a toast on Main.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoCaptureCallback(
    private val model: DevicePlayViewModel
) : IResultCallback {
    override fun onSuccess() {
        model.viewModelScope.launch(Dispatchers.Default) {
            videoCaptureSuccessCoroutine(model)
        }
    }

    override fun onError(code: Int, error: String) {
        model.viewModelScope.launch(Dispatchers.Main) {
            // The SDK error code is formatted into the failure message.
            model.showToast(model.context.getString(R.string.snapshot_failed_with_code, code))
        }
    }
}
