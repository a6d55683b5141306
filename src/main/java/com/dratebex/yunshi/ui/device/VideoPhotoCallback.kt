/*
 * Handles the outcome of a snapshot request: success goes to videoPhotoOnSuccess, and an error
 * becomes a toast, both run on the main thread in the view model's scope.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoPhotoCallback(private val model: DeviceBackPlayViewModel) : IResultCallback{
    override fun onSuccess() {
        model.viewModelScope.launch(Dispatchers.Main) {
            videoPhotoOnSuccess(model)
        }
    }

    override fun onError(code: Int, error: String) {
        model.viewModelScope.launch(Dispatchers.Main) {
            // The error string is not used here; only the numeric code appears in the message.
            val errorMessage = model.context.getString(R.string.snapshot_failed_with_code, code)
            model.showToast(errorMessage)
        }
    }

}
