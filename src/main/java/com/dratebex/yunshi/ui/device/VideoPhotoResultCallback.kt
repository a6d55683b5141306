/*
 * Adapts IResultCallback to the view model: on success it copies the file at manualSnapFilepath
 * into the gallery on the main dispatcher, then toasts whether that copy worked; on error it
 * toasts the code and message.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.pelvatix.library_core.callback.IResultCallback
import com.dratebex.yunshi.util.ImageFileSaveUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoPhotoResultCallback(private val model: DeviceBackPlayViewModel) : IResultCallback {
    override fun onSuccess() {
        model.viewModelScope.launch(Dispatchers.Main) {
            // Runs on Main; true selects the saved-to-gallery toast message.
            val saveImageOrVideoFileToGallery = ImageFileSaveUtils.saveImageOrVideoFileToGallery(
                model.context, model.manualSnapFilepath
            )
            model.viewModelScope.launch(Dispatchers.Main) {
                if (saveImageOrVideoFileToGallery) model.showToast("截图成功，已保存到相册")
                else model.showToast("截图成功，保存到相册失败")
            }
        }
    }

    override fun onError(code: Int, error: String) {
        model.viewModelScope.launch(Dispatchers.Main) {
            model.showToast("截图失败 code = $code, error = $error")
        }
    }

}
