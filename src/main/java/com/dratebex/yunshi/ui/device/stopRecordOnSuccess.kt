/*
 * Saves the finished manual recording to the gallery and tells the user whether that worked.
 */
package com.dratebex.yunshi.ui.device

import androidx.lifecycle.viewModelScope
import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.util.saveVideoToGallery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun stopRecordOnSuccess(
    viewModel: DevicePlayViewModel,
) {
    val context = viewModel.context
    val manualVideoRecordPath = viewModel.manualVideoRecordPath
    // This runs in the caller's coroutine context, and a null URI is treated as a failed save.
    val videoRecordUri = saveVideoToGallery(context, manualVideoRecordPath)

    // Toasts are posted on the main dispatcher inside viewModelScope, so they are dropped if the
    // view model is cleared first.
    viewModel.viewModelScope.launch(Dispatchers.Main) {
        if (videoRecordUri != null) {
            ToastProvider.showToast(
                ContextProvider.context,
                "录制完成，已保存到相册",
            )
        } else {
            ToastProvider.showToast(
                ContextProvider.context,
                "录制完成，保存到相册失败",
            )
        }
    }
}
